/*
 * Receives the result code when the user comes back from a payment app.
 */
package ctrip.android.pay.view;

public interface IThirdPayStatus {

    void onThirdPayResponseReceived(int result);
}
