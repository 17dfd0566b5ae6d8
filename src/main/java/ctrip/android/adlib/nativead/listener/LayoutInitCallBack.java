/*
 * Callback base for native ad layouts with no abstract methods: every hook has an empty default
 * body, so a subclass overrides only the hooks it needs. Each hook first asks the patch dispatcher
 * for an interface at its own index. When one exists, the arguments are boxed into an Object array
 * and passed to it with this as the receiver, and the method returns. Ints are boxed as Integer
 * and booleans as a Byte of 1 or 0.
 */
package ctrip.android.adlib.nativead.listener;

import android.app.Dialog;

import ctrip.android.adlib.nativead.view.AdNativeLayout;

public abstract class LayoutInitCallBack {

    /**
     * DoSuccessBannerManager in this document reports failure here as failedNum -2 with a null
     * layout, always right after callInsertBack.
     */
    public void callBannerBack(int failedNum, AdNativeLayout adNativeLayout) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("165e37ef023a5f31a5ce59ec867014df", 1) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("165e37ef023a5f31a5ce59ec867014df", 1).accessFunc(1, new Object[]{new Integer(failedNum), adNativeLayout}, this);
            return;
        }
    }

    /**
     * adMode is typed Object. DoSuccessBannerManager passes a failure text or null here, with
     * failedNum 0 and no dialog.
     */
    public void callInsertBack(int failedNum, Dialog mDialog, Object adMode) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("165e37ef023a5f31a5ce59ec867014df", 2) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("165e37ef023a5f31a5ce59ec867014df", 2).accessFunc(2, new Object[]{new Integer(failedNum), mDialog, adMode}, this);
            return;
        }
    }

    public void onRefresh(AdNativeLayout adNativeLayout, AdResultCallBack callBack) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("165e37ef023a5f31a5ce59ec867014df", 3) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("165e37ef023a5f31a5ce59ec867014df", 3).accessFunc(3, new Object[]{adNativeLayout, callBack}, this);
            return;
        }
    }

    /**
     * Same as the two-argument overload plus isInsert, which the dispatcher receives as Byte 1 for
     * true and 0 for false.
     */
    public void onRefresh(AdNativeLayout adNativeLayout, AdResultCallBack callBack, boolean isInsert) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("165e37ef023a5f31a5ce59ec867014df", 4) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("165e37ef023a5f31a5ce59ec867014df", 4).accessFunc(4, new Object[]{adNativeLayout, callBack, new Byte(isInsert ? (byte) 1 : (byte) 0)}, this);
            return;
        }
    }

    /**
     * Overload that also carries a channel id, a site id and an isChange flag. The boxed array
     * keeps the parameter order, so a patch handler reads the values by position.
     */
    public void onRefresh(AdNativeLayout adNativeLayout, String channelId, String siteId, AdResultCallBack callBack, boolean isChange) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("165e37ef023a5f31a5ce59ec867014df", 5) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("165e37ef023a5f31a5ce59ec867014df", 5).accessFunc(5, new Object[]{adNativeLayout, channelId, siteId, callBack, new Byte(isChange ? (byte) 1 : (byte) 0)}, this);
            return;
        }
    }

    public void onDestroy(AdNativeLayout mNativeLayout) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("165e37ef023a5f31a5ce59ec867014df", 6) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("165e37ef023a5f31a5ce59ec867014df", 6).accessFunc(6, new Object[]{mNativeLayout}, this);
            return;
        }
    }

    public void onConfigChange(AdNativeLayout mNativeLayout) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("165e37ef023a5f31a5ce59ec867014df", 7) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("165e37ef023a5f31a5ce59ec867014df", 7).accessFunc(7, new Object[]{mNativeLayout}, this);
            return;
        }
    }

    /**
     * 传递事件
     */
    public void onEvent(String eventId, int eventType, Object eventMsg) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("165e37ef023a5f31a5ce59ec867014df", 8) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("165e37ef023a5f31a5ce59ec867014df", 8).accessFunc(8, new Object[]{eventId, new Integer(eventType), eventMsg}, this);
            return;
        }
    }
}
