/*
 * Handles the reply to the change-agent request sent by BaseAIFragmentChangeAgentTask. It always closes the
 * loading dialog and resets the triggering message's holder status. Only on success does it adopt
 * the returned session id and ask the presenter to delete that message.
 */
package ctrip.android.imkit.ai;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.implus.ai.RobotMessageAPI;

public class BaseAIFragmentChangeAgentCallback implements IMResultCallBack<RobotMessageAPI.RobotMessageResponse> {
    public final BaseAIFragmentChangeAgentTask task;

    public BaseAIFragmentChangeAgentCallback(BaseAIFragmentChangeAgentTask task) {
        this.task = task;
    }

    /**
     * When ASMUtils returns a handler for this key and index, the call is forwarded to it and the
     * body is skipped. messageResponse is read only on SUCCESS, so any other code leaves the
     * session and the message unchanged.
     */
    public void onResult(IMResultCallBack.ErrorCode errorCode, RobotMessageAPI.RobotMessageResponse messageResponse, Exception e) {
        if (ASMUtils.getInterface("a8226e0c420ffa5ae7b5dd89b68cf7ce", 1) != null) {
            ASMUtils.getInterface("a8226e0c420ffa5ae7b5dd89b68cf7ce", 1).accessFunc(1, new Object[]{errorCode, messageResponse, e}, this);
            return;
        }
        this.task.fragment.refreshLoadingDialog(false);
        this.task.event.imkitChatMessage.currentHolderStatus = 0;
        if (errorCode == IMResultCallBack.ErrorCode.SUCCESS) {
            this.task.fragment.updateSessionId(messageResponse.sessionId);
            this.task.fragment.mPresenter.actionDeleteMessage(this.task.event.imkitChatMessage);
        }
    }
}
