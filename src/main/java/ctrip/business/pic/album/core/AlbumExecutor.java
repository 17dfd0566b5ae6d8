package ctrip.business.pic.album.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Threads of the album: media-store queries run on one background worker, one after another;
 * results are posted to the main thread.
 */
public class AlbumExecutor {

    private static final AlbumExecutor INSTANCE = new AlbumExecutor();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static AlbumExecutor getInstance() {
        return INSTANCE;
    }

    public void runWorker(Runnable runnable) {
        worker.execute(runnable);
    }

    public void runUI(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }
}
