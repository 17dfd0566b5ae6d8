package ctrip.android.map.google;

/**
 * The Google map page's zoom changed.
 */
public interface OnGMapZoomChangeListener {
    void gMapZoomChange(double zoom);
}
