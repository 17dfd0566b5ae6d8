/*
 * Calls the presenter's checkPreShareMessage; ChatDetailPresenter$3$1 queues it with
 * ThreadUtils.runOnNetwork after a local load finishes.
 */
package ctrip.android.imkit.presenter;

import com.hotfix.patchdispatcher.ASMUtils;

public class ChatDetailPresenter$3$1$1 implements Runnable {
    public final ChatDetailPresenter$3$1 this$2;

    public ChatDetailPresenter$3$1$1(ChatDetailPresenter$3$1 callback) {
        this.this$2 = callback;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("ce6c6ac5e4f7d4bafeeb0cc7d5f31945", 1) != null) {
            ASMUtils.getInterface("ce6c6ac5e4f7d4bafeeb0cc7d5f31945", 1).accessFunc(1, new Object[0], this);
        } else {
            this.this$2.this$1.this$0.checkPreShareMessage();
        }
    }
}
