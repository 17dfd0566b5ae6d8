/*
 * Applies a finish-chat response to the fragment's chat mode. FinishChatCallback posts it to the
 * UI thread.
 */
package ctrip.android.imkit.ai;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imlib.sdk.implus.ai.CustomChatAPI;

public class FinishChatRunnable implements Runnable {
    public final FinishChatCallback callback;
    public final CustomChatAPI.FinishChatResponse response;

    public FinishChatRunnable(FinishChatCallback callback, CustomChatAPI.FinishChatResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("d46efeb6be8c3160ee07e2a92510af23", 1) != null) {
            ASMUtils.getInterface("d46efeb6be8c3160ee07e2a92510af23", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Closing stays disallowed while the server says the chat has not finished: chatFinished
        // false gives isDisallowClose true. That value is logged, then passed to setChatRobotMode
        // with robot mode on and the reason closeCustomerChat.
        callback.fragment.isDisallowClose = !response.chatFinished;
        LogUtil.d("ChatMode_Close", "robotMode = true, isDisallowClose = " + callback.fragment.isDisallowClose);
        callback.fragment.setChatRobotMode(true, callback.fragment.isDisallowClose, "closeCustomerChat");
    }
}
