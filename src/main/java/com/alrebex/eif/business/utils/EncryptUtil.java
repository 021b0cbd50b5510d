/*
 * Builds the two hex fields sent for a password. The password digest is RSA-encrypted with one
 * public key, prefixed with the ts bytes, and RC4-encrypted under a fresh random 8-byte key. That
 * RC4 key is RSA-encrypted with a second public key. Hex conversion, RC4 and RSA key parsing are
 * static helpers with no shared state.
 */
package com.alrebex.eif.business.utils;

import com.alrebex.rooban.tools.log.HDLogger;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

public class EncryptUtil {

	public final static String BY_TPK   = "byTpk";
	public final static String BY_KEK   = "byKek";

	/**
	 * 密码加密包含随机数加密、RC4、RSA
	 * @param rsaTpkHex				RSA公钥TPK
	 * @param rsaKekHex				RSA因子KEK
	 * @param ts					随机数
	 */
	public static Map<String, String> encryptPassword(String rsaTpkHex, String rsaKekHex, String ts, String pwdMd5) throws Exception {
		HDLogger.hat("rsaTpkHex=" + rsaTpkHex);
		HDLogger.hat("rsaKekHex=" + rsaKekHex);
		HDLogger.hat("ts=" + ts);
		//gen byTpk
		byte[] byTpk = rsaEncrypt(pwdMd5.getBytes(), fromHex(rsaTpkHex));
		// The layout is the ts bytes followed by the RSA output. All getBytes calls use the
		// platform default charset.
		byte[] byTpkWithTs = new byte[ts.getBytes().length + byTpk.length];
		System.arraycopy(ts.getBytes(), 0, byTpkWithTs, 0, ts.getBytes().length);
		System.arraycopy(byTpk, 0, byTpkWithTs, ts.getBytes().length, byTpk.length);
		// 16 random hex digits decode to the 8-byte RC4 key; a new key is made on each call.
		String rc4 = randomByteAsHex(8);
		byte[] rc4Key = fromHex(rc4);
		byte[] byTpkFinal = encryptRC4(byTpkWithTs, rc4Key);
		Map<String, String> map = new HashMap<String, String>();
		map.put(BY_TPK, asHex(byTpkFinal));
		HDLogger.hat("BY_TPK=" + map.get(BY_TPK));
		// The RC4 key leaves this method only in RSA-encrypted form, under the KEK key.
		map.put(BY_KEK, asHex(rsaEncrypt(rc4Key, fromHex(rsaKekHex))));
		HDLogger.hat("BY_KEK=" + map.get(BY_KEK));
		return map;
	}


	/**
	 * Each two characters become one byte, so "0aff" gives {0x0a, (byte)0xff}. The input must have
	 * even length, because an odd last character makes the final substring run out of range.
	 * Non-hex characters throw NumberFormatException.
	 */
	public static byte[] fromHex(String hex) {
	    if (hex == null) {
	        return null;
	    }
	    final byte[] blk = new byte[hex.length() / 2];
	    final char[] hexChars = hex.toCharArray();
	    for ( int src = 0, dst = 0 ; src < hexChars.length ; src+=2, ++dst ) {
	        blk[dst] = (byte)Integer.parseInt(new String(hexChars, src, 2), 16);
	    }
	    return blk;
	}
	
	public static byte[] encryptRC4(byte[] aInput, byte[] aKey) {
		// A null or empty input or key yields null rather than an exception.
		if (aInput == null || aInput.length == 0 || aKey == null || aKey.length == 0) {
			return null;
		}

		return RC4Base(aInput, aKey);

	}
	
	public static String asHex(byte[] blk) {
	    StringBuilder sb = new StringBuilder();
	    for (byte bt: blk) {
	        // Masking gives 0..255, and padding keeps two lowercase digits: -1 becomes "ff", 10
	        // becomes "0a".
	        String value = Integer.toHexString(0xFF & bt);
	        if (value.length() == 1) {
	            value = "0" + value;
	        }
	        sb.append(value);
	    }
	    return sb.toString();
	}


	public static byte[] rsaEncrypt(final byte[] source, final byte[] data) throws Exception {

		// Bytes 7 to 134 of data (128 bytes) become the unsigned modulus, and its last three bytes
		// the exponent. With PKCS#1 v1.5 padding and that modulus, source can be at most 117 bytes
		// and the output is 128 bytes.
		final String modulus = asHex(Arrays.copyOfRange(data, 7, 135));
		final String exponent = asHex(Arrays.copyOfRange(data, data.length - 3, data.length));
		HDLogger.hat("module=" + modulus);
		HDLogger.d("exponent=" + exponent);

		KeyFactory keyFactory = KeyFactory.getInstance("RSA");

		Cipher cipher =Cipher.getInstance("RSA/ECB/PKCS1Padding");

		BigInteger m = new BigInteger(modulus, 16);
		BigInteger e = new BigInteger(exponent, 16);
		RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
		PublicKey key = keyFactory.generatePublic(keySpec);
		HDLogger.hat("integerModule=" + m);
		HDLogger.d("integerExponent=" + e);

		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(source);
	}

	//RC4密钥初始化
	private static byte[] initKey(byte[] aKey) {
		// This is RC4 key scheduling. The identity permutation 0..255 is shuffled, with each index
		// swapped with one chosen by the running sum of key byte and state byte, cycling through
		// the key. The 0xff masks undo Java's signed bytes.
		byte[] state = new byte[256];

		for (int i = 0; i < 256; i++) {
			state[i] = (byte) i;
		}

		int i1 = 0;
		int i2 = 0;
		if ((aKey == null) || (aKey.length == 0)) {
			return null;
		}
		for (int i = 0; i < 256; i++) {
			i2 = ((aKey[i1] & 0xff) + (state[i] & 0xff) + i2) & 0xff;
			byte tmp = state[i];
			state[i] = state[i2];
			state[i2] = tmp;
			i1 = (i1 + 1) % aKey.length;
		}
		return state;
	}

	/**
	 * Generates the RC4 keystream over a fresh state and XORs it with each input byte. Running it
	 * again with the same key restores the input.
	 */
	private static byte[] RC4Base(byte[] input, byte[] mkey) {
		int x = 0;
		int y = 0;
		byte[] key = initKey(mkey);
		int xorIndex;
		byte[] result = new byte[input.length];

		for (int i = 0; i < input.length; i++) {
			x = (x + 1) & 0xff;
			y = ((key[x] & 0xff) + y) & 0xff;
			byte tmp = key[x];
			key[x] = key[y];
			key[y] = tmp;
			xorIndex = ((key[x] & 0xff) + (key[y] & 0xff)) & 0xff;
			result[i] = (byte) (input[i] ^ key[xorIndex]);
		}
		return result;
	}

	public static String randomByteAsHex(int count) {
		SecureRandom random = new SecureRandom();
		StringBuffer buffer = new StringBuffer();
		// Yields count*2 lowercase hex digits, which is count bytes once passed to fromHex.
		for(int j=0; j<count * 2; j++){
			buffer.append(Character.forDigit(random.nextInt(16), 16));
		}
		return buffer.toString();
	}
}
