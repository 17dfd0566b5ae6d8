/*
 * Holds one process-wide flag that chooses whether overseas configured addresses are used, reached
 * through a lazily created single instance. The flag starts false and is read and written as a
 * plain field with no synchronization, unless an ASMUtils handler for the method's index takes the
 * call.
 */
package ctrip.business;

import com.hotfix.patchdispatcher.ASMUtils;

public class OverSeaSupportManager {
    private static final String tag = "OverSeaSupportManager";

    //是否使用国内外配置地址
    private boolean usingOverSeaUrl = false;

    public static class OverSeaSupportManagerHolder {
        /**
         * Built when the holder class is first loaded, which happens on the first getInstance call
         * that reaches it.
         */
        private static OverSeaSupportManager INSTANCE = new OverSeaSupportManager();

        private OverSeaSupportManagerHolder() {
        }

        public static OverSeaSupportManager getInstance() {
            return INSTANCE;
        }
    }


    public static OverSeaSupportManager getInstance() {
        if (ASMUtils.getInterface("a490452c41945ebf482a3ff26a1c16cd", 1) != null) {
            return (OverSeaSupportManager) ASMUtils.getInterface("a490452c41945ebf482a3ff26a1c16cd", 1).accessFunc(1, new Object[0], null);
        }
        return OverSeaSupportManagerHolder.getInstance();
    }


    public boolean isUsingOverSeaUrl() {
        if (ASMUtils.getInterface("a490452c41945ebf482a3ff26a1c16cd", 2) != null) {
            return ((Boolean) ASMUtils.getInterface("a490452c41945ebf482a3ff26a1c16cd", 2).accessFunc(2, new Object[0], this)).booleanValue();
        }
        return usingOverSeaUrl;
    }

    public void setUsingOverSeaUrl(boolean usingOverSeaUrl) {
        if (ASMUtils.getInterface("a490452c41945ebf482a3ff26a1c16cd", 3) != null) {
            // The boolean goes to the handler as a Byte of 1 or 0.
            ASMUtils.getInterface("a490452c41945ebf482a3ff26a1c16cd", 3).accessFunc(3, new Object[]{new Byte(usingOverSeaUrl ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.usingOverSeaUrl = usingOverSeaUrl;
        }
    }
}
