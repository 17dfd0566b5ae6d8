/*
 * Authenticates a fingerprint with the device's Soter key. Without native Soter support it answers
 * ERR_NOT_SUPPORTED at once.
 */
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

public class TaskAuthentication extends BaseSoterTask {

    private final AuthenticationParam mParam;

    public TaskAuthentication(AuthenticationParam param) {
        mParam = param;
    }

    /**
     * Without native support the task callback gets ERR_NOT_SUPPORTED before false is returned, so
     * SoterTaskManager never adds the task to its running list and the state callback hears
     * nothing. With support, only onStartAuthentication fires here.
     */
    @Override
    boolean execute() {
        if (!SoterCore.isNativeSupportSoter()) {
            callback(new SoterProcessAuthenticationResult(SoterProcessAuthenticationResult.ERR_NOT_SUPPORTED,
                    "Soter is not supported on this device"));
            return false;
        }
        if (mParam != null && mParam.getSoterFingerprintStateCallback() != null) {
            mParam.getSoterFingerprintStateCallback().onStartAuthentication();
        }
        return true;
    }

    /**
     * Only signals the canceller; with no param or no canceller this does nothing.
     */
    @Override
    void cancel() {
        if (mParam != null && mParam.getFingerprintCanceller() != null) {
            mParam.getFingerprintCanceller().asyncCancelFingerprintAuthentication();
        }
    }
}
