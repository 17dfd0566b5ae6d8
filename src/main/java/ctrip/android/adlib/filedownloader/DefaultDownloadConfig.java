/*
 * Holds the read-only settings for one file download: timeouts, concurrency, priority, URL, cache
 * key, destination path, file type policy, HTTP adapter, callback and flags. Instances come only
 * from Builder. Builder starts from defaults: 30000 for each timeout, one thread, NORMAL priority,
 * resume on, Wi-Fi only off and remote size -1. In build() it fills in what the caller left out
 * and derives the file path from the policy. Builder(DefaultDownloadConfig) seeds a builder from
 * an existing config so it can be changed and rebuilt. Every method first asks ASMUtils for a
 * handler at its own index and, when one exists, returns that handler's accessFunc result instead
 * of running its own body.
 */
package ctrip.android.adlib.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.filedownloader.utils.Precondition;
import ctrip.android.adlib.util.AdStringUtil;

/**
 * 下载的配置参数
 * 默认配置
 */
public final class DefaultDownloadConfig {
    private final static int DEFAULT_CONCURRENT_THREAD = 1;
    /**
     * 30 * 1000 = 30000, the starting value of all three Builder timeouts.
     */
    private final static int DEFAULT_TIMEOUT = 30 * 1000;
    private final String mTag;
    private final int mPriority;
    private final boolean mResumeEnable;
    private final int mWriteTimeout;
    private final int mReadTimeout;
    private final int mConnectTimeout;
    /**
     * Builder starts this at -1 and has no setter for it, so a built config carries -1 unless it
     * was copied from a config holding another value.
     */
    private final long mRemoteSize;
    private final int mConcurrentThread;
    private final DownloadCallback mCallback;
    private final boolean mIsWifiOnly;
    private final String mFilePath;

    /**
     * Never null in a built config, because build() calls generateFilePath on it and would fail
     * first.
     */
    private final AdFileTypePolicy mAdFileTypePolicy;
    /**
     * Unless a key was set, this is the MD5 of the URL, so two configs for the same URL get the
     * same key.
     */
    private final String mKey;
    private final HttpAdapter mHttpAdapter;
    private final String mUrl;
    private final String mMD5;

    /**
     * Plain int levels for mPriority; Builder starts at NORMAL (1).
     */
    public interface Priority {
        int LOW = 0;
        int NORMAL = 1;
        int HIGH = 2;
    }

    public int getWriteTimeout() {
        if (ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 2) != null)
            return (int) ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 2).accessFunc(2, new Object[0], this);

        return mWriteTimeout;
    }

    public int getReadTimeout() {
        if (ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 3) != null)
            return (int) ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 3).accessFunc(3, new Object[0], this);

        return mReadTimeout;
    }

    public int getConnectTimeout() {
        if (ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 4) != null)
            return (int) ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 4).accessFunc(4, new Object[0], this);

        return mConnectTimeout;
    }


    public String getFilePath() {
        if (ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 5) != null)
            return (String) ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 5).accessFunc(5, new Object[0], this);

        return mFilePath;
    }

    public int getConcurrentThread() {
        if (ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 6) != null)
            return (int) ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 6).accessFunc(6, new Object[0], this);

        return mConcurrentThread;
    }

    public String getKey() {
        if (ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 7) != null)
            return (String) ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 7).accessFunc(7, new Object[0], this);

        return mKey;
    }

    public String getFileType() {
        if (ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 8) != null)
            return (String) ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 8).accessFunc(8, new Object[0], this);

        // Reads the type from the policy on each call rather than storing it at build time.
        return mAdFileTypePolicy.getType();
    }

    public int getPriority() {
        if (ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 9) != null)
            return (int) ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 9).accessFunc(9, new Object[0], this);

        return mPriority;
    }

    public String getMD5() {
        if (ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 10) != null)
            return (String) ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 10).accessFunc(10, new Object[0], this);

        return mMD5;
    }

    public AdFileTypePolicy getFileTypePolicy() {
        if (ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 11) != null)
            return (AdFileTypePolicy) ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 11).accessFunc(11, new Object[0], this);

        return mAdFileTypePolicy;
    }

    public DownloadCallback getCallback() {
        if (ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 12) != null)
            return (DownloadCallback) ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 12).accessFunc(12, new Object[0], this);

        return mCallback;
    }

    public boolean isWifiOnly() {
        if (ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 13) != null)
            return (boolean) ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 13).accessFunc(13, new Object[0], this);

        return mIsWifiOnly;
    }

    public long getRemoteSize() {
        // The handler result is cast to Long and then unboxed to long.
        if (ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 14) != null)
            return (Long) ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 14).accessFunc(14, new Object[0], this);

        return mRemoteSize;
    }

    public String getTag() {
        if (ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 15) != null)
            return (String) ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 15).accessFunc(15, new Object[0], this);

        return mTag;
    }

    public boolean isResumeEnable() {
        if (ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 1) != null)
            return (boolean) ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 1).accessFunc(1, new Object[0], this);

        return mResumeEnable;
    }

    public HttpAdapter getHttpAdapter() {
        if (ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 16) != null)
            return (HttpAdapter) ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 16).accessFunc(16, new Object[0], this);

        // When no adapter was set, each call makes a new AdHttpAdapter for the URL, so two calls
        // return different objects.
        return mHttpAdapter == null ? new AdHttpAdapter(getUrl()) : mHttpAdapter;
    }

    public String getUrl() {
        if (ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 17) != null)
            return (String) ASMUtils.getInterface("eb5f8026bc8027531adf44790c251c68", 17).accessFunc(17, new Object[0], this);

        return mUrl;
    }


    /**
     * Copies the builder's fields one by one; because it is private, build() is the only way to
     * get an instance.
     */
    private DefaultDownloadConfig(Builder builder) {
        mConnectTimeout = builder.mConnectTimeout;
        mWriteTimeout = builder.mWriteTimeout;
        mConcurrentThread = builder.mConcurrentThread;
        mReadTimeout = builder.mReadTimeout;
        mIsWifiOnly = builder.mIsWifiOnly;
        mFilePath = builder.mFilePath;
        mPriority = builder.mPriority;
        mAdFileTypePolicy = builder.mAdFileTypePolicy;
        mKey = builder.mKey;
        mHttpAdapter = builder.mHttpAdapter;
        mRemoteSize = builder.mRemoteSize;
        mUrl = builder.mUrl;
        mMD5 = builder.mMD5;
        mCallback = builder.mCallback;
        mTag = builder.mTag;
        mResumeEnable = builder.mResumeEnable;
    }

    public static class Builder {
        private int mPriority = Priority.NORMAL;
        private int mWriteTimeout = DEFAULT_TIMEOUT;
        private int mReadTimeout = DEFAULT_TIMEOUT;
        private int mConnectTimeout = DEFAULT_TIMEOUT;
        private int mConcurrentThread = DEFAULT_CONCURRENT_THREAD;
        private String mFilePath;
        /**
         * -1 stands for a size not yet known.
         */
        private long mRemoteSize = -1;
        private String mUrl;
        private boolean mResumeEnable = true;
        private boolean mIsWifiOnly = false;
        private String mKey;
        private HttpAdapter mHttpAdapter;
        private AdFileTypePolicy mAdFileTypePolicy;
        private String mTag;
        private String mMD5;
        private DownloadCallback mCallback;

        /**
         * The order matters: the URL check runs first because both the MD5 key and the file path
         * are derived from mUrl.
         */
        public DefaultDownloadConfig build() {
            if (ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 13) != null)
                return (DefaultDownloadConfig) ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 13).accessFunc(13, new Object[0], this);

            // Fails if setUrl was never called, since mUrl has no default.
            Precondition.checkNotNull(mUrl);

            if (null == mKey)
                mKey = AdStringUtil.md5(mUrl);

            // An unset tag becomes the four-letter string "null", matching what setTag stores for
            // a null argument.
            if (null == mTag)
                mTag = "null";

            // Always recomputed from the URL, so any path copied by Builder(DefaultDownloadConfig)
            // is replaced. With no policy set, this call throws a NullPointerException.
            mFilePath = mAdFileTypePolicy.generateFilePath(mUrl);

            // The builder's fields are still live after this, so the same builder can build again.
            return new DefaultDownloadConfig(this);
        }

        public Builder() {
        }

        /**
         * Copies every setting, priority and callback included.
         */
        public Builder(DefaultDownloadConfig defaultDownloadConfig) {
            mWriteTimeout = defaultDownloadConfig.getWriteTimeout();
            mReadTimeout = defaultDownloadConfig.getReadTimeout();
            mConnectTimeout = defaultDownloadConfig.getConnectTimeout();
            mFilePath = defaultDownloadConfig.getFilePath();
            mKey = defaultDownloadConfig.getKey();
            mUrl = defaultDownloadConfig.getUrl();
            mAdFileTypePolicy = defaultDownloadConfig.getFileTypePolicy();
            // Through getHttpAdapter, a config with no adapter yields a fresh AdHttpAdapter here,
            // so the copy holds a concrete adapter from now on.
            mHttpAdapter = defaultDownloadConfig.getHttpAdapter();
            mConcurrentThread = defaultDownloadConfig.getConcurrentThread();
            mRemoteSize = defaultDownloadConfig.getRemoteSize();
            mMD5 = defaultDownloadConfig.getMD5();
            mTag = defaultDownloadConfig.getTag();
            mPriority = defaultDownloadConfig.getPriority();
            mCallback = defaultDownloadConfig.getCallback();
            mIsWifiOnly = defaultDownloadConfig.isWifiOnly();
            // The copied key and tag are non-null, so build() keeps them rather than deriving new
            // ones.
            mResumeEnable = defaultDownloadConfig.isResumeEnable();
        }

        public Builder setWriteTimeout(int writeTimeout) {
            if (ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 1) != null)
                return (Builder) ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 1).accessFunc(1, new Object[]{new Integer(writeTimeout)}, this);

            // Zero passes the check; only negative values are rejected.
            Precondition.checkArgument(writeTimeout >= 0);
            mWriteTimeout = writeTimeout;
            return this;
        }

        public Builder setResumeEnable(boolean resumeEnable) {
            // The boolean goes to the handler boxed as a Byte, 1 for true and 0 for false.
            if (ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 2) != null)
                return (Builder) ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 2).accessFunc(2, new Object[]{new Byte(resumeEnable ? (byte) 1 : (byte) 0)}, this);

            mResumeEnable = resumeEnable;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            if (ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 3) != null)
                return (Builder) ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 3).accessFunc(3, new Object[]{new Integer(readTimeout)}, this);

            // As with the write timeout, 0 is allowed and negatives are rejected.
            Precondition.checkArgument(readTimeout >= 0);
            mReadTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            if (ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 4) != null)
                return (Builder) ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 4).accessFunc(4, new Object[]{new Integer(connectTimeout)}, this);

            Precondition.checkArgument(connectTimeout >= 0);
            mConnectTimeout = connectTimeout;
            return this;
        }

        public Builder setHttpAdapter(HttpAdapter httpAdapter) {
            if (ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 5) != null)
                return (Builder) ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 5).accessFunc(5, new Object[]{httpAdapter}, this);

            // Null is rejected here, so clearing an adapter once set is only possible by using a
            // new Builder.
            Precondition.checkNotNull(httpAdapter, "httpAdapter == null");
            mHttpAdapter = httpAdapter;
            return this;
        }

        public Builder setConcurrentThread(int concurrentThread) {
            if (ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 6) != null)
                return (Builder) ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 6).accessFunc(6, new Object[]{new Integer(concurrentThread)}, this);

            // Must be at least 1; 0 is rejected, unlike the timeouts.
            Precondition.checkArgument(concurrentThread > 0);
            mConcurrentThread = concurrentThread;
            return this;
        }

        public Builder setUrl(String url) {
            if (ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 7) != null)
                return (Builder) ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 7).accessFunc(7, new Object[]{url}, this);

            // Rejects both null and "", so mUrl is never empty once set.
            Precondition.checkArgument(!AdStringUtil.emptyOrNull(url), "url cannot be empty");
            mUrl = url;
            return this;
        }

        public Builder setKey(String key) {
            if (ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 10) != null)
                return (Builder) ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 10).accessFunc(10, new Object[]{key}, this);

            // An explicit key must be non-empty and overrides the MD5 default that build() would
            // derive.
            Precondition.checkArgument(!AdStringUtil.emptyOrNull(key));
            mKey = key;
            return this;
        }

        public Builder setFileTypePolicy(AdFileTypePolicy adFileTypePolicy) {
            if (ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 12) != null)
                return (Builder) ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 12).accessFunc(12, new Object[]{adFileTypePolicy}, this);

            // Required before build(), which uses this policy to make the file path.
            Precondition.checkNotNull(adFileTypePolicy);
            mAdFileTypePolicy = adFileTypePolicy;
            return this;
        }

        public Builder setWifiOnly(boolean wifiOnly) {
            if (ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 9) != null)
                return (Builder) ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 9).accessFunc(9, new Object[]{new Byte(wifiOnly ? (byte) 1 : (byte) 0)}, this);

            mIsWifiOnly = wifiOnly;
            return this;
        }

        public Builder setCallback(DownloadCallback callback) {
            if (ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 8) != null)
                return (Builder) ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 8).accessFunc(8, new Object[]{callback}, this);

            // Null is rejected; a builder that never calls this leaves the callback null.
            Precondition.checkNotNull(callback);
            mCallback = callback;
            return this;
        }

        public Builder setTag(String tag) {
            if (ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 11) != null)
                return (Builder) ASMUtils.getInterface("af034e2922a2d5c52e91961cc9de177b", 11).accessFunc(11, new Object[]{tag}, this);

            // Stores the literal text "null" for a null tag, so getTag never returns null.
            if (null == tag)
                tag = "null";

            mTag = tag;
            return this;
        }

    }
}
