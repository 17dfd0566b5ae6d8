/*
 * Holds the settings passed to CTApm.init as public, mutable fields, filled in directly or through
 * the nested fluent builder. Each builder setter stores one value and returns the builder. build()
 * copies every collected value into a fresh config without checks, so unset references stay null
 * and the port stays 0. copy makes a new config that shares the mode, module config, logger and
 * tracer objects but gets its own callback list. Each method first offers the call to
 * ASMUtils.getInterface under its key and index, and returns that handler's result when one is
 * found.
 */
package com.ctrip.apm.lib;

import androidx.annotation.Keep;

import com.ctrip.apm.lib.config.ModuleConfig;
import com.ctrip.apm.lib.event.EventCallbacks;
import com.hotfix.patchdispatcher.ASMUtils;

import io.reactivex.annotations.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Global config information, passed to {@link CTApm#init}.
 * <p>
 * 此类持有应用配置信息，传入主接口方法
 */

@Keep
public class CTApmConfig implements Serializable {

    /**
     * APM Host APP模式 for ApmInit
     */
    public CTApmMode cTApmMode;
    /**
     * APM功能板块配置集合 for ApmInit
     */
    public ModuleConfig apmModuleConfig;

    /**
     * API for logger
     */
    public Log4Apm.Logger logger;
    /**
     * API for tracer
     */
    public Log4Apm.Tracer tracer;

    /**
     * 数据上报通道
     */
    @Nullable
    public List<EventCallbacks> eventCallbacks;
    /**
     * 禁用根据 APM Host APP 模式自动添加 EventCallbacks 功能，默认false
     */
    public boolean disableAutoAddEventCallbacksByCTApmMode;
    /**
     * AppId used for reporting
     */
    public String reportAppId;
    /**
     * The port number of debugMonitor
     */
    public int debugMonitorPort;

    /**
     * Makes a shallow copy. The callback list is rebuilt, so adding to or removing from the copy's
     * list leaves the source list alone, but the callback objects themselves are shared. When no
     * handler is found, a null argument throws NullPointerException at the first field read.
     */
    public static CTApmConfig copy(CTApmConfig ctApmConfig) {
        if (ASMUtils.getInterface("3e7072d17146775b21433579b7016f90", 1) != null) {
            return (CTApmConfig) ASMUtils.getInterface("3e7072d17146775b21433579b7016f90", 1).accessFunc(1, new Object[]{ctApmConfig}, null);
        }

        CTApmConfig config = new CTApmConfig();
        config.cTApmMode = ctApmConfig.cTApmMode;
        config.apmModuleConfig = ctApmConfig.apmModuleConfig;
        config.logger = ctApmConfig.logger;
        config.tracer = ctApmConfig.tracer;
        // A null list becomes an empty one. For example, a source with no callbacks yields a copy
        // whose list has size 0 rather than null.
        if (ctApmConfig.eventCallbacks != null) {
            config.eventCallbacks = new ArrayList<>(ctApmConfig.eventCallbacks);
        } else {
            config.eventCallbacks = new ArrayList<>();
        }
        config.disableAutoAddEventCallbacksByCTApmMode = ctApmConfig.disableAutoAddEventCallbacksByCTApmMode;
        config.reportAppId = ctApmConfig.reportAppId;
        config.debugMonitorPort = ctApmConfig.debugMonitorPort;

        return config;
    }


    /**
     * The builder's fields are public, so callers can also assign them directly before build().
     */
    public static final class CTApmConfigBuilder {
        public CTApmMode cTApmMode;
        public ModuleConfig apmModuleConfig;
        public Log4Apm.Logger logger;
        public Log4Apm.Tracer tracer;
        public List<EventCallbacks> eventCallbacks;
        public boolean disableAutoAddEventCallbacksByCTApmMode;
        public String reportAppId;
        public int debugMonitorPort;

        /**
         * The private constructor means instances come only from aCTApmConfig().
         */
        private CTApmConfigBuilder() {
        }

        public static CTApmConfigBuilder aCTApmConfig() {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 1) != null) {
                return (CTApmConfigBuilder) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 1).accessFunc(1, new Object[]{}, null);
            }

            return new CTApmConfigBuilder();
        }

        public CTApmConfigBuilder cTApmMode(CTApmMode cTApmMode) {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 2) != null) {
                return (CTApmConfigBuilder) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 2).accessFunc(2, new Object[]{cTApmMode}, this);
            }

            this.cTApmMode = cTApmMode;
            return this;
        }

        public CTApmConfigBuilder apmModuleConfig(ModuleConfig apmModuleConfig) {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 3) != null) {
                return (CTApmConfigBuilder) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 3).accessFunc(3, new Object[]{apmModuleConfig}, this);
            }

            this.apmModuleConfig = apmModuleConfig;
            return this;
        }

        public CTApmConfigBuilder logger(Log4Apm.Logger logger) {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 4) != null) {
                return (CTApmConfigBuilder) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 4).accessFunc(4, new Object[]{logger}, this);
            }

            this.logger = logger;
            return this;
        }

        public CTApmConfigBuilder tracer(Log4Apm.Tracer tracer) {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 5) != null) {
                return (CTApmConfigBuilder) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 5).accessFunc(5, new Object[]{tracer}, this);
            }

            this.tracer = tracer;
            return this;
        }

        public CTApmConfigBuilder disableAutoAddEventCallbacksByCTApmMode(boolean disableAutoAddEventCallbacksByCTApmMode) {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 6) != null) {
                // The boolean is handed to the handler boxed as a Byte: 1 for true, 0 for false.
                return (CTApmConfigBuilder) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 6).accessFunc(6, new Object[]{new Byte(disableAutoAddEventCallbacksByCTApmMode ? (byte) 1 : (byte) 0)}, this);
            }

            this.disableAutoAddEventCallbacksByCTApmMode = disableAutoAddEventCallbacksByCTApmMode;
            return this;
        }

        /**
         * Keeps the caller's list itself, not a copy, so later changes to that list show up in any
         * config built from it.
         */
        public CTApmConfigBuilder eventCallbacks(List<EventCallbacks> eventCallbacks) {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 7) != null) {
                return (CTApmConfigBuilder) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 7).accessFunc(7, new Object[]{eventCallbacks}, this);
            }

            this.eventCallbacks = eventCallbacks;
            return this;
        }

        public CTApmConfigBuilder reportAppId(String reportAppId) {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 8) != null) {
                return (CTApmConfigBuilder) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 8).accessFunc(8, new Object[]{reportAppId}, this);
            }

            this.reportAppId = reportAppId;
            return this;
        }

        public CTApmConfigBuilder debugMonitorPort(int debugMonitorPort) {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 9) != null) {
                // The port is handed to the handler boxed as an Integer.
                return (CTApmConfigBuilder) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 9).accessFunc(9, new Object[]{new Integer(debugMonitorPort)}, this);
            }

            this.debugMonitorPort = debugMonitorPort;
            return this;
        }

        /**
         * Copies each builder field into a new config in one pass, with no validation;
         * eventCallbacks is shared by reference. Every call returns a separate config, so one
         * builder can produce several.
         */
        public CTApmConfig build() {
            if (ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 10) != null) {
                return (CTApmConfig) ASMUtils.getInterface("ca6df70525bd70b23448f374532917d2", 10).accessFunc(10, new Object[]{}, this);
            }

            CTApmConfig cTApmConfig = new CTApmConfig();
            cTApmConfig.logger = this.logger;
            cTApmConfig.disableAutoAddEventCallbacksByCTApmMode = this.disableAutoAddEventCallbacksByCTApmMode;
            cTApmConfig.reportAppId = this.reportAppId;
            cTApmConfig.debugMonitorPort = this.debugMonitorPort;
            cTApmConfig.tracer = this.tracer;
            cTApmConfig.eventCallbacks = this.eventCallbacks;
            cTApmConfig.cTApmMode = this.cTApmMode;
            cTApmConfig.apmModuleConfig = this.apmModuleConfig;
            return cTApmConfig;
        }
    }
}
