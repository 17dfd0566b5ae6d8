/*
 * Keeps a process-wide download queue: enqueue turns a config into a DefaultDownloadCall, merges
 * it into a running call when key or URL already match, and otherwise puts it in both
 * mCurrentCalls and mCallQueue. The dispatcher threads started by the constructor all take work
 * from that one queue. Lookups by key check the live calls in mCurrentCalls, or the persisted
 * records in the DownloadRecordProvider, or both. pauseCall moves a call into mPauseCalls and
 * resumeCall queues it again. shutDown cancels every call, stops the dispatchers and clears the
 * singleton, so the next getInstance builds a fresh downloader.
 */
package ctrip.android.adlib.filedownloader;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.filedownloader.utils.Precondition;
import ctrip.android.adlib.util.ADContextHolder;
import ctrip.android.adlib.util.AdLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;

@SuppressLint("StaticFieldLeak")
public final
class AdFileDownloader {

    private static final String TAG = "FileDownloader";
    /**
     * Prefix that getImageLocalFilePath puts before a record's file path, which turns a plain path
     * into a file URI.
     */
    private final String IMAGE_LOCAL_FILE_HEAD = "file://";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance;
     * shutDown sets it back to null.
     */
    private static volatile AdFileDownloader sInstance;
    /**
     * Number of dispatcher threads used when Builder.setConcurrentCalls is never called.
     */
    private static final int DEFAULT_CONCURRENT_CALLS = 2;

    /**
     * Holds calls from when they are accepted until removeCurrentCall runs. enqueue scans it to
     * merge duplicates, and cancelCall, pauseCall, getStatus and getTag search only this set for
     * live calls.
     */
    private final Set<DefaultDownloadCall> mCurrentCalls = new HashSet<>();
    /**
     * Calls stopped by pauseCall that are waiting for resumeCall to queue them again.
     */
    private final Set<DefaultDownloadCall> mPauseCalls = new HashSet<>();
    /**
     * Every dispatcher reads from this one queue. Because no comparator is given, the
     * PriorityBlockingQueue hands out calls in DefaultDownloadCall's natural order, not in arrival
     * order.
     */
    private BlockingQueue<DefaultDownloadCall> mCallQueue = new PriorityBlockingQueue<>();
    private final ExecutorService mExecutor;
    /**
     * Filled by the constructor with one started dispatcher per concurrent call; shutDown stops
     * them and empties the list.
     */
    private List<DownloadDispatcher> mDispatchers;
    /**
     * Persistent records keyed by call key that give each download's saved file path and tag;
     * getFilePath, isDone, getTag and clearCall read them.
     */
    private DownloadRecordProvider mRecordProvider;

    private
    DefaultDownloadCall createInternal(final DefaultDownloadConfig config) {
        // When ASMUtils.getInterface returns an object for this class hash and method index, the
        // arguments go to its accessFunc and that result replaces the body below. Every method in
        // these files starts with the same check under its own index.
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 4) != null) {
            return (DefaultDownloadCall) ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 4).accessFunc(4, new Object[]{config}, this);
        }
        return new DefaultDownloadCall(this, config);
    }

    public static
    Context getContext() {
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 3) != null) {
            return (Context) ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 3).accessFunc(3, new Object[0], null);
        }
        // Returns whatever ADContextHolder holds at the time of the call; Builder.build passes it
        // to the default DefaultRecordProvider.
        return ADContextHolder.context;
    }

    public
    static AdFileDownloader getInstance() {
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 1) != null) {
            return (AdFileDownloader) ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 1).accessFunc(1, new Object[0], null);
        }
        // Double-checked locking. The outer test avoids the class lock once an instance exists,
        // and the inner test stops two threads that both saw null from building two downloaders. A
        // default Builder gives a cached thread pool, a DefaultRecordProvider and two dispatchers.
        if (sInstance == null) {
            synchronized (AdFileDownloader.class) {
                if (sInstance == null) {
                    sInstance = new AdFileDownloader.Builder().build();
                }
            }
        }
        return sInstance;
    }

    @VisibleForTesting
    public
    DefaultDownloadCall createCall(@NonNull final DefaultDownloadConfig config) {
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 2) != null) {
            return (DefaultDownloadCall) ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 2).accessFunc(2, new Object[]{config}, this);
        }
        // Builds a call without queuing it; only enqueue and addCallToQueue put calls into
        // mCurrentCalls and mCallQueue.
        Precondition.checkNotNull(config);
        return createInternal(config);
    }

    @SuppressWarnings("unused")
    public
    void adDownLoad(String url, AdFileTypePolicy policy, DownloadCallback callback) {
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 19) != null) {
            ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 19).accessFunc(19, new Object[]{url, policy, callback}, this);
            return;
        }
        // The URL is used as the key too, so a second adDownLoad for the same URL is merged into
        // the first call by enqueue.
        DefaultDownloadConfig.Builder builder = new DefaultDownloadConfig.Builder()
                .setUrl(url)
                .setKey(url)
                .setFileTypePolicy(policy)
                .setCallback(callback);
        // Queues on the shared instance from getInstance, which is not this object when this one
        // was made directly by a Builder.
        AdFileDownloader.getInstance().enqueue(builder.build());
    }

    @SuppressWarnings("WeakerAccess")
    @VisibleForTesting
    public
    void addCallToQueue(DefaultDownloadCall call) {
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 6) != null) {
            ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 6).accessFunc(6, new Object[]{call}, this);
            return;
        }
        Precondition.checkNotNull(call);

        // no need to handle this
        if (call.isCanceled()) return;

        // Both adds run under the same lock that enqueue holds while it scans for duplicates. The
        // set ignores a call it already has, but the queue still receives the call again.
        synchronized (mCurrentCalls) {
            // grantee calls are unique.
            mCurrentCalls.add(call);
            mCallQueue.add(call);
        }
    }

    public synchronized
    void removeCurrentCall(DefaultDownloadCall call) {
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 8) != null) {
            ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 8).accessFunc(8, new Object[]{call}, this);
            return;
        }
        // Once a call is removed, a later enqueue with the same key or URL creates a new call
        // instead of merging into this one.
        synchronized (mCurrentCalls) {
            mCurrentCalls.remove(call);
        }
    }

    @SuppressWarnings("unused")
    public
    void cancelCall(String key) {
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 10) != null) {
            ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 10).accessFunc(10, new Object[]{key}, this);
            return;
        }
        Precondition.checkNotNull(key);

        // Only the first call whose key matches is canceled, and nothing happens when no call
        // matches. The canceled call is not removed from mCurrentCalls here.
        synchronized (mCurrentCalls) {
            for (DefaultDownloadCall call : mCurrentCalls) {
                if (key.equals(call.getKey())) {
                    call.cancel();
                    break;
                }
            }
        }
    }

    @SuppressWarnings("unused")
    public
    void clearCall(String key) {
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 9) != null) {
            ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 9).accessFunc(9, new Object[]{key}, this);
            return;
        }
        Precondition.checkNotNull(key);

        CallSnapshot snapshot;
        // Nothing is deleted when no record exists for the key. Otherwise the partial file (the
        // path plus ".temp") and the final file are both deleted before the record is dropped.
        if ((snapshot = mRecordProvider.getCallByKey(key)) != null) {
            // delete the file in local
            File file = new File(snapshot.getFilePath() + ".temp");
            if (file.exists()) file.delete();
            file = new File(snapshot.getFilePath());
            // The result of delete is only logged; a file that is already missing logs false.
            AdLogUtil.d(TAG, String.format("%s delete ret: %s", file.getName(), file.delete()));

            // clear the record
            mRecordProvider.removeCall(key);
        }
    }

    // Download should validate the duplicated calls.
    public
    void enqueue(@NonNull final DefaultDownloadConfig config) {
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 5) != null) {
            ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 5).accessFunc(5, new Object[]{config}, this);
            return;
        }
        Precondition.checkNotNull(config);

        final DefaultDownloadCall call;
        synchronized (mCurrentCalls) {
            // A config matches an existing call when either its key or its URL is equal. Example:
            // call A has key "k1" for URL U, and a new config with key "k2" and the same U merges
            // into A, so only the new config's callback is kept.
            for (DefaultDownloadCall perCall : mCurrentCalls) {
                // return if the call exists
                if (perCall.getKey().equals(config.getKey())
                        || perCall.getConfig().getUrl().equals(config.getUrl())) {
                    // The existing call is shared, and no new call or queue entry is created for
                    // this config.
                    perCall.addCallback(config.getCallback());

                    AdLogUtil.d(TAG, "call exit");
                    return;
                }
            }

            // generate the new call...
            call = new DefaultDownloadCall(this, config);
            mCurrentCalls.add(call);
            mCallQueue.add(call);
        }
    }

    public
    @Nullable
    String getFilePath(String key) {
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 16) != null) {
            return (String) ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 16).accessFunc(16, new Object[]{key}, this);
        }
        Precondition.checkNotNull(key);

        // Returns null when no record exists. A stored path is returned whether or not the file is
        // on disk; isDone is the method that checks that.
        CallSnapshot snapshot = mRecordProvider.getCallByKey(key);
        if (snapshot == null) {
            return null;
        }
        return snapshot.getFilePath();
    }

    public
    String getImageLocalFilePath(String key){
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 17) != null) {
            return (String) ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 17).accessFunc(17, new Object[]{key}, this);
        }
        Precondition.checkNotNull(key);

        CallSnapshot snapshot = mRecordProvider.getCallByKey(key);
        if (snapshot == null) {
            return null;
        }
        return IMAGE_LOCAL_FILE_HEAD + snapshot.getFilePath();
    }

    public
    DownloadRecordProvider getRecordProvider() {
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 7) != null) {
            return (DownloadRecordProvider) ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 7).accessFunc(7, new Object[0], this);
        }
        // Falls back to EMPTY_PROVIDER so callers always get a non-null provider.
        return mRecordProvider == null? DownloadRecordProvider.EMPTY_PROVIDER: mRecordProvider;
    }

    public
    int getStatus(String key) {
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 13) != null) {
            return (Integer) ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 13).accessFunc(13, new Object[]{key}, this);
        }
        Precondition.checkNotNull(key);
        // Only calls still in mCurrentCalls are searched. A removed call gives -1 even when a
        // record for its key exists.
        synchronized (mCurrentCalls) {
            for (DefaultDownloadCall call : mCurrentCalls) {
                if (key.equals(call.getKey())) {
                    return call.getStatus();
                }
            }
        }
        return -1;
    }

    public
    String getTag(String key) {
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 14) != null) {
            return (String) ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 14).accessFunc(14, new Object[]{key}, this);
        }
        Precondition.checkNotNull(key);
        // Live calls take priority, and the record provider is asked only when no current call has
        // the key.
        synchronized (mCurrentCalls) {
            for (DefaultDownloadCall call : mCurrentCalls) {
                if (key.equals(call.getKey())) {
                    return call.getTag();
                }
            }
        }
        // get the tag in provider
        final CallSnapshot snapshot = mRecordProvider.getCallByKey(key);
        if (snapshot == null) {
            return null;
        }
        return snapshot.getTag();
    }

    public
    boolean isDone(String key) {
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 15) != null) {
            return (Boolean) ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 15).accessFunc(15, new Object[]{key}, this);
        }
        Precondition.checkNotNull(key);

        // Returns true only when a record exists and its final file is on disk; a partial ".temp"
        // file alone does not count.
        final CallSnapshot snapshot = mRecordProvider.getCallByKey(key);
        if (snapshot == null) return false;

        final String file = snapshot.getFilePath();

        return new File(file).exists();
    }

    @SuppressWarnings("unused")
    public
    void pauseCall(String key) {
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 11) != null) {
            ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 11).accessFunc(11, new Object[]{key}, this);
            return;
        }
        Precondition.checkNotNull(key);

        // Pauses the first call with the key and remembers it. The call stays in mCurrentCalls, so
        // a later enqueue of the same key still merges into it.
        synchronized (mCurrentCalls) {
            for (DefaultDownloadCall call : mCurrentCalls) {
                if (key.equals(call.getKey())) {
                    call.pause();
                    // add the call in pause call set
                    mPauseCalls.add(call);
                    break;
                }
            }
        }
    }

    public
    void resumeCall(String key) {
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 12) != null) {
            ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 12).accessFunc(12, new Object[]{key}, this);
            return;
        }
        Precondition.checkNotNull(key);

        // find the call and re-queue
        for (DefaultDownloadCall call : mPauseCalls) {
            if (key.equals(call.getKey())) {
                addCallToQueue(call);
                // remove the call from pause calls
                mPauseCalls.remove(call);
                break;
            }
        }
    }

    @SuppressWarnings("ConstantConditions")
    public synchronized
    void shutDown() {
        if (ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 18) != null) {
            ASMUtils.getInterface("e9f3cfaf5b1d9e12bbc3b17b85c15131", 18).accessFunc(18, new Object[0], this);
            return;
        }
        // Cancels every current call, stops and forgets all dispatchers and empties MessagePool.
        // It then clears sInstance, so the next getInstance builds a new downloader with its own
        // queue and dispatchers.
        synchronized (mCurrentCalls) {
            for (DefaultDownloadCall call : mCurrentCalls) {
                call.cancel();
            }
        }
        for (DownloadDispatcher dispatcher : mDispatchers) {
            dispatcher.stop();
        }
        mDispatchers.clear();
        MessagePool.clear();
        // nullify the instance so that rebuild the downloader
        sInstance = null;
    }

    /**
     * The builder to creating the file downloader instance.
     */
    public
    static class Builder {

        /**
         * Left null until build, which then supplies a cached thread pool.
         */
        private ExecutorService mExecutorService;

        private DownloadRecordProvider mDownloadRecordProvider;

        private boolean mIsDebug = false;

        /**
         * Number of dispatcher threads to start; setConcurrentCalls keeps this at 1 or more.
         */
        private int mConcurrentCalls = DEFAULT_CONCURRENT_CALLS;

        /**
         * Static readers that let the private AdFileDownloader constructor take the configured
         * values.
         */
        public static ExecutorService getExecutorService(Builder builder) {
            return builder.mExecutorService;
        }

        public static DownloadRecordProvider getDownloadRecordProvider(Builder builder) {
            return builder.mDownloadRecordProvider;
        }

        public static int getConcurrentCalls(Builder builder) {
            return builder.mConcurrentCalls;
        }

        public
        AdFileDownloader build() {
            if (ASMUtils.getInterface("64b80816d3bf2793809f8c265ac5234a", 5) != null) {
                return (AdFileDownloader) ASMUtils.getInterface("64b80816d3bf2793809f8c265ac5234a", 5).accessFunc(5, new Object[0], this);
            }
            // Defaults fill only fields that are still unset, so values from the setters called
            // before build are kept.
            if (mExecutorService == null) {
                mExecutorService = Executors.newCachedThreadPool();
            }
            // set the default download record provider
            if (mDownloadRecordProvider == null) {
                mDownloadRecordProvider = new DefaultRecordProvider(AdFileDownloader.getContext());
            }
            return new AdFileDownloader(this);
        }

        public
        Builder setConcurrentCalls(int count) {
            if (ASMUtils.getInterface("64b80816d3bf2793809f8c265ac5234a", 3) != null) {
                return (Builder) ASMUtils.getInterface("64b80816d3bf2793809f8c265ac5234a", 3).accessFunc(3, new Object[]{new Integer(count)}, this);
            }
            // Counts below 1 are rejected, because with 0 the constructor would start no
            // dispatcher.
            Precondition.checkArgument(count >= 1);
            mConcurrentCalls = count;
            return this;
        }

        public
        Builder enableDebug() {
            if (ASMUtils.getInterface("64b80816d3bf2793809f8c265ac5234a", 2) != null) {
                return (Builder) ASMUtils.getInterface("64b80816d3bf2793809f8c265ac5234a", 2).accessFunc(2, new Object[0], this);
            }
            mIsDebug = true;
            return this;
        }

        public
        Builder setRecordProvider(DownloadRecordProvider provider) {
            if (ASMUtils.getInterface("64b80816d3bf2793809f8c265ac5234a", 4) != null) {
                return (Builder) ASMUtils.getInterface("64b80816d3bf2793809f8c265ac5234a", 4).accessFunc(4, new Object[]{provider}, this);
            }
            Precondition.checkNotNull(provider);
            mDownloadRecordProvider = provider;
            return this;
        }

        public
        Builder setExecutorService(ExecutorService executorService) {
            if (ASMUtils.getInterface("64b80816d3bf2793809f8c265ac5234a", 1) != null) {
                return (Builder) ASMUtils.getInterface("64b80816d3bf2793809f8c265ac5234a", 1).accessFunc(1, new Object[]{executorService}, this);
            }
            Precondition.checkNotNull(executorService);

            mExecutorService = executorService;
            return this;
        }
    }

    private
    AdFileDownloader(Builder builder) {
        // The executor and the provider are the builder's values after build has filled in any
        // defaults.
        this.mExecutor = Builder.getExecutorService(builder);
        this.mDispatchers = new ArrayList<>();
        this.mRecordProvider = Builder.getDownloadRecordProvider(builder);

        // create the dispatchers
        int concurrentSize = Builder.getConcurrentCalls(builder);
        // Every dispatcher gets the same mCallQueue and is started right away, so a queued call is
        // taken by whichever dispatcher asks first.
        for (int i = 0; i < concurrentSize; i ++) {
            DownloadDispatcher dispatcher = new DownloadDispatcher(mCallQueue);
            mDispatchers.add(dispatcher);
            // start the thread...
            dispatcher.start();
        }
    }
}
