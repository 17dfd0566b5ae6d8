/*
 * Asks the chat of chatId to finish the service session.
 */
package ctrip.android.imkit.viewmodel.events;

public class ActionFinishChatEvent {

    public String chatId;

    public boolean leaveWhenFinish;

    public boolean directFinish;

    public boolean quitQueue;

    public String finishType;
}
