package ctrip.android.map;

import ctrip.android.map.model.Point;

/**
 * Screen point of a map coordinate.
 */
public interface OnMapCoordinateConvertedToPointListener {
    void onResult(Point point);
}
