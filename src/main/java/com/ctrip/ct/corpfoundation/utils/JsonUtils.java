package com.ctrip.ct.corpfoundation.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Gson conversions for the corporate app, and reading a JSON asset.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    /** A String is taken as JSON text already and given back as it is (callers parse the result: H5EventPlugin, EasyRideFragment). */
    public static String toJson(Object object) {
        if (object instanceof String) {
            return (String) object;
        }
        return gson.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        return gson.fromJson(json, typeToken.getType());
    }

    public static boolean isJson(String text) {
        if (text == null || text.trim().isEmpty()) {
            return false;
        }
        try {
            JsonParser.parseString(text);
            String t = text.trim();
            return t.startsWith("{") || t.startsWith("[");
        } catch (Exception e) {
            return false;
        }
    }

    /** The text of an asset, or null when it can't be read. */
    public static String readJsonFile(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
