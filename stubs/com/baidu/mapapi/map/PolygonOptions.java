/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. No map engine is
 * rebuilt: this keeps what the app sets so the code runs.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Describes a filled polygon. */
public class PolygonOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<>();
    private Stroke stroke;
    private int fillColor;
    private int zIndex;
    private Bundle extraInfo;

    public PolygonOptions points(List<LatLng> points) { this.points = points == null ? new ArrayList<LatLng>() : new ArrayList<>(points); return this; }
    public List<LatLng> getPoints() { return points; }
    public PolygonOptions stroke(Stroke stroke) { this.stroke = stroke; return this; }
    public PolygonOptions fillColor(int fillColor) { this.fillColor = fillColor; return this; }
    public PolygonOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    public PolygonOptions extraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; return this; }

    @Override
    Overlay createOverlay() {
        Overlay o = new Overlay();
        o.zIndex = zIndex;
        o.extraInfo = extraInfo;
        return o;
    }
}
