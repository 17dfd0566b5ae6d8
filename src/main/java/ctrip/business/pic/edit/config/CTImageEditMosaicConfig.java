/*
 * Maps this tool config to the MOSAIC mode, so the editor shows a mosaic tab.
 */
package ctrip.business.pic.edit.config;

import ctrip.business.pic.edit.CTImageEditMode;

/**
 * Turns on the mosaic tool.
 */
public class CTImageEditMosaicConfig extends CTImageEditBaseConfig {

    @Override
    public CTImageEditMode getMode() {
        return CTImageEditMode.MOSAIC;
    }
}
