/*
 * Static guard helpers that throw NullPointerException, IllegalArgumentException or
 * IllegalStateException on failure. The null checks return the reference, so a check can sit
 * inside an assignment.
 */
package ctrip.business.filedownloader.utils;

import android.os.Looper;

/**
 * Argument and state checks of the downloader; a failed check throws.
 */
public class Precondition {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Compares the calling thread's looper with the main looper; a background thread without a
     * looper gets null here and passes.
     */
    public static void assertNotMainThread() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("must not run on the main thread");
        }
    }
}
