/*
 * Asks for another agent, from the message that offered it; sendAIDirect sends the request to
 * the robot at once.
 */
package ctrip.android.imkit.viewmodel.events;

import ctrip.android.imkit.viewmodel.ImkitChatMessage;

public class ActionIMChangeAgentEvent {

    public ImkitChatMessage imkitChatMessage;

    public boolean sendAIDirect;

    public String failedReason;
}
