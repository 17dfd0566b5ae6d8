/*
 * Broadcast receiver that takes the chatUrl extra from ctrip.feedback.chatUrl broadcasts and
 * passes it to the feedback activity it was registered on.
 */
package ct.feedback.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import ct.feedback.business.activity.CtripFeedBackActivity;

import ctrip.android.feedback.ui.CtripCommonFeedBackActivity;

public class FeedbackBroadcastReceiverHelper extends BroadcastReceiver {
    public static final String FEEDBACK_ACTION = "ctrip.feedback.chatUrl";
    public Context context = null;
    /**
     * Always this instance. registerAction registers it under the stored context.
     */
    public FeedbackBroadcastReceiverHelper receiver;

    public FeedbackBroadcastReceiverHelper(Context context) {
        this.context = context;
        this.receiver = this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String stringExtra = intent.getStringExtra("chatUrl");
        if (FEEDBACK_ACTION.equals(intent.getAction())) {
            // For a receiver registered at runtime, this is the registering context. Any activity
            // other than the two feedback types ignores the URL.
            if (context instanceof CtripFeedBackActivity) {
                ((CtripFeedBackActivity) context).setChatUrl(stringExtra);
            } else if (context instanceof CtripCommonFeedBackActivity) {
                ((CtripCommonFeedBackActivity) context).setChatUrl(stringExtra);
            }
        }
    }

    public void registerAction(String action) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        // Not exported, so only broadcasts from this app are delivered. Each call adds a
        // registration, so the owner must unregister it, as CaptureShowActivity does in onStop.
        ContextCompat.registerReceiver(this.context, this.receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
