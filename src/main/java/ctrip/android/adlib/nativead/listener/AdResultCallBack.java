/*
 * Abstract listener for the result of an ad request: subclasses must implement onSuccess with a
 * TripAdResult. onFailed and onEvent are optional hooks with empty default bodies. When a patch
 * dispatcher interface is registered at a hook's index, the hook passes its boxed arguments to
 * that interface and returns.
 */
package ctrip.android.adlib.nativead.listener;

import ctrip.android.adlib.nativead.config.TripAdResult;

public abstract class AdResultCallBack {

    public abstract void onSuccess(TripAdResult result);

    public void onFailed(String msg) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("e9cefb512d5a1f9b25b1d859b8ad45e7", 2) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("e9cefb512d5a1f9b25b1d859b8ad45e7", 2).accessFunc(2, new Object[]{msg}, this);
            return;
        }
    }

    public void onEvent(String eventId, int eventType, Object eventMsg) {
        if (com.hotfix.patchdispatcher.ASMUtils.getInterface("e9cefb512d5a1f9b25b1d859b8ad45e7", 1) != null) {
            com.hotfix.patchdispatcher.ASMUtils.getInterface("e9cefb512d5a1f9b25b1d859b8ad45e7", 1).accessFunc(1, new Object[]{eventId, new Integer(eventType), eventMsg}, this);
            return;
        }
    }
}
