/*
 * Builds and validates the options for one image-editing session. Callers chain Builder methods to
 * turn on editing tools and set the image paths and tags, then call build(), which fills in a
 * missing edit path and collects every enabled tool config into one set. CTImageEditConfig keeps
 * the Builder itself and reads its fields through the Builder's static accessors. isLegalConfig()
 * is the gate checked before the editor opens, and it depends on build() having filled the set.
 * Every public method first asks ASMUtils.getInterface for a handler registered under this class's
 * key and the method's index; if one exists, its accessFunc result is returned and the body below
 * is skipped.
 */
package ctrip.business.pic.edit;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.pic.edit.config.CTImageEditBaseConfig;
import ctrip.business.pic.edit.config.CTImageEditCutConfig;
import ctrip.business.pic.edit.config.CTImageEditDoodleConfig;
import ctrip.business.pic.edit.config.CTImageEditFilterConfig;
import ctrip.business.pic.edit.config.CTImageEditLBSConfig;
import ctrip.business.pic.edit.config.CTImageEditMosaicConfig;
import ctrip.business.pic.edit.config.CTImageEditRotateConfig;
import ctrip.business.pic.edit.config.CTImageEditTextConfig;
import ctrip.business.pic.edit.data.CTImageEditImageModel;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Immutable in its API but not in its data: it only wraps the Builder, so any values the caller
 * changes on that Builder afterwards also appear through these getters.
 */
public class CTImageEditConfig {

    /**
     * Shared by reference with the Builder that created it; no fields are copied at build time.
     */
    private final Builder mBuilder;

    private CTImageEditConfig(Builder builder) {
        this.mBuilder = builder;
    }

    /**
     * Like every getter here, returns the handler's result when ASMUtils.getInterface finds one
     * for index 3, and otherwise reads the Builder field directly.
     */
    public String getBiztype() {
        if (ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 3) != null) {
            return (String) ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 3).accessFunc(3, new Object[0], this);
        }
        return Builder.getBiztype(this.mBuilder);
    }

    public CTImageEditCutConfig getClipConfig() {
        if (ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 14) != null) {
            return (CTImageEditCutConfig) ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 14).accessFunc(14, new Object[0], this);
        }
        return Builder.getClipConfig(this.mBuilder);
    }

    /**
     * Holds only the tool configs that were non-null when build() ran; tools enabled after build()
     * appear only if build() is called again.
     */
    public Set<CTImageEditBaseConfig> getBaseConfigSet() {
        if (ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 15) != null) {
            return (Set) ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 15).accessFunc(15, new Object[0], this);
        }
        return Builder.getBaseConfigSet(this.mBuilder);
    }

    public CTImageEditDoodleConfig getDoodleConfig() {
        if (ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 13) != null) {
            return (CTImageEditDoodleConfig) ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 13).accessFunc(13, new Object[0], this);
        }
        return Builder.getDoodleConfig(this.mBuilder);
    }

    /**
     * Either the path taken from the first image in setImages or, if that was empty, the one
     * derived from the original path in build().
     */
    public String getEditImagePath2() {
        if (ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 2) != null) {
            return (String) ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 2).accessFunc(2, new Object[0], this);
        }
        return Builder.getEditImagePath(this.mBuilder);
    }

    public String getExt() {
        if (ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 5) != null) {
            return (String) ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 5).accessFunc(5, new Object[0], this);
        }
        return Builder.getExt(this.mBuilder);
    }

    public CTImageEditFilterConfig getFilterConfig() {
        if (ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 8) != null) {
            return (CTImageEditFilterConfig) ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 8).accessFunc(8, new Object[0], this);
        }
        return Builder.getFilterConfig(this.mBuilder);
    }

    public CTImageEditLBSConfig getLBSConfig() {
        if (ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 11) != null) {
            return (CTImageEditLBSConfig) ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 11).accessFunc(11, new Object[0], this);
        }
        return Builder.getLBSConfig(this.mBuilder);
    }

    public CTImageEditMosaicConfig getMosaicConfig() {
        if (ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 12) != null) {
            return (CTImageEditMosaicConfig) ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 12).accessFunc(12, new Object[0], this);
        }
        return Builder.getMosaicConfig(this.mBuilder);
    }

    /**
     * Applies three checks in order and stops at the first that fails: at least one tool, a lone
     * tool must be the clip tool, and the original file must exist on disk. Each failure logs an
     * "img_edit_open_fail" dev trace with its reason before returning false.
     */
    public boolean isLegalConfig() {
        if (ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 16) != null) {
            return ((Boolean) ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 16).accessFunc(16, new Object[0], this)).booleanValue();
        }
        // The set size counts distinct tool configs, so it ranges from 0 up to the seven tool
        // fields the Builder can fill.
        int nSize = Builder.getBaseConfigSet(this.mBuilder).size();
        if (nSize == 0) {
            Map hashMap = new HashMap();
            hashMap.put("reason", "config empty");
            UBTLogUtil.logDevTrace("img_edit_open_fail", hashMap);
            return false;
        } else if (nSize == 1 && getClipConfig() == null) {
            Map hashMap2 = new HashMap();
            hashMap2.put("reason", "one config not clip");
            UBTLogUtil.logDevTrace("img_edit_open_fail", hashMap2);
            return false;
        } else if (StringUtil.isEmpty(getOrgImagePath2()) || !new File(getOrgImagePath2()).exists()) {
            Map hashMap3 = new HashMap();
            hashMap3.put("reason", "org file is not exists");
            UBTLogUtil.logDevTrace("img_edit_open_fail", hashMap3);
            return false;
        } else {
            return true;
        }
    }

    public String getOrgImagePath2() {
        if (ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 1) != null) {
            return (String) ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 1).accessFunc(1, new Object[0], this);
        }
        return Builder.getOrgImagePath(this.mBuilder);
    }

    /**
     * Used as the request code for startActivityForResult; the Builder default of -1 is negative,
     * and Android does not deliver a result for a negative request code.
     */
    public int getResultCode() {
        if (ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 6) != null) {
            return ((Integer) ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 6).accessFunc(6, new Object[0], this)).intValue();
        }
        return Builder.getResultCode(this.mBuilder);
    }

    public CTImageEditRotateConfig getRotateConfig() {
        if (ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 10) != null) {
            return (CTImageEditRotateConfig) ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 10).accessFunc(10, new Object[0], this);
        }
        return Builder.getRotateConfig(this.mBuilder);
    }

    public String getSource() {
        if (ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 4) != null) {
            return (String) ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 4).accessFunc(4, new Object[0], this);
        }
        return Builder.getSource(this.mBuilder);
    }

    public CTImageEditTextConfig getTextConfig() {
        if (ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 9) != null) {
            return (CTImageEditTextConfig) ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 9).accessFunc(9, new Object[0], this);
        }
        return Builder.getTextConfig(this.mBuilder);
    }

    public boolean isRawImageFromCamera() {
        if (ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 7) != null) {
            return ((Boolean) ASMUtils.getInterface("377d85af1387ff47e408306e2a98c1eb", 7).accessFunc(7, new Object[0], this)).booleanValue();
        }
        return Builder.isRawImageFromCamera(this.mBuilder);
    }

    /**
     * Fluent setters each return this so calls can be chained. Calling an enable method twice, or
     * both overloads of enableClip or enableFilter, keeps only the last value.
     */
    public static class Builder {
        private CTImageEditCutConfig mImageEditClipConfig;
        private CTImageEditDoodleConfig mImageEditDoodleConfig;
        private CTImageEditFilterConfig mImageEditFilterConfig;
        private CTImageEditLBSConfig mImageEditLBSConfig;
        private CTImageEditMosaicConfig mImageEditMosaicConfig;
        private CTImageEditRotateConfig mImageEditRotateConfig;
        private CTImageEditTextConfig mImageEditTextConfig;
        private String mBiztype;
        private String mEditImagePath;
        private String mExt;
        private String mOrgImagePath;
        private String mSource;
        /**
         * Default -1 stays in effect unless setResultCode is called.
         */
        private int mResultCode = -1;
        private boolean mRawImgFromCamera = false;
        /**
         * Filled only by build(). Because it is a HashSet, adding the same config object again on
         * a repeated build() does not change its size.
         */
        private Set<CTImageEditBaseConfig> mImageEditBaseConfigSet = new HashSet();

        /**
         * These static accessors take the Builder explicitly so CTImageEditConfig can read its
         * private fields; they return the fields as they are, including null for anything never
         * set.
         */
        public static String getOrgImagePath(Builder builder) {
            return builder.mOrgImagePath;
        }

        public static String getEditImagePath(Builder builder) {
            return builder.mEditImagePath;
        }

        public static CTImageEditLBSConfig getLBSConfig(Builder builder) {
            return builder.mImageEditLBSConfig;
        }

        public static CTImageEditMosaicConfig getMosaicConfig(Builder builder) {
            return builder.mImageEditMosaicConfig;
        }

        public static CTImageEditDoodleConfig getDoodleConfig(Builder builder) {
            return builder.mImageEditDoodleConfig;
        }

        public static CTImageEditCutConfig getClipConfig(Builder builder) {
            return builder.mImageEditClipConfig;
        }

        public static Set getBaseConfigSet(Builder builder) {
            return builder.mImageEditBaseConfigSet;
        }

        public static String getBiztype(Builder builder) {
            return builder.mBiztype;
        }

        public static String getSource(Builder builder) {
            return builder.mSource;
        }

        public static String getExt(Builder builder) {
            return builder.mExt;
        }

        public static int getResultCode(Builder builder) {
            return builder.mResultCode;
        }

        public static boolean isRawImageFromCamera(Builder builder) {
            return builder.mRawImgFromCamera;
        }

        public static CTImageEditFilterConfig getFilterConfig(Builder builder) {
            return builder.mImageEditFilterConfig;
        }

        public static CTImageEditTextConfig getTextConfig(Builder builder) {
            return builder.mImageEditTextConfig;
        }

        public static CTImageEditRotateConfig getRotateConfig(Builder builder) {
            return builder.mImageEditRotateConfig;
        }

        /**
         * Finishes the settings in place on this Builder and wraps it. The edit path is derived
         * first, then each non-null tool config is added to the base set that isLegalConfig later
         * counts.
         */
        public CTImageEditConfig build() {
            if (ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 16) != null) {
                return (CTImageEditConfig) ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 16).accessFunc(16, new Object[0], this);
            }
            // An edit path given through setImages always wins. A name is derived from the
            // original path only when no edit path was given and an original path exists; if both
            // are empty, the edit path stays empty.
            if (StringUtil.isEmpty(this.mEditImagePath) && StringUtil.isNotEmpty(this.mOrgImagePath)) {
                this.mEditImagePath = CTImageEditUtils.getEditImageFileName(this.mOrgImagePath);
            }

            // Each tool is added only if it is enabled, so tools the caller never turned on do not
            // count toward the set size.
            if (this.mImageEditClipConfig != null) {
                this.mImageEditBaseConfigSet.add(this.mImageEditClipConfig);
            }
            if (this.mImageEditDoodleConfig != null) {
                this.mImageEditBaseConfigSet.add(this.mImageEditDoodleConfig);
            }
            if (this.mImageEditFilterConfig != null) {
                this.mImageEditBaseConfigSet.add(this.mImageEditFilterConfig);
            }
            if (this.mImageEditMosaicConfig != null) {
                this.mImageEditBaseConfigSet.add(this.mImageEditMosaicConfig);
            }
            if (this.mImageEditLBSConfig != null) {
                this.mImageEditBaseConfigSet.add(this.mImageEditLBSConfig);
            }
            if (this.mImageEditRotateConfig != null) {
                this.mImageEditBaseConfigSet.add(this.mImageEditRotateConfig);
            }
            if (this.mImageEditTextConfig != null) {
                this.mImageEditBaseConfigSet.add(this.mImageEditTextConfig);
            }

            return new CTImageEditConfig(this);
        }

        /**
         * Creates a fresh default clip config and replaces any clip config set earlier, including
         * one passed to enableClip(config).
         */
        public Builder enableClip() {
            if (ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 5) != null) {
                return (Builder) ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 5).accessFunc(5, new Object[0], this);
            }
            this.mImageEditClipConfig = new CTImageEditCutConfig();
            return this;
        }

        public Builder enableDoodle() {
            if (ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 4) != null) {
                return (Builder) ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 4).accessFunc(4, new Object[0], this);
            }
            this.mImageEditDoodleConfig = new CTImageEditDoodleConfig();
            return this;
        }

        /**
         * Stores the caller's config as given; passing null leaves the filter tool out of the set
         * at build time.
         */
        public Builder enableFilter(CTImageEditFilterConfig filterConfig) {
            if (ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 1) != null) {
                return (Builder) ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 1).accessFunc(1, new Object[]{filterConfig}, this);
            }
            this.mImageEditFilterConfig = filterConfig;
            return this;
        }

        /**
         * As with the filter, a null lbsConfig leaves the LBS tool disabled.
         */
        public Builder enableLBS(CTImageEditLBSConfig lbsConfig) {
            if (ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 7) != null) {
                return (Builder) ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 7).accessFunc(7, new Object[]{lbsConfig}, this);
            }
            this.mImageEditLBSConfig = lbsConfig;
            return this;
        }

        public Builder enableMosaic() {
            if (ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 3) != null) {
                return (Builder) ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 3).accessFunc(3, new Object[0], this);
            }
            this.mImageEditMosaicConfig = new CTImageEditMosaicConfig();
            return this;
        }

        public Builder enableRotate() {
            if (ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 8) != null) {
                return (Builder) ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 8).accessFunc(8, new Object[0], this);
            }
            this.mImageEditRotateConfig = new CTImageEditRotateConfig();
            return this;
        }

        public Builder enableText() {
            if (ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 9) != null) {
                return (Builder) ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 9).accessFunc(9, new Object[0], this);
            }
            this.mImageEditTextConfig = new CTImageEditTextConfig();
            return this;
        }

        public Builder setBiztype(String biztype) {
            if (ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 13) != null) {
                return (Builder) ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 13).accessFunc(13, new Object[]{biztype}, this);
            }
            this.mBiztype = biztype;
            return this;
        }

        public Builder setExt(String ext) {
            if (ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 11) != null) {
                return (Builder) ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 11).accessFunc(11, new Object[]{ext}, this);
            }
            this.mExt = ext;
            return this;
        }

        /**
         * Only the first model in the list is read; any others are ignored. A null or empty list
         * keeps the paths already set, while a first model with a null edit path clears the edit
         * path so that build() derives it.
         */
        public Builder setImages(List<CTImageEditImageModel> list) {
            if (ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 10) != null) {
                return (Builder) ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 10).accessFunc(10, new Object[]{list}, this);
            }
            if (list != null && list.size() > 0) {
                this.mOrgImagePath = list.get(0).getOrgImagePath();
                this.mEditImagePath = list.get(0).getEditImagePath();
            }
            return this;
        }

        public Builder setRawImageFromCamera(boolean rawImgFromCamera) {
            if (ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 15) != null) {
                // The boolean reaches the handler as a Byte of 1 or 0, not as a Boolean.
                return (Builder) ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 15).accessFunc(15, new Object[]{Byte.valueOf(rawImgFromCamera ? (byte) 1 : (byte) 0)}, this);
            }
            this.mRawImgFromCamera = rawImgFromCamera;
            return this;
        }

        public Builder setResultCode(int resultCode) {
            if (ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 14) != null) {
                return (Builder) ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 14).accessFunc(14, new Object[]{Integer.valueOf(resultCode)}, this);
            }
            this.mResultCode = resultCode;
            return this;
        }

        public Builder setSource(String source) {
            if (ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 12) != null) {
                return (Builder) ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 12).accessFunc(12, new Object[]{source}, this);
            }
            this.mSource = source;
            return this;
        }

        /**
         * Sets the same field as enableClip(), so whichever of the two is called last decides the
         * clip config.
         */
        public Builder enableClip(CTImageEditCutConfig clipConfig) {
            if (ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 6) != null) {
                return (Builder) ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 6).accessFunc(6, new Object[]{clipConfig}, this);
            }
            this.mImageEditClipConfig = clipConfig;
            return this;
        }

        /**
         * Creates a default filter config and replaces one passed earlier to enableFilter(config).
         */
        public Builder enableFilter() {
            if (ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 2) != null) {
                return (Builder) ASMUtils.getInterface("580562edfb9c339c8e811a3532e0b3f3", 2).accessFunc(2, new Object[0], this);
            }
            this.mImageEditFilterConfig = new CTImageEditFilterConfig();
            return this;
        }
    }
}
