/*
 * Asks the AI chat screen to show (actionType 0) or hide (1) the list of more questions.
 */
package ctrip.android.imkit.viewmodel.events;

public class AIChatMoreQEvent {

    public int actionType;

    public String chatId;

    public AIChatMoreQEvent(int actionType, String chatId) {
        this.actionType = actionType;
        this.chatId = chatId;
    }
}
