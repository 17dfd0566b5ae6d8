package com.ctrip.apm.lib.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fans APM events out to the installed report channels.
 */
public class CTApmEvent {
    private static final List<EventCallbacks> sCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Replaces the report channels.
     */
    public static void install(List<EventCallbacks> callbacks) {
        sCallbacks.clear();
        if (callbacks != null) {
            sCallbacks.addAll(callbacks);
        }
    }

    public static void onReportInstalled() {
        for (EventCallbacks callback : sCallbacks) {
            callback.onReportInstalled();
        }
    }
}
