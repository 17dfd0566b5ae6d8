package ctrip.android.pay.foundation.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** JSON parsing that doesn't throw: bad or empty text gives null. */
public class JSONs {

    /** The JSON array text as a list of clazz; null when text is empty or not such an array. */
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        if (TextUtils.isEmpty(text) || clazz == null) {
            return null;
        }
        try {
            return JSON.parseArray(text, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /** The JSON object text as a clazz; null when text is empty or doesn't parse. */
    public static <T> T parseObject(String text, Class<T> clazz) {
        if (TextUtils.isEmpty(text) || clazz == null) {
            return null;
        }
        try {
            return JSON.parseObject(text, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
