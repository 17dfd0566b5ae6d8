package ctrip.business.pic.album.model;

import java.io.Serializable;

/**
 * One picked image as the album hands it back: the source file, its compressed copy and
 * thumbnail, the edit and filter it went through, and (for uploads) where it was stored.
 */
public class ImagePickerImageInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The picked file itself. */
    public String originImagePath;
    /** The compressed copy to use (the source when compressing failed). */
    public String imagePath;
    public String thumbnailPath;
    /** The image before it was edited, and its compressed copy. */
    public String beforeEditImagePath;
    public String beforeEditImageCompressedPath;
    /** The user asked for the original image (not compressed). */
    public boolean selectOriginImage;
    public boolean isFromCamera;
    public long creationDate;
    public long modificationDate;

    public String filterName;
    public String filterCategory;
    public String filterModelName;
    public String filterStrength;

    /** Upload results: the server path, the local path and the name the server gave the file. */
    public String servicePath;
    public String nativePath;
    public String uploadedFileName;
}
