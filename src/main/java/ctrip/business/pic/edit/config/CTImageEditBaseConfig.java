package ctrip.business.pic.edit.config;

import java.io.Serializable;

import ctrip.business.pic.edit.CTImageEditMode;

/**
 * One tool the image editor is asked to offer; the editor shows a tab for each tool's mode.
 */
public abstract class CTImageEditBaseConfig implements Serializable {

    public abstract CTImageEditMode getMode();
}
