/*
 * Starts a chat's local first load. It asks IMConversationService.latestMessagesInConversation for
 * up to limit messages of the presenter's chatId, and ChatDetailPresenter$3$1 handles the result.
 */
package ctrip.android.imkit.presenter;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.conversation.IMConversationService;

public class ChatDetailPresenter$3 implements Runnable {
    public final int val$limit;
    /**
     * Not used here; the callback later passes it to pullMessages.
     */
    public final boolean val$loadMore;
    public final ChatDetailPresenter this$0;

    public ChatDetailPresenter$3(ChatDetailPresenter chatDetailPresenter, int i, boolean z) {
        this.this$0 = chatDetailPresenter;
        this.val$limit = i;
        this.val$loadMore = z;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("8d634ba394fce38840fb2279a2de52b7", 1) != null) {
            ASMUtils.getInterface("8d634ba394fce38840fb2279a2de52b7", 1).accessFunc(1, new Object[0], this);
        } else {
            IMSDK.getService(IMConversationService.class).latestMessagesInConversation(this.this$0.chatId, this.val$limit, new ChatDetailPresenter$3$1(this));
        }
    }
}
