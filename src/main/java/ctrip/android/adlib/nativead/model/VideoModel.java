package ctrip.android.adlib.nativead.model;

/**
 * One video of an ad: address, size, checksum, length in seconds and placement.
 */
public class VideoModel extends BaseModel {
    public String videoUrl;
    public long videoSize;
    public String md5;
    public float duration;
    public int width;
    public int height;
    public int leftMargin;
    public int topMargin;
}
