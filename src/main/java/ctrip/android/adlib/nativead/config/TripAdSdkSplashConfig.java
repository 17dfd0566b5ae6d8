/*
 * Splash ad settings assembled by the nested Builder, which starts from fixed defaults and lets
 * callers override timing, count, size, logo and flag values before build() hands it to the
 * private constructor. That constructor pulls every value back out through the Builder's static
 * numbered getters and stores it in private fields, with the page id going through the inherited
 * setPageId. Every public method first asks ASMUtils for a handler under a class key and method
 * index. When one exists, the call is forwarded to its accessFunc and the local body is skipped.
 */
package ctrip.android.adlib.nativead.config;

import com.hotfix.patchdispatcher.ASMUtils;

public class TripAdSdkSplashConfig extends TripAdSdkConfig {
    private boolean isLargeLogo;


    public boolean isLargeLogo() {
        if (ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 1) != null) {
            // A handler's result is cast and unboxed, so it must be a Boolean here, an Integer for
            // the int getters and a Float for the float getters, or a ClassCastException is
            // thrown; without a handler each getter returns the value fixed by the constructor,
            // the only place these private fields are written.
            return (boolean) ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 1).accessFunc(1, new Object[0], this);
        }
        return isLargeLogo;
    }


    private boolean bgTransparent;

    public boolean isBgTransparent() {
        if (ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 2) != null) {
            return (boolean) ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 2).accessFunc(2, new Object[0], this);
        }
        return bgTransparent;
    }


    private int downloadCount;

    public int getDownloadCount() {
        if (ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 3) != null) {
            return (int) ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 3).accessFunc(3, new Object[0], this);
        }
        return downloadCount;
    }


    private int fullScreenLogoResId;
    private int halfScreenLogoResId;

    public int getFullScreenLogoResId() {
        if (ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 4) != null) {
            return (int) ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 4).accessFunc(4, new Object[0], this);
        }
        return fullScreenLogoResId;

    }

    public int getHalfScreenLogoResId() {
        if (ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 5) != null) {
            return (int) ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 5).accessFunc(5, new Object[0], this);
        }
        return halfScreenLogoResId;
    }


    private int downloadSize;

    public int getDownloadSize() {
        if (ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 6) != null) {
            return (int) ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 6).accessFunc(6, new Object[0], this);
        }
        return downloadSize;
    }


    private int requestTime;

    /**
     * The int field is widened to float on return, e.g. the builder default 1000 is read back as
     * 1000.0f.
     */
    public float getRequestTime() {
        if (ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 7) != null) {
            return (float) ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 7).accessFunc(7, new Object[0], this);
        }
        return requestTime;
    }

    private int downloadTime;

    /**
     * Same widening as getRequestTime: the builder default 2000 is read back as 2000.0f.
     */
    public float getDownloadTime() {
        if (ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 8) != null) {
            return (float) ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 8).accessFunc(8, new Object[0], this);
        }
        return downloadTime;
    }


    private int maxCount;

    public int getMaxCount() {
        if (ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 9) != null) {
            return (int) ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 9).accessFunc(9, new Object[0], this);
        }
        return maxCount;
    }


    private boolean canJumpScheme;

    public boolean isCanJumpScheme() {
        if (ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 10) != null) {
            return (boolean) ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 10).accessFunc(10, new Object[0], this);
        }
        return canJumpScheme;
    }


    private String impId;

    public String getImpId() {
        if (ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 11) != null) {
            return (String) ASMUtils.getInterface("4e05e6924d839ebeae8718f519da52ab", 11).accessFunc(11, new Object[0], this);
        }
        return impId;
    }


    /**
     * Defaults apply to any value left unset: requestTime 1000, downloadTime 2000, maxCount -1,
     * downloadSize 10, downloadCount 5, canJumpScheme true, bgTransparent and isLargeLogo false,
     * both logo ids 0, and the four strings null.
     */
    public static class Builder {
        private String pageId;

        /**
         * These static getters serve the config constructor, which reads every builder value
         * through them rather than touching the builder's fields itself.
         */
        public static String getPageId(Builder builder) {
            return builder.pageId;
        }


        private String impId;

        public static String getImpId4(Builder builder) {
            return builder.impId;
        }


        private String siteId;

        public static String getSiteId(Builder builder) {
            return builder.siteId;
        }


        private String siteType;

        public static String getSiteType(Builder builder) {
            return builder.siteType;
        }


        private boolean bgTransparent = false;

        public static boolean isBgTransparent2(Builder builder) {
            return builder.bgTransparent;
        }

        private boolean canJumpScheme = true;

        public static boolean isCanJumpScheme2(Builder builder) {
            return builder.canJumpScheme;
        }

        private int requestTime = 1000;

        public static int getRequestTime2(Builder builder) {
            return builder.requestTime;
        }

        private int downloadTime = 2000;

        public static int getDownloadTime2(Builder builder) {
            return builder.downloadTime;
        }


        private int maxCount = -1;

        public static int getMaxCount2(Builder builder) {
            return builder.maxCount;
        }

        private int downloadSize = 10;

        public static int getDownloadSize2(Builder builder) {
            return builder.downloadSize;
        }


        private int fullScreenLogoResId;

        public static int getFullScreenLogoResId2(Builder builder) {
            return builder.fullScreenLogoResId;
        }

        private int halfScreenLogoResId;

        public static int getHalfScreenLogoResId2(Builder builder) {
            return builder.halfScreenLogoResId;
        }

        private int downloadCount = 5;

        public static int getDownloadCount2(Builder builder) {
            return builder.downloadCount;
        }


        private boolean isLargeLogo = false;

        public static boolean isLargeLogo2(Builder builder) {
            return builder.isLargeLogo;
        }

        /**
         * Each call builds a new config from the builder's current values, so a builder can be
         * reused and later changes do not reach configs already built.
         */
        public TripAdSdkSplashConfig build() {
            if (ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 2) != null) {
                return (TripAdSdkSplashConfig) ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 2).accessFunc(2, new Object[0], this);
            }

            return new TripAdSdkSplashConfig(this);
        }


        /**
         * Returns void, unlike most setters here, so it cannot sit in a chain and must be called
         * as its own statement before build().
         */
        public void setDownloadCount(int downloadCount) {
            if (ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 1) != null) {
                // The int is autoboxed into an Integer inside the argument array passed to the
                // handler.
                ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 1).accessFunc(1, new Object[]{downloadCount}, this);
                return;
            }
            this.downloadCount = downloadCount;
        }


        /**
         * Stores the value that getDownloadSize() later reports; left alone it stays 10.
         */
        public Builder setDownloadSizeOneMax(int downloadSize) {
            if (ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 5) != null) {
                return (Builder) ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 5).accessFunc(5, new Object[]{downloadSize}, this);
            }
            this.downloadSize = downloadSize;
            return this;
        }


        /**
         * Both logo ids stay 0 if their setters are never called, and the config passes them
         * through without checking them.
         */
        public Builder setFullScreenLogoResId(int fullScreenLogoResId) {
            if (ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 10) != null) {
                return (Builder) ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 10).accessFunc(10, new Object[]{fullScreenLogoResId}, this);
            }
            this.fullScreenLogoResId = fullScreenLogoResId;
            return this;
        }


        public Builder setHalfScreenLogoResId(int halfScreenLogoResId) {
            if (ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 11) != null) {
                return (Builder) ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 11).accessFunc(11, new Object[]{halfScreenLogoResId}, this);
            }
            this.halfScreenLogoResId = halfScreenLogoResId;
            return this;
        }


        /**
         * Despite the is- prefix this is a setter: it stores the flag and returns the builder for
         * chaining.
         */
        public Builder isLargeLogo(boolean isLargeLogo) {
            if (ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 12) != null) {
                // Boolean arguments reach the handler as a Byte, 1 for true and 0 for false.
                return (Builder) ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 12).accessFunc(12, new Object[]{new Byte(isLargeLogo ? (byte) 1 : (byte) 0)}, this);
            }
            this.isLargeLogo = isLargeLogo;
            return this;
        }


        public Builder setImpId(String impId) {
            if (ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 3) != null) {
                return (Builder) ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 3).accessFunc(3, new Object[]{impId}, this);
            }
            this.impId = impId;
            return this;
        }


        /**
         * The page id is held here until the config constructor passes it to the inherited
         * setPageId.
         */
        public Builder setPageId(String pageId) {
            if (ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 4) != null) {
                return (Builder) ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 4).accessFunc(4, new Object[]{pageId}, this);
            }
            this.pageId = pageId;
            return this;
        }

        public Builder setSiteId(String siteId) {
            if (ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 13) != null) {
                return (Builder) ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 13).accessFunc(13, new Object[]{siteId}, this);
            }
            this.siteId = siteId;
            return this;
        }

        public Builder setSiteType(String siteType) {
            if (ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 14) != null) {
                return (Builder) ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 14).accessFunc(14, new Object[]{siteType}, this);
            }
            this.siteType = siteType;
            return this;
        }


        public Builder setBgTransparent(boolean bgTransparent) {
            if (ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 15) != null) {
                return (Builder) ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 15).accessFunc(15, new Object[]{new Byte(bgTransparent ? (byte) 1 : (byte) 0)}, this);
            }
            this.bgTransparent = bgTransparent;
            return this;
        }


        public Builder setCanJumpScheme(boolean canJumpScheme) {
            if (ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 16) != null) {
                return (Builder) ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 16).accessFunc(16, new Object[]{new Byte(canJumpScheme ? (byte) 1 : (byte) 0)}, this);
            }
            this.canJumpScheme = canJumpScheme;
            return this;
        }

        //时效性
        public void setTimelyDownloadTime(int downloadTime) {
            // This method returns void like setDownloadCount and so breaks a setter chain; it
            // changes only downloadTime, which getDownloadTime() reads back as a float.
            if (ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 7) != null) {
                ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 7).accessFunc(7, new Object[]{downloadTime}, this);
                return;
            }
            this.downloadTime = downloadTime;
        }

        /**
         * Overrides only maxCount; a later setTimelySetting call replaces it again, since the last
         * write before build() wins.
         */
        public Builder setTimelyMaxCount(int maxCount) {
            if (ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 9) != null) {
                return (Builder) ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 9).accessFunc(9, new Object[]{maxCount}, this);
            }
            this.maxCount = maxCount;
            return this;
        }

        public Builder setTimelyRequestTime(int requestTime) {
            if (ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 8) != null) {
                return (Builder) ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 8).accessFunc(8, new Object[]{requestTime}, this);
            }
            this.requestTime = requestTime;
            return this;
        }

        /**
         * Writes all three timing values at once, in parameter order requestTime, downloadTime,
         * maxCount; e.g. setTimelySetting(1500, 3000, 2) gives getRequestTime() 1500.0f,
         * getDownloadTime() 3000.0f and getMaxCount() 2.
         */
        public Builder setTimelySetting(int requestTime, int downloadTime, int maxCount) {
            if (ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 6) != null) {
                // The three ints are boxed into the handler's argument array in the same order as
                // the parameters.
                return (Builder) ASMUtils.getInterface("816d6e931112c35b1826e5bffc8a5c4b", 6).accessFunc(6, new Object[]{requestTime, downloadTime, maxCount}, this);
            }
            this.downloadTime = downloadTime;
            this.requestTime = requestTime;
            this.maxCount = maxCount;
            return this;
        }

    }


    /**
     * Only build() can call this, so every config starts from a builder's values, including its
     * defaults for anything unset.
     */
    private TripAdSdkSplashConfig(Builder builder) {
        // Using setPageId instead of a direct write lets a handler on TripAdSdkConfig's setter
        // intercept the page id, as it can for any later setPageId call.
        setPageId(Builder.getPageId(builder));
        impId = Builder.getImpId4(builder);
        requestTime = Builder.getRequestTime2(builder);
        downloadTime = Builder.getDownloadTime2(builder);
        maxCount = Builder.getMaxCount2(builder);
        downloadSize = Builder.getDownloadSize2(builder);
        fullScreenLogoResId = Builder.getFullScreenLogoResId2(builder);
        halfScreenLogoResId = Builder.getHalfScreenLogoResId2(builder);
        downloadCount = Builder.getDownloadCount2(builder);
        isLargeLogo = Builder.isLargeLogo2(builder);


        // siteId and siteType land in the public fields inherited from TripAdSdkConfig, so callers
        // can still overwrite them after build().
        siteId = Builder.getSiteId(builder);
        siteType = Builder.getSiteType(builder);

        bgTransparent = Builder.isBgTransparent2(builder);

        canJumpScheme = Builder.isCanJumpScheme2( builder);


    }


}
