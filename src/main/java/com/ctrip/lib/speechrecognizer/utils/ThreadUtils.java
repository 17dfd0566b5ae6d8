/*
 * Runs posted work, each task at its delay, on one background HandlerThread that is started on
 * first use and shared by all callers.
 */
package com.ctrip.lib.speechrecognizer.utils;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A background thread for delayed work of the SDK.
 */
public class ThreadUtils {
    private static Handler handler;

    /**
     * Synchronized, so concurrent first calls start only one thread. Nothing here stops that
     * thread.
     */
    private static synchronized Handler handler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("SpeechRecognizer-background");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    public static void runOnBackgroundThread(Runnable runnable, int delayMillis) {
        // A delay of 0 runs the task as soon as the thread is free.
        handler().postDelayed(runnable, delayMillis);
    }
}
