/*
 * Stand-in for the Baidu Map route search (com.baidu.mapapi.search), which no registry serves. No
 * road data: RoutePlanSearch plans from the two points by its own rule (walking goes straight,
 * driving follows the street grid) and answers on the main thread, as the SDK does.
 */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/** What a driving route search found: error NO_ERROR with its routes, or RESULT_NOT_FOUND. */
public class DrivingRouteResult extends SearchResult {
    private final List<DrivingRouteLine> routeLines = new ArrayList<>();

    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
