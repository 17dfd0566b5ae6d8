/*
 * The user marked a robot answer as not helpful; robotReason is sent when asking for an agent.
 */
package ctrip.android.imkit.viewmodel.events;

public class ActionQAUnlikeEvent {

    public String chatId;

    public String robotReason;
}
