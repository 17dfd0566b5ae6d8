/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. No map engine is
 * rebuilt: this keeps what the app sets so the code runs.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/** Describes a Polyline. */
public class PolylineOptions extends OverlayOptions {
    private List<LatLng> points = new ArrayList<>();
    private int width = 5;
    private int color = 0xFF000000;
    private boolean dotted;
    private int zIndex;
    private Bundle extraInfo;
    private boolean visible = true;

    public PolylineOptions points(List<LatLng> points) { this.points = points == null ? new ArrayList<LatLng>() : new ArrayList<>(points); return this; }
    public List<LatLng> getPoints() { return points; }
    public PolylineOptions width(int width) { this.width = width; return this; }
    public int getWidth() { return width; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public int getColor() { return color; }
    public PolylineOptions dottedLine(boolean dotted) { this.dotted = dotted; return this; }
    public boolean isDottedLine() { return dotted; }
    public PolylineOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    public PolylineOptions extraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; return this; }
    public PolylineOptions visible(boolean visible) { this.visible = visible; return this; }
    /**
     * Texture and clickability are ignored in this stub, unlike the Baidu SDK, which textures the
     * line and lets taps on it be reported when clickable.
     */
    public PolylineOptions customTexture(BitmapDescriptor texture) { return this; }
    public PolylineOptions clickable(boolean clickable) { return this; }

    @Override
    Overlay createOverlay() {
        Polyline p = new Polyline();
        p.points = points;
        p.width = width;
        p.color = color;
        p.dotted = dotted;
        p.zIndex = zIndex;
        p.extraInfo = extraInfo;
        p.visible = visible;
        return p;
    }
}
