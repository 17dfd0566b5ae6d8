package com.ctrip.ubt.mobile.common;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Last readings of cumulative metrics (bytes received and the like), so that only the growth
 * since the previous reading is sent.
 */
public class DeltaMetricModel {
    private static final ConcurrentHashMap<String, Double> lastValues = new ConcurrentHashMap<>();

    /**
     * Stores value as the new reading of name and returns the growth since the previous reading
     * (the value itself when there was none).
     */
    public static double initOrUpdateDeltaMetric(String name, double value) {
        Double last = lastValues.put(name, value);
        return last == null ? value : value - last;
    }
}
