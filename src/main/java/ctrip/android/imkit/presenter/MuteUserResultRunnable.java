/*
 * Applies a mute result to the presenter on the UI thread. On failure it reverts the switch to its
 * old state and shows a toast. On success it commits the requested state to the model and the view
 * and posts a DisturbSettingEvent. Either way it closes the loading dialog opened by
 * messageBlockChanged.
 */
package ctrip.android.imkit.presenter;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imkit.R;
import ctrip.android.imkit.dependent.ChatCommonUtil;
import ctrip.android.imkit.utils.LogUtil;
import ctrip.android.imkit.viewmodel.events.DisturbSettingEvent;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.manager.EventBusManager;

public class MuteUserResultRunnable implements Runnable {

    public final MuteUserCallback callback;

    public final IMResultCallBack.ErrorCode errorCode;

    public MuteUserResultRunnable(MuteUserCallback callback, IMResultCallBack.ErrorCode errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("39d634ed15b14a9cbe91bc6e32c4f363", 1) != null) {
            ASMUtils.getInterface("39d634ed15b14a9cbe91bc6e32c4f363", 1).accessFunc(1, new Object[0], this);
            return;
        }
            // Any code other than SUCCESS counts as failure. The toast text depends on which
            // direction was attempted, blocking or unblocking.
            if (IMResultCallBack.ErrorCode.SUCCESS != errorCode) {
                callback.presenter.mView.setBlockChecked(!callback.block);
                ChatCommonUtil.showToast(callback.block ? R.string.add_black_fail : R.string.rm_black_fail);
            } else {
                // The model changes only on this path, so after a failed request the next toggle
                // again targets the same state.
                callback.presenter.model.setMessageBlock(callback.block);
                callback.presenter.mView.setBlockChecked(callback.block);
                EventBusManager.post(new DisturbSettingEvent(callback.block, callback.presenter.uid, false));
            }
            LogUtil.d("MuteBlock", "service Back");
        // Runs after both branches so the dialog never stays open.
        callback.presenter.mView.refreshDialog(false);
    }
}
