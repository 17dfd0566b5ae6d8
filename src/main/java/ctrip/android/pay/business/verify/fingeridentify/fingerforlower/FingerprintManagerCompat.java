/*
 * Fingerprint hardware questions answered through the platform FingerprintManager where there is
 * one (Android M and later); false on older systems.
 */
package ctrip.android.pay.business.verify.fingeridentify.fingerforlower;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class FingerprintManagerCompat {

    private final Context mContext;

    private FingerprintManagerCompat(Context context) {
        mContext = context;
    }

    public static FingerprintManagerCompat from(Context context) {
        return new FingerprintManagerCompat(context);
    }

    /**
     * Fetched again on each call; null below API 23 or with no context, and both queries then
     * answer false, so an old system looks the same as a device without hardware.
     */
    private FingerprintManager manager() {
        if (mContext == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        return mContext.getSystemService(FingerprintManager.class);
    }

    public boolean isHardwareDetected() {
        FingerprintManager manager = manager();
        return manager != null && manager.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        FingerprintManager manager = manager();
        return manager != null && manager.hasEnrolledFingerprints();
    }
}
