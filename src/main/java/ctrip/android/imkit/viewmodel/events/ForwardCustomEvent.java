/*
 * A custom message asks the chat to do its action (e.g. NBZ12).
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imlib.sdk.model.IMMessage;

public class ForwardCustomEvent {

    public IMMessage mMessage;

    public String action;
}
