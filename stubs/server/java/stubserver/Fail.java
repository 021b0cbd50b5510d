/*
 * Stand-in for the app's backend (local runs and tests): a business failure, answered as HTTP 200
 * with {"resultCode": code, "resultMsg": message, "traceNo": ...}.
 *
 * Codes (the app's error-code config lists them): 1006 kicked out (same account logged in
 * elsewhere), 1011 session expired / not logged in, 369997 captcha wrong or expired (hard-coded
 * in the app), 040205 account locked after 5 wrong passwords (hard-coded in the app), 040201
 * phone or password wrong, 040202 password encryption stale (fetch a new key), 030101 SMS code
 * wrong or expired, 030102 SMS asked for within 60 s, 030103 SMS daily limit (10 per phone),
 * 030104 phone not registered, 030105 phone already registered, 030106 biz token invalid or
 * expired, 050101 real name / ID invalid or not matching, 060101 bank card invalid or not a
 * debit card, 070001 credit not approved for this, 070002 not found, 070003 not allowed in the
 * current status, 090001 bad or missing parameter, 099999 internal error.
 */
package stubserver;

final class Fail extends Exception {
    private static final long serialVersionUID = 1L;

    static final String KICKED = "1006";
    static final String SESSION_EXPIRED = "1011";
    static final String CAPTCHA = "369997";
    static final String LOCKED = "040205";
    static final String BAD_LOGIN = "040201";
    static final String PWD_KEY_STALE = "040202";
    static final String SMS_WRONG = "030101";
    static final String SMS_TOO_OFTEN = "030102";
    static final String SMS_DAILY_LIMIT = "030103";
    static final String NOT_REGISTERED = "030104";
    static final String REGISTERED = "030105";
    static final String BIZ_TOKEN = "030106";
    static final String REAL_NAME = "050101";
    static final String CARD = "060101";
    static final String CREDIT = "070001";
    static final String NOT_FOUND = "070002";
    static final String STATUS = "070003";
    static final String BAD_PARAM = "090001";
    static final String INTERNAL = "099999";

    final String code;

    Fail(String code, String message) {
        super(message);
        this.code = code;
    }
}
