/*
 * A Soter task: it runs in SoterTaskManager and reports to its callback.
 */
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

public abstract class BaseSoterTask {

    private SoterProcessCallback<SoterProcessAuthenticationResult> mTaskCallback;

    public void setTaskCallback(SoterProcessCallback<SoterProcessAuthenticationResult> callback) {
        mTaskCallback = callback;
    }

    /** Starts the task; false when it can't run. */
    abstract boolean execute();

    /** Stops the task if it is running. */
    abstract void cancel();

    void callback(SoterProcessAuthenticationResult result) {
        if (mTaskCallback != null) {
            mTaskCallback.onResult(result);
        }
    }
}
