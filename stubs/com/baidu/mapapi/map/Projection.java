/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. No map engine is
 * rebuilt: this keeps what the app sets so the code runs.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Screen <-> coordinate conversion with the Web Mercator formula, for the map's current centre,
 * zoom and view size (256 px tiles, the world 256 * 2^zoom pixels wide).
 */
public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    static double worldX(double lon, double world) {
        return (lon + 180.0) / 360.0 * world;
    }

    static double worldY(double lat, double world) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, lat))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * world;
    }

    public Point toScreenLocation(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        double world = 256 * Math.pow(2, map.zoom);
        LatLng c = map.center();
        double dx = worldX(latLng.longitude, world) - worldX(c.longitude, world);
        double dy = worldY(latLng.latitude, world) - worldY(c.latitude, world);
        return new Point((int) Math.round(map.viewWidth() / 2.0 + dx), (int) Math.round(map.viewHeight() / 2.0 + dy));
    }

    public LatLng fromScreenLocation(Point point) {
        if (point == null) {
            return null;
        }
        double world = 256 * Math.pow(2, map.zoom);
        LatLng c = map.center();
        double x = worldX(c.longitude, world) + (point.x - map.viewWidth() / 2.0);
        double y = worldY(c.latitude, world) + (point.y - map.viewHeight() / 2.0);
        double lon = x / world * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / world;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lon);
    }

}
