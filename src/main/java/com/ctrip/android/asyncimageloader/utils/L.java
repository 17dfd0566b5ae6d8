/*
 * Sends a throwable to Android's error log under one fixed tag, with its stack trace.
 */
package com.ctrip.android.asyncimageloader.utils;

import android.util.Log;

/**
 * Log helper of the image loader.
 */
public final class L {

    private static final String TAG = "ImageLoader";

    private L() {
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, throwable != null ? throwable.getMessage() : "null", throwable);
    }
}
