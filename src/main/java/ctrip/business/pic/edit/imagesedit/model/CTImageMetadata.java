package ctrip.business.pic.edit.imagesedit.model;

import java.io.Serializable;

/**
 * When the picked image was created and last changed (ms timestamps from the media store).
 */
public class CTImageMetadata implements Serializable {
    private static final long serialVersionUID = 1L;

    public long creationDate;
    public long modificationDate;
}
