/*
 * Mutable snapshot of a map's view: center coordinate, zoom level, visible bounds and screen
 * radius. Callers either build it in one step with the four-argument constructor or start from the
 * empty one and fill fields through setters. Every accessor checks ASMUtils.getInterface with its
 * own index first. When a handler is present, the call goes to accessFunc with the arguments and
 * this, and the field is neither read nor written.
 */
package ctrip.android.map.model;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.map.CtripMapLatLng;
import ctrip.android.map.CtripMapLatLngBounds;

/**
 * 地图属性类
 */

public class CMapProperty {

    /** 中心点地理位置 */
    private CtripMapLatLng centerLatLng;
    /** 放大级别 */
    private double zoomLevel;
    /** 可视边框 */
    private CtripMapLatLngBounds visibleBound;
    /** 屏幕半径 */
    private double screenRadius;

    /**
     * Leaves centerLatLng and visibleBound null and both doubles at 0.0 until the setters run.
     */
    public CMapProperty() {
    }

    /**
     * The objects are stored as passed, with no copy made in this constructor.
     */
    public CMapProperty(CtripMapLatLng centerLatLng, double zoomLevel,
            CtripMapLatLngBounds visibleBound, double screenRadius) {
        this.centerLatLng = centerLatLng;
        this.zoomLevel = zoomLevel;
        this.visibleBound = visibleBound;
        this.screenRadius = screenRadius;
    }

    public CtripMapLatLng getCenterLatLng() {
        if (ASMUtils.getInterface("137a0560df8d5b9b4647bb7f1b22a813", 1) != null) {
            return (CtripMapLatLng) ASMUtils.getInterface("137a0560df8d5b9b4647bb7f1b22a813", 1).accessFunc(1, new Object[]{}, this);
        }

        return centerLatLng;
    }

    public void setCenterLatLng(CtripMapLatLng centerLatLng) {
        if (ASMUtils.getInterface("137a0560df8d5b9b4647bb7f1b22a813", 2) != null) {
            ASMUtils.getInterface("137a0560df8d5b9b4647bb7f1b22a813", 2).accessFunc(2, new Object[]{centerLatLng}, this);
            return;
        }

        this.centerLatLng = centerLatLng;
    }

    public double getZoomLevel() {
        if (ASMUtils.getInterface("137a0560df8d5b9b4647bb7f1b22a813", 3) != null) {
            // The cast unboxes the handler's Object result, so that result must be a Double or a
            // ClassCastException is thrown.
            return (double) ASMUtils.getInterface("137a0560df8d5b9b4647bb7f1b22a813", 3).accessFunc(3, new Object[]{}, this);
        }

        return zoomLevel;
    }

    public void setZoomLevel(double zoomLevel) {
        if (ASMUtils.getInterface("137a0560df8d5b9b4647bb7f1b22a813", 4) != null) {
            // The primitive is autoboxed to a Double to fit the Object array handed to accessFunc.
            ASMUtils.getInterface("137a0560df8d5b9b4647bb7f1b22a813", 4).accessFunc(4, new Object[]{zoomLevel}, this);
            return;
        }

        this.zoomLevel = zoomLevel;
    }

    public CtripMapLatLngBounds getVisibleBound() {
        if (ASMUtils.getInterface("137a0560df8d5b9b4647bb7f1b22a813", 5) != null) {
            return (CtripMapLatLngBounds) ASMUtils.getInterface("137a0560df8d5b9b4647bb7f1b22a813", 5).accessFunc(5, new Object[]{}, this);
        }

        return visibleBound;
    }

    public void setVisibleBound(CtripMapLatLngBounds visibleBound) {
        if (ASMUtils.getInterface("137a0560df8d5b9b4647bb7f1b22a813", 6) != null) {
            ASMUtils.getInterface("137a0560df8d5b9b4647bb7f1b22a813", 6).accessFunc(6, new Object[]{visibleBound}, this);
            return;
        }

        this.visibleBound = visibleBound;
    }

    public double getScreenRadius() {
        if (ASMUtils.getInterface("137a0560df8d5b9b4647bb7f1b22a813", 7) != null) {
            // Same unboxing rule as getZoomLevel: the handler must return a Double.
            return (double) ASMUtils.getInterface("137a0560df8d5b9b4647bb7f1b22a813", 7).accessFunc(7, new Object[]{}, this);
        }

        return screenRadius;
    }

    public void setScreenRadius(double screenRadius) {
        if (ASMUtils.getInterface("137a0560df8d5b9b4647bb7f1b22a813", 8) != null) {
            ASMUtils.getInterface("137a0560df8d5b9b4647bb7f1b22a813", 8).accessFunc(8, new Object[]{screenRadius}, this);
            return;
        }

        this.screenRadius = screenRadius;
    }
}
