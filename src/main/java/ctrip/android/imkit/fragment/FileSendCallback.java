/*
 * Handles the two buttons of a multi-choice dialog about sending a chosen file. The right button
 * either sends the file through the fragment's presenter at once, or first opens a second
 * confirmation dialog. That dialog's NetworkConfirmCallback reads this object's package-visible
 * fields and sends with the same arguments. The left button does nothing beyond the dispatcher
 * check.
 */
package ctrip.android.imkit.fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.utils.Utils;
import ctrip.android.imkit.viewmodel.events.ActionFileChooseEvent;
import ctrip.android.imlib.sdk.utils.NetworkUtil;
import ctrip.android.kit.utils.IMDialogUtil;
import ctrip.android.kit.utils.IMTextUtil;

public class FileSendCallback implements IMDialogUtil.MultiDialogCallback {
    /**
     * Final and package-visible so NetworkConfirmCallback can reuse them; fragment.mPresenter must
     * be non-null by the time a button is pressed.
     */
    final BaseChatFragment fragment;
    final String token;
    final long fileSize;
    final ActionFileChooseEvent event;

    public FileSendCallback(BaseChatFragment fragment, String token, long fileSize, ActionFileChooseEvent event) {
        this.fragment = fragment;
        this.token = token;
        this.fileSize = fileSize;
        this.event = event;
    }

    @Override
    public void onRightClick() {
        if(ASMUtils.getInterface("0fd668628251c4ae4ae0218bba24fa45", 2) != null) {
            ASMUtils.getInterface("0fd668628251c4ae4ae0218bba24fa45", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // The extra prompt needs both conditions. When Utils.isNetAvailable() is false, or the
        // network class is 1, the else branch sends straight away.
        if (Utils.isNetAvailable() && NetworkUtil.getNetworkClassByType(fragment.getContext()) != 1) {
            IMDialogUtil.showNetConfirmDialog(fragment.getContext(), IMTextUtil.getString(fragment.getContext(), R.string.key_im_servicechat_cellulardataupload), new NetworkConfirmCallback(this));
        } else {
            // The path comes from the choose event; token and fileSize are passed through
            // unchanged.
            fragment.mPresenter.sendFileMessage(fragment.generateConversationType(), fragment.generateChatId(), token, fileSize, event.path);
        }
    }

    @Override
    public void onLeftClick() {
        if(ASMUtils.getInterface("0fd668628251c4ae4ae0218bba24fa45", 1) != null) {
            ASMUtils.getInterface("0fd668628251c4ae4ae0218bba24fa45", 1).accessFunc(1, new Object[0], this);
            return;
        }
    }
}
