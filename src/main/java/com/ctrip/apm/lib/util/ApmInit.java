/*
 * Start-up steps of the APM, meant to run in order: createRealConfig settles mode and module set,
 * installReport puts the channels into CTApmEvent, installModules hands the switched-on module
 * configs to GodEye, and installMonitor subscribes to those modules and turns their results into
 * channel reports. installMonitor needs installModules first, since a module GodEye has not
 * installed makes moduleObservable throw UninstallException and is then skipped with only a debug
 * log.
 */
package com.ctrip.apm.lib.util;

import android.app.Application;

import com.ctrip.apm.lib.CTApmConfig;
import com.ctrip.apm.lib.CTApmMode;
import com.ctrip.apm.lib.Log4Apm;
import com.ctrip.apm.lib.config.ModuleConfig;
import com.ctrip.apm.lib.config.ReleaseModuleConfig;
import com.ctrip.apm.lib.event.CTApmEvent;
import com.ctrip.apm.lib.event.EventCallbacks;

import com.ctrip.apm.lib.core.block.CTBlockInfo;
import com.ctrip.apm.lib.core.pageload.CTPageLoadInfo;
import com.ctrip.apm.lib.provider.ApmPageInfo;

import java.util.List;

import cn.hikyson.godeye.core.GodEye;
import cn.hikyson.godeye.core.GodEyeConfig;
import cn.hikyson.godeye.core.exceptions.UninstallException;
import cn.hikyson.godeye.core.internal.modules.appsize.AppSizeInfo;
import cn.hikyson.godeye.core.internal.modules.leakdetector.LeakQueue;
import cn.hikyson.godeye.core.internal.modules.pageload.PageLifecycleEventInfo;
import cn.hikyson.godeye.core.internal.modules.sm.BlockInfo;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * The start-up steps of CTApm.init: settle the configuration, then install the report channels,
 * the monitoring modules and the monitors.
 */
public class ApmInit {

    /**
     * A copy of the caller's configuration with the gaps filled: release mode and the release
     * module set when none is named.
     */
    public static CTApmConfig createRealConfig(Application application, CTApmConfig ctApmConfig) {
        CTApmConfig config = CTApmConfig.copy(ctApmConfig);
        // The flag is carried across explicitly from the caller's config onto the copy.
        config.disableAutoAddEventCallbacksByCTApmMode = ctApmConfig.disableAutoAddEventCallbacksByCTApmMode;
        // A missing mode defaults to RELEASE and a missing module set to ReleaseModuleConfig, so
        // later steps never see null in these two fields.
        if (config.cTApmMode == null) {
            config.cTApmMode = CTApmMode.RELEASE;
        }
        if (config.apmModuleConfig == null) {
            config.apmModuleConfig = new ReleaseModuleConfig();
        }
        return config;
    }

    public static void installReport(List<EventCallbacks> eventCallbacks) {
        CTApmEvent.install(eventCallbacks);
        // Logs the channel count, 0 when the list is null.
        Log4Apm.d("installReport: " + (eventCallbacks == null ? 0 : eventCallbacks.size()) + " channel(s)");
    }

    /**
     * Installs the modules that are switched on (leak, page load, sm, app size) into GodEye.
     */
    public static void installModules(ModuleConfig moduleConfig) {
        // With no module config GodEye's install is skipped entirely.
        if (moduleConfig == null) {
            return;
        }
        // Only these four module configs are set on the GodEye config.
        GodEyeConfig godEyeConfig = new GodEyeConfig();
        godEyeConfig.setLeakConfig(moduleConfig.getLeakConfig());
        godEyeConfig.setPageloadConfig(moduleConfig.getPageloadConfig());
        godEyeConfig.setSmConfig(moduleConfig.getSmConfig());
        godEyeConfig.setAppSizeConfig(moduleConfig.getAppSizeConfig());
        GodEye.instance().install(godEyeConfig);
        Log4Apm.d("installModules: " + moduleConfig);
    }

    /**
     * Subscribes to each installed module, handing its results to the report channels through
     * CTApmEvent; the subscriptions go into disposables so they can be dropped together.
     */
    public static void installMonitor(CompositeDisposable disposables) {
        // Leak and app-size results go to the channels as they are; page-load and block results
        // are converted into CT types first.
        ApmInit.<LeakQueue.LeakMemoryInfo>observe(disposables, GodEye.ModuleName.LEAK_CANARY, CTApmEvent::onReportLeak);
        ApmInit.<PageLifecycleEventInfo>observe(disposables, GodEye.ModuleName.PAGELOAD, info -> CTApmEvent.onReportPageLoad(toPageLoadInfo(info)));
        ApmInit.<BlockInfo>observe(disposables, GodEye.ModuleName.SM, info -> CTApmEvent.onReportBlock(toBlockInfo(info)));
        ApmInit.<AppSizeInfo>observe(disposables, GodEye.ModuleName.APP_SIZE, CTApmEvent::onReportAppSize);
        // The size counts every subscription in the composite, including any that were added to it
        // before this call.
        Log4Apm.d("installMonitor: " + disposables.size() + " subscription(s)");
    }

    private static <T> void observe(CompositeDisposable disposables, String module, Consumer<T> consumer) {
        try {
            // Stream errors are logged rather than rethrown; by RxJava rules an error ends that
            // subscription.
            disposables.add(GodEye.instance().<T>moduleObservable(module).subscribe(consumer,
                    throwable -> Log4Apm.e("monitor " + module + ": " + throwable)));
        } catch (UninstallException e) {
            Log4Apm.d("installMonitor: " + module + " not installed");
        }
    }

    private static CTPageLoadInfo toPageLoadInfo(PageLifecycleEventInfo info) {
        CTPageLoadInfo pageLoadInfo = new CTPageLoadInfo();
        // Id and type are filled only when the page info is an ApmPageInfo, as the CTApm providers
        // return; otherwise both stay null. The type is stored as its report name, so PageType.H5
        // becomes "h5".
        if (info.pageInfo instanceof ApmPageInfo) {
            ApmPageInfo page = (ApmPageInfo) info.pageInfo;
            pageLoadInfo.pageId = page.pageId;
            pageLoadInfo.pageType = page.pageType == null ? null : page.pageType.getName();
        }
        pageLoadInfo.loadTimeMillis = info.loadTimeMillis;
        return pageLoadInfo;
    }

    private static CTBlockInfo toBlockInfo(BlockInfo info) {
        CTBlockInfo blockInfo = new CTBlockInfo();
        blockInfo.timeStartMillis = info.timeStart;
        blockInfo.timeEndMillis = info.timeEnd;
        blockInfo.blockTimeMillis = info.blockTime;
        blockInfo.blockThreadTimeMillis = info.blockThreadTime;
        // The stack list is shared by reference with the module's BlockInfo, not copied.
        blockInfo.threadStackEntries = info.threadStackEntries;
        return blockInfo;
    }
}
