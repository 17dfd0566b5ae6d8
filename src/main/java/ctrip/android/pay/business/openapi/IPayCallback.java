/*
 * Receives a pay result as a JSON string (H5 and React Native callers).
 */
package ctrip.android.pay.business.openapi;

public interface IPayCallback {

    void onCallback(String result);
}
