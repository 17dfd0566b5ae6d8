/*
 * Dialog ad settings assembled by the nested Builder: callers chain Builder setters, then build()
 * passes the builder to the private constructor, which copies page id, outside-close flag, imp id,
 * site id and site type into a new config. Every public method first asks ASMUtils for a handler
 * under a class key and method index. If one is returned, the call and its arguments go to that
 * handler's accessFunc and the local body is skipped, so the returned value or effect comes from
 * the handler instead.
 */
package ctrip.android.adlib.nativead.config;

import com.hotfix.patchdispatcher.ASMUtils;

public class TripAdSdkDialogConfig extends TripAdSdkConfig {

    // 是否支持外部空白区域点击关闭，默认支持
    private boolean isOutSideClose;
    // 请求的impid
    private String impId;




    public String getImpId() {
        if (ASMUtils.getInterface("e8d84d4bf36702baf8e8b4f739b04c09", 1) != null) {
            return (String) ASMUtils.getInterface("e8d84d4bf36702baf8e8b4f739b04c09", 1).accessFunc(1, new Object[0], this);
        }
        return impId;
    }

    public boolean isOutSideClose() {
        if (ASMUtils.getInterface("e8d84d4bf36702baf8e8b4f739b04c09", 2) != null) {
            return (boolean) ASMUtils.getInterface("e8d84d4bf36702baf8e8b4f739b04c09", 2).accessFunc(2, new Object[0], this);
        }
        return isOutSideClose;
    }


    /**
     * The page id goes through the inherited setPageId, so a handler on TripAdSdkConfig's index 1
     * can intercept it, while the other four fields are copied straight from the builder's private
     * fields.
     */
    private TripAdSdkDialogConfig(Builder builder) {
        setPageId(builder.pageId);
        isOutSideClose = builder.isOutSideClose;
        impId = builder.impId;
        siteId = builder.siteId;
        siteType = builder.siteType;
    }


    public static class Builder {
        private String pageId;

        /**
         * Static readers of the builder's pending values; build() does not use them, because the
         * constructor reads the builder's fields directly.
         */
        public static String getPageId(Builder builder) {
            return builder.pageId;
        }


        /**
         * Starts true, so a builder that never calls setOutSideClose yields a config whose
         * isOutSideClose() is true; pageId, impId, siteId and siteType stay null unless set.
         */
        private boolean isOutSideClose = true;

        public static boolean isOutSideClose2(Builder builder) {
            return builder.isOutSideClose;
        }





        private String impId;

        public static String getImpId3(Builder builder) {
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




        /**
         * Each call makes a fresh config from the builder's current values, so one builder can
         * produce several configs and later setter calls leave earlier ones unchanged.
         */
        public TripAdSdkDialogConfig build() {
            if (ASMUtils.getInterface("fda7de90b9408c7a72f9ff0d924d8077", 1) != null) {
                return (TripAdSdkDialogConfig) ASMUtils.getInterface("fda7de90b9408c7a72f9ff0d924d8077", 1).accessFunc(1, new Object[0], this);
            }
            return new TripAdSdkDialogConfig(this);
        }


        /**
         * Setters store the value and return this, allowing chains such as new
         * Builder().setPageId(p).setImpId(i).build().
         */
        public Builder setImpId(String impId) {
            if (ASMUtils.getInterface("fda7de90b9408c7a72f9ff0d924d8077", 2) != null) {
                return (Builder) ASMUtils.getInterface("fda7de90b9408c7a72f9ff0d924d8077", 2).accessFunc(2, new Object[]{impId}, this);
            }
            this.impId = impId;
            return this;
        }


        public Builder setOutSideClose(boolean isOutSideClose) {
            if (ASMUtils.getInterface("fda7de90b9408c7a72f9ff0d924d8077", 3) != null) {
                // The handler receives the flag boxed as a Byte, 1 for true and 0 for false, not
                // as a Boolean.
                return (Builder) ASMUtils.getInterface("fda7de90b9408c7a72f9ff0d924d8077", 3).accessFunc(3, new Object[]{new Byte(isOutSideClose ? (byte) 1 : (byte) 0)}, this);
            }
            this.isOutSideClose = isOutSideClose;
            return this;
        }

        public Builder setPageId(String pageId) {
            if (ASMUtils.getInterface("fda7de90b9408c7a72f9ff0d924d8077", 4) != null) {
                return (Builder) ASMUtils.getInterface("fda7de90b9408c7a72f9ff0d924d8077", 4).accessFunc(4, new Object[]{pageId}, this);
            }
            this.pageId = pageId;
            return this;
        }

        public Builder setSiteId(String siteId) {
            if (ASMUtils.getInterface("fda7de90b9408c7a72f9ff0d924d8077", 5) != null) {
                return (Builder) ASMUtils.getInterface("fda7de90b9408c7a72f9ff0d924d8077", 5).accessFunc(5, new Object[]{siteId}, this);
            }
            this.siteId = siteId;
            return this;
        }

        public Builder setSiteType(String siteType) {
            if (ASMUtils.getInterface("fda7de90b9408c7a72f9ff0d924d8077", 6) != null) {
                return (Builder) ASMUtils.getInterface("fda7de90b9408c7a72f9ff0d924d8077", 6).accessFunc(6, new Object[]{siteType}, this);
            }
            this.siteType = siteType;
            return this;
        }


    }
}
