/*
 * Gates debug logging behind a static switch and forwards trace and metric events to an analytics
 * agent that is found by reflection, so this class compiles and runs whether or not that agent is
 * present. setLogEnable sets the shared mLogEnable flag that i() reads. logTrace and logMetrics
 * both report through i(), so their progress and failure messages print only after logging is
 * enabled. Each method first asks ASMUtils for a dispatcher under its own index; if one is
 * returned, it gets the arguments and the local body is skipped.
 */
package ctrip.business.share.util;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

import java.lang.reflect.Method;
import java.util.Map;

public class CTLocLogUtil {
    public static final String TAG = "CTLocLogUtil";
    /**
     * Shared by all callers and false until setLogEnable(true), so i() prints nothing by default.
     */
    private static boolean mLogEnable = false;

    public static void setLogEnable(boolean logEnable) {
        if (ASMUtils.getInterface("471b0eb76fb88399293b60d4ac744493", 1) != null) {
            // The boolean is handed to the dispatcher as a Byte: 1 for true, 0 for false.
            ASMUtils.getInterface("471b0eb76fb88399293b60d4ac744493", 1).accessFunc(1, new Object[]{new Byte(logEnable ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        mLogEnable = logEnable;
    }

    public static void i(String message) {
        if (ASMUtils.getInterface("471b0eb76fb88399293b60d4ac744493", 2) != null) {
            ASMUtils.getInterface("471b0eb76fb88399293b60d4ac744493", 2).accessFunc(2, new Object[]{message}, null);
            return;
        }
        if (mLogEnable) {
            LogUtil.d(TAG, message);
        }
    }

    /**
     * 通过反射构建trace
     *
     * @param name
     * @param obj
     */
    public static void logTrace(String name, Object obj) {
        if (ASMUtils.getInterface("471b0eb76fb88399293b60d4ac744493", 3) != null) {
            ASMUtils.getInterface("471b0eb76fb88399293b60d4ac744493", 3).accessFunc(3, new Object[]{name, obj}, null);
            return;
        }
        i("logTrace trace:" + name);
        try {
            Class<?> agentClass = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
            Method getInstanceMethed = agentClass.getMethod("getInstance");
            // getInstance is static, so the receiver passed to invoke is ignored, and the agent
            // instance comes back as a plain Object.
            Object agent = getInstanceMethed.invoke(agentClass);
            Method sendMetric = agentClass.getMethod("trace", String.class, Object.class);
            sendMetric.invoke(agent, name, obj);
        } catch (Exception e) {
            e.printStackTrace();
            i("logTrace exception:" + e.getMessage());
        }
    }

    /**
     * 通过反射构建metrics
     *
     * @param name
     * @param value
     * @param tags
     */
    public static void logMetrics(String name, Number value, Map<String, String> tags) {
        if (ASMUtils.getInterface("471b0eb76fb88399293b60d4ac744493", 4) != null) {
            ASMUtils.getInterface("471b0eb76fb88399293b60d4ac744493", 4).accessFunc(4, new Object[]{name, value, tags}, null);
            return;
        }
        try {
            i("logMetrics name:" + name);
            Class<?> agentClass = Class.forName("com.ctrip.ubt.mobile.UBTMobileAgent");
            Method getInstanceMethed = agentClass.getMethod("getInstance");
            Object agent = getInstanceMethed.invoke(agentClass);
            Method sendMetric = agentClass.getMethod("sendMetric", String.class, Number.class, Map.class);
            sendMetric.invoke(agent, name, value, tags);
        } catch (Exception e) {
            e.printStackTrace();
            i("logMetrics exception:" + e.getMessage());
        }

    }

}
