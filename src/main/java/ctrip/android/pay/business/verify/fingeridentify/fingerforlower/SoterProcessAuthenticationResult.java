/*
 * The outcome of a Soter authentication task: 0 is success, anything else an error with its message.
 */
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

public class SoterProcessAuthenticationResult {

    public static final int OK = 0;
    /** The device can't run Soter. */
    public static final int ERR_NOT_SUPPORTED = -1;

    public int errCode = OK;
    public String errMsg = "";

    public SoterProcessAuthenticationResult() {
    }

    public SoterProcessAuthenticationResult(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public boolean isSuccess() {
        return errCode == OK;
    }
}
