/*
 * Result of sending one message: the message, its send status and a description.
 */
package ctrip.android.imlib.sdk.callback;

import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.model.IMMessage;

public interface IMSendMessageCallBack {

    void onSent(IMMessage message, MessageSendStatus status, String desc);
}
