/*
 * Handles the result of latestMessagesInConversation for a chat's first load. On success, the
 * messages are parsed and merged into originMessages under its lock, queued for translation and
 * sorted. The last-read marker is then loaded, the UI messages are rebuilt, and the view is told
 * that the first load happened. Unless the list was null, it then calls pullMessages with the
 * captured loadMore flag and schedules checkPreShareMessage on the network thread.
 */
package ctrip.android.imkit.presenter;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

import java.util.List;

public class ChatDetailPresenter$3$1 implements IMResultCallBack<List<IMMessage>> {
    public final ChatDetailPresenter$3 this$1;

    public ChatDetailPresenter$3$1(ChatDetailPresenter$3 chatDetailPresenter$3) {
        this.this$1 = chatDetailPresenter$3;
    }

    @Override
    public void onResult(IMResultCallBack.ErrorCode errorCode, List<IMMessage> messages, Exception e) {
        if (ASMUtils.getInterface("19767da2d1de9e78d7ddcb0f2cf85b10", 1) != null) {
            ASMUtils.getInterface("19767da2d1de9e78d7ddcb0f2cf85b10", 1).accessFunc(1, new Object[]{errorCode, messages, e}, this);
            return;
        }
        this.this$1.this$0.mView.showHeadLoading(false);
        // A null list short-circuits: checkPreShareMessage runs directly on this thread, the view
        // receives null as the first load, and pullMessages is not called.
        if (messages == null) {
            this.this$1.this$0.checkPreShareMessage();
            ((ChatDetailContact.IView) this.this$1.this$0.mView).onMessageFirstLoad(messages);
            return;
        }
        LogUtil.e("ChatDetailPresenter", "loadChatMessages in " + messages.size());
        if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
            // Merge loaded messages into the existing list, replacing ones already present
            synchronized (this.this$1.this$0.originMessages) {
                for (ImkitChatMessage ms : this.this$1.this$0.parseImkitChatsMessages(messages, true)) {
                    if (ms != null) {
                        // indexOf uses ImkitChatMessage equality, so an existing message is
                        // replaced in place and a new one is appended; the sort below restores
                        // order.
                        int id = this.this$1.this$0.originMessages.indexOf(ms);
                        if (id > -1) {
                            this.this$1.this$0.originMessages.set(id, ms);
                        } else {
                            this.this$1.this$0.originMessages.add(ms);
                        }
                    }
                }
                // Only appended messages are sent for translation, because ChatMessageList tracks
                // add and addAll calls but not set.
                this.this$1.this$0.originMessages.startTranslate();
                this.this$1.this$0.sortOrigMessages();
            }
            // These run after the merge and sort so the rebuilt UI list sees the final
            // originMessages.
            this.this$1.this$0.loadLastReadMessage(false);
            this.this$1.this$0.refreshMessages();
            ((ChatDetailContact.IView) this.this$1.this$0.mView).onMessageFirstLoad(messages);
            LogUtil.d("ChatDetailPresenter", "onMessageFirstLoad");
        } else if (e != null) {
            LogUtil.d("queryLocalMessageList failed:", e.getMessage());
        }
        this.this$1.this$0.pullMessages(this.this$1.val$loadMore);
        ThreadUtils.runOnNetwork(new ChatDetailPresenter$3$1$1(this));
    }
}
