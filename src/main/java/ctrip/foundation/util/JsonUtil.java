package ctrip.foundation.util;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a plain object into an org.json object for logs.
 */
public class JsonUtil {

    /** The object's public fields and getters as a JSONObject (empty when it can't be read). */
    public static JSONObject simpleObjectToJson(Object object) {
        if (object == null) {
            return new JSONObject();
        }
        try {
            return new JSONObject(JSON.toJSONString(object));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
