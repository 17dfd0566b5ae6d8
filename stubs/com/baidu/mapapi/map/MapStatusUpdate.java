/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. No map engine is
 * rebuilt: this keeps what the app sets so the code runs.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

/** A camera change: a new status, a new zoom, or bounds to fit (with pixel padding). */
public final class MapStatusUpdate {
    final MapStatus status;
    final Float zoom;
    final LatLngBounds bounds;
    final int[] padding;

    MapStatusUpdate(MapStatus status, Float zoom, LatLngBounds bounds, int[] padding) {
        this.status = status;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }
}
