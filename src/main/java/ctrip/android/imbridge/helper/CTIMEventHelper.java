/*
 * Host event bus as seen by IM: plain object events (register/post) and React Native events by task name.
 * Set on CTIMHelperHolder by the host; CTIMDefaultHelper gives the fallback.
 */
package ctrip.android.imbridge.helper;

import ctrip.android.imbridge.callback.CTIMRNEventCallback;
import org.json.JSONObject;

public abstract class CTIMEventHelper {

    public abstract void register(Object subscriber);

    public abstract void unregister(Object subscriber);

    public abstract void postOnUiThread(Object object);

    public abstract void post(Object object);

    public abstract boolean registerRNEvent(Object subscriber, String taskName, CTIMRNEventCallback callback);

    public abstract void unregisterRNEvent(Object subscriber, String taskName);

    public abstract void sendRNEventMsg(String taskName, JSONObject jsonObject);
}
