/*
 * Runs a runnable only when LogUtil.xlgEnabled() is true, so callers can wrap log-building work
 * and skip it entirely otherwise.
 */
package ctrip.android.service.exposure;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.LogUtil;

public class ExposureUtils {
    public static void runIfXlgEnabled(Runnable runnable) {
        if (ASMUtils.getInterface("cd9ec46f94663a6f227c095c204c6c15", 1) != null) {
            ASMUtils.getInterface("cd9ec46f94663a6f227c095c204c6c15", 1).accessFunc(1, new Object[]{runnable}, null);
            return;
        }

        if (LogUtil.xlgEnabled()) {
            runnable.run();
        }
    }
}
