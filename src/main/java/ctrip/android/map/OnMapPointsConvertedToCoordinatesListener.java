package ctrip.android.map;

import java.util.List;

/**
 * Map coordinates of a list of screen points, in the same order.
 */
public interface OnMapPointsConvertedToCoordinatesListener {
    void onResult(List<CtripMapLatLng> latLngs);
}
