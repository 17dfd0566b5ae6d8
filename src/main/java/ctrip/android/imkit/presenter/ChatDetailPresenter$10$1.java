/*
 * Runs the step that opens the image gallery, using the index that ChatDetailPresenter$10 computed
 * for the tapped picture and the presenter's shared iamgeInfos list.
 */
package ctrip.android.imkit.presenter;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.contract.ChatDetailContact;

public class ChatDetailPresenter$10$1 implements Runnable {
    public final ChatDetailPresenter$10 this$1;
    public final int val$pos;

    public ChatDetailPresenter$10$1(ChatDetailPresenter$10 chatDetailPresenter$10, int i) {
        this.this$1 = chatDetailPresenter$10;
        this.val$pos = i;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("5c25c81d413849b2ae810511524a7ed4", 1) != null) {
            ASMUtils.getInterface("5c25c81d413849b2ae810511524a7ed4", 1).accessFunc(1, new Object[0], this);
        } else if (this.this$1.val$view != null && this.this$1.val$view.getContext() != null) {
            ChatDetailPresenter$10 chatDetailPresenter$10 = this.this$1;
            ((ChatDetailContact.IView) chatDetailPresenter$10.this$0.mView).showImagesGallery(this.this$1.val$view, this.this$1.this$0.iamgeInfos, this.val$pos);
        }
    }
}
