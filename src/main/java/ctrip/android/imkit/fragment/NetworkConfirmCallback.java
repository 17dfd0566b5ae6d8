/*
 * Answers the second dialog opened by FileSendCallback. Its right button sends the file with the
 * fragment, token, size and path held by the wrapped callback, and its left button does nothing.
 */
package ctrip.android.imkit.fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.kit.utils.IMDialogUtil;

public class NetworkConfirmCallback implements IMDialogUtil.MultiDialogCallback {
    final FileSendCallback callback;

    public NetworkConfirmCallback(FileSendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onRightClick() {
        if(ASMUtils.getInterface("cc313744386338891baf6e0325c1c9ee", 2) != null) {
            ASMUtils.getInterface("cc313744386338891baf6e0325c1c9ee", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Every argument is read from the wrapped callback at click time, so the conversation type
        // and chat id are the ones the fragment reports when the user confirms.
        callback.fragment.mPresenter.sendFileMessage(callback.fragment.generateConversationType(), callback.fragment.generateChatId(), callback.token, callback.fileSize, callback.event.path);
    }

    @Override
    public void onLeftClick() {
        if(ASMUtils.getInterface("cc313744386338891baf6e0325c1c9ee", 1) != null) {
            ASMUtils.getInterface("cc313744386338891baf6e0325c1c9ee", 1).accessFunc(1, new Object[0], this);
            return;
        }
    }
}
