/*
 * Routes the IM SDK's analytics calls to the app's UBT logging utilities: actions, metrics,
 * monitors, traces, dev traces and private traces. There is one method per kind, and the arguments
 * pass through unchanged. Each method first checks ASMUtils for a replacement registered under a
 * fixed key and its index (1 to 6). When one is present, the arguments go to its accessFunc and
 * the default call is skipped.
 */
package ctrip.android.chat.helper.ubt;

import com.ctrip.ubt.mobile.UBTMobileAgent;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.helper.CTIMUBTHelper;
import ctrip.foundation.util.UBTLogPrivateUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.Map;

/**
 * Corp ChatUBTUtil
 */
public class ChatUBTUtil extends CTIMUBTHelper {
    @Override
    public void logCode(String code, Map<String, Object> name) {
        if (ASMUtils.getInterface("f069c28b03eacd6e33f3e648ea987c7e", 1) != null) {
            ASMUtils.getInterface("f069c28b03eacd6e33f3e648ea987c7e", 1).accessFunc(1, new Object[]{code, name}, this);
            return;
        }
        // The map parameter, despite being called name, carries the action's fields and becomes
        // logAction's second argument.
        UBTLogUtil.logAction(code, name);
    }

    @Override
    public void logMetrics(String name, Double value, Map<String, ?> tag) {
        if (ASMUtils.getInterface("f069c28b03eacd6e33f3e648ea987c7e", 2) != null) {
            ASMUtils.getInterface("f069c28b03eacd6e33f3e648ea987c7e", 2).accessFunc(2, new Object[]{name, value, tag}, this);
            return;
        }
        UBTLogUtil.logMetric(name, value, tag);
    }

    @Override
    public void logMonitor(String key, Double value, Map<String, ?> tag) {
        if (ASMUtils.getInterface("f069c28b03eacd6e33f3e648ea987c7e", 3) != null) {
            ASMUtils.getInterface("f069c28b03eacd6e33f3e648ea987c7e", 3).accessFunc(3, new Object[]{key, value, tag}, this);
            return;
        }
        // Monitors are the only calls routed through UBTLogPrivateUtil instead of UBTLogUtil.
        UBTLogPrivateUtil.logMonitor(key, value, tag);
    }

    @Override
    public void logTrace(String name, Map<String, ?> tag) {
        if (ASMUtils.getInterface("f069c28b03eacd6e33f3e648ea987c7e", 4) != null) {
            ASMUtils.getInterface("f069c28b03eacd6e33f3e648ea987c7e", 4).accessFunc(4, new Object[]{name, tag}, this);
            return;
        }
        UBTLogUtil.logTrace(name, tag);
    }

    @Override
    public void logDevTrace(String key, Map<String, ?> values) {
        if (ASMUtils.getInterface("f069c28b03eacd6e33f3e648ea987c7e", 5) != null) {
            ASMUtils.getInterface("f069c28b03eacd6e33f3e648ea987c7e", 5).accessFunc(5, new Object[]{key, values}, this);
            return;
        }
        UBTLogUtil.logDevTrace(key, values);
    }

    @Override
    public void logPrivateTrace(String key, Map<String, String> values) {
        if (ASMUtils.getInterface("f069c28b03eacd6e33f3e648ea987c7e", 6) != null) {
            ASMUtils.getInterface("f069c28b03eacd6e33f3e648ea987c7e", 6).accessFunc(6, new Object[]{key, values}, this);
            return;
        }
        // Private traces call UBTMobileAgent directly with a null third argument. Any Exception
        // thrown is swallowed, so a logging failure does not reach the chat code that called it.
        try {
            UBTMobileAgent.getInstance().privateTrace(key, values, null);
        } catch (Exception e) {
        }
    }
}
