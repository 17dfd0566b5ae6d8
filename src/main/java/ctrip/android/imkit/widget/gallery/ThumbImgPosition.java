/*
 * Where a picture's thumbnail sits on screen (pixels), so the gallery can shrink back onto it.
 */
package ctrip.android.imkit.widget.gallery;

public class ThumbImgPosition {
    public int leftX;
    public int leftY;
    public int widght;
    public int height;
}
