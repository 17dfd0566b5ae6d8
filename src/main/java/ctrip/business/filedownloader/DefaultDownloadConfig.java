/*
 * Holds the immutable settings for one file download (URL, key, target path, timeouts, thread
 * count, priority, size, MD5, callback, HTTP adapter, Wi-Fi and resume flags). Callers fill a
 * nested Builder through chained setters that validate each value, then call build(), which
 * supplies defaults and derives the key and file path before copying every builder field into the
 * private constructor. Every setter, build() and getter first asks ASMUtils.getInterface for a
 * replacement under a fixed id and index, and when one exists returns its accessFunc result
 * instead of running the body. A Builder can also be seeded from an existing config to derive a
 * modified copy.
 */
package ctrip.business.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.utils.Precondition;
import ctrip.business.filedownloader.utils.Utils;

/**
 * Every field is final and set only by the private constructor, so a built instance is read-only
 * apart from what its getters compute.
 */
public final class DefaultDownloadConfig {
    /**
     * Starting value for the builder's thread count; setConcurrentThread only accepts values above
     * zero.
     */
    private static final int DEFAULT_CONCURRENT_THREAD = 1;
    /**
     * Shared starting value for the connect, read and write timeouts in the no-argument Builder.
     */
    private static final int DEFAULT_TIMEOUT = 30000;
    private final DownloadCallback mCallback;
    private final int mConcurrentThread;
    private final int mConnectTimeout;
    private final String mFilePath;
    private final FileTypePolicy mFileTypePolicy;
    private final HttpAdapter mHttpAdapter;
    private final boolean mIsWifiOnly;
    private final String mKey;
    private final String mMD5;
    private final int mPriority;
    private final int mReadTimeout;
    /**
     * Stays -1 unless setRemoteSize supplied a positive value, so callers can tell an unknown size
     * from a real one.
     */
    private final long mRemoteSize;
    private final String mTag;
    private final String mUrl;
    private final int mWriteTimeout;
    private final boolean mResumeEnable;

    /**
     * Mutable staging area whose fields mirror the outer class; setters return this so calls can
     * be chained, and nothing reaches DefaultDownloadConfig until build() runs.
     */
    public static class Builder {
        private DownloadCallback mCallback;
        private int mConcurrentThread;
        private int mConnectTimeout;
        private String mFilePath;
        private FileTypePolicy mFileTypePolicy;
        private HttpAdapter mHttpAdapter;
        private boolean mIsWifiOnly;
        private String mKey;
        private String mMD5;
        private int mPriority;
        private int mReadTimeout;
        private long mRemoteSize;
        private String mTag;
        private String mUrl;
        private int mWriteTimeout;
        private boolean mResumeEnable;

        /**
         * Fills the remaining gaps in a fixed order, because later steps read values set by
         * earlier ones, then hands the builder to the private constructor.
         */
        public DefaultDownloadConfig build() {
            // When ASMUtils returns an interface for index 16, its accessFunc result is returned
            // and none of the defaults below are applied.
            if (ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 16) != null) {
                return (DefaultDownloadConfig) ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 16).accessFunc(16, new Object[0], this);
            }
            // The URL is mandatory: both the default key and the file path are computed from it,
            // so it must be present before either step.
            Precondition.checkNotNull(this.mUrl);
            // Must come before generateFilePath below, which calls the policy; a builder with no
            // policy set falls back to ApkTypePolicy.
            if (this.mFileTypePolicy == null) {
                this.mFileTypePolicy = new ApkTypePolicy();
            }
            // Without an explicit key, the key becomes Utils.md5 of the URL, so two builds with
            // the same URL and no setKey call end up with the same key.
            if (this.mKey == null) {
                this.mKey = Utils.md5(this.mUrl);
            }
            // The literal text "null" stands in for a missing tag, matching what setTag stores, so
            // getTag never returns a Java null for a built config.
            if (this.mTag == null) {
                this.mTag = "null";
            }
            // The path is always recomputed from the URL and policy here, overwriting any path
            // copied from an existing config by the copy constructor.
            this.mFilePath = this.mFileTypePolicy.generateFilePath(this.mUrl);
            return new DefaultDownloadConfig(this);
        }

        /**
         * Only strictly positive sizes pass the check; zero or negative values fail
         * Precondition.checkArgument and leave the field unchanged.
         */
        public Builder setRemoteSize(long remoteSize) {
            if (ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 15) != null) {
                return (Builder) ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 15).accessFunc(15, new Object[]{new Long(remoteSize)}, this);
            }
            Precondition.checkArgument(remoteSize > 0);
            this.mRemoteSize = remoteSize;
            return this;
        }

        /**
         * Stored as given with no validation, so null or an empty string is accepted.
         */
        public Builder setFileMD5(String md5) {
            if (ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 14) != null) {
                return (Builder) ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 14).accessFunc(14, new Object[]{md5}, this);
            }
            this.mMD5 = md5;
            return this;
        }

        /**
         * The write, read and connect timeout setters share one rule: zero is allowed, negatives
         * fail the check.
         */
        public Builder setWriteTimeout(int writeTimeout) {
            if (ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 1) != null) {
                return (Builder) ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 1).accessFunc(1, new Object[]{new Integer(writeTimeout)}, this);
            }
            Precondition.checkArgument(writeTimeout >= 0);
            this.mWriteTimeout = writeTimeout;
            return this;
        }

        /**
         * Same non-negative rule as the write timeout; 0 passes, -1 fails
         * Precondition.checkArgument.
         */
        public Builder setReadTimeout(int readTimeout) {
            if (ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 3) != null) {
                return (Builder) ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 3).accessFunc(3, new Object[]{new Integer(readTimeout)}, this);
            }
            Precondition.checkArgument(readTimeout >= 0);
            this.mReadTimeout = readTimeout;
            return this;
        }

        /**
         * Same non-negative rule as the other timeouts.
         */
        public Builder setConnectTimeout(int connectTimeout) {
            if (ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 4) != null) {
                return (Builder) ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 4).accessFunc(4, new Object[]{new Integer(connectTimeout)}, this);
            }
            Precondition.checkArgument(connectTimeout >= 0);
            this.mConnectTimeout = connectTimeout;
            return this;
        }

        /**
         * A null callback fails the check, but a builder that never calls this setter builds with
         * a null callback.
         */
        public Builder setCallback(DownloadCallback callback) {
            if (ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 8) != null) {
                return (Builder) ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 8).accessFunc(8, new Object[]{callback}, this);
            }
            Precondition.checkNotNull(callback);
            this.mCallback = callback;
            return this;
        }

        /**
         * Rejects null here; leaving the adapter unset is still allowed, since getHttpAdapter
         * supplies one on demand.
         */
        public Builder setHttpAdapter(HttpAdapter httpAdapter) {
            if (ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 5) != null) {
                return (Builder) ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 5).accessFunc(5, new Object[]{httpAdapter}, this);
            }
            Precondition.checkNotNull(httpAdapter, "httpAdapter == null");
            this.mHttpAdapter = httpAdapter;
            return this;
        }

        /**
         * Requires at least one thread: 1 passes, 0 fails.
         */
        public Builder setConcurrentThread(int concurrentThread) {
            if (ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 6) != null) {
                return (Builder) ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 6).accessFunc(6, new Object[]{new Integer(concurrentThread)}, this);
            }
            Precondition.checkArgument(concurrentThread > 0);
            this.mConcurrentThread = concurrentThread;
            return this;
        }

        /**
         * Rejects empty keys; one that is never set is derived from the URL in build().
         */
        public Builder setKey(String key) {
            if (ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 10) != null) {
                return (Builder) ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 10).accessFunc(10, new Object[]{key}, this);
            }
            // Relies on Utils.isEmpty to decide what counts as empty.
            Precondition.checkArgument(!Utils.isEmpty(key));
            this.mKey = key;
            return this;
        }

        /**
         * Guards the value that build() later requires and hashes; the message is passed to
         * Precondition for the empty case.
         */
        public Builder setUrl(String url) {
            if (ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 7) != null) {
                return (Builder) ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 7).accessFunc(7, new Object[]{url}, this);
            }
            Precondition.checkArgument(!Utils.isEmpty(url), "url cannot be empty");
            this.mUrl = url;
            return this;
        }

        /**
         * Null is rejected here; leaving the policy unset makes build() use ApkTypePolicy.
         */
        public Builder setFileTypePolicy(FileTypePolicy fileTypePolicy) {
            if (ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 13) != null) {
                return (Builder) ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 13).accessFunc(13, new Object[]{fileTypePolicy}, this);
            }
            Precondition.checkNotNull(fileTypePolicy);
            this.mFileTypePolicy = fileTypePolicy;
            return this;
        }

        /**
         * Unlike most setters, this one never rejects input: null is replaced, not refused.
         */
        public Builder setTag(String tag) {
            if (ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 11) != null) {
                return (Builder) ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 11).accessFunc(11, new Object[]{tag}, this);
            }
            // Stores the same "null" text that build() uses, so an explicit null tag and an unset
            // tag look identical afterwards.
            if (tag == null) {
                tag = "null";
            }
            this.mTag = tag;
            return this;
        }

        /**
         * Accepts only 0, 1 or 2, the LOW, NORMAL and HIGH values of the Priority interface; for
         * example 3 or -1 fail the check.
         */
        public Builder setPriority(int priority) {
            if (ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 12) != null) {
                return (Builder) ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 12).accessFunc(12, new Object[]{new Integer(priority)}, this);
            }
            Precondition.checkArgument(priority >= Priority.LOW && priority <= Priority.HIGH);
            this.mPriority = priority;
            return this;
        }

        /**
         * The boolean is boxed as a Byte of 1 or 0 when forwarded to accessFunc, while isWifiOnly
         * reads a Boolean back.
         */
        public Builder setWifiOnly(boolean wifiOnly) {
            if (ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 9) != null) {
                return (Builder) ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 9).accessFunc(9, new Object[]{new Byte(wifiOnly ? (byte) 1 : (byte) 0)}, this);
            }
            this.mIsWifiOnly = wifiOnly;
            return this;
        }

        /**
         * Defaults: all three timeouts DEFAULT_TIMEOUT, one thread, priority 1 (NORMAL), size -1
         * for unknown, Wi-Fi not required, resume enabled; URL, key, tag and policy stay null
         * until set or filled by build().
         */
        public Builder() {
            this.mWriteTimeout = DefaultDownloadConfig.DEFAULT_TIMEOUT;
            this.mReadTimeout = DefaultDownloadConfig.DEFAULT_TIMEOUT;
            this.mConnectTimeout = DefaultDownloadConfig.DEFAULT_TIMEOUT;
            this.mConcurrentThread = DefaultDownloadConfig.DEFAULT_CONCURRENT_THREAD;
            this.mPriority = Priority.NORMAL;
            this.mRemoteSize = -1;
            this.mIsWifiOnly = false;
            this.mResumeEnable = true;
        }

        /**
         * Copies values from an existing config through its public getters, so each read also goes
         * through the ASMUtils check; the copied file path is replaced when build() runs again.
         */
        public Builder(DefaultDownloadConfig cfg) {
            this.mWriteTimeout = cfg.getWriteTimeout();
            this.mReadTimeout = cfg.getReadTimeout();
            this.mConnectTimeout = cfg.getConnectTimeout();
            this.mFilePath = cfg.getFilePath();
            this.mKey = cfg.getKey();
            this.mUrl = cfg.getUrl();
            this.mFileTypePolicy = cfg.getFileTypePolicy();
            // getHttpAdapter never returns null when no replacement is registered, so a copy made
            // from a config without an adapter holds the OkHttpAdapter created during that call.
            this.mHttpAdapter = cfg.getHttpAdapter();
            this.mConcurrentThread = cfg.getConcurrentThread();
            this.mRemoteSize = cfg.getRemoteSize();
            this.mMD5 = cfg.getMD5();
            this.mTag = cfg.getTag();
            this.mPriority = cfg.getPriority();
            this.mCallback = cfg.getCallback();
            this.mIsWifiOnly = cfg.isWifiOnly();
            this.mResumeEnable = cfg.isResumeEnable();
        }

        /**
         * Same Byte boxing of the flag as setWifiOnly; the no-argument Builder starts this flag as
         * true.
         */
        public Builder setResumeEnable(boolean resumeEnable) {
            if (ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 2) != null) {
                return (Builder) ASMUtils.getInterface("acbd75d435c13b79a05b345d7d35c919", 2).accessFunc(2, new Object[]{new Byte(resumeEnable ? (byte) 1 : (byte) 0)}, this);
            }
            this.mResumeEnable = resumeEnable;
            return this;
        }
    }

    /**
     * Named values for the range that setPriority accepts.
     */
    public interface Priority {
        public static final int HIGH = 2;
        public static final int LOW = 0;
        public static final int NORMAL = 1;
    }

    // Each accessor first defers to a registered hotfix patch, if any.
    public DownloadCallback getCallback() {
        if (ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 12) != null) {
            return (DownloadCallback) ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 12).accessFunc(12, new Object[0], this);
        }
        return this.mCallback;
    }

    public int getConcurrentThread() {
        if (ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 6) != null) {
            return ((Integer) ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 6).accessFunc(6, new Object[0], this)).intValue();
        }
        return this.mConcurrentThread;
    }

    public int getConnectTimeout() {
        if (ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 4) != null) {
            return ((Integer) ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 4).accessFunc(4, new Object[0], this)).intValue();
        }
        return this.mConnectTimeout;
    }

    public String getFilePath() {
        if (ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 5) != null) {
            return (String) ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 5).accessFunc(5, new Object[0], this);
        }
        return this.mFilePath;
    }

    public FileTypePolicy getFileTypePolicy() {
        if (ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 11) != null) {
            return (FileTypePolicy) ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 11).accessFunc(11, new Object[0], this);
        }
        return this.mFileTypePolicy;
    }

    /**
     * Returns the stored adapter when one was set; otherwise builds a new OkHttpAdapter around
     * this config on every call, so repeated calls return different instances.
     */
    public HttpAdapter getHttpAdapter() {
        if (ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 16) != null) {
            return (HttpAdapter) ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 16).accessFunc(16, new Object[0], this);
        }
        if (this.mHttpAdapter == null) {
            return new OkHttpAdapter(this);
        }
        return this.mHttpAdapter;
    }

    public String getKey() {
        if (ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 7) != null) {
            return (String) ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 7).accessFunc(7, new Object[0], this);
        }
        return this.mKey;
    }

    public String getMD5() {
        if (ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 10) != null) {
            return (String) ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 10).accessFunc(10, new Object[0], this);
        }
        return this.mMD5;
    }

    public int getPriority() {
        if (ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 9) != null) {
            return ((Integer) ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 9).accessFunc(9, new Object[0], this)).intValue();
        }
        return this.mPriority;
    }

    public int getReadTimeout() {
        if (ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 3) != null) {
            return ((Integer) ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 3).accessFunc(3, new Object[0], this)).intValue();
        }
        return this.mReadTimeout;
    }

    public long getRemoteSize() {
        if (ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 14) != null) {
            return ((Long) ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 14).accessFunc(14, new Object[0], this)).longValue();
        }
        return this.mRemoteSize;
    }

    public String getTag() {
        if (ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 15) != null) {
            return (String) ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 15).accessFunc(15, new Object[0], this);
        }
        return this.mTag;
    }

    /**
     * Not stored itself; taken from the file type policy that build() always sets.
     */
    public String getType() {
        if (ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 8) != null) {
            return (String) ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 8).accessFunc(8, new Object[0], this);
        }
        // build() always assigns a policy, so mFileTypePolicy is non-null for any instance created
        // by build().
        return this.mFileTypePolicy.getType();
    }

    public String getUrl() {
        if (ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 17) != null) {
            return (String) ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 17).accessFunc(17, new Object[0], this);
        }
        return this.mUrl;
    }

    public int getWriteTimeout() {
        if (ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 2) != null) {
            return ((Integer) ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 2).accessFunc(2, new Object[0], this)).intValue();
        }
        return this.mWriteTimeout;
    }

    public boolean isResumeEnable() {
        if (ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 1).accessFunc(1, new Object[0], this)).booleanValue();
        }
        return this.mResumeEnable;
    }

    public boolean isWifiOnly() {
        if (ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 13) != null) {
            return ((Boolean) ASMUtils.getInterface("e13edb932d916cbd7417b00c43545daf", 13).accessFunc(13, new Object[0], this)).booleanValue();
        }
        return this.mIsWifiOnly;
    }

    /**
     * Only reachable through Builder.build(), which has already applied the defaults and derived
     * the key and path; this copies the builder's fields one for one.
     */
    private DefaultDownloadConfig(Builder builder) {
        this.mConnectTimeout = builder.mConnectTimeout;
        this.mWriteTimeout = builder.mWriteTimeout;
        this.mConcurrentThread = builder.mConcurrentThread;
        this.mReadTimeout = builder.mReadTimeout;
        this.mIsWifiOnly = builder.mIsWifiOnly;
        this.mFilePath = builder.mFilePath;
        this.mPriority = builder.mPriority;
        this.mFileTypePolicy = builder.mFileTypePolicy;
        this.mKey = builder.mKey;
        this.mHttpAdapter = builder.mHttpAdapter;
        this.mRemoteSize = builder.mRemoteSize;
        this.mUrl = builder.mUrl;
        this.mMD5 = builder.mMD5;
        this.mCallback = builder.mCallback;
        this.mTag = builder.mTag;
        this.mResumeEnable = builder.mResumeEnable;
    }
}
