/*
 * One lazily started worker thread drains a shared queue. Every read and write of queue,
 * callbacks, downloading and worker happens under the instance's monitor, while the HTTP call, the
 * install and the listener calls run outside it. When next() finds the queue empty it clears
 * worker, so the next startDownloadHybridPackagesV2 starts a fresh thread. Listeners from
 * addDownloadCallback stay registered until their product's next download finishes; they are then
 * removed, so each registration fires at most once.
 */
package ctrip.android.pkg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import ctrip.foundation.util.LogUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the offline packages PackageManager asks for, one at a time on its own thread, the
 * most urgent first (QueuePriority order, then arrival), and hands each reply to
 * PackageInstallManager.saveDownloadedPackageV2 to verify and install. Afterwards the package's
 * own downloadCallback and the listeners added for its product hear the outcome: error null on
 * success, else the install error (code and description).
 */
public class PackageDownloader {

    private static final String TAG = "PackageDownloader";
    /**
     * Created eagerly, and every caller shares it through getInstance.
     */
    private static final PackageDownloader instance = new PackageDownloader();

    /**
     * Packages waiting to start; the one in flight is held in downloading instead, and isQueued
     * keeps a product name from appearing in both.
     */
    private final List<PackageModel> queue = new ArrayList<>();
    private final Map<String, List<PackageDownloadListener>> callbacks = new HashMap<>();
    private PackageModel downloading;
    private Thread worker;
    /**
     * Each request may take up to 15 seconds to connect and up to 60 seconds per read.
     */
    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();

    public static PackageDownloader getInstance() {
        return instance;
    }

    /** Queues the packages (a product already queued or downloading is not queued twice). */
    public synchronized void startDownloadHybridPackagesV2(List<PackageModel> packages) {
        if (packages == null) {
            return;
        }
        for (PackageModel model : packages) {
            // Checked before each add, so a product repeated within the same list is queued only
            // once.
            if (model == null || model.productName == null || isQueued(model.productName)) {
                continue;
            }
            // Defaulted here so that next() and isInDownloadingForProduct can call ordinal()
            // without a null.
            if (model.queuePriority == null) {
                model.queuePriority = PackageModel.QueuePriority.Normal;
            }
            model.queueStatus = PackageModel.QueueStatus.DownloadWaiting;
            queue.add(model);
        }
        // Worker is set before the thread runs and is cleared only inside next(), under the same
        // lock, so there is never more than one thread draining the queue.
        if (worker == null && !queue.isEmpty()) {
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    work();
                }
            }, TAG);
            worker.start();
        }
    }

    /**
     * Whether the product's package is waiting or downloading; a waiting one is moved up to
     * priority when that is more urgent than its own.
     */
    public synchronized boolean isInDownloadingForProduct(String productName, PackageModel.QueuePriority priority) {
        if (productName == null) {
            return false;
        }
        if (downloading != null && productName.equals(downloading.productName)) {
            return true;
        }
        for (PackageModel model : queue) {
            if (productName.equals(model.productName)) {
                // A lower ordinal is more urgent: a request with ordinal 0 for a waiting package
                // of ordinal 2 lowers it to 0, while a less urgent request leaves it alone.
                if (priority != null && priority.ordinal() < model.queuePriority.ordinal()) {
                    model.queuePriority = priority;
                }
                return true;
            }
        }
        return false;
    }

    /** Adds a listener for the product's next download outcome. */
    public synchronized void addDownloadCallback(String productName, PackageDownloadListener listener) {
        if (productName == null || listener == null) {
            return;
        }
        List<PackageDownloadListener> list = callbacks.get(productName);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(productName, list);
        }
        list.add(listener);
    }

    /**
     * Not synchronized itself; its only caller, startDownloadHybridPackagesV2, already holds the
     * lock.
     */
    private boolean isQueued(String productName) {
        if (downloading != null && productName.equals(downloading.productName)) {
            return true;
        }
        for (PackageModel model : queue) {
            if (productName.equals(model.productName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks the lowest ordinal, and the strict < keeps the earliest of equal ones: with ordinals
     * [1, 0, 0] it takes the second entry.
     */
    private synchronized PackageModel next() {
        if (queue.isEmpty()) {
            downloading = null;
            worker = null;
            return null;
        }
        PackageModel best = queue.get(0);
        for (PackageModel model : queue) {
            if (model.queuePriority.ordinal() < best.queuePriority.ordinal()) {
                best = model;
            }
        }
        queue.remove(best);
        downloading = best;
        return best;
    }

    private void work() {
        PackageModel model;
        // The thread ends once next() returns null.
        while ((model = next()) != null) {
            model.queueStatus = PackageModel.QueueStatus.Downloading;
            model.startDownloadTimestamp = System.currentTimeMillis();
            PackageError result = download(model);
            model.queueStatus = PackageModel.QueueStatus.Finished;
            // Success maps to a null error; any other result carries its code and description.
            Error error = result == PackageError.None ? null : new Error(result.code, result.description);
            List<PackageDownloadListener> listeners;
            // Removing the listeners and clearing downloading together means that a listener added
            // after this point waits for the product's next download, and the product can be
            // queued again.
            synchronized (this) {
                List<PackageDownloadListener> list = callbacks.remove(model.productName);
                listeners = list == null ? Collections.<PackageDownloadListener>emptyList() : list;
                downloading = null;
            }
            // Called on the worker thread, the model's own callback first, then the listeners, all
            // outside the lock.
            if (model.downloadCallback != null) {
                model.downloadCallback.onPackageDownloadCallback(model, error);
            }
            for (PackageDownloadListener listener : listeners) {
                listener.onPackageDownloadCallback(model, error);
            }
        }
    }

    private PackageError download(PackageModel model) {
        // A missing URL fails the package without any request.
        if (model.pkgURL == null || model.pkgURL.length() == 0) {
            return PackageError.Unknown;
        }
        // Try-with-resources closes the response once saveDownloadedPackageV2 returns, so that
        // method has to finish reading the body before it returns.
        try (Response response = httpClient.newCall(new Request.Builder().url(model.pkgURL).build()).execute()) {
            if (!response.isSuccessful()) {
                LogUtil.e(TAG, "download failed " + response.code() + ": " + model.pkgURL);
                return PackageError.Unknown;
            }
            // Marked Installing only after a successful HTTP status, just before the body is
            // handed over.
            model.queueStatus = PackageModel.QueueStatus.Installing;
            return PackageInstallManager.saveDownloadedPackageV2(model, response);
        } catch (Exception e) {
            LogUtil.e(TAG, "download failed: " + model.pkgURL, e);
            return PackageError.Unknown;
        }
    }
}
