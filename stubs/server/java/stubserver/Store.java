/*
 * Stand-in for the app's backend (local runs and tests): the state, kept on disk as JSON files a
 * person can read and edit. The disk is the state: each request reads the files it needs and
 * writes back what it changed (all under the server's one lock), so a file edited by hand while
 * the server runs counts from the next request on.
 *
 * Files in the data folder:
 *   users/<phone>.json   one per user (the file name is the phone number). Hand-made forms
 *                        (every other field is optional):
 *                          {"phone":"13900000001"}                      registered, no password
 *                          {"phone":"13900000002","password":"abc123"}  plain password, replaced by
 *                                                                        pwdSalt/pwdHash on first read
 *                          {"phone":"13900000003","realName":"张三","idCardNo":"110101199003070011"}
 *                        A user is real-name verified when realName matches ^[a-zA-Z\u4e00-\u9fa5]+$
 *                        and idCardNo is a valid 18-digit ID (check digit). memberNo/userNo are
 *                        made on first read when missing. Other fields: renterStatus and
 *                        landloardStatus (0 none, 1 ID done, 2 in review, 3 approved, 5 refused),
 *                        failedLogins, locked, email, avatar, renterSupplement/landlordSupplement,
 *                        renterReview/landlordReview {result, due, note}.
 *   sessions.json        token -> {memberNo, aliasOf, state (active|kicked), createdAt, lastSeen}
 *   houses.json, rentals.json, contracts.json, cards.json, orders.json, push.json   JSON arrays
 *   banners.json         home banners [{id, title, image, body}] (written with defaults when missing)
 *   bank_bin.txt         optional; overrides stubs/server/bank_bin.txt (the BIN table)
 *   files/img/           stored images (uploads arrive as base64)
 *   outbox.txt           every captcha answer and SMS code, one line each
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Store {

    static final class Review {
        int result;     // status to move to: 3 approved, 5 refused (credit); 0/3 (house); 1/3 (rental)
        long due;       // epoch ms when the result shows
        String note;
    }

    static final class User {
        String phone, memberNo, userNo;
        String password;            // hand-made plain password, turned into pwdSalt/pwdHash on read
        String pwdSalt, pwdHash;
        String realName, idCardNo;
        int renterStatus, landloardStatus;
        int failedLogins;
        boolean locked;
        String email, avatar, inviteCode, marketChannel;
        List<String> idImages;
        Map<String, String> renterSupplement, landlordSupplement;
        Review renterReview, landlordReview;
        long createdAt;

        boolean hasPassword() {
            return pwdHash != null && !pwdHash.isEmpty();
        }

        boolean isRealName() {
            return realName != null && Rules.nameValid(realName) && Rules.idValid(idCardNo);
        }

        /** The loginUserInfo / userInfo object: every key present, no nulls. */
        Map<String, Object> info() {
            Map<String, Object> m = new LinkedHashMap<>();
            boolean rn = isRealName();
            m.put("userNo", userNo);
            m.put("memberNo", memberNo);
            m.put("phoneNumber", phone);
            m.put("verifiedIdType", rn ? "1" : "");
            m.put("idCardNo", rn ? Rules.maskId(idCardNo) : "");
            m.put("hasPassword", hasPassword() ? 1 : 0);
            m.put("passwordStrength", hasPassword() ? 2 : 0);
            m.put("inviteCode", nz(inviteCode));
            m.put("hasBankCard", 0);    // filled by the caller that knows the cards
            m.put("hasPaymentPwd", 0);
            m.put("payPasswordStrength", 0);
            m.put("certificatedLevel", rn ? 1 : 0);
            m.put("memberType", 1);
            m.put("email", nz(email));
            m.put("realName", rn ? realName : "");
            m.put("isRealName", rn ? 1 : 0);
            m.put("avatarURL", nz(avatar));
            m.put("landloardStatus", landloardStatus);
            m.put("renterStatus", renterStatus);
            return m;
        }
    }

    static final class Session {
        String memberNo;
        String aliasOf;     // an alias points at the primary token of its session
        String state;       // "active" or "kicked"
        long createdAt, lastSeen;
    }

    static final class House {
        int houseId;
        String ownerMember, ownerPhone, kind;   // kind: "individual" or "company"
        String area, address, certificateNo;
        List<String> certificateImages;
        String companyName, duty;
        List<String> licenseImages, standOrderImages;
        int status;                             // 1 in review, 0 not rented, 2 rented, 3 refused
        Review review;
        String rentalId;
        long createdAt;
    }

    static final class Period {
        int period;
        String date, amount;
        int repayStatus;    // 1 paid
    }

    static final class Rental {
        String rentalId, memberNo, renterPhone;
        String landlordName, landlordPhone, startDate, endDate, rentAddress, rentArea;
        double monthlyRent;
        List<String> contractImages;
        int status;         // 0 review, 1 approved, 3 refused, 5 disbursing, 2 repaying, 4 finished
        Review review;
        String failReason;
        long disburseDue;
        List<Period> plan;
        String contractId;
        int houseId;
        long createdAt;
    }

    static final class Contract {
        String contractId, rentalId, memberNo, landlordMember;
        String houseArea, houseAddress, startDate, endDate;
        List<String> images;
        long createdAt;
    }

    static final class Card {
        String cardNo, bankCode, bankName, cardType, phone, holderName, holderIdNo, memberNo;
        int houseId, isSelf;
        long createdAt;
    }

    static final class Order {
        String orderId, type, memberNo, name, phone, address, availableTime, status;
        long createdAt;
    }

    static final class PushReg {
        String pushClientId, memberNo, osType, osVersion, deviceToken;
        long updatedAt;
    }

    static final class Banner {
        int id;
        String title, image, body;
    }

    static final class Bin {
        String prefix, bankCode, cardType, bankName;
        int length;
    }

    final File dir, usersDir, imgDir;
    final Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    Store(File dir) throws IOException {
        this.dir = dir;
        this.usersDir = new File(dir, "users");
        this.imgDir = new File(dir, "files/img");
        Files.createDirectories(usersDir.toPath());
        Files.createDirectories(imgDir.toPath());
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    // ---------------------------------------------------------------- files

    <T> T read(String name, Type type, T empty) {
        File f = new File(dir, name);
        if (!f.isFile()) {
            return empty;
        }
        try {
            T v = gson.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), type);
            return v == null ? empty : v;
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + f + ": " + e.getMessage(), e);
        }
    }

    void write(String name, Object value) {
        File f = new File(dir, name);
        try {
            File tmp = new File(f.getPath() + ".tmp");
            Files.write(tmp.toPath(), gson.toJson(value).getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + f + ": " + e.getMessage(), e);
        }
    }

    List<House> houses() {
        return read("houses.json", new TypeToken<ArrayList<House>>() { }.getType(), new ArrayList<House>());
    }

    List<Rental> rentals() {
        return read("rentals.json", new TypeToken<ArrayList<Rental>>() { }.getType(), new ArrayList<Rental>());
    }

    List<Contract> contracts() {
        return read("contracts.json", new TypeToken<ArrayList<Contract>>() { }.getType(), new ArrayList<Contract>());
    }

    List<Card> cards() {
        return read("cards.json", new TypeToken<ArrayList<Card>>() { }.getType(), new ArrayList<Card>());
    }

    List<Order> orders() {
        return read("orders.json", new TypeToken<ArrayList<Order>>() { }.getType(), new ArrayList<Order>());
    }

    List<PushReg> pushRegs() {
        return read("push.json", new TypeToken<ArrayList<PushReg>>() { }.getType(), new ArrayList<PushReg>());
    }

    List<Banner> banners() {
        return read("banners.json", new TypeToken<ArrayList<Banner>>() { }.getType(), new ArrayList<Banner>());
    }

    Map<String, Session> sessions() {
        return read("sessions.json", new TypeToken<LinkedHashMap<String, Session>>() { }.getType(),
                new LinkedHashMap<String, Session>());
    }

    // ---------------------------------------------------------------- users

    User user(String phone) {
        if (phone == null || !phone.matches("\\d{5,20}")) {
            return null;
        }
        File f = new File(usersDir, phone + ".json");
        return f.isFile() ? load(f) : null;
    }

    User userByMember(String memberNo) {
        if (memberNo == null) {
            return null;
        }
        for (User u : allUsers()) {
            if (memberNo.equals(u.memberNo)) {
                return u;
            }
        }
        return null;
    }

    List<User> allUsers() {
        List<User> list = new ArrayList<>();
        File[] files = usersDir.listFiles((d, n) -> n.endsWith(".json"));
        if (files != null) {
            for (File f : files) {
                list.add(load(f));
            }
        }
        return list;
    }

    private User load(File f) {
        User u;
        try {
            u = gson.fromJson(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), User.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + f + ": " + e.getMessage(), e);
        }
        if (u == null) {
            u = new User();
        }
        boolean changed = false;
        String phone = f.getName().substring(0, f.getName().length() - 5);
        if (!phone.equals(u.phone)) {
            u.phone = phone;    // the file name is the phone number
            changed = true;
        }
        if (u.memberNo == null) {
            u.memberNo = newId("M", 12);
            changed = true;
        }
        if (u.userNo == null) {
            u.userNo = newId("U", 12);
            changed = true;
        }
        if (u.password != null) {
            // The app sends MD5 hex of what the person types (HDTPSecurityPwdSupport.NormalHolder).
            Security.setPassword(u, Security.md5Hex(u.password));
            u.password = null;
            changed = true;
        }
        long now = System.currentTimeMillis();
        if (u.renterStatus == 2 && u.renterReview != null && u.renterReview.due <= now) {
            u.renterStatus = u.renterReview.result;
            changed = true;
        }
        if (u.landloardStatus == 2 && u.landlordReview != null && u.landlordReview.due <= now) {
            u.landloardStatus = u.landlordReview.result;
            changed = true;
        }
        if (u.createdAt == 0) {
            u.createdAt = System.currentTimeMillis();
            changed = true;
        }
        if (changed) {
            saveUser(u);
        }
        return u;
    }

    void saveUser(User u) {
        write("users/" + u.phone + ".json", u);
    }

    String newId(String prefix, int digits) {
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; i < digits; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String newToken() {
        return UUID.randomUUID().toString().replace("-", "") + Long.toHexString(random.nextLong());
    }

    // ---------------------------------------------------------------- images

    /** Decodes a base64 image (line breaks allowed), stores it, returns its relative path. */
    String saveImage(String b64) throws Fail {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(b64.trim());
        } catch (IllegalArgumentException e) {
            throw new Fail(Fail.BAD_PARAM, "图片数据无法解码");
        }
        String ext;
        if (bytes.length > 3 && (bytes[0] & 0xff) == 0xFF && (bytes[1] & 0xff) == 0xD8) {
            ext = "jpg";
        } else if (bytes.length > 8 && (bytes[0] & 0xff) == 0x89 && bytes[1] == 'P' && bytes[2] == 'N' && bytes[3] == 'G') {
            ext = "png";
        } else {
            throw new Fail(Fail.BAD_PARAM, "图片格式须为JPEG或PNG");
        }
        String name = UUID.randomUUID().toString().replace("-", "") + "." + ext;
        try {
            Files.write(new File(imgDir, name).toPath(), bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return "files/img/" + name;
    }

    List<String> saveImages(List<String> b64s) throws Fail {
        List<String> paths = new ArrayList<>();
        for (String s : b64s) {
            paths.add(saveImage(s));
        }
        return paths;
    }

    // ---------------------------------------------------------------- BIN table

    /**
     * Lines "BIN bankCode cardType length bankName" (cardType DC debit, CC credit; length 0 = any),
     * '#' starts a comment. Read from <dataDir>/bank_bin.txt, else stubs/server/bank_bin.txt.
     */
    List<Bin> bins() {
        File f = new File(dir, "bank_bin.txt");
        if (!f.isFile()) {
            f = new File("stubs/server/bank_bin.txt");
        }
        List<Bin> list = new ArrayList<>();
        if (!f.isFile()) {
            System.err.println("[stub-server] no BIN table (bank_bin.txt): every card is unknown");
            return list;
        }
        try {
            for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] p = line.split("\\s+", 5);
                Bin b = new Bin();
                b.prefix = p[0];
                b.bankCode = p[1];
                b.cardType = p[2];
                b.length = Integer.parseInt(p[3]);
                b.bankName = p.length > 4 ? p[4] : p[1];
                list.add(b);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** Longest BIN prefix that matches the number (and its length, when the table gives one). */
    Bin bin(String cardNo) {
        Bin best = null;
        if (cardNo == null) {
            return null;
        }
        for (Bin b : bins()) {
            if (cardNo.startsWith(b.prefix) && (b.length == 0 || b.length == cardNo.length())
                    && (best == null || b.prefix.length() > best.prefix.length())) {
                best = b;
            }
        }
        return best;
    }
}
