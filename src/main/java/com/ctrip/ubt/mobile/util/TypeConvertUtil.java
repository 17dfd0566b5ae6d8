package com.ctrip.ubt.mobile.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ubt.protobuf.MapFieldEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns caller data (maps, beans, JSON text) into the string forms the protobuf records carry.
 */
public class TypeConvertUtil {
    private static final String PAGE_FLOW_PREFIX = "__ubt_";

    /**
     * null gives "", strings stay as they are, numbers and booleans their plain text, anything
     * else its JSON text.
     */
    public static String objectToString(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof String) {
            return (String) value;
        }
        if (value instanceof Number || value instanceof Boolean || value instanceof Character) {
            return String.valueOf(value);
        }
        try {
            return JSON.toJSONString(value);
        } catch (Throwable e) {
            return String.valueOf(value);
        }
    }

    /**
     * A trace payload as a string map: a map's entries, a JSON object text's fields or a bean's
     * properties; anything else goes under "data".
     */
    public static Map<String, String> objectConvertToJsonFix(Object payload) {
        Map<String, String> result = new HashMap<>();
        if (payload == null) {
            return result;
        }
        if (payload instanceof Map) {
            for (Object entry : ((Map<?, ?>) payload).entrySet()) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
                result.put(String.valueOf(e.getKey()), objectToString(e.getValue()));
            }
            return result;
        }
        Object json = null;
        try {
            json = payload instanceof String ? JSON.parse((String) payload) : JSON.toJSON(payload);
        } catch (Throwable ignored) {
        }
        if (json instanceof JSONObject) {
            for (Map.Entry<String, Object> e : ((JSONObject) json).entrySet()) {
                result.put(e.getKey(), objectToString(e.getValue()));
            }
        } else {
            result.put("data", objectToString(payload));
        }
        return result;
    }

    public static HashMap<String, String> mapFieldEntryToMap(List<MapFieldEntry> entries) {
        HashMap<String, String> map = new HashMap<>();
        if (entries != null) {
            for (MapFieldEntry entry : entries) {
                if (entry != null && entry.key != null) {
                    map.put(entry.key, entry.value);
                }
            }
        }
        return map;
    }

    /**
     * Only the SDK's own page-flow entries (those starting with "__ubt_", such as the previous
     * page and where the page view came from).
     */
    public static Map<String, String> filterPageFlowMapFieldEntryToMap(List<MapFieldEntry> entries) {
        Map<String, String> map = new HashMap<>();
        if (entries != null) {
            for (MapFieldEntry entry : entries) {
                if (entry != null && entry.key != null && entry.key.startsWith(PAGE_FLOW_PREFIX)) {
                    map.put(entry.key, entry.value);
                }
            }
        }
        return map;
    }

    public static Map<String, String> objectMapConvertToStringMap(Map<String, Object> map) {
        Map<String, String> result = new HashMap<>();
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                result.put(e.getKey(), objectToString(e.getValue()));
            }
        }
        return result;
    }
}
