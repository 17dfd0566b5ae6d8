package ctrip.android.map;

import java.util.List;

import ctrip.android.map.model.Point;

/**
 * Screen points of a list of map coordinates, in the same order.
 */
public interface OnMapCoordinatesConvertedToPointsListener {
    void onResult(List<Point> points);
}
