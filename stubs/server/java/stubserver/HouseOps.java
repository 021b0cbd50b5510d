/*
 * Stand-in for the app's backend (local runs and tests): houses published by landlords
 * (individual and company), bank cards bound to houses or to the account, and the card-BIN look-ups.
 *
 * A card number must be 12-19 digits passing the Luhn check, and its BIN must be in the BIN table
 * (stubs/server/bank_bin.txt: BIN, bank code, DC debit / CC credit, length, bank name); only
 * debit cards can be bound. v1/pay/op_validate_card_info.json answers the add-card page's BIN
 * look-up (HDBankInfoProto) as {validated, cardType, bank}: the app must send it here instead of
 * its fixed outside host.
 */
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class HouseOps {

    private final StubServer s;

    HouseOps(StubServer s) {
        this.s = s;
    }

    void register(Map<String, StubServer.Op> ops) {
        ops.put("v1/house/op_publish_rent.json", r -> publish(r, false));
        ops.put("v1/house/op_company_publish.json", r -> publish(r, true));
        ops.put("v1/detail/op_house_list.json", this::houseList);
        ops.put("v1/detail/op_house_detail.json", this::houseDetail);
        ops.put("v1/house/op_bind_bank_card.json", this::bindCard);
        ops.put("v1/detail/op_bank_card_list.json", this::cardList);
        ops.put("v1/pay/op_query_bank_list.json", this::bankList);
        ops.put("v1/pay/op_query_bank_card_bin.json", this::cardBin);
        ops.put("v1/pay/op_validate_card_info.json", this::validateCard);
        ops.put("v1/personsetting/op_apply_bind_bank_card.json", this::applyBindCard);
        ops.put("v1/personsetting/op_bind_bank_card_send_sms.json", this::bindCardSendSms);
        ops.put("v1/personsetting/op_bind_bank_card_verify_sms.json", this::bindCardVerifySms);
    }

    // ---------------------------------------------------------------- houses

    private Map<String, Object> publish(StubServer.Req r, boolean company) throws Fail {
        Store.User u = s.auth(r);
        if (u.landloardStatus != 3) {
            throw new Fail(Fail.CREDIT, "房东认证通过后才能发布房源");
        }
        Store.House h = new Store.House();
        h.kind = company ? "company" : "individual";
        h.area = r.s("area");
        h.address = r.s("address");
        h.certificateNo = r.s("houseCertificateNo");
        if (h.area == null || h.address == null || h.certificateNo == null) {
            throw new Fail(Fail.BAD_PARAM, "请填写房屋所在地区、详细地址和不动产证号");
        }
        List<String> cert = images(r, "houseCerImageData", "不动产证照片");
        List<String> license = null, order = null;
        if (company) {
            h.companyName = r.s("companyName");
            h.duty = r.s("duty");
            if (h.companyName == null || h.duty == null) {
                throw new Fail(Fail.BAD_PARAM, "请填写公司名称和纳税人识别号");
            }
            license = images(r, "licenseImage", "营业执照照片");
            order = images(r, "standOrderImage", "签约书照片");
        }
        List<Store.House> houses = s.store.houses();
        int max = 1000;
        for (Store.House o : houses) {
            max = Math.max(max, o.houseId);
        }
        h.houseId = max + 1;
        h.ownerMember = u.memberNo;
        h.ownerPhone = u.phone;
        h.certificateImages = s.store.saveImages(cert);
        h.licenseImages = company ? s.store.saveImages(license) : null;
        h.standOrderImages = company ? s.store.saveImages(order) : null;
        h.status = 1;
        h.review = Rules.reviewHouse(h, houses);
        h.createdAt = System.currentTimeMillis();
        houses.add(h);
        s.store.write("houses.json", houses);
        return StubServer.map("houseId", h.houseId);
    }

    private static List<String> images(StubServer.Req r, String key, String what) throws Fail {
        List<String> list = r.list(key);
        if (list.isEmpty() || list.size() > 6) {
            throw new Fail(Fail.BAD_PARAM, "请上传1至6张" + what);
        }
        return list;
    }

    static Store.Rental rentalOf(Store.House h, List<Store.Rental> rentals) {
        for (Store.Rental x : rentals) {
            if (x.rentalId.equals(h.rentalId)) {
                return x;
            }
        }
        return null;
    }

    private Map<String, Object> houseList(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        List<Store.Rental> rentals = s.store.rentals();
        List<Object> list = new ArrayList<>();
        for (Store.House h : s.store.houses()) {
            if (!u.memberNo.equals(h.ownerMember)) {
                continue;
            }
            Store.Rental x = rentalOf(h, rentals);
            list.add(0, StubServer.map(
                    "houseArea", h.area,
                    "houseAddress", h.address,
                    "imageUrl", first(h.certificateImages),
                    "rentStatus", h.status,
                    "monthlyRental", x == null ? "" : Rules.money(x.monthlyRent),
                    "startDate", x == null ? "" : x.startDate,
                    "endDate", x == null ? "" : x.endDate,
                    "houseId", String.valueOf(h.houseId)));
        }
        return StubServer.map("houseList", list);
    }

    private Map<String, Object> houseDetail(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        Store.House h = ownHouse(u, r.i("houseId", 0));
        Store.Rental x = rentalOf(h, s.store.rentals());
        Store.User renter = x == null ? null : s.store.userByMember(x.memberNo);
        String paidLast = "";
        if (x != null && x.plan != null) {
            for (Store.Period p : x.plan) {
                if (p.repayStatus == 1) {
                    paidLast = p.date;
                }
            }
        }
        return StubServer.map(
                "imageURL", first(h.certificateImages),
                "houseArea", h.area,
                "houseAddress", h.address,
                "status", h.status,
                "houseId", String.valueOf(h.houseId),
                "landlordName", "company".equals(h.kind) ? h.companyName : Store.nz(u.realName),
                "landlordPhone", u.phone,
                "monthlyRetal", x == null ? "" : Rules.money(x.monthlyRent),
                "certificationNo", h.certificateNo,
                "certificateImgList", h.certificateImages,
                "contactImgList", x == null ? new ArrayList<String>() : x.contractImages,
                "renterName", renter == null ? "" : Store.nz(renter.realName),
                "renterPhoneNum", x == null ? "" : x.renterPhone,
                "startDate", x == null ? "" : x.startDate,
                "endDate", x == null ? "" : x.endDate,
                "paiedLastDate", paidLast);
    }

    private Store.House ownHouse(Store.User u, int houseId) throws Fail {
        for (Store.House h : s.store.houses()) {
            if (h.houseId == houseId && u.memberNo.equals(h.ownerMember)) {
                return h;
            }
        }
        throw new Fail(Fail.NOT_FOUND, "房源不存在");
    }

    static String first(List<String> list) {
        return list == null || list.isEmpty() ? "" : list.get(0);
    }

    // ---------------------------------------------------------------- cards

    private static String digits(String raw) {
        return raw == null ? "" : raw.replaceAll("\\s", "");
    }

    /** A bindable card: valid number, known BIN, debit. */
    private Store.Bin debitCard(String cardNo) throws Fail {
        if (!cardNo.matches("\\d{12,19}") || !Rules.luhn(cardNo)) {
            throw new Fail(Fail.CARD, "银行卡号不正确，请核对");
        }
        Store.Bin b = s.store.bin(cardNo);
        if (b == null) {
            throw new Fail(Fail.CARD, "暂不支持该银行卡");
        }
        if (!"DC".equalsIgnoreCase(b.cardType)) {
            throw new Fail(Fail.CARD, "请使用借记卡");
        }
        return b;
    }

    private Store.Card card(Store.User u, String cardNo, Store.Bin b, String phone, String holder, String holderId, int houseId, int isSelf) {
        Store.Card c = new Store.Card();
        c.cardNo = cardNo;
        c.bankCode = b.bankCode;
        c.bankName = b.bankName;
        c.cardType = b.cardType;
        c.phone = phone;
        c.holderName = holder;
        c.holderIdNo = holderId;
        c.memberNo = u.memberNo;
        c.houseId = houseId;
        c.isSelf = isSelf;
        c.createdAt = System.currentTimeMillis();
        List<Store.Card> cards = s.store.cards();
        // one card per house; the same card twice on the account is stored once
        cards.removeIf(o -> u.memberNo.equals(o.memberNo) && o.houseId == houseId && (houseId != 0 || o.cardNo.equals(cardNo)));
        cards.add(c);
        s.store.write("cards.json", cards);
        return c;
    }

    private Map<String, Object> bindCard(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        String cardNo = digits(r.s("cardNo"));
        Store.Bin b = debitCard(cardNo);
        String phone = r.s("phoneNumber");
        if (!Rules.mobile(phone)) {
            throw new Fail(Fail.BAD_PARAM, "请输入正确的银行预留手机号");
        }
        int isSelf = r.i("isSelf", 0);
        String name = r.s("landlordName"), id = r.s("landLordIdNo");
        if (isSelf == 1) {
            if (!u.isRealName()) {
                throw new Fail(Fail.REAL_NAME, "请先完成实名认证");
            }
            if ((name != null && !name.equals(u.realName)) || (id != null && !Rules.sameId(id, u.idCardNo))) {
                throw new Fail(Fail.REAL_NAME, "持卡人信息与本人实名信息不一致");
            }
            name = u.realName;
            id = u.idCardNo;
        } else if (!Rules.nameValid(name) || !Rules.idValid(id)) {
            throw new Fail(Fail.REAL_NAME, "请输入正确的持卡人姓名和身份证号");
        }
        int houseId = r.i("houseId", 0);
        if (houseId != 0) {
            ownHouse(u, houseId);
        }
        card(u, cardNo, b, phone, name, id.toUpperCase(), houseId, isSelf);
        return null;
    }

    private Map<String, Object> cardList(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        List<Object> list = new ArrayList<>();
        for (Store.Card c : s.store.cards()) {
            if (u.memberNo.equals(c.memberNo)) {
                list.add(StubServer.map("bankName", c.bankName, "cardNo", Rules.maskCard(c.cardNo),
                        "imgUrl", logo(c.bankCode), "houseId", c.houseId));
            }
        }
        return StubServer.map("bankCardList", list);
    }

    private Map<String, Object> bankList(StubServer.Req r) {
        Map<String, Store.Bin> banks = new LinkedHashMap<>();
        for (Store.Bin b : s.store.bins()) {
            if ("DC".equalsIgnoreCase(b.cardType)) {
                banks.putIfAbsent(b.bankCode, b);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Store.Bin b : banks.values()) {
            list.add(StubServer.map("bankNo", b.bankCode, "bankName", b.bankName, "bankCode", b.bankCode,
                    "paymentMaxAmount", "50000.00", "logoUrl", r.base() + logo(b.bankCode), "isMain", 1));
        }
        return StubServer.map("banks", list);
    }

    private Map<String, Object> cardBin(StubServer.Req r) throws Fail {
        String cardNo = digits(r.s("bankCardNo"));
        Store.Bin b = cardNo.matches("\\d{12,19}") ? s.store.bin(cardNo) : null;
        if (b == null) {
            throw new Fail(Fail.CARD, "未查到该银行卡的信息，请核对卡号");
        }
        return StubServer.map("bankCardNo", cardNo, "bankCardType", b.cardType.toUpperCase(), "bankNo", b.bankCode,
                "bankName", b.bankName, "bankCode", b.bankCode, "bankLogoUrl", r.base() + logo(b.bankCode),
                "limitDesc", "50000.00", "isMain", 1);
    }

    /** The add-card page's look-up: {validated, cardType, bank}, HTTP 200 even for a bad number. */
    private Map<String, Object> validateCard(StubServer.Req r) {
        String cardNo = digits(r.s("cardNo"));
        Store.Bin b = cardNo.matches("\\d{12,19}") && Rules.luhn(cardNo) ? s.store.bin(cardNo) : null;
        Map<String, Object> m = StubServer.map("validated", b != null, "key", cardNo, "stat", "ok");
        if (b != null) {
            m.put("cardType", b.cardType.toUpperCase());
            m.put("bank", b.bankCode);
            m.put("messages", new ArrayList<Object>());
        } else {
            List<Object> messages = new ArrayList<>();
            messages.add(StubServer.map("errorCodes", "CARD_BIN_NOT_MATCH", "name", "cardNo"));
            m.put("messages", messages);
        }
        return m;
    }

    // ---------------------------------------------------------------- card bound by SMS

    private Map<String, Object> applyBindCard(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        String cardNo = digits(r.s("bankCardNo"));
        Store.Bin b = debitCard(cardNo);
        if (r.s("bankNo") != null && !r.s("bankNo").equals(b.bankCode)) {
            throw new Fail(Fail.CARD, "卡号与所选银行不符");
        }
        String phone = r.s("phoneNo");
        if (!Rules.mobile(phone)) {
            throw new Fail(Fail.BAD_PARAM, "请输入正确的银行预留手机号");
        }
        if (!u.isRealName()) {
            throw new Fail(Fail.REAL_NAME, "请先完成实名认证");
        }
        s.codes.sendSms(phone, "bindcard");
        String t = s.store.newToken();
        Codes.Biz biz = s.codes.issue(t, "bindCardSms", phone, u.memberNo, r.session, AuthOps.FLOW_TTL);
        biz.data.put("cardNo", cardNo);
        return StubServer.map("bindBankCardSmsToken", t);
    }

    private Codes.Biz bindFlow(Store.User u, String token) throws Fail {
        Codes.Biz b = s.codes.need(token, "bindCardSms");
        if (!u.memberNo.equals(b.memberNo)) {
            throw new Fail(Fail.BIZ_TOKEN, "操作已超时，请重新开始");
        }
        return b;
    }

    private Map<String, Object> bindCardSendSms(StubServer.Req r) throws Fail {
        Codes.Biz b = bindFlow(s.auth(r), r.s("bindBankCardToken"));
        s.codes.sendSms(b.phone, "bindcard");
        return null;
    }

    private Map<String, Object> bindCardVerifySms(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        String token = r.s("bindBankCardToken");
        Codes.Biz b = bindFlow(u, token);
        s.codes.checkSms(b.phone, "bindcard", r.s("smsCode"));
        String cardNo = b.data.get("cardNo");
        Store.Bin bin = debitCard(cardNo);
        boolean first = true;
        for (Store.Card c : s.store.cards()) {
            first &= !u.memberNo.equals(c.memberNo);
        }
        Store.Card c = card(u, cardNo, bin, b.phone, u.realName, u.idCardNo, 0, 1);
        s.codes.consume(token);
        return StubServer.map("userInfo", s.info(u), "bindBankCardInfo", StubServer.map(
                "bankName", c.bankName,
                "bankCardNo", Rules.maskCard(c.cardNo),
                "bankLogoUrl", r.base() + logo(c.bankCode),
                "singleLimit", "50000.00",
                "dayLimit", "200000.00",
                "isSafeCard", first ? 1 : 0,
                "paymentInstrumentNo", "PI" + c.createdAt,
                "paymentMaxAmount", "50000.00",
                "unbindApplicationStatus", 0));
    }

    /** A plain round logo per bank (colour from the bank code), made once under files/img. */
    private String logo(String bankCode) {
        String name = "bank_" + bankCode.replaceAll("[^0-9A-Za-z]", "") + ".png";
        File f = new File(s.store.imgDir, name);
        if (!f.isFile()) {
            BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = img.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setColor(Color.getHSBColor((bankCode.hashCode() & 0xffff) / 65536f, 0.7f, 0.8f));
            g.fillOval(4, 4, 88, 88);
            g.setColor(Color.WHITE);
            g.fillOval(24, 24, 48, 48);
            g.setColor(Color.getHSBColor((bankCode.hashCode() & 0xffff) / 65536f, 0.7f, 0.8f));
            g.fillRect(38, 24, 20, 48);
            g.dispose();
            try {
                ImageIO.write(img, "png", f);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return "files/img/" + name;
    }
}
