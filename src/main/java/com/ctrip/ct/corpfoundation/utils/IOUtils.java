package com.ctrip.ct.corpfoundation.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

/**
 * Empty checks for lists and arrays, and reading streams and assets.
 */
public class IOUtils {

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static <T> boolean isArrayEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    /** The whole content of the file at the path. */
    public static byte[] readBytes(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            return readBytes(in);
        }
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The asset's text (UTF-8), or "" when it can't be read. */
    public static String readStringFromAssets(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            return new String(readBytes(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
