/*
 * Stand-in for the Baidu Map search SDK (com.baidu.mapapi.search), which no registry serves. No
 * search service is reached: every search answers at once, on the main thread, that it found
 * nothing (ERRORNO.RESULT_NOT_FOUND).
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.ArrayList;
import java.util.List;

/** A walking route as its steps. */
public class WalkingRouteLine {
    private final List<WalkingStep> steps = new ArrayList<>();

    public List<WalkingStep> getAllStep() {
        return steps;
    }

    public static class WalkingStep {
        private final RouteNode entrance;
        private final RouteNode exit;
        private final List<LatLng> wayPoints;

        public WalkingStep(RouteNode entrance, RouteNode exit, List<LatLng> wayPoints) {
            this.entrance = entrance;
            this.exit = exit;
            this.wayPoints = wayPoints;
        }

        public RouteNode getEntrance() { return entrance; }
        public RouteNode getExit() { return exit; }
        public List<LatLng> getWayPoints() { return wayPoints; }
    }
}
