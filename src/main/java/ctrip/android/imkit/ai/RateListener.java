/*
 * Reacts to the rating dialog opened by ShowRateDialogRunnable. It marks the agent as rated, hands
 * off to the gift dialog, or leaves the screen, using the shouldGoBack flag of the
 * FinishChatCallback that started the chain.
 */
package ctrip.android.imkit.ai;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.widget.customai.IMKitRateDialog;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.utils.StringUtil;

public class RateListener implements IMKitRateDialog.OnRateListener {
    public final ShowRateDialogRunnable runnable;
    public final IMKitRateDialog.ServiceUser user;

    public RateListener(ShowRateDialogRunnable runnable, IMKitRateDialog.ServiceUser user) {
        this.runnable = runnable;
        this.user = user;
    }

    @Override
    public void onCancel() {
        if (ASMUtils.getInterface("15097dc57d9a50e84a284a003c2abc94", 2) != null) {
            ASMUtils.getInterface("15097dc57d9a50e84a284a003c2abc94", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Cancelling leaves the screen only when the original finish request asked to go back.
        if (runnable.callback.shouldGoBack) runnable.callback.fragment.directBack();
    }

    @Override
    public void onSubmit(IMResultCallBack.ErrorCode code, boolean isHasGift) {
        if (ASMUtils.getInterface("15097dc57d9a50e84a284a003c2abc94", 1) != null) {
            ASMUtils.getInterface("15097dc57d9a50e84a284a003c2abc94", 1).accessFunc(1, new Object[]{code, new Byte(isHasGift ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The fragment's pending score flag is marked only on success, with a non-null user whose
        // uid matches the flag's agentId ignoring case. FinishChatCallback checks hasScored, so a
        // later finish will not prompt again for that agent.
        if (code == IMResultCallBack.ErrorCode.SUCCESS && user != null && runnable.callback.fragment.needRateFlag != null && StringUtil.equalsIgnoreCase(user.uid, runnable.callback.fragment.needRateFlag.agentId)) {
            runnable.callback.fragment.needRateFlag.hasScored = true;
        }
        // After a successful rating, offer the gift dialog when gifts are enabled
        if (code == IMResultCallBack.ErrorCode.SUCCESS && runnable.callback.fragment.needGift()
                && isHasGift && runnable.callback.fragment.inputOptions.needGift) {
            // The gift dialog receives shouldGoBack, so going back is left to it here. A failed
            // submit, or a case with no gift, falls to the branch below.
            runnable.callback.fragment.invokeGiftDialog(runnable.callback.member, runnable.callback.shouldGoBack);
        } else if (runnable.callback.shouldGoBack) {
            runnable.callback.fragment.directBack();
        }
    }
}
