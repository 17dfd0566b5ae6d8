/*
 * Shared pool for the IM SDK's HTTP work.
 */
package ctrip.android.imlib.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolUtil {

    /**
     * Four daemon threads, all named "im-http", share the unbounded queue that a fixed pool uses,
     * so extra tasks wait rather than being refused, and the pool never keeps the process alive.
     */
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "im-http");
        t.setDaemon(true);
        return t;
    });

    /**
     * A null runnable is dropped here and never reaches the pool.
     */
    public static void execute(Runnable runnable) {
        if (runnable != null) {
            POOL.execute(runnable);
        }
    }
}
