package ctrip.android.pay.qrcode.scan.view;

/** Shows and hides the scan page's loading cover. */
public interface LoadingProcessor {

    void showLoading();

    void hideLoading();
}
