package ctrip.business.pic.edit.config;

import ctrip.business.pic.edit.CTImageEditMode;

/**
 * Turns on the doodle (free-hand lines) tool.
 */
public class CTImageEditDoodleConfig extends CTImageEditBaseConfig {

    @Override
    public CTImageEditMode getMode() {
        return CTImageEditMode.DOODLE;
    }
}
