/*
 * One callback for each kind of sample a report channel receives, from app size and battery
 * through traffic and view issues; an implementer must supply all of them. CTApmEvent relays
 * installed, app-size, block, leak and page-load reports to these methods.
 */
package com.ctrip.apm.lib.event;

import com.ctrip.apm.lib.core.block.CTBlockInfo;
import com.ctrip.apm.lib.core.pageload.CTPageLoadInfo;
import com.ctrip.apm.lib.core.thread.ThreadInfo;

import java.util.List;

import cn.hikyson.godeye.core.internal.modules.appsize.AppSizeInfo;
import cn.hikyson.godeye.core.internal.modules.battery.BatteryInfo;
import cn.hikyson.godeye.core.internal.modules.cpu.CpuInfo;
import cn.hikyson.godeye.core.internal.modules.crash.CrashInfo;
import cn.hikyson.godeye.core.internal.modules.fps.FpsInfo;
import cn.hikyson.godeye.core.internal.modules.imagecanary.ImageIssue;
import cn.hikyson.godeye.core.internal.modules.leakdetector.LeakQueue;
import cn.hikyson.godeye.core.internal.modules.memory.HeapInfo;
import cn.hikyson.godeye.core.internal.modules.memory.PssInfo;
import cn.hikyson.godeye.core.internal.modules.memory.RamInfo;
import cn.hikyson.godeye.core.internal.modules.methodcanary.MethodsRecordInfo;
import cn.hikyson.godeye.core.internal.modules.network.NetworkInfo;
import cn.hikyson.godeye.core.internal.modules.startup.StartupInfo;
import cn.hikyson.godeye.core.internal.modules.traffic.TrafficInfo;
import cn.hikyson.godeye.core.internal.modules.viewcanary.ViewIssueInfo;

/**
 * A report channel: receives every kind of sample the monitors produce.
 */
public interface EventCallbacks {
    /**
     * Reached through CTApmEvent.onReportInstalled, once for each installed channel.
     */
    void onReportInstalled();

    void onReportAppSize(AppSizeInfo appSizeInfo);

    void onReportBatteryInfo(BatteryInfo batteryInfo);

    /**
     * Gets the block as ApmInit converts it from the sm module, with times in milliseconds and the
     * sampled stack lines.
     */
    void onReportBlock(CTBlockInfo blockInfo);

    void onReportCpuInfo(CpuInfo cpuInfo);

    /**
     * Crashes arrive as a list, one call per batch.
     */
    void onReportCrash(List<CrashInfo> crashInfos);

    void onReportFps(FpsInfo fpsInfo);

    void onReportImageIssure(ImageIssue imageIssue);

    void onReportLeak(LeakQueue.LeakMemoryInfo leakInfo);

    void onReportMemory(HeapInfo heapInfo);

    void onReportMethodRecord(MethodsRecordInfo methodsRecordInfo);

    void onReportNetwork(NetworkInfo<?> networkInfo);

    /**
     * pageId and pageType stay null when the monitor's page info was not an ApmPageInfo; pageType
     * holds the report name, such as "native".
     */
    void onReportPageLoad(CTPageLoadInfo pageLoadInfo);

    void onReportPssSample(PssInfo pssInfo);

    void onReportRamSampled(RamInfo ramInfo);

    void onReportStartup(StartupInfo startupInfo);

    /**
     * One call carries the whole thread sample as a list.
     */
    void onReportThreadSampled(List<ThreadInfo> threadInfos);

    void onReportTraffic(TrafficInfo trafficInfo);

    void onReportViewIssue(ViewIssueInfo viewIssueInfo);
}
