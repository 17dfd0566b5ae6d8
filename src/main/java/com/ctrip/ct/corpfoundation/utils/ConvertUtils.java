/*
 * Converts between dp and pixels using the display density of the context held by
 * CorpContextHolder, hashes text to an upper-case hex MD5 string, formats epoch milliseconds with
 * a date pattern, and percent-encodes the non-ASCII characters of a string as UTF-8 bytes. The
 * helpers are independent statics; only the dp conversions share the density lookup, which reads
 * the context on every call.
 */
package com.ctrip.ct.corpfoundation.utils;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Unit, digest, date and URL-text conversions.
 */
public class ConvertUtils {

    private static float density() {
        return CorpContextHolder.getContext().getResources().getDisplayMetrics().density;
    }

    public static int dipToPx(float dip) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dip * density() + 0.5f);
    }

    public static int dipToPx(int dip) {
        return dipToPx((float) dip);
    }

    public static int pxToDip(float px) {
        return (int) (px / density() + 0.5f);
    }

    /** Upper-case hex MD5 of the UTF-8 text. */
    public static String getMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0–255, so a byte of -1 prints as
                // FF, always two digits.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String toDateString(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }

    /** Percent-encodes (UTF-8) every character above ASCII, leaving the rest of the URL as is. */
    public static String toUtf8String(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c <= 127) {
                sb.append(c);
            } else {
                // A character above 127 becomes its UTF-8 bytes, each written as %XX; for example
                // é (U+00E9) becomes %C3%A9.
                for (byte b : String.valueOf(c).getBytes(StandardCharsets.UTF_8)) {
                    sb.append('%').append(String.format("%02X", b & 0xff));
                }
            }
        }
        return sb.toString();
    }
}
