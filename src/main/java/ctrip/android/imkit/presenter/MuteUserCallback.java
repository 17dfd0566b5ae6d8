/*
 * Receives the result of the mute request and posts it to the UI thread as a
 * MuteUserResultRunnable. The runnable carries the presenter and the block state that was
 * requested, so it can apply the outcome there.
 */
package ctrip.android.imkit.presenter;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.utils.ThreadUtils;

public class MuteUserCallback implements IMResultCallBack {

    public final ChatSettingPresenter presenter;

    /**
     * The state that was requested; the runnable uses it both to revert the switch on failure and
     * to commit it on success.
     */
    public final boolean block;

    public MuteUserCallback(ChatSettingPresenter presenter, boolean block) {
        this.presenter = presenter;
        this.block = block;
    }

    @Override
    public void onResult(ErrorCode errorCode, Object data, Exception e) {
        if (ASMUtils.getInterface("6f684082e8af53d74442b548932ee49e", 1) != null) {
            ASMUtils.getInterface("6f684082e8af53d74442b548932ee49e", 1).accessFunc(1, new Object[]{errorCode, data, e}, this);
            return;
        }
        // Only errorCode is passed on; data and e are dropped.
        ThreadUtils.runOnUiThread(new MuteUserResultRunnable(this, errorCode));
    }
}
