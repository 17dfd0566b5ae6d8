package ctrip.business.pic.edit.config;

import ctrip.business.pic.edit.CTImageEditLBSHandler;
import ctrip.business.pic.edit.CTImageEditMode;

/**
 * Turns on the location label (the photo's address shown on the image); the handler picks the
 * place. It has no tab of its own.
 */
public class CTImageEditLBSConfig extends CTImageEditBaseConfig {

    private final transient CTImageEditLBSHandler lbsHandler;

    public CTImageEditLBSConfig(CTImageEditLBSHandler lbsHandler) {
        this.lbsHandler = lbsHandler;
    }

    public CTImageEditLBSHandler getLBSHandler() {
        return lbsHandler;
    }

    @Override
    public CTImageEditMode getMode() {
        return CTImageEditMode.NONE;
    }
}
