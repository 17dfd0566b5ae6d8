/*
 * A custom system message asks to transfer the customer to another chat.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMMessage;

public class TransferCustomEvent {

    public IMMessage mMessage;

    public String action;
}
