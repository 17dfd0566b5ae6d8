package ctrip.android.view.h5v2.plugin.interfaces.hy;

import ctrip.android.view.h5v2.plugin.H5URLCommand;
/**
 * Hy app plugin: device info once the phone-state permission is answered.
 */
public interface H5HyAppEventListener {
    H5URLCommand getUrlCommand();

    void getDeviceInfoByFragment(H5URLCommand urlCommand);
}
