package ctrip.android.view.h5.interfaces;

import android.net.Uri;
/**
 * Hy tool plugin: contact reading after the permission answer and the picked contact.
 */
public interface H5HyToolEventListener {
    void readContact();

    void callbackAddressToHybrid(Uri contactData);
}
