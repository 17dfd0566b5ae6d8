/*
 * Builds a ServiceUser for the member whose chat was finished and opens the fragment's rating
 * dialog for it, with RateListener handling the outcome.
 */
package ctrip.android.imkit.ai;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.widget.customai.IMKitRateDialog;
import ctrip.android.imlib.sdk.utils.UserRoleV2Util;

public class ShowRateDialogRunnable implements Runnable {
    public final FinishChatCallback callback;
    public final String workSheetId;

    public ShowRateDialogRunnable(FinishChatCallback callback, String workSheetId) {
        this.callback = callback;
        this.workSheetId = workSheetId;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("aefad52801015cf3fcb4670923f58d11", 1) != null) {
            ASMUtils.getInterface("aefad52801015cf3fcb4670923f58d11", 1).accessFunc(1, new Object[0], this);
            return;
        }
        IMKitRateDialog.ServiceUser user = new IMKitRateDialog.ServiceUser();
        user.chatId = callback.fragment.generateChatId();
        user.uid = callback.member.uid;
        user.avatar = callback.member.avatar;
        user.name = callback.member.nick;
        // isBot comes from both the uid and rolesv2, while isSupplier comes from rolesv2 alone.
        // Together they pick the score type passed below.
        user.isBot = UserRoleV2Util.isMaybeBot(user.uid, callback.member.rolesv2);
        user.isSupplier = UserRoleV2Util.isSupplierAgent(callback.member.rolesv2);
        // The listener gets this runnable and the user, so after a submit it can match the uid
        // against the pending score flag and reach the callback's shouldGoBack and member.
        callback.fragment.popRateDialog(null, user, callback.fragment.getCurrentScoreType(user.isBot, user.isSupplier),
                0, workSheetId,
                callback.fragment.customAI_sessionId, "end", new RateListener(this, user));
    }
}
