/*
 * The user wants to edit a recalled message again (its text).
 */
package ctrip.android.imkit.viewmodel.events;

public class ActionRecallMessageReEditEvent {

    public String chatId;

    public String content;
}
