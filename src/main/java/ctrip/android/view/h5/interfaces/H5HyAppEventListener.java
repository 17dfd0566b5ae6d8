package ctrip.android.view.h5.interfaces;

import ctrip.android.view.h5.plugin.H5URLCommand;
/**
 * Hy app plugin: device info once the phone-state permission is answered, for the command it saved.
 */
public interface H5HyAppEventListener {
    H5URLCommand getUrlCommand();

    void getDeviceInfoByFragment(H5URLCommand urlCommand);
}
