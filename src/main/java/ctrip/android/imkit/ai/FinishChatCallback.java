/*
 * Handles the server's reply to a finish-chat request from AIGroupChatFragment. The flags pick one
 * of three paths: cancelling a queue, a direct exit, or a normal end. A normal end updates the
 * fragment's started state and posts FinishChatRunnable to set the chat mode on the UI thread. It
 * then finds a score flag for the member and either opens the rating dialog through
 * ShowRateDialogRunnable or leaves the screen when shouldGoBack is set.
 */
package ctrip.android.imkit.ai;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.implus.ai.CustomChatAPI;
import ctrip.android.imlib.sdk.implus.ai.Member;
import ctrip.android.imlib.sdk.implus.ai.ScoreFlag;
import ctrip.android.imlib.sdk.utils.StringUtil;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

public class FinishChatCallback implements IMResultCallBack<CustomChatAPI.FinishChatResponse> {
    public final AIGroupChatFragment fragment;
    public final boolean isCancelQueue;
    public final boolean shouldGoBack;
    public final boolean isDirectExit;
    public final Member member;

    public FinishChatCallback(AIGroupChatFragment fragment, boolean isCancelQueue, boolean shouldGoBack, boolean isDirectExit, Member member) {
        this.fragment = fragment;
        this.isCancelQueue = isCancelQueue;
        this.shouldGoBack = shouldGoBack;
        this.isDirectExit = isDirectExit;
        this.member = member;
    }

    @Override
    public void onResult(IMResultCallBack.ErrorCode code, CustomChatAPI.FinishChatResponse response, Exception e) {
        if (ASMUtils.getInterface("7e483bec51d28db1dfe746468a11c1f7", 1) != null) {
            ASMUtils.getInterface("7e483bec51d28db1dfe746468a11c1f7", 1).accessFunc(1, new Object[]{code, response, e}, this);
            return;
        }
        // This runs before any branch, so every outcome, failures included, leaves the close
        // control clickable again.
        fragment.closeCustomer.setClickable(true);

        // Success needs all three: a SUCCESS code, a non-null response and status, and status code
        // 0. Anything else only shows the generic error toast.
        if (code == IMResultCallBack.ErrorCode.SUCCESS && response != null && response.status != null
                && response.status.code == 0) {
            if (isCancelQueue) {
                // A cancelResultCode of 0 means the queue was left, 100 shows the
                // quit-queue-failed toast, and any other value shows the generic error. No queue
                // result goes on to rating.
                if (response.cancelResultCode == 0) {
                    if (shouldGoBack) fragment.directBack();
                } else if (response.cancelResultCode == 100) {
                    ChatCommonUtil.showToast(R.string.key_im_servicechat_quitqueuefailed);
                } else {
                    ChatCommonUtil.showCommonErrorToast();
                }
                return;
            }

            if (isDirectExit) {
                if (shouldGoBack) fragment.directBack();
                return;
            }

            // The chat counts as still started while the server reports it not finished.
            fragment.startChatSucceeded = !response.chatFinished;

            ThreadUtils.runOnUiThread(new FinishChatRunnable(this, response));
            // An existing needRateFlag on the fragment wins. Only when it is null are scoreFlags
            // searched for an agentId matching the member uid, ignoring case. If several match,
            // the last one is kept.
            ScoreFlag flag = fragment.needRateFlag;
            if (flag == null && member != null && response.scoreFlags != null) {
                for (ScoreFlag scoreFlag : response.scoreFlags) {
                    if (scoreFlag != null && StringUtil.equalsIgnoreCase(scoreFlag.agentId, member.uid)) {
                        flag = scoreFlag;
                    }
                }
            }

            if (flag == null) {
                if (shouldGoBack) fragment.directBack();
                return;
            }
            // The rating dialog opens only when the flag needs a score, has not been scored, and a
            // member is known. For example, needScored true, hasScored false and a non-null member
            // opens it with that flag's workSheetId.
            if (flag.needScored && !flag.hasScored) {
                if (member == null) {
                    if (shouldGoBack) fragment.directBack();
                    return;
                }
                String wsid = flag.workSheetId;
                ThreadUtils.runOnUiThread(new ShowRateDialogRunnable(this, wsid));
            } else {
                // When no rating is needed, the ended-by-you toast shows only if the server
                // reports the chat not yet finished.
                if (!response.chatFinished) {
                    ChatCommonUtil.showToast(R.string.key_im_servicechat_endservice_byyou);
                }
                if (shouldGoBack) fragment.directBack();
            }
        } else {
            ChatCommonUtil.showCommonErrorToast();
        }
    }
}
