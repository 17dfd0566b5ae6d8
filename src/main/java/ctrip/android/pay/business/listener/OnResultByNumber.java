/*
 * A result given as a number code.
 */
package ctrip.android.pay.business.listener;

public interface OnResultByNumber {

    void onResult(int code);
}
