package ctrip.android.view.h5v2.plugin.interfaces.hy;

import ctrip.android.view.h5v2.plugin.H5URLCommand;
/**
 * Hy business plugin: the QR scan waiting for the camera permission.
 */
public interface H5HyBusinessEventListener {
    H5URLCommand getUrlCommand();

    void startScanQRCode(H5URLCommand urlCommand);
}
