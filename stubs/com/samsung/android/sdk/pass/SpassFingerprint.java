/*
 * Stand-in for the Samsung Pass (fingerprint) SDK, which no registry serves. This device has no
 * Samsung fingerprint sensor: no finger is registered and identification can't start.
 */
package com.samsung.android.sdk.pass;

import android.content.Context;
import android.util.SparseArray;

public class SpassFingerprint {

    public interface IdentifyListener {
        void onFinished(int eventStatus);

        void onReady();

        void onStarted();

        void onCompleted();
    }

    public SpassFingerprint(Context context) {
    }

    public boolean hasRegisteredFinger() {
        return false;
    }

    public void setDialogTitle(String title, int transparency) {
    }

    public void startIdentifyWithDialog(Context context, IdentifyListener listener, boolean enablePassword) {
        throw new IllegalStateException("no Samsung fingerprint sensor");
    }

    public void cancelIdentify() {
    }

    /** Unique ids of the registered fingers, by index: none here. */
    public SparseArray<String> getRegisteredFingerprintUniqueID() {
        return null;
    }
}
