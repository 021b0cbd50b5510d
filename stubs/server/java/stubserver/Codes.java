/*
 * Stand-in for the app's backend (local runs and tests): captchas, SMS codes and the short-lived
 * biz tokens that carry a flow from one step to the next. Kept in memory only (they live minutes).
 *
 * Captcha: 4 random characters drawn into a PNG with java.awt (headless; the glyphs are drawn
 * from a built-in 5x7 pattern so no font is needed). The answer is kept under the captcha token
 * the request must carry (the client's clientId only finds it for /_dev/captcha),
 * is compared ignoring case, is checked once (right or wrong), and expires after 5 minutes.
 * SMS: 6 random digits, 5 minutes, at most 5 wrong tries, one SMS per phone per 60 s, 10 per
 * phone per day. No gateway exists: each captcha answer and SMS code is printed to the console
 * and appended to <dataDir>/outbox.txt.
 */
package stubserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class Codes {

    static final long CAPTCHA_TTL = 5 * 60 * 1000L;
    static final long SMS_TTL = 5 * 60 * 1000L;
    static final long SMS_INTERVAL = 60 * 1000L;
    static final int SMS_DAILY = 10;
    static final int SMS_TRIES = 5;

    static final class Captcha {
        String answer, clientId;
        long expires;
    }

    static final class Sms {
        String code, purpose;
        long expires, sentAt;
        int wrong;
    }

    static final class Biz {
        String purpose, phone, memberNo, session;
        long expires;
        Map<String, String> data = new HashMap<>();
    }

    private final SecureRandom random = new SecureRandom();
    private final File outbox;
    private final Map<String, Captcha> captchas = new HashMap<>();      // captcha token -> captcha
    private final Map<String, String> captchaOfClient = new HashMap<>(); // clientId -> captcha token
    private final Map<String, Sms> sms = new HashMap<>();               // phone -> latest SMS
    private final Map<String, Integer> sentToday = new HashMap<>();     // phone + day -> count
    private final Map<String, Biz> biz = new HashMap<>();

    Codes(File dataDir) {
        this.outbox = new File(dataDir, "outbox.txt");
    }

    private void deliver(String line) {
        String stamped = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + line;
        System.out.println("[stub-server] " + stamped);
        try {
            Files.write(outbox.toPath(), (stamped + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- captcha

    private static final String CHARS = "2345678ABCDEFHKMNPRTUWXY";
    /** 5x7 patterns, rows separated by '/', in the order of CHARS. */
    private static final String[] GLYPHS = {
            " ### /#   #/    #/   # /  #  / #   /#####", // 2
            "#####/   # /  #  /   # /    #/#   #/ ### ", // 3
            "   # /  ## / # # /#  # /#####/   # /   # ", // 4
            "#####/#    /#### /    #/    #/#   #/ ### ", // 5
            "  ## / #   /#    /#### /#   #/#   #/ ### ", // 6
            "#####/    #/   # /  #  / #   / #   / #   ", // 7
            " ### /#   #/#   #/ ### /#   #/#   #/ ### ", // 8
            " ### /#   #/#   #/#####/#   #/#   #/#   #", // A
            "#### /#   #/#   #/#### /#   #/#   #/#### ", // B
            " ### /#   #/#    /#    /#    /#   #/ ### ", // C
            "#### /#   #/#   #/#   #/#   #/#   #/#### ", // D
            "#####/#    /#    /#### /#    /#    /#####", // E
            "#####/#    /#    /#### /#    /#    /#    ", // F
            "#   #/#   #/#   #/#####/#   #/#   #/#   #", // H
            "#   #/#  # /# #  /##   /# #  /#  # /#   #", // K
            "#   #/## ##/# # #/# # #/#   #/#   #/#   #", // M
            "#   #/##  #/# # #/#  ##/#   #/#   #/#   #", // N
            "#### /#   #/#   #/#### /#    /#    /#    ", // P
            "#### /#   #/#   #/#### /# #  /#  # /#   #", // R
            "#####/  #  /  #  /  #  /  #  /  #  /  #  ", // T
            "#   #/#   #/#   #/#   #/#   #/#   #/ ### ", // U
            "#   #/#   #/#   #/# # #/# # #/## ##/#   #", // W
            "#   #/#   #/ # # /  #  / # # /#   #/#   #", // X
            "#   #/#   #/ # # /  #  /  #  /  #  /  #  ", // Y
    };

    /** {captcha: base64 PNG, captchaToken} */
    Map<String, Object> newCaptcha(String clientId, String token) {
        long now = System.currentTimeMillis();
        captchas.values().removeIf(c -> c.expires < now);
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            answer.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        Captcha c = new Captcha();
        c.answer = answer.toString();
        c.clientId = clientId;
        c.expires = now + CAPTCHA_TTL;
        captchas.put(token, c);
        if (clientId != null) {
            captchaOfClient.put(clientId, token);
        }
        deliver("CAPTCHA " + token + " (client " + abbrev(clientId) + "): " + c.answer);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("captcha", Base64.getEncoder().encodeToString(draw(c.answer)));
        m.put("captchaToken", token);
        return m;
    }

    private byte[] draw(String text) {
        int w = 150, h = 56, px = 4;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(235 + random.nextInt(20), 235 + random.nextInt(20), 235 + random.nextInt(20)));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.setStroke(new BasicStroke(1f));
            g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h));
        }
        for (int i = 0; i < text.length(); i++) {
            String glyph = GLYPHS[CHARS.indexOf(text.charAt(i))];
            Graphics2D cg = (Graphics2D) g.create();
            cg.translate(12 + i * 34 + random.nextInt(5), 8 + random.nextInt(8));
            cg.rotate((random.nextDouble() - 0.5) * 0.5, 10, 17);
            cg.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            for (int r = 0; r < 7; r++) {
                for (int col = 0; col < 5; col++) {
                    if (glyph.charAt(r * 6 + col) == '#') {
                        cg.fillRect(col * px, r * (px + 1), px, px + 1);
                    }
                }
            }
            cg.dispose();
        }
        for (int i = 0; i < 60; i++) {
            img.setRGB(random.nextInt(w), random.nextInt(h), random.nextInt(0xffffff));
        }
        g.dispose();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Checks once: the captcha is gone afterwards whatever the outcome. */
    void checkCaptcha(String token, String clientId, String answer) throws Fail {
        Captcha c = token == null ? null : captchas.remove(token);
        if (c != null && c.clientId != null) {
            captchaOfClient.remove(c.clientId, token);
        }
        if (c == null || c.expires < System.currentTimeMillis()) {
            throw new Fail(Fail.CAPTCHA, "图形验证码已失效，请重新输入");
        }
        if (answer == null || !c.answer.equalsIgnoreCase(answer.trim())) {
            throw new Fail(Fail.CAPTCHA, "图形验证码错误");
        }
    }

    String captchaAnswer(String clientId) {
        String token = clientId == null ? null : captchaOfClient.get(clientId);
        Captcha c = token == null ? null : captchas.get(token);
        return c == null ? null : c.answer;
    }

    // ---------------------------------------------------------------- SMS

    /** purpose: "login" (register / set password), "forget", "bindcard". */
    void sendSms(String phone, String purpose) throws Fail {
        long now = System.currentTimeMillis();
        Sms last = sms.get(phone);
        if (last != null && now - last.sentAt < SMS_INTERVAL) {
            throw new Fail(Fail.SMS_TOO_OFTEN, "短信发送过于频繁，请" + ((SMS_INTERVAL - (now - last.sentAt)) / 1000 + 1) + "秒后再试");
        }
        String dayKey = phone + "@" + LocalDate.now();
        int count = sentToday.getOrDefault(dayKey, 0);
        if (count >= SMS_DAILY) {
            throw new Fail(Fail.SMS_DAILY_LIMIT, "今日短信次数已达上限");
        }
        sentToday.put(dayKey, count + 1);
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1000000));
        s.purpose = purpose;
        s.sentAt = now;
        s.expires = now + SMS_TTL;
        sms.put(phone, s);
        deliver("SMS to " + phone + " [" + purpose + "]: " + s.code);
    }

    /** A right code is used up; 5 wrong tries use the code up too. */
    void checkSms(String phone, String purpose, String code) throws Fail {
        Sms s = phone == null ? null : sms.get(phone);
        if (s == null || !s.purpose.equals(purpose) || s.code == null || s.expires < System.currentTimeMillis()) {
            throw new Fail(Fail.SMS_WRONG, "短信验证码已失效，请重新获取");
        }
        if (code == null || !s.code.equals(code.trim())) {
            if (++s.wrong >= SMS_TRIES) {
                s.code = null;
            }
            throw new Fail(Fail.SMS_WRONG, "短信验证码错误");
        }
        s.code = null;
    }

    String latestSms(String phone) {
        Sms s = phone == null ? null : sms.get(phone);
        return s == null || s.code == null || s.expires < System.currentTimeMillis() ? null : s.code;
    }

    // ---------------------------------------------------------------- biz tokens

    Biz issue(String token, String purpose, String phone, String memberNo, String session, long ttl) {
        long now = System.currentTimeMillis();
        biz.values().removeIf(b -> b.expires < now);
        Biz b = new Biz();
        b.purpose = purpose;
        b.phone = phone;
        b.memberNo = memberNo;
        b.session = session;
        b.expires = now + ttl;
        biz.put(token, b);
        return b;
    }

    /** The live token with one of the purposes, else 030106. */
    Biz need(String token, String... purposes) throws Fail {
        Biz b = token == null ? null : biz.get(token);
        if (b != null && b.expires >= System.currentTimeMillis()) {
            for (String p : purposes) {
                if (p.equals(b.purpose)) {
                    return b;
                }
            }
        }
        throw new Fail(Fail.BIZ_TOKEN, "操作已超时，请重新开始");
    }

    Biz find(String token) {
        Biz b = token == null ? null : biz.get(token);
        return b == null || b.expires < System.currentTimeMillis() ? null : b;
    }

    void consume(String token) {
        biz.remove(token);
    }

    private static String abbrev(String s) {
        return s == null ? "-" : s.length() > 12 ? s.substring(0, 12) + "…" : s;
    }
}
