package ctrip.android.map;

import java.util.List;

/**
 * Map coordinate(s) of screen point(s): one point gives onResult(CtripMapLatLng), a batch gives
 * onResult(List). Implementers override the form they asked for.
 */
public interface OnMapPointConvertedToCoordinateListener {
    default void onResult(CtripMapLatLng latLng) {
    }

    default void onResult(List<CtripMapLatLng> latLngs) {
    }
}
