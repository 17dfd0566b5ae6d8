/*
 * JSON helpers of the IM SDK (fastjson).
 */
package ctrip.android.imlib.sdk.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

    /**
     * Returns null instead of throwing on malformed JSON or a type mismatch, so callers must check
     * for null.
     */
    public static <T> T parse(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Object object) {
        // A null object becomes "{}" rather than "null", so the output always parses as a JSON
        // object.
        return object == null ? "{}" : JSON.toJSONString(object);
    }
}
