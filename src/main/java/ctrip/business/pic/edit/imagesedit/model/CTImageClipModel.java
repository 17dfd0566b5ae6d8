/*
 * Holds the clip aspect choice for one edited image as a string; the constants give the accepted
 * spellings, width and height joined by an underscore plus "origin", but the setter stores any
 * string, including null, unchanged.
 */
package ctrip.business.pic.edit.imagesedit.model;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.ProguardKeep;

import java.io.Serializable;

@ProguardKeep
public class CTImageClipModel implements Serializable {

    public static final String CLIP_SCALE_11 = "1_1";
    public static final String CLIP_SCALE_169 = "16_9";
    public static final String CLIP_SCALE_34 = "3_4";
    public static final String CLIP_SCALE_43 = "4_3";
    public static final String CLIP_SCALE_916 = "9_16";
    public static final String CLIP_SCALE_ORIGIN = "origin";

    private String scaleType;

    /**
     * When ASMUtils returns a handler for this class key and index 1, the value comes from its
     * accessFunc and the field is not read; the setter uses index 2 the same way.
     */
    public String getScaleType() {
        if (ASMUtils.getInterface("22d93f524fcb2763c8c3fdde0c833e52", 1) != null) {
            return (String) ASMUtils.getInterface("22d93f524fcb2763c8c3fdde0c833e52", 1).accessFunc(1, new Object[0], this);
        }
        return scaleType;
    }

    public void setScaleType(String scaleType) {
        if (ASMUtils.getInterface("22d93f524fcb2763c8c3fdde0c833e52", 2) != null) {
            ASMUtils.getInterface("22d93f524fcb2763c8c3fdde0c833e52", 2).accessFunc(2, new Object[]{scaleType}, this);
            return;
        }
        this.scaleType = scaleType;
    }

}
