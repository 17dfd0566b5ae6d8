/*
 * One picture of the chat gallery: its thumbnail and full-size addresses.
 */
package ctrip.android.imkit.widget.gallery;

public class ImageItem {
    public String smallUrl;
    public String largeUrl;

    public ImageItem() {
    }

    public ImageItem(String smallUrl, String largeUrl) {
        this.smallUrl = smallUrl;
        this.largeUrl = largeUrl;
    }
}
