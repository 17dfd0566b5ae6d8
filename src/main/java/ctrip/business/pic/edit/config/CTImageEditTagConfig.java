/*
 * Holds the tag edit mode's settings: a maximum tag count and three strings (event name, key,
 * selection URL), each with a getter and a setter. Each accessor first checks
 * ASMUtils.getInterface using this class's key and its own index. The getters use the odd indexes
 * 1, 3, 5 and 7, the setters the even indexes 2, 4, 6 and 8, and getMode uses 9. If a handler
 * exists, the accessor returns from it or forwards to its accessFunc and does not touch the field.
 */
package ctrip.business.pic.edit.config;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.foundation.ProguardKeep;

@ProguardKeep
public class CTImageEditTagConfig extends CTImageEditBaseConfig {
    /**
     * The maxCount initializer repeats the literal 10 instead of referring to this constant, so
     * the two must be changed together.
     */
    public static final int DEFAULT_MAX_COUNT = 10;
    private int maxCount = 10;
    /**
     * The three string settings stay null until their setters are called. No default is supplied
     * for them.
     */
    private String tagEventName;
    private String tagKey;
    private String tagSelectUrl;

    public int getMaxCount() {
        if (ASMUtils.getInterface("b7cbd731699a86c239317252eb2d7c13", 7) != null) {
            return ((Integer) ASMUtils.getInterface("b7cbd731699a86c239317252eb2d7c13", 7).accessFunc(7, new Object[0], this)).intValue();
        }
        // Returns 10 on a new instance, or whatever value setMaxCount last stored.
        return this.maxCount;
    }

    @Override // ctrip.business.pic.edit.config.CTImageEditBaseConfig
    public CTImageEditMode getMode() {
        if (ASMUtils.getInterface("b7cbd731699a86c239317252eb2d7c13", 9) != null) {
            return (CTImageEditMode) ASMUtils.getInterface("b7cbd731699a86c239317252eb2d7c13", 9).accessFunc(9, new Object[0], this);
        }
        return CTImageEditMode.TAG;
    }

    public String getTagEventName() {
        if (ASMUtils.getInterface("b7cbd731699a86c239317252eb2d7c13", 1) != null) {
            return (String) ASMUtils.getInterface("b7cbd731699a86c239317252eb2d7c13", 1).accessFunc(1, new Object[0], this);
        }
        return this.tagEventName;
    }

    public String getTagKey() {
        if (ASMUtils.getInterface("b7cbd731699a86c239317252eb2d7c13", 3) != null) {
            return (String) ASMUtils.getInterface("b7cbd731699a86c239317252eb2d7c13", 3).accessFunc(3, new Object[0], this);
        }
        return this.tagKey;
    }

    public String getTagSelectUrl() {
        if (ASMUtils.getInterface("b7cbd731699a86c239317252eb2d7c13", 5) != null) {
            return (String) ASMUtils.getInterface("b7cbd731699a86c239317252eb2d7c13", 5).accessFunc(5, new Object[0], this);
        }
        return this.tagSelectUrl;
    }

    public void setMaxCount(int maxCount) {
        if (ASMUtils.getInterface("b7cbd731699a86c239317252eb2d7c13", 8) != null) {
            // The int is boxed into an Integer because accessFunc takes its arguments as an Object
            // array.
            ASMUtils.getInterface("b7cbd731699a86c239317252eb2d7c13", 8).accessFunc(8, new Object[]{new Integer(maxCount)}, this);
            return;
        }
        // Any int is stored as given. Zero or negative values are not rejected or clamped here.
        this.maxCount = maxCount;
    }

    public void setTagEventName(String tagEventName) {
        if (ASMUtils.getInterface("b7cbd731699a86c239317252eb2d7c13", 2) != null) {
            ASMUtils.getInterface("b7cbd731699a86c239317252eb2d7c13", 2).accessFunc(2, new Object[]{tagEventName}, this);
            return;
        }
        this.tagEventName = tagEventName;
    }

    public void setTagKey(String tagKey) {
        if (ASMUtils.getInterface("b7cbd731699a86c239317252eb2d7c13", 4) != null) {
            ASMUtils.getInterface("b7cbd731699a86c239317252eb2d7c13", 4).accessFunc(4, new Object[]{tagKey}, this);
            return;
        }
        this.tagKey = tagKey;
    }

    public void setTagSelectUrl(String tagSelectUrl) {
        if (ASMUtils.getInterface("b7cbd731699a86c239317252eb2d7c13", 6) != null) {
            ASMUtils.getInterface("b7cbd731699a86c239317252eb2d7c13", 6).accessFunc(6, new Object[]{tagSelectUrl}, this);
            return;
        }
        this.tagSelectUrl = tagSelectUrl;
    }
}
