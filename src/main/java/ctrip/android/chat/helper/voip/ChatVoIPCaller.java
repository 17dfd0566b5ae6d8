/*
 * Host side of the IM VoIP helper. The SIP phone library this app's VoIP needs is not present,
 * so VoIP is reported unsupported and a VoIP call attempt answers UNKNOWN at once; plain phone
 * calls open the dialer.
 */
package ctrip.android.chat.helper.voip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import ctrip.android.imbridge.callback.CTIMVoIPCallback;
import ctrip.android.imbridge.helper.CTIMVoIPHelper;
import ctrip.android.imbridge.model.voip.CTIMVoIPResult;
import ctrip.android.imbridge.model.voip.VoIPResultType;

public class ChatVoIPCaller extends CTIMVoIPHelper {

    /**
     * Context given at construction, used by makePhoneCall only when no activity is passed.
     */
    private final Context context;

    public ChatVoIPCaller(Context context) {
        this.context = context;
    }

    @Override
    public boolean isSupportVoIP(Context context) {
        // VoIP is reported unsupported for any context. The two calling checks around it likewise
        // always report no call in progress.
        return false;
    }

    @Override
    public boolean isGroupCalling(Context context, String callerId) {
        return false;
    }

    @Override
    public boolean isP2PCalling(Context context) {
        return false;
    }

    /**
     * Answers at once on the calling thread with an UNKNOWN result, so a caller waiting on the
     * callback gets an answer straight away. With a null callback it does nothing.
     */
    private static void unsupported(CTIMVoIPCallback callback) {
        if (callback != null) {
            callback.onVoIPBack(new CTIMVoIPResult(VoIPResultType.UNKNOWN, null, 0, true));
        }
    }

    @Override
    public void makeCallOnChat(Activity activity, String callerType, String chatId, String Uid, String orderId, CTIMVoIPCallback callback) {
        // Chat and group-chat calls both end here, whatever ids they carry.
        unsupported(callback);
    }

    @Override
    public void makeCallOnGroupChat(Activity activity, String chatId, String Uid, String orderId, CTIMVoIPCallback callback) {
        unsupported(callback);
    }

    @Override
    public void makePhoneCall(Activity activity, String phoneNo) {
        // A null or empty number does nothing, and no dialer opens.
        if (TextUtils.isEmpty(phoneNo)) {
            return;
        }
        // ACTION_DIAL only fills in the dialer; the user still presses call. Without an activity
        // the stored context is used, and NEW_TASK is added because starting an activity from a
        // non-activity context requires it.
        Context ctx = activity != null ? activity : context;
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }
}
