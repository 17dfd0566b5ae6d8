package ctrip.base.ui.gallery;

import java.io.Serializable;

/**
 * Where the thumbnail an image was opened from sits on screen (left, top, width, height in px), so
 * the gallery can grow the image out of it and shrink it back; and the image's real size.
 */
public class ThumbImgPosition implements Serializable {
    private static final long serialVersionUID = 1L;

    public int leftX;
    public int leftY;
    public int widght;
    public int height;
    public int relwidght;
    public int relHeight;
}
