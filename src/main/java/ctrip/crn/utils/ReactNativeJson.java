/*
 * Walks trees recursively: org.json objects and arrays become WritableNativeMap and
 * WritableNativeArray by testing each value's runtime type, while ReadableMap and ReadableArray
 * become org.json by the type the bridge reports. Bridge numbers arrive as doubles, so number
 * turns whole values back into longs. fastjson input is reparsed from its text, and convertToPOJO
 * goes bridge map, then JSON text, then fastjson. Null or failing input gives an empty map or
 * object, or null, instead of an exception.
 */
package ctrip.crn.utils;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Converts between React Native's bridge maps and JSON objects (org.json and fastjson), and
 * fills plain Java objects from bridge maps.
 */
public class ReactNativeJson {

    public static WritableNativeMap convertJsonToMap(JSONObject json) {
        WritableNativeMap map = new WritableNativeMap();
        if (json == null) {
            return map;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            // The order of tests matters: Boolean and Integer come before the general Number, so
            // an int stays an int while a Long such as 3000000000 or a Double such as 2.5 goes
            // through putDouble.
            if (value instanceof JSONObject) {
                map.putMap(key, convertJsonToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, convertJsonToArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value == null || value == JSONObject.NULL) {
                map.putNull(key);
            } else {
                map.putString(key, value.toString());
            }
        }
        return map;
    }

    /** The fastjson object converted through its JSON text. */
    public static WritableNativeMap convertJsonToMap(com.alibaba.fastjson.JSONObject json) {
        if (json == null) {
            return new WritableNativeMap();
        }
        try {
            // Serializing and reparsing with org.json lets the fastjson object reuse the converter
            // above; a JSONException gives an empty map.
            return convertJsonToMap(new JSONObject(json.toJSONString()));
        } catch (JSONException e) {
            return new WritableNativeMap();
        }
    }

    /**
     * Array counterpart of convertJsonToMap with the same type order; json must not be null, since
     * its length is read straight away.
     */
    private static WritableNativeArray convertJsonToArray(JSONArray json) {
        WritableNativeArray array = new WritableNativeArray();
        for (int i = 0; i < json.length(); i++) {
            Object value = json.opt(i);
            if (value instanceof JSONObject) {
                array.pushMap(convertJsonToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                array.pushArray(convertJsonToArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                array.pushInt((Integer) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else if (value == null || value == JSONObject.NULL) {
                array.pushNull();
            } else {
                array.pushString(value.toString());
            }
        }
        return array;
    }

    /** The bridge map as a JSONObject; whole numbers become longs. Empty for null. */
    public static JSONObject convertMapToJson(ReadableMap map) {
        JSONObject json = new JSONObject();
        if (map == null) {
            return json;
        }
        ReadableMapKeySetIterator iterator = map.keySetIterator();
        try {
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                // getType picks the branch, so each value is read with the getter that matches its
                // bridge type; nested maps and arrays recurse.
                switch (map.getType(key)) {
                    case Null:
                        json.put(key, JSONObject.NULL);
                        break;
                    case Boolean:
                        json.put(key, map.getBoolean(key));
                        break;
                    case Number:
                        // Bridge numbers are always read as doubles; number gives back a long for
                        // whole values, so 3.0 is written as 3.
                        json.put(key, number(map.getDouble(key)));
                        break;
                    case String:
                        json.put(key, map.getString(key));
                        break;
                    case Map:
                        json.put(key, convertMapToJson(map.getMap(key)));
                        break;
                    case Array:
                        json.put(key, convertArrayToJson(map.getArray(key)));
                        break;
                }
            }
        } catch (JSONException e) {
            // keys are non-null strings and numbers finite, so put does not fail here
        }
        return json;
    }

    /**
     * Declares JSONException so the catch in convertMapToJson covers nested arrays too; a null
     * array gives an empty JSONArray.
     */
    private static JSONArray convertArrayToJson(ReadableArray array) throws JSONException {
        JSONArray json = new JSONArray();
        if (array == null) {
            return json;
        }
        for (int i = 0; i < array.size(); i++) {
            switch (array.getType(i)) {
                case Null:
                    json.put(JSONObject.NULL);
                    break;
                case Boolean:
                    json.put(array.getBoolean(i));
                    break;
                case Number:
                    json.put(number(array.getDouble(i)));
                    break;
                case String:
                    json.put(array.getString(i));
                    break;
                case Map:
                    json.put(convertMapToJson(array.getMap(i)));
                    break;
                case Array:
                    json.put(convertArrayToJson(array.getArray(i)));
                    break;
            }
        }
        return json;
    }

    private static Object number(double value) {
        // A value becomes a long only when it has no fractional part, is finite and is smaller in
        // size than Long.MAX_VALUE: 42.0 gives 42L, 42.5 stays 42.5, 1e19 stays a double, and NaN
        // fails the rint equality and stays a double.
        if (value == Math.rint(value) && !Double.isInfinite(value) && Math.abs(value) < Long.MAX_VALUE) {
            return (long) value;
        }
        return value;
    }

    /** An object of clazz filled from the map's keys (fastjson field names); null for a null map or on failure. */
    public static <T> T convertToPOJO(ReadableMap map, Class<T> clazz) {
        if (map == null) {
            return null;
        }
        try {
            // Goes map, then org.json text, then fastjson, so field matching follows fastjson's
            // rules; any exception, such as a type mismatch, ends in null.
            return JSON.parseObject(convertMapToJson(map).toString(), clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
