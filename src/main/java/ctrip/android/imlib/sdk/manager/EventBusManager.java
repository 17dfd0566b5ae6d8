/*
 * Gives SDK code one static entry point for event-bus registration, posting and React Native event
 * messages. Each method fetches the event helper from CTIMHelperHolder on every call and passes
 * its arguments on unchanged, so this class keeps no state of its own. When ASMUtils returns an
 * interface for a method's key and index, that interface handles the call instead and the helper
 * is not reached.
 */
package ctrip.android.imlib.sdk.manager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imbridge.callback.CTIMRNEventCallback;

import org.json.JSONObject;

public class EventBusManager {

    /**
     * An object registered here should later be passed to unregister as the same reference so the
     * helper can drop it.
     */
    public static void register(Object object) {
        if (ASMUtils.getInterface("628b9a8457efb6f03180286b19da3f42", 1) != null) {
            ASMUtils.getInterface("628b9a8457efb6f03180286b19da3f42", 1).accessFunc(1, new Object[]{object}, null);
            return;
        }
        CTIMHelperHolder.getEventHelper().register(object);
    }

    public static void unregister(Object object) {
        if (ASMUtils.getInterface("628b9a8457efb6f03180286b19da3f42", 2) != null) {
            ASMUtils.getInterface("628b9a8457efb6f03180286b19da3f42", 2).accessFunc(2, new Object[]{object}, null);
            return;
        }
        CTIMHelperHolder.getEventHelper().unregister(object);
    }

    /**
     * Differs from post only in which helper method receives the event; any thread switching
     * happens inside the helper.
     */
    public static void postOnUiThread(Object object) {
        if (ASMUtils.getInterface("628b9a8457efb6f03180286b19da3f42", 3) != null) {
            ASMUtils.getInterface("628b9a8457efb6f03180286b19da3f42", 3).accessFunc(3, new Object[]{object}, null);
            return;
        }
        CTIMHelperHolder.getEventHelper().postOnUiThread(object);
    }

    public static void post(Object object) {
        if (ASMUtils.getInterface("628b9a8457efb6f03180286b19da3f42", 4) != null) {
            ASMUtils.getInterface("628b9a8457efb6f03180286b19da3f42", 4).accessFunc(4, new Object[]{object}, null);
            return;
        }
        CTIMHelperHolder.getEventHelper().post(object);
    }

    /**
     * Returns the helper's result unchanged, or the patched interface's result cast to boolean.
     */
    public static boolean registerRNEvent(Object object, String event, CTIMRNEventCallback callback) {
        if (ASMUtils.getInterface("628b9a8457efb6f03180286b19da3f42", 5) != null) {
            return (boolean) ASMUtils.getInterface("628b9a8457efb6f03180286b19da3f42", 5).accessFunc(5, new Object[]{object, event, callback}, null);
        }
        return CTIMHelperHolder.getEventHelper().registerRNEvent(object, event, callback);
    }

    /**
     * Takes the same object and event name that were given to registerRNEvent.
     */
    public static void unregisterRNEvent(Object object, String event) {
        if (ASMUtils.getInterface("628b9a8457efb6f03180286b19da3f42", 6) != null) {
            ASMUtils.getInterface("628b9a8457efb6f03180286b19da3f42", 6).accessFunc(6, new Object[]{object, event}, null);
            return;
        }
        CTIMHelperHolder.getEventHelper().unregisterRNEvent(object, event);
    }

    /**
     * Forwards to the helper's sendRNEventMsg, whose name differs from this method's.
     */
    public static void sendRNEventMessage(String event, JSONObject jsonObject) {
        if (ASMUtils.getInterface("628b9a8457efb6f03180286b19da3f42", 7) != null) {
            ASMUtils.getInterface("628b9a8457efb6f03180286b19da3f42", 7).accessFunc(7, new Object[]{event, jsonObject}, null);
            return;
        }
        CTIMHelperHolder.getEventHelper().sendRNEventMsg(event, jsonObject);
    }
}
