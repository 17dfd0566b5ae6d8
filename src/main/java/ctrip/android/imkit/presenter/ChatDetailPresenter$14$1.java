/*
 * Hands the presenter's uiMessages to the HandleMessageCallback captured by
 * ChatDetailPresenter$14, with timestamp logs around the call; that task queues it through
 * ThreadUtils.runOnUiThreadAtFront.
 */
package ctrip.android.imkit.presenter;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.LogUtil;

public class ChatDetailPresenter$14$1 implements Runnable {
    public final ChatDetailPresenter$14 this$1;

    public ChatDetailPresenter$14$1(ChatDetailPresenter$14 chatDetailPresenter$14) {
        this.this$1 = chatDetailPresenter$14;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("1fa64c8a4203277d05c78637fac76366", 1) != null) {
            ASMUtils.getInterface("1fa64c8a4203277d05c78637fac76366", 1).accessFunc(1, new Object[0], this);
            return;
        }
        LogUtil.e("imkit uiMessages start" + System.currentTimeMillis());
        // The callback receives the presenter's own uiMessages list, not a copy made here.
        this.this$1.val$callback.onFinished(this.this$1.this$0.uiMessages);
        LogUtil.e("imkit uiMessages end" + System.currentTimeMillis());
    }
}
