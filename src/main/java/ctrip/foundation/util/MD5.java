/*
 * Hashes text as UTF-8 bytes, or a byte array, with MD5 and spells the 16-byte digest as 32
 * lower-case hex digits; the string form delegates to the byte form, and null gives "".
 */
package ctrip.foundation.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex text (cache keys, file names, cookie checks).
 */
public class MD5 {

    public static String hex(String text) {
        return text == null ? "" : hex(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String hex(byte[] data) {
        if (data == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask after the shift drops sign extension, so byte 0xFF (-1) becomes "ff".
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
