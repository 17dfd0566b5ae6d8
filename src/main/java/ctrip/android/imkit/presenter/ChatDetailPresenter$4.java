/*
 * Requests the latest messages for the presenter's chatId, limited by its messageLimit field,
 * through IMConversationService.fetchLatestMessagesInConversation. ChatDetailPresenter$4$1
 * receives the result and acts only when headLoading is true.
 */
package ctrip.android.imkit.presenter;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.conversation.IMConversationService;

public class ChatDetailPresenter$4 implements Runnable {
    /**
     * When false, the callback does nothing with the fetched messages.
     */
    public final boolean val$headLoading;
    public final ChatDetailPresenter this$0;

    public ChatDetailPresenter$4(ChatDetailPresenter chatDetailPresenter, boolean z) {
        this.this$0 = chatDetailPresenter;
        this.val$headLoading = z;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("3835dc3a43524ab0679da28ad773f9b2", 1) != null) {
            ASMUtils.getInterface("3835dc3a43524ab0679da28ad773f9b2", 1).accessFunc(1, new Object[0], this);
        } else {
            IMSDK.getService(IMConversationService.class).fetchLatestMessagesInConversation(this.this$0.chatId, this.this$0.messageLimit, new ChatDetailPresenter$4$1(this));
        }
    }
}
