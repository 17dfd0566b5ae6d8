/*
 * Host VoIP as seen by IM: whether calls are supported or running, and placing calls.
 * Set on CTIMHelperHolder by the host; CTIMDefaultHelper gives the fallback.
 */
package ctrip.android.imbridge.helper;

import android.app.Activity;
import android.content.Context;
import ctrip.android.imbridge.callback.CTIMVoIPCallback;

public abstract class CTIMVoIPHelper {

    public abstract boolean isSupportVoIP(Context context);

    public abstract boolean isGroupCalling(Context context, String callerId);

    public abstract boolean isP2PCalling(Context context);

    public abstract void makeCallOnChat(Activity activity, String callerType, String chatId, String Uid, String orderId, CTIMVoIPCallback callback);

    public abstract void makeCallOnGroupChat(Activity activity, String chatId, String Uid, String orderId, CTIMVoIPCallback callback);

    public abstract void makePhoneCall(Activity activity, String phoneNo);
}
