package ctrip.android.map.google;

import ctrip.android.map.CtripMapLatLng;

/**
 * The Google map page's centre moved.
 */
public interface OnGMapCenterChangeListener {
    void gMapCenterChange(CtripMapLatLng center);
}
