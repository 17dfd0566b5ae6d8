/*
 * Keeps one static list of report channels and relays installed, leak, page-load, block and
 * app-size reports to each channel in list order, on the caller's thread.
 */
package com.ctrip.apm.lib.event;

import com.ctrip.apm.lib.core.block.CTBlockInfo;
import com.ctrip.apm.lib.core.pageload.CTPageLoadInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.hikyson.godeye.core.internal.modules.appsize.AppSizeInfo;
import cn.hikyson.godeye.core.internal.modules.leakdetector.LeakQueue;

/**
 * Fans APM events out to the installed report channels.
 */
public class CTApmEvent {
    /**
     * Copy-on-write lets install replace the channels while another thread is reporting; each loop
     * iterates a stable snapshot.
     */
    private static final List<EventCallbacks> sCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Replaces the report channels.
     */
    public static void install(List<EventCallbacks> callbacks) {
        // Clearing first makes install a full replacement; passing null leaves no channels, so
        // later reports reach nobody.
        sCallbacks.clear();
        if (callbacks != null) {
            sCallbacks.addAll(callbacks);
        }
    }

    public static void onReportInstalled() {
        // An exception thrown by one channel propagates to the caller and skips the channels after
        // it.
        for (EventCallbacks callback : sCallbacks) {
            callback.onReportInstalled();
        }
    }

    public static void onReportLeak(LeakQueue.LeakMemoryInfo leakInfo) {
        for (EventCallbacks callback : sCallbacks) {
            callback.onReportLeak(leakInfo);
        }
    }

    public static void onReportPageLoad(CTPageLoadInfo pageLoadInfo) {
        for (EventCallbacks callback : sCallbacks) {
            callback.onReportPageLoad(pageLoadInfo);
        }
    }

    public static void onReportBlock(CTBlockInfo blockInfo) {
        for (EventCallbacks callback : sCallbacks) {
            callback.onReportBlock(blockInfo);
        }
    }

    public static void onReportAppSize(AppSizeInfo appSizeInfo) {
        for (EventCallbacks callback : sCallbacks) {
            callback.onReportAppSize(appSizeInfo);
        }
    }
}
