/*
 * One image of a chat's gallery: the thumbnail URL and the full-size URL.
 */
package ctrip.android.imbridge.model.image;

public class CTIMImageInfo {

    public String thumbImgUrl;
    public String largeImgUrl;
}
