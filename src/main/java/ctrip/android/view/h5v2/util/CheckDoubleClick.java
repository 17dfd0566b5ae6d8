/*
 * Debounces taps with one process-wide timestamp: isFastDoubleClick returns true when called again
 * within 500 ms of the last accepted call, and only a call that returns false moves that timestamp
 * forward.
 */
package ctrip.android.view.h5v2.util;

import com.hotfix.patchdispatcher.ASMUtils;

public class CheckDoubleClick {

    private static long lastClickTime = 0;

    public CheckDoubleClick() {
    }

    public static boolean isFastDoubleClick() {
        if (ASMUtils.getInterface("c7b5b5274af71caa793aa6ee99ddaf28", 1) != null)
            return ((Boolean) ASMUtils.getInterface("c7b5b5274af71caa793aa6ee99ddaf28", 1).accessFunc(1, new Object[0], null));
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
