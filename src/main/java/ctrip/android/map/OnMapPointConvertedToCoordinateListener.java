package ctrip.android.map;

import java.util.Collections;
import java.util.List;

/**
 * Map coordinate(s) of screen point(s): the engines answer one point through
 * onResult(CtripMapLatLng), which hands it on as a one-item list to onResult(List), where a batch
 * arrives too. Implementers override the form they listen on.
 */
public interface OnMapPointConvertedToCoordinateListener {
    default void onResult(CtripMapLatLng latLng) {
        onResult(latLng == null ? Collections.<CtripMapLatLng>emptyList() : Collections.singletonList(latLng));
    }

    default void onResult(List<CtripMapLatLng> latLngs) {
    }
}
