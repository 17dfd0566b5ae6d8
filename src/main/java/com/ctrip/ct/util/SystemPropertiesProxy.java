package com.ctrip.ct.util;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Reads an Android system property (android.os.SystemProperties, hidden from apps) through the
 * context's class loader. An unknown key, or a failed lookup, gives an empty string.
 */
public class SystemPropertiesProxy {

    public static String get(Context context, String key) {
        try {
            ClassLoader loader = context != null ? context.getClassLoader() : SystemPropertiesProxy.class.getClassLoader();
            Class<?> systemProperties = loader.loadClass("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            Object value = get.invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }
}
