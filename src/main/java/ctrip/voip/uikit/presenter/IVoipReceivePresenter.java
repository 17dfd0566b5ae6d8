package ctrip.voip.uikit.presenter;

import android.app.Activity;

/**
 * What the incoming-call screen asks of the call: answer, refuse, and the microphone check.
 */
public interface IVoipReceivePresenter {
    void answer();

    void refuse();

    void permissionCheck(Activity activity);
}
