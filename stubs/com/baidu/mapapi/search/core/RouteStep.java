/*
 * Stand-in for the Baidu Map route search (com.baidu.mapapi.search), which no registry serves. No
 * road data: RoutePlanSearch plans from the two points by its own rule (walking goes straight,
 * driving follows the street grid) and answers on the main thread, as the SDK does.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/** One step of a route, as the points it passes. */
public class RouteStep {
    private final List<LatLng> wayPoints;

    protected RouteStep(List<LatLng> wayPoints) {
        this.wayPoints = wayPoints;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }
}
