/*
 * Starts the monitoring library for an application. init checks the config and stores a resolved
 * copy in static fields that other classes read. It then sets up logging and brings up GodEye, the
 * report channels, the modules and the monitors, in that order. setUpGodEyeLogger forwards
 * GodEye's own log lines into Log4Apm with tags, so all output goes to one sink. Each method first
 * asks ASMUtils.getInterface for a handler under its key and index; when one exists, the arguments
 * go to that handler and the method's own body is skipped.
 */
package com.ctrip.apm.lib;

import android.app.Application;

import cn.hikyson.godeye.core.GodEye;
import cn.hikyson.godeye.core.utils.L;

import com.ctrip.apm.lib.event.CTApmEvent;
import com.ctrip.apm.lib.util.ApmInit;
import com.hotfix.patchdispatcher.ASMUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Entry point of the APM library.
 */
public class CTApm {
    public static final String TAG = "CTApm";
    /**
     * Holds the result of ApmInit.createRealConfig, not the caller's object. It stays null until
     * init reaches that step, and CTApmHelper checks for that null.
     */
    public static CTApmConfig sCtApmConfig;
    public static Application sApplication;

    // ------------------------------------------------------ Public Interface

    /**
     * Init method.
     *
     * @param application instance of application.
     * @param ctApmConfig use CTApmConfig.CTApmConfigBuilder.aCTApmConfig() to build.
     */
    public static void init(Application application, CTApmConfig ctApmConfig) {
        if (ASMUtils.getInterface("4a606474c4309e199843db102569db8b", 1) != null) {
            ASMUtils.getInterface("4a606474c4309e199843db102569db8b", 1).accessFunc(1, new Object[]{application, ctApmConfig}, null);
            return;
        }

        // Start time for the cost printed in the final debug line.
        long cur = System.currentTimeMillis();

        // Only a null config is rejected; application is stored as given, with no check.
        if (ctApmConfig == null) {
            throw new IllegalArgumentException("Init fail:ctApmConfig can not be null.");
        }

        sApplication = application;
        sCtApmConfig = ApmInit.createRealConfig(application, ctApmConfig);

        // Logger and tracer are set from the resolved config before GodEye and the report, module
        // and monitor steps run, so log calls made after this point use them.
        Log4Apm.setLogger(sCtApmConfig.logger);
        Log4Apm.setTracer(sCtApmConfig.tracer);

        setUpGodEyeLogger();

        GodEye.instance().init(application);

        // Keeps the report install and the CTApmEvent notice ahead of module and monitor
        // installation.
        ApmInit.installReport(sCtApmConfig.eventCallbacks);
        CTApmEvent.onReportInstalled();
        // The container is local and only handed to installMonitor; init keeps no reference to it
        // afterwards.
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        ApmInit.installModules(sCtApmConfig.apmModuleConfig);
        ApmInit.installMonitor(compositeDisposable);

        // For example, a start at 1000 ms and an arrival here at 1045 ms logs "cost: 45 ms".
        Log4Apm.d("Init success: cost: %s ms", System.currentTimeMillis() - cur);
    }

    /**
     * Installs a proxy on GodEye's L so its debug, error and runtime-exception messages carry an
     * [AndroidGodEye] prefix and go through Log4Apm.
     */
    private static void setUpGodEyeLogger() {
        if (ASMUtils.getInterface("4a606474c4309e199843db102569db8b", 2) != null) {
            ASMUtils.getInterface("4a606474c4309e199843db102569db8b", 2).accessFunc(2, new Object[0], null);
            return;
        }

        L.setProxy(new L.LogProxy() {
            @Override
            public void d(String msg) {
                if (ASMUtils.getInterface("ea5afd1bf72ec5b2c3cc74149c8fba93", 1) != null) {
                    ASMUtils.getInterface("ea5afd1bf72ec5b2c3cc74149c8fba93", 1).accessFunc(1, new Object[]{msg}, this);
                    return;
                }

                Log4Apm.d("[AndroidGodEye] " + msg);
            }

            @Override
            public void e(String msg) {
                if (ASMUtils.getInterface("ea5afd1bf72ec5b2c3cc74149c8fba93", 2) != null) {
                    ASMUtils.getInterface("ea5afd1bf72ec5b2c3cc74149c8fba93", 2).accessFunc(2, new Object[]{msg}, this);
                    return;
                }

                Log4Apm.e("[AndroidGodEye][ERROR] " + msg);
            }

            @Override
            public void onRuntimeException(RuntimeException e) {
                if (ASMUtils.getInterface("ea5afd1bf72ec5b2c3cc74149c8fba93", 3) != null) {
                    ASMUtils.getInterface("ea5afd1bf72ec5b2c3cc74149c8fba93", 3).accessFunc(3, new Object[]{e}, this);
                    return;
                }

                // Only the exception message is logged, so the stack trace is dropped; a null
                // message is printed as "null" by string concatenation.
                Log4Apm.e("[AndroidGodEye][EXCEPTION] " + e.getMessage());
            }
        });
    }
}
