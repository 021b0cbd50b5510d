/*
 * Stand-in for the app's backend (local runs and tests): captcha, SMS, login, register, logout
 * and the password operations.
 *
 * Flows: register = captcha -> verify mobile (unknown phone: SMS sent) -> op_change_password
 * type 0 with phone + SMS code. Login = captcha -> verify mobile -> op_personal_login; 5 wrong
 * passwords in a row lock the account (040205) until a forget-password reset. Set password
 * (registered without one) = verify_sms_code -> [real-name users: op_real_name_verify] ->
 * op_change_password type 0 with the biz token. Forget password = apply_sms_code bizType 0 ->
 * verify_sms_code -> [real-name users: op_forget_pwd_verify_real_name] -> op_change_password
 * type 1; this also ends every session of the account. A new login kicks the account's other
 * sessions out (1006).
 */
package stubserver;

import java.util.Map;

final class AuthOps {

    static final int MAX_PWD_ERRORS = 5;
    static final long FLOW_TTL = 10 * 60 * 1000L;

    private final StubServer s;

    AuthOps(StubServer s) {
        this.s = s;
    }

    void register(Map<String, StubServer.Op> ops) {
        ops.put("v1/seccode/op_challenge_captcha.json", r -> s.codes.newCaptcha(r.clientId, s.store.newToken()));
        ops.put("v1/login/op_verify_login_mobile.json", this::verifyLoginMobile);
        ops.put("v1/smscode/apply_sms_code.json", this::applySms);
        ops.put("v1/smscode/verify_sms_code.json", this::verifySms);
        ops.put("v1/security/op_password_apply_tpsecurity.json", r -> s.security.apply());
        ops.put("v1/login/op_personal_login.json", this::login);
        ops.put("v1/login/op_auto_login.json", this::autoLogin);
        ops.put("v1/login/op_logout.json", r -> {
            s.logout(r);
            return null;
        });
        ops.put("v1/personsetting/op_query_user_login_info.json", r -> StubServer.map("userInfo", s.info(s.auth(r))));
        ops.put("v1/oauth/token.json", this::oauth);
        ops.put("v1/login/op_change_password.json", this::changePassword);
        ops.put("v1/auth/op_real_name_verify.json", this::realNameVerify);
        ops.put("v1/auth/op_forget_pwd_verify_real_name.json", this::forgetVerifyRealName);
        ops.put("v1/login/op_change_pwd_verify_old_pwd.json", this::verifyOldPwd);
        ops.put("v1/login/op_change_login_pwd_reset.json", this::changePwdReset);
    }

    private static String phone(StubServer.Req r) throws Fail {
        String phone = r.s("phoneNumber");
        if (!Rules.mobile(phone)) {
            throw new Fail(Fail.BAD_PARAM, "请输入正确的手机号");
        }
        return phone;
    }

    private String bizToken(String purpose, String phone, String memberNo, StubServer.Req r) {
        String t = s.store.newToken();
        s.codes.issue(t, purpose, phone, memberNo, r.session, FLOW_TTL);
        return t;
    }

    /** Routes the login-phone page: unknown phone or no password -> an SMS is sent now. */
    private Map<String, Object> verifyLoginMobile(StubServer.Req r) throws Fail {
        String phone = phone(r);
        s.codes.checkCaptcha(r.s("captchaToken"), r.clientId, r.s("captchaCode"));
        Store.User u = s.store.user(phone);
        if (u == null || !u.hasPassword()) {
            s.codes.sendSms(phone, "login");
        }
        return StubServer.map(
                "isRegistered", u == null ? 0 : 1,
                "hasLoginPwd", u != null && u.hasPassword() ? 1 : 0,
                "isRealName", u != null && u.isRealName() ? 1 : 0,
                "token", bizToken("verifyMobile", phone, u == null ? null : u.memberNo, r));
    }

    /** bizType 1: register / set password (phone must have no password); 0: forget password. */
    private Map<String, Object> applySms(StubServer.Req r) throws Fail {
        String phone = phone(r);
        int bizType = r.i("bizType", 0);
        s.codes.checkCaptcha(r.s("captchaToken"), r.clientId, r.s("captchaCode"));
        Store.User u = s.store.user(phone);
        if (bizType == 1) {
            if (u != null && u.hasPassword()) {
                throw new Fail(Fail.REGISTERED, "该手机号已注册，请直接登录");
            }
            s.codes.sendSms(phone, "login");
        } else {
            if (u == null) {
                throw new Fail(Fail.NOT_REGISTERED, "该手机号尚未注册");
            }
            s.codes.sendSms(phone, "forget");
        }
        return StubServer.map("token", bizToken("applySms", phone, u == null ? null : u.memberNo, r));
    }

    /**
     * bizType 1 (set password): phone + code -> token for op_change_password / op_real_name_verify.
     * bizType "" (forget password): phone + code -> realNameStatus and the next token.
     */
    private Map<String, Object> verifySms(StubServer.Req r) throws Fail {
        String phone = phone(r);
        if (r.i("bizType", 0) == 1) {
            Codes.Biz prior = s.codes.find(r.s("bizToken"));
            if (prior != null && !phone.equals(prior.phone)) {
                throw new Fail(Fail.BIZ_TOKEN, "手机号与验证流程不一致");
            }
            s.codes.checkSms(phone, "login", r.s("smsCode"));
            Store.User u = s.store.user(phone);
            return StubServer.map("token", bizToken("smsVerified", phone, u == null ? null : u.memberNo, r));
        }
        Store.User u = s.store.user(phone);
        if (u == null) {
            throw new Fail(Fail.NOT_REGISTERED, "该手机号尚未注册");
        }
        s.codes.checkSms(phone, "forget", r.s("smsCode"));
        boolean rn = u.isRealName();
        return StubServer.map(
                "realNameStatus", rn ? 1 : 0,
                "token", bizToken(rn ? "forgetRealName" : "forgetReset", phone, u.memberNo, r));
    }

    private Map<String, Object> login(StubServer.Req r) throws Fail {
        String phone = phone(r);
        Store.User u = s.store.user(phone);
        if (u == null || !u.hasPassword()) {
            throw new Fail(Fail.BAD_LOGIN, "手机号或密码错误");
        }
        checkPassword(u, r);
        return StubServer.map("loginUserInfo", s.info(u), "token", s.login(u, r));
    }

    /** Decrypts and checks the password; counts failures and locks after MAX_PWD_ERRORS. */
    private void checkPassword(Store.User u, StubServer.Req r) throws Fail {
        if (u.locked) {
            throw new Fail(Fail.LOCKED, "密码错误次数过多，账号已锁定，请通过“忘记密码”重置");
        }
        String pwd = s.security.decrypt(r.s("byTpk"), r.s("byKek"));
        if (!Security.checkPassword(u, pwd)) {
            u.failedLogins++;
            u.locked = u.failedLogins >= MAX_PWD_ERRORS;
            s.store.saveUser(u);
            if (u.locked) {
                throw new Fail(Fail.LOCKED, "密码错误次数过多，账号已锁定，请通过“忘记密码”重置");
            }
            throw new Fail(Fail.BAD_LOGIN, "密码错误，还可尝试" + (MAX_PWD_ERRORS - u.failedLogins) + "次");
        }
        if (u.failedLogins != 0) {
            u.failedLogins = 0;
            s.store.saveUser(u);
        }
    }

    /** Gesture unlock / restart: the stored token must still be a live session. */
    private Map<String, Object> autoLogin(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        String phone = r.s("phoneNumber");
        if (phone != null && !phone.equals(u.phone)) {
            throw new Fail(Fail.SESSION_EXPIRED, "登录已失效，请重新登录");
        }
        return StubServer.map("userInfo", s.info(u));
    }

    private Map<String, Object> oauth(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        if (r.s("authParam") == null) {
            throw new Fail(Fail.BAD_PARAM, "缺少授权参数");
        }
        String t = s.store.newToken();
        s.codes.issue(t, "oauth", u.phone, u.memberNo, r.session, 2 * 3600 * 1000L);
        return StubServer.map("accessToken", t, "tokenType", "bearer", "expiresIn", 7200, "memberNo", u.memberNo);
    }

    /** type 0: register or set the first password; type 1: forget-password reset. */
    private Map<String, Object> changePassword(StubServer.Req r) throws Fail {
        if (r.i("type", 0) == 1) {
            String token = r.s("forgetLoginPwdToken");
            Codes.Biz b = s.codes.need(token, "forgetReset");
            String phone = r.s("phoneNumber");
            if (phone != null && !phone.equals(b.phone)) {
                throw new Fail(Fail.BIZ_TOKEN, "手机号与验证流程不一致");
            }
            Store.User u = s.store.user(b.phone);
            if (u == null) {
                throw new Fail(Fail.NOT_REGISTERED, "该手机号尚未注册");
            }
            Security.setPassword(u, s.security.decrypt(r.s("byTpk"), r.s("byKek")));
            u.failedLogins = 0;
            u.locked = false;
            s.store.saveUser(u);
            s.codes.consume(token);
            s.dropSessions(u.memberNo);
            return null;
        }
        String token = r.s("bizToken");
        Codes.Biz b = s.codes.find(token);
        boolean viaToken = b != null && ("smsVerified".equals(b.purpose) || "realNameVerified".equals(b.purpose));
        String phone = viaToken ? b.phone : phone(r);
        Store.User u = s.store.user(phone);
        if (u != null && u.hasPassword()) {
            throw new Fail(Fail.REGISTERED, "该手机号已注册，请直接登录");
        }
        if (u != null && u.isRealName() && !(viaToken && "realNameVerified".equals(b.purpose))) {
            throw new Fail(Fail.BIZ_TOKEN, "请先完成实名信息校验");
        }
        String pwd = s.security.decrypt(r.s("byTpk"), r.s("byKek"));
        if (viaToken) {
            s.codes.consume(token);
        } else {
            s.codes.checkSms(phone, "login", r.s("smsCode"));
        }
        if (u == null) {
            u = new Store.User();
            u.phone = phone;
            u.memberNo = s.store.newId("M", 12);
            u.userNo = s.store.newId("U", 12);
            u.inviteCode = s.store.newId("", 6);
            u.marketChannel = r.s("marketChannel");
            u.createdAt = System.currentTimeMillis();
        }
        Security.setPassword(u, pwd);
        s.store.saveUser(u);
        return StubServer.map("loginUserInfo", s.info(u), "token", s.login(u, r));
    }

    /** Set-password flow of a real-name user: name and ID must match the stored ones. */
    private Map<String, Object> realNameVerify(StubServer.Req r) throws Fail {
        String token = r.s("bizToken");
        Codes.Biz b = s.codes.need(token, "smsVerified");
        matchRealName(s.store.user(b.phone), r);
        s.codes.consume(token);
        return StubServer.map("token", bizToken("realNameVerified", b.phone, b.memberNo, r));
    }

    private Map<String, Object> forgetVerifyRealName(StubServer.Req r) throws Fail {
        String token = r.s("realNameToken");
        Codes.Biz b = s.codes.need(token, "forgetRealName");
        matchRealName(s.store.user(b.phone), r);
        s.codes.consume(token);
        return StubServer.map("forgetLoginPwdToken", bizToken("forgetReset", b.phone, b.memberNo, r));
    }

    private static void matchRealName(Store.User u, StubServer.Req r) throws Fail {
        if (u == null || !u.isRealName()) {
            throw new Fail(Fail.REAL_NAME, "该账户未完成实名认证");
        }
        if (!u.realName.equals(r.s("realName")) || !Rules.sameId(u.idCardNo, r.s("idCardNo"))) {
            throw new Fail(Fail.REAL_NAME, "姓名或身份证号与实名信息不一致");
        }
    }

    /** Change password, step 1 (also the "confirm login password" before a gesture reset). */
    private Map<String, Object> verifyOldPwd(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        String phone = r.s("phoneNumber");
        if (phone != null && !phone.equals(u.phone)) {
            throw new Fail(Fail.BAD_PARAM, "手机号与登录账户不一致");
        }
        checkPassword(u, r);
        return StubServer.map("changeLoginPwdToken", bizToken("changePwd", u.phone, u.memberNo, r));
    }

    private Map<String, Object> changePwdReset(StubServer.Req r) throws Fail {
        Store.User u = s.auth(r);
        String token = r.s("changeLoginPwdToken");
        Codes.Biz b = s.codes.need(token, "changePwd");
        if (!u.memberNo.equals(b.memberNo)) {
            throw new Fail(Fail.BIZ_TOKEN, "操作已超时，请重新开始");
        }
        Security.setPassword(u, s.security.decrypt(r.s("byTpk"), r.s("byKek")));
        s.store.saveUser(u);
        s.codes.consume(token);
        return null;
    }
}
