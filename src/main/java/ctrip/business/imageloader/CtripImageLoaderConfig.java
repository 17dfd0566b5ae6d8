/*
 * Collects image-loader settings through a fluent Builder and turns them into a
 * CtripImageLoaderConfig. Callers create a Builder with a Context, chain setters that each store
 * one value and return the same Builder, then call build(). build() fills in default display
 * options when none were set and passes the Builder to the private constructor, which copies each
 * value across, so later setter calls do not change a config that is already built. Every setter
 * and build step first asks ASMUtils.getInterface for a handler under its own index; when one is
 * returned, the call is forwarded to it and the local body is skipped.
 */
package ctrip.business.imageloader;

import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.imageloader.listener.CtripImageLoaderCallback;

public class CtripImageLoaderConfig {

    /**
     * Not null when build() ran its own body, because that body falls back to
     * DisplayImageOptions.createSimple() when the caller set nothing.
     */
    public final DisplayImageOptions defaultDisplayImageOptions;
    /**
     * Stays null unless defaultDisplayImageOptionsBuilder(...) was called, because build()
     * supplies no default for it.
     */
    public final DisplayImageOptions.Builder defaultDisplayImageOptionsBuilder;
    /**
     * The callback, context, HTTPS flag and user agent are not final, so they can be reassigned on
     * a built config, unlike the options and the size limits.
     */
    public CtripImageLoaderCallback imageLoaderCallback;
    /**
     * Holds the application context taken in the Builder constructor, not the Context the caller
     * passed in.
     */
    public Context          context;
    public boolean          httpsMode= false;
    public String userAgent;
    /**
     * Each of the four limits stays -1 when its setter was never called, and nothing here checks
     * ranges, so zero or negative values pass through unchanged.
     */
    public final int maxImagePoolSize;
    public final int maxDiskCacheSize;
    public final int maxMemCacheSize;
    public final int maxMemEntrySize;

    /**
     * Reads the objects and the flag through the Builder's static getters and the limits straight
     * from its public int fields; this constructor is reachable only through Builder.build().
     */
    private CtripImageLoaderConfig(CtripImageLoaderConfig.Builder builder){
        defaultDisplayImageOptions = builder.getDefaultDisplayImageOptions(builder);
        defaultDisplayImageOptionsBuilder = builder.getDefaultDisplayImageOptionsBuilder(builder);
        imageLoaderCallback = builder.getImageLoaderCallback(builder);
        context = builder.getContext(builder);
        userAgent = builder.getUserAgent(builder);
        httpsMode = builder.isHttpsMode(builder);
        maxImagePoolSize = builder.maxImagePoolSize;
        maxDiskCacheSize = builder.maxDiskCacheSize;
        maxMemCacheSize = builder.maxMemCacheSize;
        maxMemEntrySize = builder.maxMemEntrySize;
    }

    public  static class Builder{
        private DisplayImageOptions defaultDisplayImageOptions;
        private DisplayImageOptions.Builder defaultDisplayImageOptionsBuilder;
        private CtripImageLoaderCallback ctripImageLoaderCallback;
        private Context context;
        private String userAgent ;
        private boolean httpsMode= false;
        /**
         * These limits are public and mutable, so they can also be assigned directly without the
         * setters; -1 is what remains when nothing changed them.
         */
        public int maxImagePoolSize = -1;
        public int maxDiskCacheSize = -1;
        public int maxMemCacheSize = -1;
        public int maxMemEntrySize = -1;
        /**
         * Needs a non-null context because getApplicationContext() is called on it at once.
         * Storing the application context means the config holds no reference to a shorter-lived
         * Context such as an Activity.
         */
        public Builder(Context context){
            this.context = context.getApplicationContext();
        }

        /**
         * Static accessors take the Builder explicitly, which lets the config constructor read the
         * Builder's private fields.
         */
        public static DisplayImageOptions getDefaultDisplayImageOptions(Builder builder) {
            return builder.defaultDisplayImageOptions;
        }

        public static DisplayImageOptions.Builder getDefaultDisplayImageOptionsBuilder(Builder builder) {
            return builder.defaultDisplayImageOptionsBuilder;
        }

        public static CtripImageLoaderCallback getImageLoaderCallback(Builder builder) {
            return builder.ctripImageLoaderCallback;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static String getUserAgent(Builder builder) {
            return builder.userAgent;
        }

        public static boolean isHttpsMode(Builder builder) {
            return builder.httpsMode;
        }

        /**
         * Only defaultDisplayImageOptions receives a default here; every other unset field stays
         * null, false or -1.
         */
        private void initEmptyFieldsWithDefaultValues() {
            if (ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 11) != null) {
                ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 11).accessFunc(11, new Object[0], this);
                return;
            }
            if (defaultDisplayImageOptions == null) {
                defaultDisplayImageOptions = DisplayImageOptions.createSimple();
            }

        }

        /**
         * Each call makes a new config from the Builder's current state, so one Builder can
         * produce several configs. A default filled in here stays set on the Builder for later
         * builds.
         */
        public CtripImageLoaderConfig build(){
            if (ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 10) != null) {
                return (CtripImageLoaderConfig) ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 10).accessFunc(10, new Object[0], this);
            }
            initEmptyFieldsWithDefaultValues();
            return new CtripImageLoaderConfig(this);
        }

        public Builder defaultDisplayImageOptions(DisplayImageOptions defaultDisplayImageOptions) {
            if (ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 1) != null) {
                return (Builder) ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 1).accessFunc(1, new Object[]{defaultDisplayImageOptions}, this);
            }
            this.defaultDisplayImageOptions = defaultDisplayImageOptions;
            return this;
        }

        public Builder defaultDisplayImageOptionsBuilder(DisplayImageOptions.Builder defaultDisplayImageOptionsBuilder) {
            if (ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 2) != null) {
                return (Builder) ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 2).accessFunc(2, new Object[]{defaultDisplayImageOptionsBuilder}, this);
            }
            this.defaultDisplayImageOptionsBuilder = defaultDisplayImageOptionsBuilder;
            return this;
        }
        /**
         * The value is stored as given; no unit or range check happens here or in the other limit
         * setters.
         */
        public Builder maxDiskCacheSize(int maxDiskCacheSize){
            if (ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 3) != null) {
                return (Builder) ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 3).accessFunc(3, new Object[]{new Integer(maxDiskCacheSize)}, this);
            }
            this.maxDiskCacheSize = maxDiskCacheSize;
            return this;
        }
        public Builder maxImagePoolSize(int maxImagePoolSize){
            if (ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 4) != null) {
                return (Builder) ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 4).accessFunc(4, new Object[]{new Integer(maxImagePoolSize)}, this);
            }
            this.maxImagePoolSize = maxImagePoolSize;
            return this;
         }
        public Builder maxMemCacheSize(int maxMemCacheSize){
            if (ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 5) != null) {
                return (Builder) ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 5).accessFunc(5, new Object[]{new Integer(maxMemCacheSize)}, this);
            }
            this.maxMemCacheSize = maxMemCacheSize;
            return this;
          }
        public Builder maxMemEntrySize(int maxMemEntrySize){
            if (ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 6) != null) {
                return (Builder) ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 6).accessFunc(6, new Object[]{new Integer(maxMemEntrySize)}, this);
            }
            this.maxMemEntrySize = maxMemEntrySize;
            return this;
          }

        public Builder userAgent(String userAgent){
            if (ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 7) != null) {
                return (Builder) ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 7).accessFunc(7, new Object[]{userAgent}, this);
            }
            this.userAgent = userAgent;
            return this;
        }

        /**
         * The handler receives the flag boxed as a Byte, 1 for true and 0 for false, rather than
         * as a Boolean.
         */
        public Builder httpsMode(boolean httpsMode){
            if (ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 8) != null) {
                return (Builder) ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 8).accessFunc(8, new Object[]{new Byte(httpsMode ? (byte) 1 : (byte) 0)}, this);
            }
            this.httpsMode = httpsMode;
            return this;
        }

        /**
         * Passing null clears a callback that was set earlier.
         */
        public Builder setImageLoaderCallBack(CtripImageLoaderCallback ctripImageLoaderCallback){
            if (ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 9) != null) {
                return (Builder) ASMUtils.getInterface("4909df634805c46c79532f7aad2e9fae", 9).accessFunc(9, new Object[]{ctripImageLoaderCallback}, this);
            }
            this.ctripImageLoaderCallback = ctripImageLoaderCallback;
            return this;
        }

    }

}
