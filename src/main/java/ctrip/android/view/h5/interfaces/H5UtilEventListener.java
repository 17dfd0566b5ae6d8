package ctrip.android.view.h5.interfaces;

import ctrip.android.view.h5.view.H5WebView;
import ctrip.android.view.h5.plugin.H5URLCommand;
/**
 * Util plugin: script execution and the commands waiting for a permission answer (QR scan,
 * liveness, phone call).
 */
public interface H5UtilEventListener {
    H5URLCommand getUrlCommand();

    void asyncExecuteJS(String script, H5WebView.JavaScriptExecuteResultListener listener);

    void startScanQRCode(H5URLCommand urlCommand);

    void startLiveNessFromCallback(H5URLCommand urlCommand, boolean granted);

    void callPhoneAfterPermission(H5URLCommand urlCommand);
}
