/*
 * How an image is drawn: as it is, or clipped to a circle (avatars).
 */
package ctrip.android.imbridge.model.image;

public enum DisplayType {
    ORIGIN,
    CIRCLE
}
