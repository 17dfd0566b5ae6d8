/*
 * Shows and hides the loading indicator of a pay request.
 */
package ctrip.android.pay.foundation.listener;

public interface LoadingProgressListener {
    void showProgress();

    void dismissProgress();
}
