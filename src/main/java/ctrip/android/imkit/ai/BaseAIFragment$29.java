/*
 * Runnable that starts a change-agent request: it shows the loading dialog, then sends the
 * CHANGEAGENT command through callAgentBySendAI with a BaseAIFragment$29$1 callback that hides the
 * dialog again.
 */
package ctrip.android.imkit.ai;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.viewmodel.events.ActionIMChangeAgentEvent;

public class BaseAIFragment$29 implements Runnable {
    public final BaseAIFragment fragment;
    public final ActionIMChangeAgentEvent event;

    public BaseAIFragment$29(BaseAIFragment fragment, ActionIMChangeAgentEvent actionIMChangeAgentEvent) {
        this.fragment = fragment;
        this.event = actionIMChangeAgentEvent;
    }

    public void run() {
        if (ASMUtils.getInterface("248e00e8c8f3ab7fb666f895cf2d3e78", 1) != null) {
            ASMUtils.getInterface("248e00e8c8f3ab7fb666f895cf2d3e78", 1).accessFunc(1, new Object[0], this);
            return;
        }
        this.fragment.refreshLoadingDialog(true);
        AIGroupChatFragment aIGroupChatFragment = this.fragment;
        ActionIMChangeAgentEvent actionIMChangeAgentEvent = this.event;
        // With no event the reason is the literal changeAgentEntrance; with an event, its
        // failedReason is passed unchanged.
        aIGroupChatFragment.callAgentBySendAI("更换客服", "CHANGEAGENT", actionIMChangeAgentEvent == null ? "changeAgentEntrance" : actionIMChangeAgentEvent.failedReason, new BaseAIFragment$29$1(this));
    }
}
