/*
 * Hashes the UTF-8 bytes of a string with MD5. CommonRulesTest relies on this to build request
 * signatures.
 */
package com.ixnetia.hjyGameSs.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    /**
     * 32 lower-case hex digits.
     */
    public static String getMD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            // UTF-8 makes non-ASCII text hash the same on every device. The digest is always 16
            // bytes, so the result is 32 characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // %02x prints a negative byte as its unsigned value, so -1 becomes "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only turns the checked exception into
            // an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
