package ctrip.android.view.h5.interfaces;

import android.net.Uri;

import ctrip.android.view.h5.plugin.H5URLCommand;
/**
 * What the web view and the fragment ask of the business plugin: device info and contacts after a
 * permission answer, the picked contact, and the invoice-title and SMS callbacks.
 */
public interface H5BusinessEventListener {
    H5URLCommand getUrlCommand();

    void getDeviceInfoByFragment(H5URLCommand urlCommand);

    void readContact();

    void readSMS(H5URLCommand urlCommand);

    void emptyInvoiceTitleCallback();

    void callbackAddressToHybrid(Uri contactData);
}
