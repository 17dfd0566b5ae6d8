/*
 * Debug log of the IM SDK (logcat, tag "IMLib" unless one is given).
 */
package ctrip.android.imlib.sdk.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "IMLib";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
