/*
 * A screen that runs the face check and gets its outcome.
 */
package ctrip.android.pay.business.risk.verify.face;

import android.app.Activity;

public interface IPayFaceAuthView {

    void faceAuthSuccess(String faceToken);

    /** isCancel: the user cancelled (else the check failed). */
    void faceAuthFailedOrCancel(boolean isCancel);

    Activity getActivity();
}
