/*
 * Converts the presenter's originMessages into display items and publishes them.
 * ChatMessageManager.machiningMessagesWithTime builds ImkitChatMessage entries from the view's
 * context, chatId, conversationType and the earliest unread message id. The result then replaces
 * the contents of uiMessages while holding that list's lock. Finally, ChatDetailPresenter$14$1 is
 * posted to give uiMessages to the callback.
 */
package ctrip.android.imkit.presenter;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.manager.ChatMessageManager;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.HandleMessageCallback;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.constant.MessageType;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.model.IMSystemMessage;
import ctrip.android.imlib.sdk.utils.ThreadUtils;
import ctrip.android.kit.utils.IMTextUtil;

import java.util.List;

public class ChatDetailPresenter$14 implements Runnable {
    public final ChatDetailPresenter this$0;
    public final HandleMessageCallback val$callback;

    public ChatDetailPresenter$14(ChatDetailPresenter chatDetailPresenter, HandleMessageCallback handleMessageCallback) {
        this.this$0 = chatDetailPresenter;
        this.val$callback = handleMessageCallback;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("b4ee9c391ae477489262fca7858b9b15", 1) != null) {
            ASMUtils.getInterface("b4ee9c391ae477489262fca7858b9b15", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // The conversion runs before the uiMessages lock is taken, so only the clear-and-fill step
        // below holds it.
        List<ImkitChatMessage> imkitMessages = ChatMessageManager.instance().machiningMessagesWithTime(this.this$0.mView.getContext(), this.this$0.chatId, this.this$0.conversationType, this.this$0.originMessages, this.this$0.mView.getEarliestUnreadMesId());
        LogUtil.e("imkit machiningMessagesWithTime end" + System.currentTimeMillis());
        synchronized (this.this$0.uiMessages) {
            // A null result leaves uiMessages as it was, but the callback is still posted, so the
            // caller gets the previous contents.
            if (imkitMessages != null) {
                this.this$0.uiMessages.clear();
                this.this$0.uiMessages.addAll(imkitMessages);
                // Append a "chat history" system hint when history is not shown
                if (!this.this$0.mView.checkShowHistoryMessage()) {
                    // The hint is a SYS_CUSTOM system message with the
                    // key_im_servicechat_chathistory text, wrapped in an IMMessage for this chat
                    // and added after all built items.
                    this.this$0.uiMessages.add(ImkitChatMessage.parse(IMMessage.obtain(this.this$0.chatId, this.this$0.conversationType, IMSystemMessage.obtain(IMTextUtil.getString(R.string.key_im_servicechat_chathistory), MessageType.SYS_CUSTOM))));
                }
            }
            ThreadUtils.runOnUiThreadAtFront(new ChatDetailPresenter$14$1(this));
        }
    }
}
