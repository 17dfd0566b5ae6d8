package ctrip.business.pic.edit.imagesedit.persistence;

/**
 * One saved draft of the multi-image editor, kept as JSON under its id: the image being edited
 * and the image with the edits drawn on it.
 */
public class EditSaveImageInfo {

    public String id;
    public String imagePath;
    public String syntheticImagePath;
}
