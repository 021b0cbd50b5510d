/*
 * Stand-in for the app's backend (local runs and tests): home page data, server time, push
 * client id registration, client log upload, home-service orders (cleaning / maintenance /
 * moving) and the web pages the app opens (h5/rent_agreement.html, h5/service_protocol.html, h5/banner/<id>.html; the
 * app's fixed agreement address also ends in .../bindCardAgreement.html, answered the same).
 *
 * Home: banners come from <dataDir>/banners.json (written with two defaults and their images
 * when missing; edit it to change them), house digests are the approved houses (not rented or
 * rented), newest first, at most 10; userInfoBean is filled only for a live session.
 */
package stubserver;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class MiscOps {

    private final StubServer s;

    MiscOps(StubServer s) {
        this.s = s;
        if (!new File(s.store.dir, "banners.json").isFile()) {
            defaultBanners();
        }
    }

    void register(Map<String, StubServer.Op> ops) {
        ops.put("v1/util/op_get_current_timestamp.json", r -> StubServer.map("timestamp", System.currentTimeMillis()));
        ops.put("v1/util/op_register_push_service.json", this::registerPush);
        ops.put("v1/util/op_log_upload.json", this::logUpload);
        ops.put("v1/main/main.json", this::home);
        ops.put("v1/service/op_apply_clean.json", r -> serviceOrder(r, "clean"));
        ops.put("v1/service/op_apply_maintain.json", r -> serviceOrder(r, "maintain"));
        ops.put("v1/service/op_apply_carry.json", r -> serviceOrder(r, "carry"));
    }

    private Map<String, Object> registerPush(StubServer.Req r) throws Fail {
        String cid = r.s("pushClientId");
        if (cid == null) {
            throw new Fail(Fail.BAD_PARAM, "缺少推送客户端标识");
        }
        List<Store.PushReg> regs = s.store.pushRegs();
        regs.removeIf(p -> cid.equals(p.pushClientId));
        Store.PushReg p = new Store.PushReg();
        p.pushClientId = cid;
        p.memberNo = Store.nz(r.s("memberNo"));
        p.osType = r.s("osType");
        p.osVersion = r.s("osVersion");
        p.deviceToken = r.s("deviceToken");
        p.updatedAt = System.currentTimeMillis();
        regs.add(p);
        s.store.write("push.json", regs);
        return null;
    }

    private Map<String, Object> logUpload(StubServer.Req r) throws Fail {
        String log = r.s("log");
        if (log == null) {
            throw new Fail(Fail.BAD_PARAM, "缺少日志内容");
        }
        Store.User u = s.optUser(r);
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " client=" + r.clientId
                + " member=" + (u == null ? "-" : u.memberNo) + " " + log.replace('\n', ' ') + "\n";
        try {
            Files.write(new File(s.store.dir, "client-log.txt").toPath(), line.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    private Map<String, Object> home(StubServer.Req r) {
        List<Object> banners = new ArrayList<>();
        for (Store.Banner b : s.store.banners()) {
            banners.add(StubServer.map("image", b.image, "title", b.title, "forwardUrl", r.base() + "h5/banner/" + b.id + ".html"));
        }
        List<Store.Rental> rentals = s.store.rentals();
        List<Object> houses = new ArrayList<>();
        for (Store.House h : s.store.houses()) {
            if (h.status == 0 || h.status == 2) {
                Store.Rental x = HouseOps.rentalOf(h, rentals);
                houses.add(0, StubServer.map("image", HouseOps.first(h.certificateImages), "title", h.area + " " + h.address,
                        "rentMoney", x == null ? 0 : (int) Math.round(x.monthlyRent), "houseId", h.houseId));
            }
        }
        Map<String, Object> m = StubServer.map("topBannerBeans", banners,
                "mainHouseBeans", new ArrayList<>(houses.subList(0, Math.min(10, houses.size()))));
        Store.User u = s.optUser(r);
        if (u != null) {
            m.put("userInfoBean", StubServer.map("landlordStatus", u.landloardStatus, "renterStatus", u.renterStatus));
        }
        return m;
    }

    private Map<String, Object> serviceOrder(StubServer.Req r, String type) throws Fail {
        Store.Order o = new Store.Order();
        o.name = r.s("contactName");
        o.phone = r.s("contactPhone");
        o.address = r.s("address");
        if (o.name == null || o.address == null) {
            throw new Fail(Fail.BAD_PARAM, "请填写联系人和服务地址");
        }
        if (!Rules.mobile(o.phone)) {
            throw new Fail(Fail.BAD_PARAM, "请输入正确的联系电话");
        }
        Store.User u = s.optUser(r);
        List<Store.Order> orders = s.store.orders();
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        for (int seq = orders.size() + 1; o.orderId == null || taken(orders, o.orderId); seq++) {
            o.orderId = "S" + day + String.format("%04d", seq);
        }
        o.type = type;
        o.memberNo = u == null ? null : u.memberNo;
        o.availableTime = Store.nz(r.s("availableTime"));
        o.status = "submitted";
        o.createdAt = System.currentTimeMillis();
        orders.add(o);
        s.store.write("orders.json", orders);
        return StubServer.map("orderId", o.orderId);
    }

    private static boolean taken(List<Store.Order> orders, String id) {
        for (Store.Order o : orders) {
            if (id.equals(o.orderId)) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- web pages

    /** The page at path (relative to .../h5/), or null. */
    String page(String path, String base) {
        if (path.equals("rent_agreement.html")) {
            return html("租房贷服务协议",
                    "<p>本协议由借款人（租客）与出借方就租房贷服务订立。</p>"
                            + "<ol><li>借款人须完成实名认证与租客信用认证，所填资料真实、准确。</li>"
                            + "<li>借款用于支付租赁合同约定的房租，款项直接支付给合同所列房东。</li>"
                            + "<li>还款按月进行，每期金额为月租金，到期日为租期起始日的每月对应日，从借款人绑定的银行卡自动扣款。</li>"
                            + "<li>借款人提前退租的，须结清剩余各期款项。</li>"
                            + "<li>房东绑定的银行卡须为本人或其授权人的借记卡，用于接收租金。</li>"
                            + "<li>本服务的个人信息仅用于信用评估与放款，未经同意不向第三方提供。</li></ol>"
                            + "<p>点击“同意”即表示您已阅读并同意本协议全部条款。</p>");
        }
        if (path.equals("service_protocol.html")) {
            return html("用户协议",
                    "<p>欢迎使用本应用。注册即表示您同意：</p>"
                            + "<ol><li>您提供的手机号、身份信息和银行卡信息真实有效，并对账户下的操作负责。</li>"
                            + "<li>登录密码、手势密码和短信验证码仅限本人使用，请勿告知他人。</li>"
                            + "<li>我们仅为提供租房、信用认证和租房贷服务而使用您的信息。</li></ol>");
        }
        if (path.matches("banner/\\d+\\.html")) {
            int id = Integer.parseInt(path.replaceAll("\\D", ""));
            for (Store.Banner b : s.store.banners()) {
                if (b.id == id) {
                    return html(b.title, "<img style=\"width:100%\" src=\"" + base + b.image + "\"/>" + Store.nz(b.body));
                }
            }
        }
        return null;
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/><title>" + title + "</title>"
                + "<style>body{font-family:sans-serif;padding:12px;line-height:1.6;color:#333}h1{font-size:20px}</style>"
                + "</head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    private void defaultBanners() {
        String[][] defs = {
                {"租房贷：房租按月付", "<p>完成租客认证后即可申请租房贷，由我们一次付清房租，您按月还款。</p>", "#f7941e", "#fcd34d"},
                {"房东发布房源，租金按时到账", "<p>完成房东认证并发布房源、绑定收款银行卡，租客放款后租金直接到账。</p>", "#2563eb", "#60a5fa"},
        };
        List<Store.Banner> list = new ArrayList<>();
        for (int i = 0; i < defs.length; i++) {
            Store.Banner b = new Store.Banner();
            b.id = i + 1;
            b.title = defs[i][0];
            b.body = defs[i][1];
            b.image = "files/img/banner_" + b.id + ".png";
            BufferedImage img = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setPaint(new GradientPaint(0, 0, Color.decode(defs[i][2]), 750, 300, Color.decode(defs[i][3])));
            g.fillRect(0, 0, 750, 300);
            g.setColor(new Color(255, 255, 255, 90));
            g.fillOval(480, -60, 320, 320);
            g.fillOval(560, 150, 220, 220);
            g.setColor(Color.WHITE);
            g.fillPolygon(new int[]{120, 220, 320}, new int[]{150, 70, 150}, 3);
            g.fillRect(145, 150, 150, 90);
            g.dispose();
            try {
                ImageIO.write(img, "png", new File(s.store.imgDir, "banner_" + b.id + ".png"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            list.add(b);
        }
        s.store.write("banners.json", list);
    }
}
