/*
 * Coordinates file downloads. A Builder picks an executor, a record provider and a dispatcher
 * count. The constructor then starts that many DownloadDispatcher objects, all fed from one shared
 * priority queue. enqueue either attaches a callback to a live call with the same key or URL, or
 * creates a DefaultDownloadCall, tracks it in mCurrentCalls and queues it; finishCall removes it
 * again. Queries look first at live calls and then at persisted CallSnapshot records. getInstance
 * lazily builds a default singleton, and shutDown cancels calls, stops dispatchers and clears that
 * singleton so the next getInstance builds a new one.
 */
package ctrip.business.filedownloader;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.utils.Precondition;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * This class as a entrance for file downloading.
 * <p>
 * code sample:
 * <pre><code>
 *         new FileDownloader.Builder().setConcurrentCalls(3);
 * </code></pre>
 * </p>
 */
@SuppressLint("StaticFieldLeak")
public final class FileDownloader {

    private static final String TAG = "FileDownloader";

    /**
     * Calls that are queued or running. The set is backed by a ConcurrentHashMap, so the lookup
     * loops below can iterate while other threads add or remove entries without a
     * ConcurrentModificationException. In this file an entry leaves only through finishCall.
     */
    private final Set<DefaultDownloadCall> mCurrentCalls = Collections.newSetFromMap(
            new ConcurrentHashMap<DefaultDownloadCall, Boolean>());

    private static final int DEFAULT_CONCURRENT_CALLS = 2;

    private final ExecutorService mExecutor;

    /**
     * Every dispatcher gets this same queue. A PriorityBlockingQueue with no comparator orders by
     * natural ordering, so DefaultDownloadCall must be Comparable or add throws
     * ClassCastException.
     */
    private BlockingQueue<DefaultDownloadCall> mCallQueue = new PriorityBlockingQueue<>();

    /**
     * Holds one dispatcher per allowed concurrent call; shutDown empties it.
     */
    private List<DownloadDispatcher> mDispatchers;

    private DownloadRecordProvider mRecordProvider;

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly built
     * instance.
     */
    private static volatile FileDownloader sInstance;

    /**
     * Collects optional settings. build fills any left unset with defaults, and the static getters
     * let the private FileDownloader constructor read them.
     */
    public static class Builder {

        private DownloadRecordProvider mDownloadRecordProvider;

        private ExecutorService mExecutorService;

        private boolean mIsDebug = false;

        private int mConcurrentCalls = DEFAULT_CONCURRENT_CALLS;

        public static ExecutorService getExecutorService(Builder builder) {
            return builder.mExecutorService;
        }

        public static DownloadRecordProvider getRecordProvider(Builder builder) {
            return builder.mDownloadRecordProvider;
        }

        public static int getConcurrentCalls(Builder builder) {
            return builder.mConcurrentCalls;
        }

        public Builder setExecutorService(ExecutorService executorService) {
            // When ASMUtils yields a handler for this key and index, its accessFunc result
            // replaces the method body. Every method in this file starts with the same check.
            if (ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 1) != null) {
                return (Builder) ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 1).accessFunc(1, new Object[]{executorService}, this);
            }
            Precondition.checkNotNull(executorService);
            mExecutorService = executorService;
            return this;
        }

        /**
         * Debug log
         *
         * @return <code>this</code>
         */
        public Builder enableDebug() {
            if (ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 2) != null) {
                return (Builder) ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 2).accessFunc(2, new Object[0], this);
            }
            mIsDebug = true;
            return this;
        }

        /**
         * Set the maximum number of download tasks that
         * can be executed concurrently.
         *
         * @param callNum number of tasks
         * @return <code>this</code>
         */
        public Builder setConcurrentCalls(int callNum) {
            if (ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 3) != null) {
                return (Builder) ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 3).accessFunc(3, new Object[]{callNum}, this);
            }
            // Rejects zero and negative values. The value becomes the number of dispatchers
            // started in the constructor, e.g. 3 starts three.
            Precondition.checkArgument(callNum >= 1);
            mConcurrentCalls = callNum;
            return this;
        }

        /**
         * Set a provider for storing download records.
         *
         * @param downloadRecordProvider provider
         * @return <code>this</code>
         */
        public Builder setRecordProvider(DownloadRecordProvider downloadRecordProvider) {
            if (ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 4) != null) {
                return (Builder) ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 4).accessFunc(4, new Object[]{downloadRecordProvider}, this);
            }
            Precondition.checkNotNull(downloadRecordProvider);
            mDownloadRecordProvider = downloadRecordProvider;
            return this;
        }

        public FileDownloader build() {
            if (ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 5) != null) {
                return (FileDownloader) ASMUtils.getInterface("a11efa4d50bae188e12256cebc26b6e2", 5).accessFunc(5, new Object[0], this);
            }
            // Defaults are an unbounded cached thread pool and a DefaultRecordProvider built on
            // the Context from getContext.
            if (mExecutorService == null) {
                mExecutorService = Executors.newCachedThreadPool();
            }

            if (mDownloadRecordProvider == null) {
                mDownloadRecordProvider = new DefaultRecordProvider(getContext());
            }

            return new FileDownloader(this);
        }

    }

    private DefaultDownloadCall createInternal(DefaultDownloadConfig config) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 4) != null) {
            return (DefaultDownloadCall) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 4).accessFunc(4, new Object[]{config}, this);
        }
        return new DefaultDownloadCall(this, config);
    }

    public static Context getContext() {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 3) != null) {
            return (Context) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 3).accessFunc(3, new Object[0], null);
        }
        return FoundationContextHolder.getContext();
    }

    public static FileDownloader getInstance() {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 1) != null) {
            return (FileDownloader) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 1).accessFunc(1, new Object[0], null);
        }
        // Double-checked locking: the unlocked read keeps the common path lock-free. The second
        // check inside the lock stops two threads that both saw null from building two instances.
        if (sInstance == null) {
            synchronized (FileDownloader.class) {
                if (sInstance == null)
                    sInstance = new Builder().build();
            }
        }
        return sInstance;
    }

    public void cancelCall(String mKey) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 11) != null) {
            ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 11).accessFunc(11, new Object[]{mKey}, this);
            return;
        }
        Precondition.checkNotNull(mKey);
        // Cancels only the first live call with this key. A call already removed by finishCall is
        // not found, and nothing happens.
        for (DefaultDownloadCall call : mCurrentCalls) {
            if (mKey.equals(call.getKey())) {
                call.cancel();
                return;
            }
        }
    }

    public void clearCall(String key) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 10) != null) {
            ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 10).accessFunc(10, new Object[]{key}, this);
            return;
        }
        Precondition.checkNotNull(key);
        // Works from the persisted record rather than the live set, so it can delete files of a
        // finished download. A running call with the same key is not cancelled here.
        CallSnapshot call = mRecordProvider.getCallByKey(key);
        if (call != null) {
            // Partial data sits beside the target with a .temp suffix, e.g. /x/abc becomes
            // /x/abc.temp.
            File tempFile = new File(call.getFilePath() + ".temp");
            if (tempFile.exists()) {
                tempFile.delete();
            }
            File file = new File(call.getFilePath());
            // The delete result is only logged; the record is removed whether or not deletion
            // succeeded.
            LogUtil.d(TAG, String.format("%s delete ret: %s", file.getName(), file.delete()));
            mRecordProvider.removeCall(key);
        }
    }

    @VisibleForTesting
    public DefaultDownloadCall create(@NonNull DefaultDownloadConfig config) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 2) != null) {
            return (DefaultDownloadCall) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 2).accessFunc(2, new Object[]{config}, this);
        }
        Precondition.checkNotNull(config);
        return createInternal(config);
    }

    /**
     * Cancel all running tasks of downloadDispatcher and
     * clean the resources of engine for download.
     */
    public synchronized void shutDown() {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 17) != null) {
            ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 17).accessFunc(17, new Object[0], this);
            return;
        }
        // Cancelling here does not remove calls from mCurrentCalls.
        for (DefaultDownloadCall call : mCurrentCalls) {
            call.cancel();
        }

        // The iterator's remove empties the list while walking it, which a for-each loop could not
        // do without ConcurrentModificationException.
        Iterator<DownloadDispatcher> iterator = mDispatchers.iterator();
        while (iterator.hasNext()) {
            DownloadDispatcher dispatcher = iterator.next();
            dispatcher.finish();
            iterator.remove();
        }

        MessagePool.clearPool();
        // Clearing the singleton makes the next getInstance build a new downloader with new
        // dispatchers.
        sInstance = null;
    }

    public void enqueue(@NonNull DefaultDownloadConfig config) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 5) != null) {
            ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 5).accessFunc(5, new Object[]{config}, this);
            return;
        }
        Precondition.checkNotNull(config);
        // The lock makes search-then-add atomic against the other enqueue method, so two configs
        // for the same download cannot both create a call.
        synchronized (mCurrentCalls) {
            for (DefaultDownloadCall call : mCurrentCalls) {
                // A match on either key or URL counts as a duplicate. The new callback joins the
                // existing call and no second download starts, e.g. two configs with different
                // keys but the same URL share one call.
                if (call.getKey().equals(config.getKey()) || call.getConfig().getUrl().equals(config.getUrl())) {
                    call.addCallback(config.getCallback());
                    Map<String, Object> metricValues = Utils.getActionLogExtraMap(config.isWifiOnly(), config.getUrl());
                    UBTLogUtil.logMetric("c_new_download_new_start", Double.valueOf(1), metricValues);
                    return;
                }
            }
            // Only a config with no matching live call reaches here. Its new call is added to the
            // set before the queue, so lookups can see it by the time a dispatcher can take it.
            Map<String, Object> metricValues = Utils.getActionLogExtraMap(config.isWifiOnly(), config.getUrl());
            UBTLogUtil.logMetric("c_new_download_restore_start", Double.valueOf(1), metricValues);
            DefaultDownloadCall call = new DefaultDownloadCall(this, config);
            mCurrentCalls.add(call);
            mCallQueue.add(call);
        }
    }

    @VisibleForTesting
    public void enqueue(DefaultDownloadCall call) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 6) != null) {
            ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 6).accessFunc(6, new Object[]{call}, this);
            return;
        }
        Precondition.checkNotNull(call);
        // A call already cancelled is dropped without being tracked or queued.
        if (call.isCanceled()) {
            return;
        }
        synchronized (mCurrentCalls) {
            mCurrentCalls.add(call);
            mCallQueue.add(call);
        }
    }

    private FileDownloader(Builder builder) {
        mExecutor = Builder.getExecutorService(builder);
        mDispatchers = new ArrayList<>();
        mRecordProvider = Builder.getRecordProvider(builder);

        // Every dispatcher is built with the same mCallQueue and started at once, so the default
        // of 2 gives two dispatchers sharing one queue.
        int concurrentCalls = Builder.getConcurrentCalls(builder);
        for (int i = 0; i < concurrentCalls; i++) {
            DownloadDispatcher dispatcher = new DownloadDispatcher(mCallQueue);
            mDispatchers.add(dispatcher);
            dispatcher.start();
        }
    }

    /**
     * Once removed, status, tag and cancel lookups for this call fall back to their not-found
     * results or to persisted records.
     */
    public synchronized void finishCall(DefaultDownloadCall call) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 9) != null) {
            ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 9).accessFunc(9, new Object[]{call}, this);
            return;
        }
        mCurrentCalls.remove(call);
    }

    public ExecutorService getExecutor() {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 7) != null) {
            return (ExecutorService) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 7).accessFunc(7, new Object[0], this);
        }
        return mExecutor;
    }

    public DownloadRecordProvider getRecordProvider() {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 8) != null) {
            return (DownloadRecordProvider) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 8).accessFunc(8, new Object[0], this);
        }
        // Falls back to DownloadRecordProvider.EMPTY_PROVIDER when no provider is set.
        return mRecordProvider == null ? DownloadRecordProvider.EMPTY_PROVIDER : mRecordProvider;
    }

    public int getStatus(String mKey) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 13) != null) {
            return (Integer) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 13).accessFunc(13, new Object[]{mKey}, this);
        }
        Precondition.checkNotNull(mKey);
        for (DefaultDownloadCall call : mCurrentCalls) {
            if (mKey.equals(call.getKey())) {
                return call.getStatus();
            }
        }
        // -1 means no live call has this key, whether it never existed or has already finished.
        return -1;
    }

    public String getTag(String mKey) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 14) != null) {
            return (String) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 14).accessFunc(14, new Object[]{mKey}, this);
        }
        Precondition.checkNotNull(mKey);
        for (DefaultDownloadCall call : mCurrentCalls) {
            if (mKey.equals(call.getKey())) {
                return call.getTag();
            }
        }
        // When no call is live, the stored record is used, and null is returned when there is
        // none.
        CallSnapshot call = mRecordProvider.getCallByKey(mKey);
        if (call == null) {
            return null;
        }
        return call.getTag();
    }

    public boolean isCancel(String mKey) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 12) != null) {
            return (Boolean) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 12).accessFunc(12, new Object[]{mKey}, this);
        }
        Precondition.checkNotNull(mKey);
        for (DefaultDownloadCall call : mCurrentCalls) {
            if (mKey.equals(call.getKey())) {
                return call.isCanceled();
            }
        }
        // A key with no live call reports true, so a finished or unknown download reads as
        // cancelled.
        return true;
    }

    /**
     * Get the file path with the given key
     */
    @Nullable
    public String getFilePath(String mKey) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 16) != null) {
            return (String) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 16).accessFunc(16, new Object[]{mKey}, this);
        }
        Precondition.checkNotNull(mKey);
        // Only the persisted record is consulted, never the live calls, so a download without a
        // stored record yields null.
        CallSnapshot call = mRecordProvider.getCallByKey(mKey);
        if (call == null) {
            return null;
        } else {
            return call.getFilePath();
        }
    }

    /**
     * Check whether the file recorded for the given key exists
     */
    public boolean isDone(String key) {
        if (ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 15) != null) {
            return (Boolean) ASMUtils.getInterface("00a9a3417ec57733beeb1193d89737f0", 15).accessFunc(15, new Object[]{key}, this);
        }
        Precondition.checkNotNull(key);
        CallSnapshot call = mRecordProvider.getCallByKey(key);
        if (call == null) {
            return false;
        }
        String filePath = call.getFilePath();
        // True only when a record exists and the file at its final path is present; a .temp file
        // alone does not count.
        return new File(filePath).exists();
    }

}
