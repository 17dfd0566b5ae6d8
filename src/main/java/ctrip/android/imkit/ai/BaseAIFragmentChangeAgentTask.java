/*
 * Runnable that starts a change-agent request: it shows the loading dialog, then sends the
 * CHANGEAGENT command through callAgentBySendAI with a BaseAIFragmentChangeAgentCallback callback that hides the
 * dialog again.
 */
package ctrip.android.imkit.ai;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.viewmodel.events.ActionIMChangeAgentEvent;

public class BaseAIFragmentChangeAgentTask implements Runnable {
    public final BaseAIFragment fragment;
    public final ActionIMChangeAgentEvent event;

    public BaseAIFragmentChangeAgentTask(BaseAIFragment fragment, ActionIMChangeAgentEvent event) {
        this.fragment = fragment;
        this.event = event;
    }

    public void run() {
        if (ASMUtils.getInterface("248e00e8c8f3ab7fb666f895cf2d3e78", 1) != null) {
            ASMUtils.getInterface("248e00e8c8f3ab7fb666f895cf2d3e78", 1).accessFunc(1, new Object[0], this);
            return;
        }
        this.fragment.refreshLoadingDialog(true);
        // With no event the reason is the literal changeAgentEntrance; with an event, its
        // failedReason is passed unchanged.
        this.fragment.callAgentBySendAI("更换客服", "CHANGEAGENT", this.event == null ? "changeAgentEntrance" : this.event.failedReason, new BaseAIFragmentChangeAgentCallback(this));
    }
}
