/*
 * Stand-in for the Baidu Map search SDK (com.baidu.mapapi.search), which no registry serves. No
 * search service is reached: a result says it found nothing (ERRORNO.RESULT_NOT_FOUND) unless
 * the search (RoutePlanSearch) planned an answer.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

/** A point of a route. */
public class RouteNode {
    private final LatLng location;

    public RouteNode(LatLng location) {
        this.location = location;
    }

    public LatLng getLocation() {
        return location;
    }
}
