/*
 * Holds one image's filter choice (filter name, strength, an apply-all flag and the source path)
 * plus three bitmaps that are transient, so Java serialization keeps the choice but not the
 * pixels. reset() returns the choice to "original" at the default strength and leaves bitmaps and
 * path alone, while clearBitmap() drops only the bitmaps. deepCopy() copies the choice and shares
 * the input and original bitmaps. Every method first asks ASMUtils for a handler under this
 * class's key and its own number; if one is returned, the call goes to it and the body below is
 * skipped.
 */
package ctrip.business.pic.edit.filter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

public class CTFilterSelectedModel implements Serializable {

    /**
     * 默认的滤镜强度
     */
    public static final float DEFAULT_FILTER_STRENGTH = 0.90F;

    /**
     * All three bitmaps are transient, so a deserialized model has them null and the caller must
     * set them again before any filtering.
     */
    private transient Bitmap inputBp;

    private transient Bitmap outputBp;

    private transient Bitmap originalBp;

    private String originalPath; //输入图的路径

    private String filterName;

    /**
     * setStrength stores any float as given, with no clamping to a range.
     */
    private float strength = DEFAULT_FILTER_STRENGTH;

    /**
     * Copied by deepCopy and cleared by reset; nothing else in this class reads it.
     */
    private boolean isAlreadyApplyAll;

    public void clearBitmap() {
        if (ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 18) != null) {
            ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 18).accessFunc(18, new Object[0], this);
            return;
        }
        // Only this model's references are dropped and the bitmaps are not recycled here. A copy
        // made earlier by deepCopy still points at the same input and original bitmaps.
        inputBp = null;
        outputBp = null;
        originalBp = null;
    }

    public CTFilterSelectedModel deepCopy() {
        if (ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 15) != null) {
            return (CTFilterSelectedModel) ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 15).accessFunc(15, new Object[0], this);
        }
        // The copy shares inputBp and originalBp by reference, because the setters store what they
        // are given. outputBp is not passed on, so the copy's output stays null until it is set
        // again.
        CTFilterSelectedModel copy = new CTFilterSelectedModel();
        copy.setStrength(strength);
        copy.setAlreadyApplyAll(isAlreadyApplyAll);
        copy.setFilterName(filterName);
        copy.setInputBp(inputBp);
        copy.setOriginalBp(originalBp);
        copy.setOriginalPath(originalPath);
        return copy;
    }

    public boolean emptyFilterState() {
        if (ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 17) != null) {
            return (Boolean) ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 17).accessFunc(17, new Object[0], this);
        }
        // null, "" and "original" all count as no filter. For example, after reset() the name is
        // "original" and this returns true.
        return TextUtils.isEmpty(filterName) || "original".equals(filterName);
    }

    public String getFilterName() {
        if (ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 1) != null) {
            return (String) ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 1).accessFunc(1, new Object[0], this);
        }
        return filterName;
    }

    public Bitmap getInputBp() {
        if (ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 3) != null) {
            return (Bitmap) ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 3).accessFunc(3, new Object[0], this);
        }
        return inputBp;
    }

    public Bitmap getOriginalBp() {
        if (ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 7) != null) {
            return (Bitmap) ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 7).accessFunc(7, new Object[0], this);
        }
        return originalBp;
    }

    public String getOriginalPath() {
        if (ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 9) != null) {
            return (String) ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 9).accessFunc(9, new Object[0], this);
        }
        return originalPath;
    }

    public Bitmap getOutputBp() {
        if (ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 5) != null) {
            return (Bitmap) ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 5).accessFunc(5, new Object[0], this);
        }
        return outputBp;
    }

    public float getStrength() {
        if (ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 13) != null) {
            return (Float) ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 13).accessFunc(13, new Object[0], this);
        }
        return strength;
    }

    public boolean isAlreadyApplyAll() {
        if (ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 11) != null) {
            return (Boolean) ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 11).accessFunc(11, new Object[0], this);
        }
        return isAlreadyApplyAll;
    }

    public void reset() {
        if (ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 16) != null) {
            ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 16).accessFunc(16, new Object[0], this);
            return;
        }
        // "original" is the same value that emptyFilterState treats as no filter. Bitmaps and
        // originalPath are left unchanged, so the model keeps its image.
        filterName = "original";
        strength = DEFAULT_FILTER_STRENGTH;
        isAlreadyApplyAll = false;
    }

    public void setAlreadyApplyAll(boolean alreadyApplyAll) {
        if (ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 12) != null) {
            // The boolean is passed to the handler as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 12).accessFunc(12, new Object[]{new Byte(alreadyApplyAll ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isAlreadyApplyAll = alreadyApplyAll;
    }

    public void setFilterName(String filterName) {
        if (ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 2) != null) {
            ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 2).accessFunc(2, new Object[]{filterName}, this);
            return;
        }
        this.filterName = filterName;
    }

    public void setInputBp(Bitmap inputBp) {
        if (ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 4) != null) {
            ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 4).accessFunc(4, new Object[]{inputBp}, this);
            return;
        }
        this.inputBp = inputBp;
    }

    public void setOriginalBp(Bitmap originalBp) {
        if (ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 8) != null) {
            ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 8).accessFunc(8, new Object[]{originalBp}, this);
            return;
        }
        this.originalBp = originalBp;
    }

    public void setOriginalPath(String originalPath) {
        if (ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 10) != null) {
            ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 10).accessFunc(10, new Object[]{originalPath}, this);
            return;
        }
        this.originalPath = originalPath;
    }

    public void setOutputBp(Bitmap outputBp) {
        if (ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 6) != null) {
            ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 6).accessFunc(6, new Object[]{outputBp}, this);
            return;
        }
        this.outputBp = outputBp;
    }

    public void setStrength(float strength) {
        if (ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 14) != null) {
            // The float is boxed so it can travel in the Object[] argument array.
            ASMUtils.getInterface("adc8522af0d974c532c3a2da0c16b088", 14).accessFunc(14, new Object[]{new Float(strength)}, this);
            return;
        }
        this.strength = strength;
    }
}
