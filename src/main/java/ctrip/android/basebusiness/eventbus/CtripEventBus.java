/*
 * Wraps the process-wide default greenrobot EventBus with null guards. post delivers from the
 * caller's thread, while postOnUiThread passes the post to ThreadUtils so that the post itself
 * happens on the UI thread.
 */
package ctrip.android.basebusiness.eventbus;

import org.greenrobot.eventbus.EventBus;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

/**
 * The app-wide greenrobot EventBus. Registering twice or unregistering an unknown subscriber is
 * ignored, and a subscriber without @Subscribe methods is logged instead of thrown.
 */
public class CtripEventBus {

    private static EventBus getBus() {
        return EventBus.getDefault();
    }

    public static void register(Object subscriber) {
        if (subscriber == null || getBus().isRegistered(subscriber)) {
            return;
        }
        try {
            getBus().register(subscriber);
        } catch (Exception e) {
            LogUtil.e("CtripEventBus", "register failed", e);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber == null || !getBus().isRegistered(subscriber)) {
            return;
        }
        getBus().unregister(subscriber);
    }

    public static void post(Object event) {
        // A null event is dropped here and never reaches EventBus.
        if (event != null) {
            getBus().post(event);
        }
    }

    public static void postOnUiThread(final Object event) {
        if (event == null) {
            return;
        }
        // The Runnable captures the final event, and the post runs later, after this method has
        // returned.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getBus().post(event);
            }
        });
    }
}
