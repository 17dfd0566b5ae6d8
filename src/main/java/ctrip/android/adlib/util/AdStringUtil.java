package ctrip.android.adlib.util;

import org.json.JSONArray;

import java.security.MessageDigest;
import java.util.Collection;

public class AdStringUtil {

    public static boolean emptyOrNull(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !emptyOrNull(s);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text; "" for null.
     */
    public static String md5(String s) {
        if (s == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The array as a JSON array text, e.g. [0,1024].
     */
    public static String encodeJsonFromLongArray(long[] values) {
        JSONArray array = new JSONArray();
        if (values != null) {
            for (long v : values) {
                array.put(v);
            }
        }
        return array.toString();
    }

    /**
     * The JSON array text as longs; an empty array when it cannot be read.
     */
    public static long[] decodeLongArrayFromJson(String json) {
        try {
            JSONArray array = new JSONArray(json);
            long[] values = new long[array.length()];
            for (int i = 0; i < values.length; i++) {
                values[i] = array.getLong(i);
            }
            return values;
        } catch (Exception e) {
            return new long[0];
        }
    }

    /**
     * A string resource of the SDK, "" before init.
     */
    public static String getContextString(int resId) {
        return ADContextHolder.context == null ? "" : ADContextHolder.context.getString(resId);
    }
}
