/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. No map engine is
 * rebuilt: this keeps what the app sets so the code runs.
 */
package com.baidu.mapapi.animation;

import com.baidu.mapapi.map.Marker;

/** Fades a marker; it ends at the last alpha. */
public class AlphaAnimation extends Animation {
    private final float[] alphas;

    public AlphaAnimation(float... alphas) {
        this.alphas = alphas;
    }

    @Override
    protected void applyEnd(Marker marker) {
        if (marker != null && alphas != null && alphas.length > 0) {
            marker.setAlpha(alphas[alphas.length - 1]);
        }
    }
}
