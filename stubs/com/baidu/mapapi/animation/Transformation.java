/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. No map engine is
 * rebuilt: this keeps what the app sets so the code runs.
 */
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

/** Moves a marker through the given points; it ends on the last one. */
public class Transformation extends Animation {
    private final LatLng[] points;

    public Transformation(LatLng... points) {
        this.points = points;
    }

    public void setDuration(int duration) {
        super.setDuration(duration);
    }

    @Override
    protected void applyEnd(Marker marker) {
        if (marker != null && points != null && points.length > 0) {
            marker.setPosition(points[points.length - 1]);
        }
    }
}
