/*
 * Posts every download event to the main looper and passes it to each registered callback. All
 * events go through one Handler, so callbacks hear them in the order the deliver methods were
 * called. Each event reaches the callbacks registered by the time its Runnable runs.
 */
package ctrip.android.adlib.filedownloader;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers to the callbacks on the main thread.
 */
public class AndroidMainDeliver implements Deliver {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so addCallback from any thread cannot disturb a Runnable that is iterating on
     * the main thread; each loop walks a snapshot taken as it starts.
     */
    private final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();

    public AndroidMainDeliver(DownloadCallback callback) {
        addCallback(callback);
    }

    @Override
    public void addCallback(DownloadCallback callback) {
        // Skips null and a callback already in the list (compared with equals).
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    @Override
    public void deliverProgress(final long downloadedSize, final long totalSize) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback callback : callbacks) {
                    callback.onProgress(downloadedSize, totalSize);
                }
            }
        });
    }

    @Override
    public void deliverSuccess(final String filePath) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback callback : callbacks) {
                    callback.onSuccess(filePath);
                }
            }
        });
    }

    @Override
    public void deliverError(final DownloadException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback callback : callbacks) {
                    callback.onError(e);
                }
            }
        });
    }
}
