/*
 * The user left the queue for a human agent.
 */
package ctrip.android.imkit.viewmodel.events;

public class ActionQuitAgentTransfer {

    public String chatId;
}
