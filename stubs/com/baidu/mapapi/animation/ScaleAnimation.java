/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. No map engine is
 * rebuilt: this keeps what the app sets so the code runs.
 */
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;

/** Scales a marker through the given factors; the marker keeps its size here. */
public class ScaleAnimation extends Animation {
    public ScaleAnimation(float... scales) {
    }

    public void setDuration(int duration) {
        super.setDuration(duration);
    }

    @Override
    protected void applyEnd(Marker marker) {
    }
}
