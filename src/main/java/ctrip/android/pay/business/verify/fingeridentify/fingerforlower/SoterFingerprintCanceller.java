/*
 * Cancels a running Soter fingerprint authentication.
 */
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

import android.os.CancellationSignal;

public class SoterFingerprintCanceller {

    private final CancellationSignal mSignal = new CancellationSignal();

    public CancellationSignal getSignalObj() {
        return mSignal;
    }

    /**
     * Cancels the shared signal at most once; later calls find it cancelled and do nothing. A
     * CancellationSignal cannot be reset, so each authentication needs a new canceller.
     */
    public void asyncCancelFingerprintAuthentication() {
        if (!mSignal.isCanceled()) {
            mSignal.cancel();
        }
    }
}
