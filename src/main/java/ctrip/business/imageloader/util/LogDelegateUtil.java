/*
 * Static logging entry points v, d and e that pass a tag and message to LogUtil at the matching
 * level, gated by the shared logOpen flag. Each method first asks ASMUtils for a handler under its
 * own index and, when one exists, hands the arguments to it instead of logging.
 */
package ctrip.business.imageloader.util;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

public class LogDelegateUtil {
    /**
     * Off by default, so when no handler exists every message is dropped until a caller sets this
     * to true.
     */
    public static boolean logOpen = false;

    public static void d(String tag, String msg) {
        if (ASMUtils.getInterface("7cb33ad3d4acfa49c38cadfea983b6e9", 2) != null) {
            ASMUtils.getInterface("7cb33ad3d4acfa49c38cadfea983b6e9", 2).accessFunc(2, new Object[]{tag, msg}, null);
        } else if (logOpen) {
            LogUtil.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (ASMUtils.getInterface("7cb33ad3d4acfa49c38cadfea983b6e9", 3) != null) {
            ASMUtils.getInterface("7cb33ad3d4acfa49c38cadfea983b6e9", 3).accessFunc(3, new Object[]{tag, msg}, null);
        } else if (logOpen) {
            LogUtil.e(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if (ASMUtils.getInterface("7cb33ad3d4acfa49c38cadfea983b6e9", 1) != null) {
            ASMUtils.getInterface("7cb33ad3d4acfa49c38cadfea983b6e9", 1).accessFunc(1, new Object[]{tag, msg}, null);
        } else if (logOpen) {
            LogUtil.v(tag, msg);
        }
    }
}
