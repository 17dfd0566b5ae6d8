/*
 * Carries everything a screen that edits several images at once is configured with: the images
 * themselves, which one is selected, aspect-ratio bounds, a theme colour, texts and identifiers,
 * and four feature configs for watermark, tags, filter and cutting. It is plain state with no
 * logic between fields; callers fill it through setters and read it back through getters, and
 * Serializable lets the whole object, including the image list, travel as one value. Every
 * accessor first asks ASMUtils for a handler under this class's key and a per-method index,
 * getters odd and setters even from 1 to 28; when a handler exists it receives the call and the
 * field is neither read nor written.
 */
package ctrip.business.pic.edit.imagesedit.model;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.pic.edit.config.CTImageEditCutConfig;
import ctrip.business.pic.edit.config.CTImageEditFilterConfig;
import ctrip.business.pic.edit.config.CTImageEditTagConfig;
import ctrip.business.pic.edit.config.CTImageEditWatermarkConfig;
import ctrip.foundation.ProguardKeep;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 多张图片的编辑
 */
@ProguardKeep
public class CTMultipleImagesEditConfig implements Serializable {

    /**
     * Only these two theme values are named; the setter takes any int, so an unknown number is
     * stored as is.
     */
    public static final int THEME_COLOR_TYPE_DEFAULT = 0;//默认
    public static final int THEME_COLOR_TYPE_GREEN = 1;//绿色

    /**
     * Starts at THEME_COLOR_TYPE_DEFAULT (0), which is also what an int field holds anyway, so an
     * unset config means the default theme.
     */
    private int themeColorType = THEME_COLOR_TYPE_DEFAULT;
    /**
     * The four feature configs are null until set; nothing here creates defaults for them, so
     * readers must handle null.
     */
    private CTImageEditWatermarkConfig watermarkConfig;
    private CTImageEditTagConfig imageTagConfig;
    private CTImageEditFilterConfig imageFilterConfig;
    private CTImageEditCutConfig imageCutConfig;
    // 来源区分
    private String source;
    // 业务类型
    private String biztype;
    //页面id
    private String pageId;
    //扩展信息
    private String ext;
    // 待编辑的图片
    private ArrayList<CTMultipleImagesEditImageModel> images;
    //最大宽高比
    private float maxAspectRatio;
    //最小宽高比
    private float minAspectRatio;
    //当前被选中的index
    private int selectedIndex;

    /**
     * finishText is null when unset; no fallback text is chosen here.
     */
    private String finishText; //完成文案

    /**
     * Getter and setter indices come in pairs per field, such as biztype 1/2, source 3/4, ext 5/6
     * and pageId 7/8, so a handler registered for one index affects only that one method.
     */
    public String getBiztype() {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 1) != null)
            return (String) ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 1).accessFunc(1, new Object[0], this);
        return biztype;
    }

    public String getExt() {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 5) != null)
            return (String) ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 5).accessFunc(5, new Object[0], this);
        return ext;
    }

    public String getFinishText() {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 9) != null)
            return (String) ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 9).accessFunc(9, new Object[0], this);
        return finishText;
    }

    /**
     * The cut, filter, tag and watermark accessors use indices 21 to 28, after those of the scalar
     * fields and the image list.
     */
    public CTImageEditCutConfig getImageCutConfig() {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 21) != null)
            return (CTImageEditCutConfig) ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 21).accessFunc(21, new Object[0], this);
        return imageCutConfig;
    }

    public CTImageEditFilterConfig getImageFilterConfig() {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 23) != null)
            return (CTImageEditFilterConfig) ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 23).accessFunc(23, new Object[0], this);
        return imageFilterConfig;
    }

    public CTImageEditTagConfig getImageTagConfig() {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 25) != null)
            return (CTImageEditTagConfig) ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 25).accessFunc(25, new Object[0], this);
        return imageTagConfig;
    }

    /**
     * Returns the very list stored by setImages, not a copy, so changes made through it show up
     * for every holder of this config; it is null until set.
     */
    public ArrayList<CTMultipleImagesEditImageModel> getImages() {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 11) != null)
            return (ArrayList<CTMultipleImagesEditImageModel>) ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 11).accessFunc(11, new Object[0], this);
        return images;
    }

    /**
     * Both ratio bounds start at 0 and are not checked against each other or against zero, so
     * setting max to 0.5 and min to 2.0 is accepted exactly as given.
     */
    public float getMaxAspectRatio() {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 17) != null)
            return (float) ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 17).accessFunc(17, new Object[0], this);
        return maxAspectRatio;
    }

    /**
     * The handler result is cast to float, which unboxes the Float returned by accessFunc.
     */
    public float getMinAspectRatio() {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 15) != null)
            return (float) ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 15).accessFunc(15, new Object[0], this);
        return minAspectRatio;
    }

    public String getPageId() {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 7) != null)
            return (String) ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 7).accessFunc(7, new Object[0], this);
        return pageId;
    }

    /**
     * selectedIndex starts at 0 and is not checked against the images list, so it may point past
     * the end or into a null list; readers need to bound it, for example 3 with a two-image list.
     */
    public int getSelectedIndex() {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 13) != null)
            return (int) ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 13).accessFunc(13, new Object[0], this);
        return selectedIndex;
    }

    public String getSource() {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 3) != null)
            return (String) ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 3).accessFunc(3, new Object[0], this);
        return source;
    }

    public int getThemeColorType() {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 19) != null)
            return (int) ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 19).accessFunc(19, new Object[0], this);
        return themeColorType;
    }

    public CTImageEditWatermarkConfig getWatermarkConfig() {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 27) != null)
            return (CTImageEditWatermarkConfig) ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 27).accessFunc(27, new Object[0], this);
        return watermarkConfig;
    }

    /**
     * Each setter hands its argument to the handler, when present, and returns before the
     * assignment, so in that case the field keeps its old value.
     */
    public void setBiztype(String biztype) {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 2) != null) {
            ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 2).accessFunc(2, new Object[]{biztype}, this);
            return;
        }
        this.biztype = biztype;
    }

    public void setExt(String ext) {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 6) != null) {
            ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 6).accessFunc(6, new Object[]{ext}, this);
            return;
        }
        this.ext = ext;
    }

    public void setFinishText(String finishText) {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 10) != null) {
            ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 10).accessFunc(10, new Object[]{finishText}, this);
            return;
        }
        this.finishText = finishText;
    }

    /**
     * The feature config setters accept null, which clears a previously set config.
     */
    public void setImageCutConfig(CTImageEditCutConfig imageCutConfig) {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 22) != null) {
            ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 22).accessFunc(22, new Object[]{imageCutConfig}, this);
            return;
        }
        this.imageCutConfig = imageCutConfig;
    }

    public void setImageFilterConfig(CTImageEditFilterConfig imageFilterConfig) {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 24) != null) {
            ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 24).accessFunc(24, new Object[]{imageFilterConfig}, this);
            return;
        }
        this.imageFilterConfig = imageFilterConfig;
    }

    public void setImageTagConfig(CTImageEditTagConfig imageTagConfig) {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 26) != null) {
            ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 26).accessFunc(26, new Object[]{imageTagConfig}, this);
            return;
        }
        this.imageTagConfig = imageTagConfig;
    }

    /**
     * Stores the caller's list reference directly; a later add or remove on that list changes what
     * getImages returns.
     */
    public void setImages(ArrayList<CTMultipleImagesEditImageModel> images) {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 12) != null) {
            ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 12).accessFunc(12, new Object[]{images}, this);
            return;
        }
        this.images = images;
    }

    /**
     * The float is boxed because accessFunc takes an Object[]; the two int setters box with
     * Integer in the same way.
     */
    public void setMaxAspectRatio(float maxAspectRatio) {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 18) != null) {
            ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 18).accessFunc(18, new Object[]{new Float(maxAspectRatio)}, this);
            return;
        }
        this.maxAspectRatio = maxAspectRatio;
    }

    public void setMinAspectRatio(float minAspectRatio) {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 16) != null) {
            ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 16).accessFunc(16, new Object[]{new Float(minAspectRatio)}, this);
            return;
        }
        this.minAspectRatio = minAspectRatio;
    }

    public void setPageId(String pageId) {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 8) != null) {
            ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 8).accessFunc(8, new Object[]{pageId}, this);
            return;
        }
        this.pageId = pageId;
    }

    /**
     * Any int is accepted, including negatives; nothing here resets it when setImages swaps the
     * list.
     */
    public void setSelectedIndex(int selectedIndex) {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 14) != null) {
            ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 14).accessFunc(14, new Object[]{new Integer(selectedIndex)}, this);
            return;
        }
        this.selectedIndex = selectedIndex;
    }

    public void setSource(String source) {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 4) != null) {
            ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 4).accessFunc(4, new Object[]{source}, this);
            return;
        }
        this.source = source;
    }

    /**
     * Values other than 0 and 1 are stored unchanged.
     */
    public void setThemeColorType(int themeColorType) {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 20) != null) {
            ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 20).accessFunc(20, new Object[]{new Integer(themeColorType)}, this);
            return;
        }
        this.themeColorType = themeColorType;
    }

    public void setWatermarkConfig(CTImageEditWatermarkConfig watermarkConfig) {
        if (ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 28) != null) {
            ASMUtils.getInterface("3965bc4a84a0005a524ed71c76a27eb7", 28).accessFunc(28, new Object[]{watermarkConfig}, this);
            return;
        }
        this.watermarkConfig = watermarkConfig;
    }


}
