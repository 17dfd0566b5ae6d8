/*
 * Stand-in for the Baidu Map route search (com.baidu.mapapi.search), which no registry serves. No
 * road data: RoutePlanSearch plans from the two points by its own rule (walking goes straight,
 * driving follows the street grid) and answers on the main thread, as the SDK does.
 */
package com.baidu.mapapi.search.core;

import java.util.ArrayList;
import java.util.List;

/** A planned route: its steps, length (metres) and time (seconds). */
public class RouteLine<T extends RouteStep> {
    private final List<T> steps = new ArrayList<>();
    private int distance;
    private int duration;

    public List<T> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
