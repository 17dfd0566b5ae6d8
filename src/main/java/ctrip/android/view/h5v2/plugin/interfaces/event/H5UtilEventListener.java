package ctrip.android.view.h5v2.plugin.interfaces.event;

import ctrip.android.view.h5v2.plugin.H5URLCommand;
/**
 * Util plugin: the commands waiting for a permission answer (QR scan, liveness, phone call).
 */
public interface H5UtilEventListener {
    H5URLCommand getUrlCommand();

    void startScanQRCode(H5URLCommand urlCommand);

    void startLiveNessFromCallback(H5URLCommand urlCommand, boolean granted);

    void callPhoneAfterPermission(H5URLCommand urlCommand);
}
