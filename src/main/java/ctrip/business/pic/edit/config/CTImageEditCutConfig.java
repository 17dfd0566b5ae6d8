/*
 * Holds the clip mode's list of allowed crop aspect ratios and fills in a default list the first
 * time it is read, if none was set. Every method first asks ASMUtils.getInterface for a handler,
 * using this class's key string and the method's own index. When a handler is returned, its
 * accessFunc result replaces the method body.
 */
package ctrip.business.pic.edit.config;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.business.pic.edit.clip.CTImageClipScaleType;

import java.util.ArrayList;

public class CTImageEditCutConfig extends CTImageEditBaseConfig {
    /**
     * Null until it is set or first read. Because getClipScaleTypes fills it lazily, passing null
     * to the setter brings back the default list on the next read.
     */
    private ArrayList<CTImageClipScaleType> clipScaleTypes;

    private ArrayList<CTImageClipScaleType> getDefaultScaleTypes() {
        if (ASMUtils.getInterface("d474f4564673232bf2abcd2db9806c7e", 3) != null) {
            return (ArrayList) ASMUtils.getInterface("d474f4564673232bf2abcd2db9806c7e", 3).accessFunc(3, new Object[0], this);
        }
        // A new list is built on each call, so editing one returned default does not change later
        // defaults. The order is origin, 1:1, 4:3, 3:4.
        ArrayList<CTImageClipScaleType> defaultScaleTypes = new ArrayList<>();
        defaultScaleTypes.add(CTImageClipScaleType.SCALE_ORIGIN);
        defaultScaleTypes.add(CTImageClipScaleType.SCALE_11);
        defaultScaleTypes.add(CTImageClipScaleType.SCALE_43);
        defaultScaleTypes.add(CTImageClipScaleType.SCALE_34);
        return defaultScaleTypes;
    }

    public ArrayList<CTImageClipScaleType> getClipScaleTypes() {
        if (ASMUtils.getInterface("d474f4564673232bf2abcd2db9806c7e", 1) != null) {
            return (ArrayList) ASMUtils.getInterface("d474f4564673232bf2abcd2db9806c7e", 1).accessFunc(1, new Object[0], this);
        }
        // Lazy default: the first read with no list set stores the defaults, and later reads
        // return that same stored instance.
        if (this.clipScaleTypes == null) {
            this.clipScaleTypes = getDefaultScaleTypes();
        }
        return this.clipScaleTypes;
    }

    @Override // ctrip.business.pic.edit.config.CTImageEditBaseConfig
    public CTImageEditMode getMode() {
        if (ASMUtils.getInterface("d474f4564673232bf2abcd2db9806c7e", 4) != null) {
            return (CTImageEditMode) ASMUtils.getInterface("d474f4564673232bf2abcd2db9806c7e", 4).accessFunc(4, new Object[0], this);
        }
        // Always CLIP when no handler is present, so code that holds only the base config type can
        // tell which mode this config is for.
        return CTImageEditMode.CLIP;
    }

    public void setClipScaleTypes(ArrayList<CTImageClipScaleType> clipScaleTypes) {
        if (ASMUtils.getInterface("d474f4564673232bf2abcd2db9806c7e", 2) != null) {
            ASMUtils.getInterface("d474f4564673232bf2abcd2db9806c7e", 2).accessFunc(2, new Object[]{clipScaleTypes}, this);
            return;
        }
        this.clipScaleTypes = clipScaleTypes;
    }
}
