/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. No map engine is
 * rebuilt: this keeps what the app sets so the code runs.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/** Describes a Marker. */
public class MarkerOptions extends OverlayOptions {
    public enum MarkerAnimateType {
        none,
        drop,
        grow,
        jump
    }

    private LatLng position;
    private BitmapDescriptor icon;
    private float anchorX = 0.5f, anchorY = 1.0f;
    private int zIndex;
    private Bundle extraInfo;
    private String title;
    private float rotate;
    private float alpha = 1f;
    private int yOffset;
    private boolean draggable;
    private boolean visible = true;
    private MarkerAnimateType animateType = MarkerAnimateType.none;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public LatLng getPosition() { return position; }
    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public BitmapDescriptor getIcon() { return icon; }
    public MarkerOptions anchor(float x, float y) { this.anchorX = x; this.anchorY = y; return this; }
    public float getAnchorX() { return anchorX; }
    public float getAnchorY() { return anchorY; }
    public MarkerOptions zIndex(int zIndex) { this.zIndex = zIndex; return this; }
    public MarkerOptions extraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; return this; }
    public Bundle getExtraInfo() { return extraInfo; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions rotate(float rotate) { this.rotate = rotate; return this; }
    public MarkerOptions alpha(float alpha) { this.alpha = alpha; return this; }
    public MarkerOptions yOffset(int yOffset) { this.yOffset = yOffset; return this; }
    public MarkerOptions draggable(boolean draggable) { this.draggable = draggable; return this; }
    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }
    /**
     * perspective and flat are ignored here, unlike the Baidu SDK, which applies them to the
     * marker it draws.
     */
    public MarkerOptions perspective(boolean perspective) { return this; }
    public MarkerOptions flat(boolean flat) { return this; }
    public MarkerOptions animateType(MarkerAnimateType type) { this.animateType = type; return this; }

    /**
     * animateType is stored but never copied to the Marker, so no drop, grow or jump animation
     * plays, unlike the Baidu SDK when the marker is added.
     */
    @Override
    Overlay createOverlay() {
        Marker m = new Marker();
        m.position = position;
        m.icon = icon;
        m.anchorX = anchorX;
        m.anchorY = anchorY;
        m.zIndex = zIndex;
        m.extraInfo = extraInfo;
        m.title = title;
        m.rotate = rotate;
        m.alpha = alpha;
        m.yOffset = yOffset;
        m.draggable = draggable;
        m.visible = visible;
        return m;
    }
}
