/*
 * What an image shown through CTIMImageDisplayOption is: a common picture or a (user) photo.
 */
package ctrip.android.imbridge.model.image;

public enum ImageType {
    COMMON,
    TYPE_PHOTO
}
