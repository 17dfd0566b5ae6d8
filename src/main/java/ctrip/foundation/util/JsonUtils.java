package ctrip.foundation.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON text to and from objects (fastjson).
 */
public class JsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /** The object that the JSON text describes, or null for empty or broken text. */
    public static <T> T parse(String json, Class<T> clazz) {
        if (StringUtil.emptyOrNull(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            LogUtil.e("JsonUtils", "parse", e);
            return null;
        }
    }

    /** A flat JSON object as a map of its values' text; empty for empty or broken text. */
    public static Map<String, String> toSimpleMap(String json) {
        Map<String, String> map = new HashMap<>();
        if (StringUtil.emptyOrNull(json)) {
            return map;
        }
        try {
            JSONObject object = JSON.parseObject(json);
            if (object != null) {
                for (Map.Entry<String, Object> entry : object.entrySet()) {
                    map.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                }
            }
        } catch (Exception e) {
            LogUtil.e("JsonUtils", "toSimpleMap", e);
        }
        return map;
    }
}
