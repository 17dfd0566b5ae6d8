/*
 * Static logging helpers under the "TrustKit" tag. i writes to LogUtil unless an ASMUtils
 * dispatcher is registered for index 1, in which case that dispatcher handles it. w only forwards
 * to a dispatcher registered for index 2 and otherwise does nothing.
 */
package ctrip.android.network.sslpinning.utils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

public final class TrustKitLog {
    public static void i(String log) {
        if (ASMUtils.getInterface("ce9196c77f4c77643057c47c08bfe974", 1) != null) {
            ASMUtils.getInterface("ce9196c77f4c77643057c47c08bfe974", 1).accessFunc(1, new Object[]{log}, (Object) null);
        } else {
            LogUtil.i("TrustKit", log);
        }
    }

    public static void w(String log) {
        if (ASMUtils.getInterface("ce9196c77f4c77643057c47c08bfe974", 2) != null) {
            ASMUtils.getInterface("ce9196c77f4c77643057c47c08bfe974", 2).accessFunc(2, new Object[]{log}, (Object) null);
        }
    }
}
