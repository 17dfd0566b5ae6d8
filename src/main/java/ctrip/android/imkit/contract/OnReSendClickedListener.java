/*
 * Tap on the resend mark of a message that failed to send.
 */
package ctrip.android.imkit.contract;

import ctrip.android.imlib.sdk.model.IMMessage;

public interface OnReSendClickedListener {

    void onReSend(IMMessage message);
}
