/*
 * A conversation was deleted (left).
 */
package ctrip.android.imkit.viewmodel.events;

public class DeleteConversationEvent {

    public String partnerId;

    public DeleteConversationEvent(String partnerId) {
        this.partnerId = partnerId;
    }
}
