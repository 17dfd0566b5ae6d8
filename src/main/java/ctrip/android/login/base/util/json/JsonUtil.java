/*
 * Wraps fastjson for the login models: a null object serializes to "", and null, empty or
 * unparsable text yields null instead of an exception.
 */
package ctrip.android.login.base.util.json;

import com.alibaba.fastjson.JSON;

/** JSON text of the login models and back. */
public class JsonUtil {
    public static String toJsonString(Object object) {
        return object == null ? "" : JSON.toJSONString(object);
    }

    public static <T> T toObject(String json, Class<T> clz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return JSON.parseObject(json, clz);
        } catch (Exception e) {
            return null;
        }
    }
}
