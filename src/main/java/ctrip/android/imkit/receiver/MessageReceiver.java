/*
 * Receives the new-message broadcasts of MessageCenter while a host screen is open and, for a
 * visible message of a conversation that is not muted, asks the host push helper for an in-app
 * notice - unless an IM screen is showing (ShowPushConfig.isInIMPage).
 */
package ctrip.android.imkit.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.mbconfig.ShowPushConfig;
import ctrip.android.imlib.sdk.manager.MessageCenter;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.utils.MessageUtil;

public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || ShowPushConfig.isInIMPage) {
            return;
        }
        boolean visible = intent.getBooleanExtra(MessageCenter.MESSAGE_VISIBLE, false);
        boolean blocked = intent.getBooleanExtra(MessageCenter.CHAT_BLOCK, false);
        IMMessage message;
        try {
            message = intent.getParcelableExtra(MessageCenter.CHAT_MESSAGE);
        } catch (Exception e) {
            return;
        }
        if (!visible || blocked || message == null) {
            return;
        }
        // title: the sender, text: the message, payload: the conversation to open
        CTIMHelperHolder.getPushHelper().showInAPPNotify(context, message.getSenderJId(),
                MessageUtil.getXmppMessageBody(message, false), message.getPartnerJId());
    }
}
