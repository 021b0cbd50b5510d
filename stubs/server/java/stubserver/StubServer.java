/*
 * Stand-in for the app's backend, for local runs and tests (the real backend cannot be had here).
 * A small HTTP server on 127.0.0.1 only (default port 18480; the app's
 * Config/Env/NetworkConfig.properties points MTP_BASE.CUSTOM at http://127.0.0.1:18480/).
 *
 * Wire protocol (as the app speaks it): POST <MTP_BASE><operation> with one flat JSON object
 * (the operation's keys plus clientId/appId), session in the request header "token". Every reply
 * is HTTP 200 with a flat JSON object {"resultCode":"1000"|code, "resultMsg", "traceNo", payload
 * keys at top level}. "1006" = kicked out (same account logged in elsewhere), "1011" = session
 * expired. Operations are found by the path suffix, so MTP_BASE may carry a path prefix.
 * Besides the operations it serves GET <base>files/img/<name> (stored images), <base>h5/... (the
 * web pages the app opens), and, for tests and the person at the emulator, GET /_dev/sms?phoneNumber=
 * and GET /_dev/captcha?clientId= (the live SMS code / captcha answer as JSON).
 *
 * Start: java -cp <classes>:<gson jar> stubserver.StubServer [port] [dataDir]
 *        (defaults 18480 and stubs/server/data); from code: StubServer.start(port, dataDir).
 * State files: see Store. Fixed rules: see Rules. Codes: see Fail.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class StubServer {

    static final long SESSION_TTL = 7L * 24 * 3600 * 1000;

    /** One operation: reads the request, returns the payload keys (the envelope is added). */
    interface Op {
        Map<String, Object> run(Req r) throws Fail;
    }

    /** One request: the operation, its JSON body and who sent it. */
    static final class Req {
        String op, method, prefix, host, token, clientId;
        JsonObject body;
        String session;     // set by auth(): the primary session token

        /** null for absent, JSON null and "" */
        String s(String key) {
            JsonElement e = body.get(key);
            if (e == null || e.isJsonNull()) {
                return null;
            }
            String v = e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
            return v.isEmpty() ? null : v;
        }

        int i(String key, int def) throws Fail {
            String v = s(key);
            try {
                return v == null ? def : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(Fail.BAD_PARAM, "参数" + key + "格式不正确");
            }
        }

        double d(String key) throws Fail {
            String v = s(key);
            try {
                return v == null ? 0 : Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail(Fail.BAD_PARAM, "参数" + key + "格式不正确");
            }
        }

        /** A JSON array of strings (a single string counts as one), empty entries dropped. */
        List<String> list(String key) {
            List<String> out = new ArrayList<>();
            JsonElement e = body.get(key);
            if (e != null && e.isJsonArray()) {
                for (JsonElement x : (JsonArray) e) {
                    if (x != null && x.isJsonPrimitive() && !x.getAsString().trim().isEmpty()) {
                        out.add(x.getAsString());
                    }
                }
            } else if (s(key) != null) {
                out.add(s(key));
            }
            return out;
        }

        /** Absolute base of this server as the client reached it, e.g. http://10.0.2.2:18480/ */
        String base() {
            return "http://" + host + prefix;
        }
    }

    final Store store;
    final Security security;
    final Codes codes;
    private final Map<String, Op> ops = new LinkedHashMap<>();
    private final MiscOps misc;
    private final HttpServer server;
    private final ExecutorService pool;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final AtomicLong traceSeq = new AtomicLong();

    private StubServer(int port, File dataDir) throws Exception {
        System.setProperty("java.awt.headless", "true");
        store = new Store(dataDir);
        security = new Security();
        codes = new Codes(dataDir);
        new AuthOps(this).register(ops);
        new CreditOps(this).register(ops);
        new HouseOps(this).register(ops);
        new LoanOps(this).register(ops);
        misc = new MiscOps(this);
        misc.register(ops);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4);
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        System.out.println("[stub-server] listening on http://127.0.0.1:" + port() + "/ with data in " + dataDir.getAbsolutePath());
    }

    public static StubServer start(int port, File dataDir) throws Exception {
        return new StubServer(port, dataDir);
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18480;
        File dir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        final StubServer s = start(port, dir);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            if (path.startsWith("/_dev/")) {
                sendJson(ex, dev(path, query));
                return;
            }
            int img = path.indexOf("/files/img/");
            if (img >= 0 && ("GET".equals(method) || "HEAD".equals(method))) {
                serveImage(ex, path.substring(img + "/files/img/".length()));
                return;
            }
            int h5 = path.indexOf("/h5/");
            if ((h5 >= 0 || path.endsWith("/bindCardAgreement.html")) && ("GET".equals(method) || "HEAD".equals(method))) {
                String base = "http://" + host(ex) + (h5 >= 0 ? path.substring(0, h5 + 1) : "/");
                String html;
                synchronized (this) {
                    html = misc.page(h5 >= 0 ? path.substring(h5 + 4) : "rent_agreement.html", base);
                }
                if (html != null) {
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            String op = null;
            for (String name : ops.keySet()) {
                if (path.endsWith("/" + name) && (op == null || name.length() > op.length())) {
                    op = name;
                }
            }
            if (op == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such operation: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req r = new Req();
            r.op = op;
            r.method = method;
            r.prefix = path.substring(0, path.length() - op.length());
            r.host = host(ex);
            r.token = blankToNull(ex.getRequestHeaders().getFirst("token"));
            sendJson(ex, call(r, readBody(ex), query));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Map<String, Object> call(Req r, byte[] body, Map<String, String> query) {
        Map<String, Object> reply = new LinkedHashMap<>();
        String code = "1000", msg = "成功";
        Map<String, Object> payload = null;
        try {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonElement json = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text);
            if (!json.isJsonObject()) {
                throw new Fail(Fail.BAD_PARAM, "请求须为JSON对象");
            }
            r.body = json.getAsJsonObject();
            for (Map.Entry<String, String> q : query.entrySet()) {
                if (!r.body.has(q.getKey())) {
                    r.body.addProperty(q.getKey(), q.getValue());
                }
            }
            r.clientId = r.s("clientId");
            synchronized (this) {
                advance();
                payload = ops.get(r.op).run(r);
            }
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
        } catch (com.google.gson.JsonParseException e) {
            code = Fail.BAD_PARAM;
            msg = "请求不是有效的JSON";
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = Fail.INTERNAL;
            msg = "系统繁忙，请稍后再试";
        }
        reply.put("resultCode", code);
        reply.put("resultMsg", msg);
        reply.put("traceNo", new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + traceSeq.incrementAndGet());
        if (payload != null && "1000".equals(code)) {
            for (Map.Entry<String, Object> e : payload.entrySet()) {
                if (e.getValue() != null) {
                    reply.put(e.getKey(), e.getValue());
                }
            }
        }
        System.out.println("[stub-server] " + r.method + " " + r.op + " -> " + code + ("1000".equals(code) ? "" : " " + msg));
        return reply;
    }

    private void advance() {
        LoanOps.advance(store);
    }

    private Map<String, Object> dev(String path, Map<String, String> q) {
        Map<String, Object> m = new LinkedHashMap<>();
        synchronized (this) {
            if (path.equals("/_dev/sms")) {
                m.put("phoneNumber", q.get("phoneNumber"));
                m.put("smsCode", codes.latestSms(q.get("phoneNumber")));
            } else if (path.equals("/_dev/captcha")) {
                m.put("clientId", q.get("clientId"));
                m.put("captcha", codes.captchaAnswer(q.get("clientId")));
            } else {
                m.put("error", "unknown dev path; use /_dev/sms?phoneNumber= or /_dev/captcha?clientId=");
            }
        }
        return m;
    }

    private void serveImage(HttpExchange ex, String name) throws IOException {
        File f = new File(store.imgDir, name);
        if (!name.matches("[0-9A-Za-z_.-]+\\.(jpg|png)") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f.toPath()));
    }

    private void sendJson(HttpExchange ex, Map<String, Object> m) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(m).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : bytes.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static byte[] readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw != null) {
            for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) {
                    m.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return m;
    }

    private String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        return h == null ? "127.0.0.1:" + port() : h;
    }

    static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() || "null".equals(s.trim()) ? null : s.trim();
    }

    // ---------------------------------------------------------------- sessions

    /**
     * The logged-in user of the request's token header, else 1011 (unknown, logged out, expired)
     * or 1006 (the account logged in elsewhere since). A biz token that the app took over as its
     * header token counts for the session it was issued in.
     */
    Store.User auth(Req r) throws Fail {
        Map<String, Store.Session> all = store.sessions();
        String primary = primaryOf(r.token, all);
        Store.Session s = primary == null ? null : all.get(primary);
        long now = System.currentTimeMillis();
        if (s == null) {
            throw new Fail(Fail.SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        if ("kicked".equals(s.state)) {
            throw new Fail(Fail.KICKED, "您的账号已在其他设备登录，如非本人操作请及时修改密码");
        }
        Store.User u = store.userByMember(s.memberNo);
        if (now - s.lastSeen > SESSION_TTL || u == null) {
            drop(all, primary);
            store.write("sessions.json", all);
            throw new Fail(Fail.SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        s.lastSeen = now;
        store.write("sessions.json", all);
        r.session = primary;
        return u;
    }

    /** The logged-in user, or null (public operations ignore a stale token). */
    Store.User optUser(Req r) {
        try {
            return auth(r);
        } catch (Fail f) {
            return null;
        }
    }

    private String primaryOf(String token, Map<String, Store.Session> all) {
        if (token == null) {
            return null;
        }
        Store.Session s = all.get(token);
        if (s == null) {
            Codes.Biz b = codes.find(token);
            return b == null ? null : b.session;
        }
        for (int hops = 0; s != null && s.aliasOf != null && hops < 5; hops++) {
            token = s.aliasOf;
            s = all.get(token);
        }
        return token;
    }

    /**
     * Starts a session for the user and returns its token. The account's other sessions are
     * kicked out (1006 from then on). The request's own header token, if any, becomes an alias
     * of the new session: the app keeps sending its previous token for 30 s after a login.
     */
    String login(Store.User u, Req r) {
        Map<String, Store.Session> all = store.sessions();
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, Store.Session>> it = all.entrySet().iterator(); it.hasNext(); ) {
            Store.Session s = it.next().getValue();
            if (now - s.lastSeen > SESSION_TTL) {
                it.remove();
            } else if (u.memberNo.equals(s.memberNo) && s.aliasOf == null) {
                s.state = "kicked";
            }
        }
        String token = store.newToken();
        all.put(token, session(u.memberNo, null, now));
        if (r.token != null) {
            all.put(r.token, session(u.memberNo, token, now));
        }
        store.write("sessions.json", all);
        return token;
    }

    private static Store.Session session(String memberNo, String aliasOf, long now) {
        Store.Session s = new Store.Session();
        s.memberNo = memberNo;
        s.aliasOf = aliasOf;
        s.state = "active";
        s.createdAt = now;
        s.lastSeen = now;
        return s;
    }

    void logout(Req r) {
        Map<String, Store.Session> all = store.sessions();
        String primary = primaryOf(r.token, all);
        if (primary != null) {
            drop(all, primary);
            all.remove(r.token);
            store.write("sessions.json", all);
        }
    }

    /** Ends every session of the account (after a password reset). */
    void dropSessions(String memberNo) {
        Map<String, Store.Session> all = store.sessions();
        all.values().removeIf(s -> memberNo.equals(s.memberNo));
        store.write("sessions.json", all);
    }

    private static void drop(Map<String, Store.Session> all, String primary) {
        all.remove(primary);
        all.values().removeIf(s -> primary.equals(s.aliasOf));
    }

    /** The loginUserInfo/userInfo object of a user. */
    Map<String, Object> info(Store.User u) {
        Map<String, Object> m = u.info();
        for (Store.Card c : store.cards()) {
            if (u.memberNo.equals(c.memberNo)) {
                m.put("hasBankCard", 1);
            }
        }
        return m;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
