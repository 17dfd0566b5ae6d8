/*
 * A scan-to-pay screen: shows a result or an error, and gives its activity.
 */
package ctrip.android.pay.qrcode.scan.view;

import androidx.fragment.app.FragmentActivity;

public interface IScanPayView<T, E> {

    void handleResult(T result);

    void handleError(E error);

    FragmentActivity getContextActivity();
}
