/*
 * A conversation was pinned or unpinned.
 */
package ctrip.android.imkit.viewmodel.events;

public class TopConversationEvent {

    public String partnerId;

    public boolean isTop;

    public TopConversationEvent(String partnerId, boolean isTop) {
        this.partnerId = partnerId;
        this.isTop = isTop;
    }
}
