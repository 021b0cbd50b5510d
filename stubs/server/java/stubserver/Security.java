/*
 * Stand-in for the app's backend (local runs and tests): the server side of the app's password
 * encryption (EncryptUtil / HDTPSecurityPwdSupport) and password storage.
 *
 * v1/security/op_password_apply_tpsecurity.json hands out {timestamp, tpk, kek}: tpk and kek are
 * the PKCS#1 RSAPublicKey DER (hex) of two 1024-bit keys with e=65537, made once per server run
 * (the app sends no key id). The app sends
 *   byTpk = hex(RC4(ts bytes + RSA(pwd, TPK), rc4Key)),  byKek = hex(RSA(rc4Key, KEK)),
 * where pwd is the MD5 hex of the typed password. Each timestamp is random, single use and
 * valid for 5 minutes. Passwords are stored as SHA-256(salt + pwd).
 */
package stubserver;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class Security {

    private static final long TS_TTL = 5 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final KeyPair tpk, kek;
    private final Map<String, Long> issued = new HashMap<>();   // ts -> expiry

    Security() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024, RANDOM);
        tpk = g.generateKeyPair();
        kek = g.generateKeyPair();
    }

    /** The tpsecurity reply: a fresh ts and both public keys. */
    Map<String, Object> apply() {
        long now = System.currentTimeMillis();
        issued.values().removeIf(exp -> exp < now);
        String ts = now + String.format("%06d", RANDOM.nextInt(1000000));
        issued.put(ts, now + TS_TTL);
        Map<String, Object> m = new HashMap<>();
        m.put("timestamp", ts);
        m.put("tpk", publicHex(tpk));
        m.put("kek", publicHex(kek));
        return m;
    }

    /** "30818902818100" + modulus (128 bytes) + "0203010001": what EncryptUtil.rsaEncrypt reads. */
    private static String publicHex(KeyPair kp) {
        BigInteger n = ((RSAPublicKey) kp.getPublic()).getModulus();
        byte[] m = n.toByteArray();
        m = Arrays.copyOfRange(m, m.length - 128, m.length);
        return "30818902818100" + hex(m) + "0203010001";
    }

    /** Decrypts byTpk/byKek back to the pwd string the app encrypted; consumes the timestamp. */
    String decrypt(String byTpk, String byKek) throws Fail {
        if (byTpk == null || byKek == null || !byTpk.matches("([0-9a-fA-F]{2})+") || !byKek.matches("([0-9a-fA-F]{2})+")) {
            throw new Fail(Fail.BAD_PARAM, "密码参数缺失");
        }
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, kek.getPrivate());
            byte[] rc4Key = rsa.doFinal(unhex(byKek));
            Cipher rc4 = Cipher.getInstance("ARCFOUR");
            rc4.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rc4Key, "ARCFOUR"));
            byte[] plain = rc4.doFinal(unhex(byTpk));
            if (plain.length <= 128) {
                throw new IllegalArgumentException("short");
            }
            String ts = new String(plain, 0, plain.length - 128, StandardCharsets.ISO_8859_1);
            Long exp = issued.remove(ts);
            if (exp == null || exp < System.currentTimeMillis()) {
                throw new Fail(Fail.PWD_KEY_STALE, "密码加密已过期，请重试");
            }
            rsa.init(Cipher.DECRYPT_MODE, tpk.getPrivate());
            byte[] pwd = rsa.doFinal(Arrays.copyOfRange(plain, plain.length - 128, plain.length));
            return normalize(new String(pwd, StandardCharsets.UTF_8));
        } catch (Fail f) {
            throw f;
        } catch (Exception e) {
            throw new Fail(Fail.PWD_KEY_STALE, "密码解密失败，请重试");
        }
    }

    /** MD5 hex arrives as sent by the app; its letter case does not matter. */
    private static String normalize(String pwd) {
        return pwd.matches("[0-9a-fA-F]{32}") ? pwd.toLowerCase() : pwd;
    }

    static void setPassword(Store.User u, String pwd) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        u.pwdSalt = hex(salt);
        u.pwdHash = hash(u.pwdSalt, normalize(pwd));
    }

    static boolean checkPassword(Store.User u, String pwd) {
        return u.hasPassword() && MessageDigest.isEqual(
                hash(u.pwdSalt, normalize(pwd)).getBytes(StandardCharsets.US_ASCII),
                u.pwdHash.getBytes(StandardCharsets.US_ASCII));
    }

    private static String hash(String salt, String pwd) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            d.update(salt.getBytes(StandardCharsets.US_ASCII));
            return hex(d.digest(pwd.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Hex(String s) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    static byte[] unhex(String s) {
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }
}
