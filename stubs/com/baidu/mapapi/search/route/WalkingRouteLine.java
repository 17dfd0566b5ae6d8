/*
 * Stand-in for the Baidu Map route search (com.baidu.mapapi.search), which no registry serves. No
 * road data: RoutePlanSearch plans from the two points by its own rule (walking goes straight,
 * driving follows the street grid) and answers on the main thread, as the SDK does.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

/** A walking route as its steps. */
public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

    public static class WalkingStep extends RouteStep {
        private final RouteNode entrance;
        private final RouteNode exit;

        public WalkingStep(RouteNode entrance, RouteNode exit, List<LatLng> wayPoints) {
            super(wayPoints);
            this.entrance = entrance;
            this.exit = exit;
        }

        public RouteNode getEntrance() { return entrance; }
        public RouteNode getExit() { return exit; }
    }
}
