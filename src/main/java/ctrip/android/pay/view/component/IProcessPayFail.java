/*
 * Handles a failed submit by its error code; true: handled.
 */
package ctrip.android.pay.view.component;

public interface IProcessPayFail {

    boolean startPayFailProcssWithErrorCode(int errorCode, String message);
}
