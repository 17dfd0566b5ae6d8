/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. No map engine is
 * rebuilt: this keeps what the app sets so the code runs.
 */
package com.baidu.mapapi;

import android.content.Context;

/** Remembers that the SDK was initialised; there is no native engine to load. */
public class SDKInitializer {
    private static volatile boolean initialized;

    public static void initialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
