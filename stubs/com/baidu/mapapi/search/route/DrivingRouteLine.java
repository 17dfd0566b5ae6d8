/*
 * Stand-in for the Baidu Map route search (com.baidu.mapapi.search), which no registry serves. No
 * road data: RoutePlanSearch plans from the two points by its own rule (walking goes straight,
 * driving follows the street grid) and answers on the main thread, as the SDK does.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

/** A driving route as its steps. */
public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    public static class DrivingStep extends RouteStep {
        public DrivingStep(List<LatLng> wayPoints) {
            super(wayPoints);
        }
    }
}
