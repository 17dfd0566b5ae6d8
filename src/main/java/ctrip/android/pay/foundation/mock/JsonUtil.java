/*
 * Maps a mock ("baffle") response body onto the bean class the request expects.
 */
package ctrip.android.pay.foundation.mock;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

public class JsonUtil {

    public static Object jsonObject2Object(JSONObject jsonObject, Class<?> clazz) {
        if (jsonObject == null || clazz == null) {
            return null;
        }
        return JSON.parseObject(jsonObject.toString(), clazz);
    }
}
