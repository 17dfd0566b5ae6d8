package com.ctrip.apm.lib.util;

import com.ctrip.apm.lib.Log4Apm;

import java.lang.reflect.Method;

public class ReflectUtil {
    /**
     * Calls the public no-argument method of that name on target; null when there is none or it
     * fails.
     */
    public static Object invokeMethod(Object target, String methodName) {
        if (target == null) {
            return null;
        }
        try {
            Method method = target.getClass().getMethod(methodName);
            return method.invoke(target);
        } catch (Exception e) {
            Log4Apm.e("invoke " + methodName + " failed: " + e);
            return null;
        }
    }
}
