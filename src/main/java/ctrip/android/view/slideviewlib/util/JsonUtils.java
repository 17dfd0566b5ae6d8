package ctrip.android.view.slideviewlib.util;

import com.alibaba.fastjson.JSON;

/**
 * JSON of the captcha requests and replies (public fields map to keys of the same name).
 */
public class JsonUtils {

    /** The object the text describes; null for empty or malformed text. */
    public static <T> T parse(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
