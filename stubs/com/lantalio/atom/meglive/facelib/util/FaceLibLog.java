/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves: the library's event log,
 * written to logcat.
 */
package com.lantalio.atom.meglive.facelib.util;

import android.content.Context;
import android.util.Log;

public class FaceLibLog {
    private static final String TAG = "FaceLib";

    public static void log(Context context, String token, String event) {
        log(context, token, event, null);
    }

    public static void log(Context context, String token, String event, String ext) {
        Log.i(TAG, event + " token=" + token + (ext != null ? " " + ext : ""));
    }
}
