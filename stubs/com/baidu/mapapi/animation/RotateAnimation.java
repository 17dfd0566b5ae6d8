/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. No map engine is
 * rebuilt: this keeps what the app sets so the code runs.
 */
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;

/** Turns a marker from one angle to another; it ends at the second. */
public class RotateAnimation extends Animation {
    private final float toDegrees;

    public RotateAnimation(float fromDegrees, float toDegrees) {
        this.toDegrees = toDegrees;
    }

    public void setDuration(int duration) {
        super.setDuration(duration);
    }

    @Override
    protected void applyEnd(Marker marker) {
        if (marker != null) {
            marker.setRotate(toDegrees);
        }
    }
}
