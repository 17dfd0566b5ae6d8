package ctrip.business.pic.edit.imagesedit;

import java.util.Map;

import ctrip.business.pic.edit.imagesedit.manager.CTMultipleImagesThemeColorManager;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;

/**
 * What the multi-image editor page offers to its tools (filter, clip, tags, CPU filter).
 */
public interface ICTMultipleImagesEdit {

    /** The fields every log of the editor carries. */
    Map<String, Object> getBaseLogMap();

    CTMultipleImagesEditConfig getImagesEditConfig();

    CTMultipleImagesThemeColorManager getThemeColorManager();

    /** A tool changed an image (the page then asks before leaving). */
    void hasEditAction();
}
