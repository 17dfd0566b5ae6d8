/*
 * Debounces clicks with one static timestamp shared by all callers. A call less than 350 ms after
 * the last accepted click returns true and leaves the timestamp unchanged. Example: a click
 * accepted at 1000 ms means 1200 is rejected and 1400 is accepted.
 */
package ctrip.business.pic.edit.imagesedit.utils;

import com.hotfix.patchdispatcher.ASMUtils;

public class ImageEditCheckDoubleClick {
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        if (ASMUtils.getInterface("376e7405b0c07f97d1011e7d9c16fc1a", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("376e7405b0c07f97d1011e7d9c16fc1a", 1).accessFunc(1, new Object[0], null)).booleanValue();
        }
        long currentTimeMillis = System.currentTimeMillis();
        long interval = currentTimeMillis - lastClickTime;
        if (0 < interval && interval < 350) {
            return true;
        }
        lastClickTime = currentTimeMillis;
        return false;
    }
}
