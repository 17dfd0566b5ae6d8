/*
 * Handles the result of fetchLatestMessagesInConversation. When headLoading was requested, it
 * hides the head loading indicator. On success with a non-null list, it merges the parsed messages
 * into originMessages (replacing equal entries and appending new ones), queues the new ones for
 * translation and sorts. It then reloads the last-read marker and rebuilds the UI messages. When
 * headLoading is false, the result is ignored.
 */
package ctrip.android.imkit.presenter;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.contract.ChatDetailContact;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.ImkitChatMessage;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.model.IMMessage;

import java.util.List;

public class ChatDetailPresenter$4$1 implements IMResultCallBack<List<IMMessage>> {
    public final ChatDetailPresenter$4 this$1;

    public ChatDetailPresenter$4$1(ChatDetailPresenter$4 chatDetailPresenter$4) {
        this.this$1 = chatDetailPresenter$4;
    }

    @Override
    public void onResult(IMResultCallBack.ErrorCode errorCode, List<IMMessage> messages, Exception e) {
        if (ASMUtils.getInterface("96f7736040303a4f04dd1e63c8802322", 1) != null) {
            ASMUtils.getInterface("96f7736040303a4f04dd1e63c8802322", 1).accessFunc(1, new Object[]{errorCode, messages, e}, this);
        } else if (this.this$1.val$headLoading) {
            ((ChatDetailContact.IView) this.this$1.this$0.mView).showHeadLoading(false);
            // A null list or a failed result skips the merge; only a non-null exception is logged,
            // and the view gets no onMessageFirstLoad call here.
            if (messages != null) {
                if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
                    LogUtil.e("imkit originMessages.addAll start" + System.currentTimeMillis());
                    // Merge fetched messages into the existing list, replacing ones already present
                    synchronized (this.this$1.this$0.originMessages) {
                        for (ImkitChatMessage ms : this.this$1.this$0.parseImkitChatsMessages(messages, true)) {
                            if (ms != null) {
                                int id = this.this$1.this$0.originMessages.indexOf(ms);
                                if (id > -1) {
                                    this.this$1.this$0.originMessages.set(id, ms);
                                } else {
                                    this.this$1.this$0.originMessages.add(ms);
                                }
                            }
                        }
                        this.this$1.this$0.originMessages.startTranslate();
                        this.this$1.this$0.sortOrigMessages();
                    }
                    LogUtil.e("imkit originMessages.addAll end" + System.currentTimeMillis());
                    LogUtil.e("imkit load ok" + System.currentTimeMillis());
                    // Same order as the first-load path: the last-read marker is loaded before the
                    // UI list is rebuilt.
                    this.this$1.this$0.loadLastReadMessage(false);
                    this.this$1.this$0.refreshMessages();
                    LogUtil.d("IM_Dev", "onMessageFirstLoad");
                } else if (e != null) {
                    LogUtil.d("queryLocalMessageList failed:", e.getMessage());
                }
            }
        }
    }
}
