/*
 * Carries the incoming-call screen's actions to the call managers: answer and refuse go to
 * SDKManager, while the recording-permission check goes to CallManager with the caller's Activity.
 */
package ctrip.voip.callkit.presenter;

import android.app.Activity;

import ctrip.voip.callkit.R;
import ctrip.voip.callkit.manager.CallManager;
import ctrip.voip.callkit.manager.SDKManager;
import ctrip.voip.uikit.plugin.FoundationContextHolder;
import ctrip.voip.uikit.presenter.IVoipReceivePresenter;
import ctrip.voip.uikit.util.ToastUtil;
import ctrip.voip.uikit.util.VoIPSharkUtil;

/**
 * This class is the implementation of the {@link IVoipReceivePresenter}.
 */
public class VoipReceiverPresenter implements IVoipReceivePresenter {

    @Override
    public void answer() {
        SDKManager.getInstance().answer();
    }

    @Override
    public void refuse() {
        // The "call finished" toast is shown before the refuse is sent, using the bundled
        // uikit_call_finished text as the second argument to VoIPSharkUtil.getString; this needs
        // FoundationContextHolder.context to be set.
        ToastUtil.showToast(VoIPSharkUtil.getString(R.string.uikit_key_voip_state_call_finished,
                FoundationContextHolder.context.getString(R.string.uikit_call_finished)));
        SDKManager.getInstance().refuse();
    }

    @Override
    public void permissionCheck(Activity activity) {
        CallManager.getInstance().checkRecordPermissionBeforeIncoming(activity);
    }
}
