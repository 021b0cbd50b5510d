/*
 * Stand-in for the app's backend (local runs and tests): real-name (ID) check, the renter and
 * landlord credit supplements and their status, and the person settings.
 *
 * op_real_name_auth has no role in its request, and the ID belongs to the person: it marks the
 * user real-name verified and moves each role still at 0 to 1 (ID step done). A supplement moves
 * its role to 2 and is reviewed by the rule in Rules (2 -> 3 approved or 5 refused; 5 may send a
 * new supplement).
 */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

final class CreditOps {

    private final StubServer s;

    CreditOps(StubServer s) {
        this.s = s;
    }

    void register(Map<String, StubServer.Op> ops) {
        ops.put("v1/auth/op_real_name_auth.json", this::realNameAuth);
        ops.put("v1/auth/op_add_extra.json", this::renterSupplement);
        ops.put("v1/auth/op_add_landlord_extra.json", this::landlordSupplement);
        ops.put("v1/auth/op_check_status.json", r -> {
            Store.User u = s.auth(r);
            return StubServer.map("renterStatus", u.renterStatus, "landlordStatus", u.landloardStatus);
        });
        ops.put("v1/personsetting/op_person_info_setting.json", r -> {
            Store.User u = s.auth(r);
            boolean rn = u.isRealName();
            return StubServer.map("personSetting", StubServer.map(
                    "certificatedLevel", rn ? 1 : 0,
                    "phoneNumber", u.phone,
                    "portraitUrl", Store.nz(u.avatar),
                    "realName", rn ? u.realName : "",
                    "isRealName", rn ? 1 : 0));
        });
        ops.put("v1/personsetting/op_upload_portrait.json", r -> {
            Store.User u = s.auth(r);
            String img = r.s("portraitImage");
            if (img == null) {
                throw new Fail(Fail.BAD_PARAM, "请选择头像图片");
            }
            u.avatar = s.store.saveImage(img);
            s.store.saveUser(u);
            return StubServer.map("loginUserInfo", s.info(u));
        });
    }

    private Map<String, Object> realNameAuth(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        String phone = r.s("phoneNumber"), name = r.s("realName"), id = r.s("idCardNo");
        if (phone != null && !phone.equals(u.phone)) {
            throw new Fail(Fail.BAD_PARAM, "手机号与登录账户不一致");
        }
        if (!Rules.nameValid(name)) {
            throw new Fail(Fail.REAL_NAME, "请输入正确的姓名");
        }
        if (!Rules.idValid(id)) {
            throw new Fail(Fail.REAL_NAME, "请输入正确的18位身份证号码");
        }
        id = id.toUpperCase();
        String front = r.s("imageData"), back = r.s("imageBackData"), hand = r.s("imageHandData");
        if (front == null || back == null || hand == null) {
            throw new Fail(Fail.BAD_PARAM, "请上传身份证正面、反面和手持照片");
        }
        if (u.isRealName() && (!u.realName.equals(name) || !Rules.sameId(u.idCardNo, id))) {
            throw new Fail(Fail.REAL_NAME, "与本账户已认证的实名信息不一致");
        }
        for (Store.User o : s.store.allUsers()) {
            if (!o.memberNo.equals(u.memberNo) && o.isRealName() && Rules.sameId(o.idCardNo, id)) {
                throw new Fail(Fail.REAL_NAME, "该身份证号已被其他账户认证");
            }
        }
        u.idImages = new java.util.ArrayList<>();
        u.idImages.add(s.store.saveImage(front));
        u.idImages.add(s.store.saveImage(back));
        u.idImages.add(s.store.saveImage(hand));
        u.realName = name;
        u.idCardNo = id;
        if (u.renterStatus == 0) {
            u.renterStatus = 1;
        }
        if (u.landloardStatus == 0) {
            u.landloardStatus = 1;
        }
        s.store.saveUser(u);
        return StubServer.map("loginUserInfo", s.info(u));
    }

    /** The role must be past the ID step and not in review or approved. */
    private static void canSupplement(int status) throws Fail {
        if (status == 0) {
            throw new Fail(Fail.STATUS, "请先完成身份认证");
        }
        if (status == 2) {
            throw new Fail(Fail.STATUS, "资料正在审核中");
        }
        if (status == 3) {
            throw new Fail(Fail.STATUS, "认证已通过，无需重复提交");
        }
    }

    private static Map<String, String> fields(StubServer.Req r, String... keys) throws Fail {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : keys) {
            String v = r.s(k);
            if (v == null) {
                throw new Fail(Fail.BAD_PARAM, "请填写完整资料（" + k + "）");
            }
            m.put(k, v);
        }
        return m;
    }

    private Map<String, Object> renterSupplement(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        canSupplement(u.renterStatus);
        Map<String, String> m = fields(r, "companyName", "contactsName", "contactsPhone", "personArea", "personAddr", "mail");
        m.put("contactsRelationship", String.valueOf(r.i("contactsRelationship", 0)));
        m.put("companyArea", Store.nz(r.s("companyArea")));
        u.renterSupplement = m;
        u.email = m.get("mail");
        u.renterStatus = 2;
        u.renterReview = Rules.reviewRenter(u);
        s.store.saveUser(u);
        return null;
    }

    private Map<String, Object> landlordSupplement(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        canSupplement(u.landloardStatus);
        u.landlordSupplement = fields(r, "personArea", "personAddr", "mail");
        u.email = u.landlordSupplement.get("mail");
        u.landloardStatus = 2;
        u.landlordReview = Rules.reviewLandlord(u);
        s.store.saveUser(u);
        return null;
    }
}
