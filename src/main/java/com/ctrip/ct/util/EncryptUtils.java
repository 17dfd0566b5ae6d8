package com.ctrip.ct.util;

import android.util.Base64;

import com.ctrip.ct.corpfoundation.utils.ConvertUtils;

import java.nio.charset.StandardCharsets;

/**
 * Digest and transport encoding of values sent to the corporate portal.
 */
public class EncryptUtils {

    /** Upper-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        return ConvertUtils.getMD5(text);
    }

    /** URL-safe Base64 of the UTF-8 text, as a header value. */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
