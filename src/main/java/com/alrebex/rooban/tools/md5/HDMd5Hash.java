package com.alrebex.rooban.tools.md5;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string's UTF-8 bytes as 32 lowercase hex digits. The value keys the local databases
 * and is sent as the password hash, so its form must never change.
 */
public class HDMd5Hash {

    public static String generate(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            return HDSha.toHex(digest.digest(input.getBytes(Charset.forName("UTF-8"))));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is part of every Java platform
            throw new IllegalStateException(e);
        }
    }
}
