package ctrip.android.map.google;

import ctrip.android.map.CtripMapLatLng;

/**
 * Progress of drawing an arc line on the Google map page: the arc's control coordinate once it is
 * known, and the end of the drawing. Each is optional.
 */
public interface OnDrawArclineResultListener {
    default void onResult(CtripMapLatLng controlLatLng) {
    }

    default void onFinish() {
    }
}
