/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. No map engine is
 * rebuilt: this keeps what the app sets so the code runs.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/** Describes a filled circle (radius in metres). */
public class CircleOptions extends OverlayOptions {
    private LatLng center;
    private int radius;
    private int fillColor;
    private Stroke stroke;
    private int zIndex;
    private Bundle extraInfo;

    public CircleOptions center(LatLng center) { this.center = center; return this; }
    public LatLng getCenter() { return center; }
    public CircleOptions radius(int radius) { this.radius = radius; return this; }
    public int getRadius() { return radius; }
    public CircleOptions fillColor(int fillColor) { this.fillColor = fillColor; return this; }
    public CircleOptions stroke(Stroke stroke) { this.stroke = stroke; return this; }
    public CircleOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    public CircleOptions extraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; return this; }

    @Override
    Overlay createOverlay() {
        Overlay o = new Overlay();
        o.zIndex = zIndex;
        o.extraInfo = extraInfo;
        return o;
    }
}
