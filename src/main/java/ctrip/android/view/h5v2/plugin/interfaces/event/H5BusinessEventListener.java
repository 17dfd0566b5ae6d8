package ctrip.android.view.h5v2.plugin.interfaces.event;

import android.net.Uri;

import ctrip.android.view.h5v2.plugin.H5URLCommand;
/**
 * What the web view and the fragment ask of the business plugin.
 */
public interface H5BusinessEventListener {
    H5URLCommand getUrlCommand();

    void getDeviceInfoByFragment(H5URLCommand urlCommand);

    void readContact();

    void callbackAddressToHybrid(Uri contactData);
}
