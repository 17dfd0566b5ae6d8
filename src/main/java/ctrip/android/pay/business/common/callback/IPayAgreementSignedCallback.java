/*
 * Receives the outcome of signing a withholding agreement (status code).
 */
package ctrip.android.pay.business.common.callback;

public interface IPayAgreementSignedCallback {

    void onResult(int status);
}
