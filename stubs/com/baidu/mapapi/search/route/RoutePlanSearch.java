/*
 * Stand-in for the Baidu Map route search (com.baidu.mapapi.search), which no registry serves. No
 * road data: RoutePlanSearch plans from the two points by its own rule (walking goes straight,
 * driving follows the street grid) and answers on the main thread, as the SDK does.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Arrays;

/**
 * Plans a route between two points. A walk goes straight from start to end at 4.5 km/h; a drive
 * goes along the grid, first east-west to the end's longitude, then north-south, at 30 km/h.
 * Nothing is found (RESULT_NOT_FOUND) for a missing end, two equal ends, or a walk over 100 km.
 */
public class RoutePlanSearch {
    private static final double WALKING_SPEED = 4.5 / 3.6;
    private static final double DRIVING_SPEED = 30 / 3.6;
    private static final double LONGEST_WALK = 100000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    private static boolean plannable(PlanNode from, PlanNode to) {
        return from != null && to != null && from.getLocation() != null && to.getLocation() != null
                && !from.getLocation().equals(to.getLocation());
    }

    private static void measure(RouteLine<?> line, double distance, double speed) {
        line.setDistance((int) Math.round(distance));
        line.setDuration((int) Math.round(distance / speed));
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        final WalkingRouteResult result = new WalkingRouteResult();
        if (option != null && plannable(option.mFrom, option.mTo)) {
            LatLng start = option.mFrom.getLocation();
            LatLng end = option.mTo.getLocation();
            double distance = DistanceUtil.getDistance(start, end);
            if (distance <= LONGEST_WALK) {
                WalkingRouteLine line = new WalkingRouteLine();
                line.getAllStep().add(new WalkingRouteLine.WalkingStep(new RouteNode(start), new RouteNode(end), Arrays.asList(start, end)));
                measure(line, distance, WALKING_SPEED);
                result.getRouteLines().add(line);
                result.error = SearchResult.ERRORNO.NO_ERROR;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        if (option != null && plannable(option.mFrom, option.mTo)) {
            LatLng start = option.mFrom.getLocation();
            LatLng end = option.mTo.getLocation();
            LatLng corner = new LatLng(start.latitude, end.longitude);
            DrivingRouteLine line = new DrivingRouteLine();
            double distance = 0;
            for (LatLng[] leg : new LatLng[][]{{start, corner}, {corner, end}}) {
                if (!leg[0].equals(leg[1])) {
                    line.getAllStep().add(new DrivingRouteLine.DrivingStep(Arrays.asList(leg)));
                    distance += DistanceUtil.getDistance(leg[0], leg[1]);
                }
            }
            measure(line, distance, DRIVING_SPEED);
            result.getRouteLines().add(line);
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
