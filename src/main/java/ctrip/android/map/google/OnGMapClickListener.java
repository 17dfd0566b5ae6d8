package ctrip.android.map.google;

import ctrip.android.map.CtripMapLatLng;

/**
 * The Google map page was tapped at a coordinate.
 */
public interface OnGMapClickListener {
    void onGMapClick(CtripMapLatLng latLng);
}
