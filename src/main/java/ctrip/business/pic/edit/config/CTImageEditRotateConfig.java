/*
 * Maps this tool config to the ROTATE mode, so the editor shows a rotate tab.
 */
package ctrip.business.pic.edit.config;

import ctrip.business.pic.edit.CTImageEditMode;

/**
 * Turns on the rotate tool.
 */
public class CTImageEditRotateConfig extends CTImageEditBaseConfig {

    @Override
    public CTImageEditMode getMode() {
        return CTImageEditMode.ROTATE;
    }
}
