/*
 * Asks for a human agent from a message, with the reason sent to the robot.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;

public class IMKitToAgentEvent {

    public ImkitChatMessage originMsg;

    public String reason;

    public ImkitChatMessage getOriginMsg() {
        return originMsg;
    }

    public String getReason() {
        return reason;
    }
}
