/*
 * Message holders of chatID stop listening for events (the chat closed).
 */
package ctrip.android.imkit.viewmodel.events;

public class ActionUnregisterHolder {

    public String chatID;
}
