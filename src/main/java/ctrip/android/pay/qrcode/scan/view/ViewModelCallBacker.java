/*
 * Hands data picked on one scan-to-pay page back to the page that opened it.
 */
package ctrip.android.pay.qrcode.scan.view;

public abstract class ViewModelCallBacker<T> {
    public abstract void onReturnData(T data);
}
