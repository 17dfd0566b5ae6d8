/*
 * Configuration for the filter edit mode, with no settings of its own. getMode reports FILTER
 * unless ASMUtils supplies a handler for index 1, in which case that handler's result is returned.
 */
package ctrip.business.pic.edit.config;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.pic.edit.CTImageEditMode;

public class CTImageEditFilterConfig extends CTImageEditBaseConfig {
    @Override // ctrip.business.pic.edit.config.CTImageEditBaseConfig
    public CTImageEditMode getMode() {
        if (ASMUtils.getInterface("e4761b1758c0207787a50904f86b8f32", 1) != null) {
            return (CTImageEditMode) ASMUtils.getInterface("e4761b1758c0207787a50904f86b8f32", 1).accessFunc(1, new Object[0], this);
        }
        return CTImageEditMode.FILTER;
    }
}
