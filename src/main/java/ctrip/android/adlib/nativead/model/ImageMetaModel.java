package ctrip.android.adlib.nativead.model;

/**
 * One picture of an ad (or the layout/background it sits on): address, size, checksum, kind
 * ("IMAGE", "GIF", "VIDEO") and placement.
 */
public class ImageMetaModel extends BaseModel {
    public String imageUrl;
    public long imageSize;
    public String md5;
    public int width;
    public int height;
    public String imageType = "";
    public String backgroundColor;
    public int leftMargin;
    public int topMargin;
}
