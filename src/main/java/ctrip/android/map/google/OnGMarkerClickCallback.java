package ctrip.android.map.google;

/**
 * A marker on the Google map page was tapped.
 */
public interface OnGMarkerClickCallback {
    void onMarkerClick(CGoogleMarker marker);
}
