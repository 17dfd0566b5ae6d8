/*
 * May take over a third-party pay result (cancel, fail, success) before the default handling.
 */
package ctrip.android.pay.view.listener;

public interface ThirdPayResultListener {

    /** Returns true when the listener handled the operation code itself. */
    boolean isHandle(int operationCode);
}
