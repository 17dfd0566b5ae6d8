/*
 * The IM SDK's worker threads: one IO thread for database and network hand-offs, and the main
 * thread for UI work.
 */
package ctrip.android.imlib.sdk.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IMThreadController {

    private static final ExecutorService IO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-io");
        t.setDaemon(true);
        return t;
    });

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnIOThread(Runnable runnable) {
        if (runnable != null) {
            IO.execute(runnable);
        }
    }

    public static void runOnUIThread(Runnable runnable) {
        if (runnable != null) {
            MAIN.post(runnable);
        }
    }
}
