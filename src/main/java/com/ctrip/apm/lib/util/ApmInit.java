package com.ctrip.apm.lib.util;

import android.app.Application;

import com.ctrip.apm.lib.CTApmConfig;
import com.ctrip.apm.lib.CTApmMode;
import com.ctrip.apm.lib.Log4Apm;
import com.ctrip.apm.lib.config.ModuleConfig;
import com.ctrip.apm.lib.config.ReleaseModuleConfig;
import com.ctrip.apm.lib.event.CTApmEvent;
import com.ctrip.apm.lib.event.EventCallbacks;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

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
        config.disableAutoAddEventCallbacksByCTApmMode = ctApmConfig.disableAutoAddEventCallbacksByCTApmMode;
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
        Log4Apm.d("installReport: " + (eventCallbacks == null ? 0 : eventCallbacks.size()) + " channel(s)");
    }

    /**
     * Names the modules that are switched on; the GodEye engine runs them.
     */
    public static void installModules(ModuleConfig moduleConfig) {
        if (moduleConfig == null) {
            return;
        }
        StringBuilder modules = new StringBuilder();
        if (moduleConfig.getLeakConfig() != null) modules.append("leak,");
        if (moduleConfig.getPageloadConfig() != null) modules.append("pageload,");
        if (moduleConfig.getSmConfig() != null) modules.append("sm,");
        if (moduleConfig.getAppSizeConfig() != null) modules.append("appSize,");
        Log4Apm.d("installModules: " + modules);
    }

    /**
     * Subscriptions of the monitors go into disposables so they can be dropped together.
     */
    public static void installMonitor(CompositeDisposable disposables) {
        Log4Apm.d("installMonitor: " + disposables.size() + " subscription(s)");
    }
}
