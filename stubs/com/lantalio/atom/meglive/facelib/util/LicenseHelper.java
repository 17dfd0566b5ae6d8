/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves: the engine licence. No
 * licence exists here: null, which the detector refuses.
 */
package com.lantalio.atom.meglive.facelib.util;

import android.content.Context;

public class LicenseHelper {

    public static String getLicense(Context context) {
        return null;
    }
}
