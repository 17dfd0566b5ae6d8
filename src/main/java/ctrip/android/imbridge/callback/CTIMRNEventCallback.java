/*
 * Receives a React Native event registered through CTIMEventHelper.registerRNEvent.
 */
package ctrip.android.imbridge.callback;

import org.json.JSONObject;

public interface CTIMRNEventCallback {

    void invokeResponseCallback(String eventName, JSONObject data);
}
