/*
 * Receives the outcome of a third-party (wallet app) payment as a result code.
 */
package ctrip.android.pay.view.listener;

public interface ThirdPayResponseListener {

    void onResult(int result);
}
