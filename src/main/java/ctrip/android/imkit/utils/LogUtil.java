/*
 * Debug log of the IM kit screens (logcat).
 */
package ctrip.android.imkit.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "IMKit";

    public static void d(String msg) {
        // String.valueOf hands Log the text "null" for a null message instead of a null reference.
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * These overloads log under the caller's tag instead of the fixed IMKit tag.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
