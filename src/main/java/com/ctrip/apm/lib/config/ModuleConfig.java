/*
 * A serializable holder for eighteen per-module GodEyeConfig settings, one public field per
 * module, which callers may set directly or read through getters. Every getter and toString first
 * asks ASMUtils.getInterface for a handler, using a string key shared by the whole class and an
 * index unique to that method. When a handler comes back, its accessFunc result, cast to the
 * getter's type, is returned and the method body never runs. Otherwise the plain field value is
 * returned. Nothing is set up beyond the fields' default values, so every module reads as null
 * until a caller or a subclass fills it in.
 */
package com.ctrip.apm.lib.config;

import androidx.annotation.Keep;

import cn.hikyson.godeye.core.GodEyeConfig;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

@Keep
public class ModuleConfig implements Serializable {

    /**
     * All fields are public and unsynchronized, so a value written on one thread has no guaranteed
     * visibility on another. Java serialization writes each non-null field, so any nested config
     * assigned here must itself be serializable or writing the object throws
     * NotSerializableException.
     */
    public GodEyeConfig.BatteryConfig batteryConfig;
    public GodEyeConfig.CpuConfig cpuConfig;
    public GodEyeConfig.CrashConfig crashConfig;
    public GodEyeConfig.FpsConfig fpsConfig;
    public GodEyeConfig.HeapConfig heapConfig;
    public GodEyeConfig.LeakConfig leakConfig;
    public GodEyeConfig.PageloadConfig pageloadConfig;
    public GodEyeConfig.PssConfig pssConfig;
    public GodEyeConfig.RamConfig ramConfig;
    public GodEyeConfig.SmConfig smConfig;
    public GodEyeConfig.ThreadConfig threadConfig;
    public GodEyeConfig.TrafficConfig trafficConfig;
    public GodEyeConfig.MethodCanaryConfig methodCanaryConfig;
    public GodEyeConfig.StartupConfig startupConfig;
    public GodEyeConfig.NetworkConfig networkConfig;
    public GodEyeConfig.AppSizeConfig appSizeConfig;
    public GodEyeConfig.ViewCanaryConfig viewCanaryConfig;
    public GodEyeConfig.ImageCanaryConfig imageCanaryConfig;

    /**
     * Every getter below follows the same two-step shape and differs only in its index (1 for
     * battery, up to 18 for image canary) and its cast. When adding a module, give it the next
     * free index and keep the index passed to getInterface equal to the one passed to accessFunc.
     */
    public GodEyeConfig.BatteryConfig getBatteryConfig() {
        // The lookup runs twice when a handler exists: once for the null check, and again to get
        // the handler that is actually called. accessFunc receives no arguments and this object as
        // the receiver.
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 1) != null) {
            return (GodEyeConfig.BatteryConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 1).accessFunc(1, new Object[0], this);
        }

        // If no handler is present, the raw field is returned, which may be null when the module
        // was never set.
        return batteryConfig;
    }

    public GodEyeConfig.CpuConfig getCpuConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 2) != null) {
            return (GodEyeConfig.CpuConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 2).accessFunc(2, new Object[0], this);
        }

        return cpuConfig;
    }

    public GodEyeConfig.CrashConfig getCrashConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 3) != null) {
            return (GodEyeConfig.CrashConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 3).accessFunc(3, new Object[0], this);
        }

        return crashConfig;
    }

    public GodEyeConfig.FpsConfig getFpsConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 4) != null) {
            return (GodEyeConfig.FpsConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 4).accessFunc(4, new Object[0], this);
        }

        return fpsConfig;
    }

    public GodEyeConfig.HeapConfig getHeapConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 5) != null) {
            return (GodEyeConfig.HeapConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 5).accessFunc(5, new Object[0], this);
        }

        return heapConfig;
    }

    public GodEyeConfig.LeakConfig getLeakConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 6) != null) {
            return (GodEyeConfig.LeakConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 6).accessFunc(6, new Object[0], this);
        }

        return leakConfig;
    }

    public GodEyeConfig.PageloadConfig getPageloadConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 7) != null) {
            return (GodEyeConfig.PageloadConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 7).accessFunc(7, new Object[0], this);
        }

        return pageloadConfig;
    }

    public GodEyeConfig.PssConfig getPssConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 8) != null) {
            return (GodEyeConfig.PssConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 8).accessFunc(8, new Object[0], this);
        }

        return pssConfig;
    }

    public GodEyeConfig.RamConfig getRamConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 9) != null) {
            return (GodEyeConfig.RamConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 9).accessFunc(9, new Object[0], this);
        }

        return ramConfig;
    }

    public GodEyeConfig.SmConfig getSmConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 10) != null) {
            return (GodEyeConfig.SmConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 10).accessFunc(10, new Object[0], this);
        }

        return smConfig;
    }

    public GodEyeConfig.ThreadConfig getThreadConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 11) != null) {
            return (GodEyeConfig.ThreadConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 11).accessFunc(11, new Object[0], this);
        }

        return threadConfig;
    }

    public GodEyeConfig.TrafficConfig getTrafficConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 12) != null) {
            return (GodEyeConfig.TrafficConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 12).accessFunc(12, new Object[0], this);
        }

        return trafficConfig;
    }

    /**
     * With index 13, a handler registered under this class key answers for the method canary
     * getter only; the other getters keep their own indexes.
     */
    public GodEyeConfig.MethodCanaryConfig getMethodCanaryConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 13) != null) {
            return (GodEyeConfig.MethodCanaryConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 13).accessFunc(13, new Object[0], this);
        }

        return methodCanaryConfig;
    }

    public GodEyeConfig.StartupConfig getStartupConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 14) != null) {
            return (GodEyeConfig.StartupConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 14).accessFunc(14, new Object[0], this);
        }

        return startupConfig;
    }

    public GodEyeConfig.NetworkConfig getNetworkConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 15) != null) {
            return (GodEyeConfig.NetworkConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 15).accessFunc(15, new Object[0], this);
        }

        return networkConfig;
    }

    public GodEyeConfig.AppSizeConfig getAppSizeConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 16) != null) {
            return (GodEyeConfig.AppSizeConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 16).accessFunc(16, new Object[0], this);
        }

        return appSizeConfig;
    }

    public GodEyeConfig.ViewCanaryConfig getViewCanaryConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 17) != null) {
            return (GodEyeConfig.ViewCanaryConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 17).accessFunc(17, new Object[0], this);
        }

        return viewCanaryConfig;
    }

    /**
     * Index 18 is the last getter index; toString takes 19, so a new getter placed between them
     * would need its index checked against both.
     */
    public GodEyeConfig.ImageCanaryConfig getImageCanaryConfig() {
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 18) != null) {
            return (GodEyeConfig.ImageCanaryConfig) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 18).accessFunc(18, new Object[0], this);
        }

        return imageCanaryConfig;
    }

    @Override
    public String toString() {
        // toString uses the same dispatch with index 19, so a handler can replace the whole text,
        // and the cast requires that handler to return a String.
        if (ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 19) != null) {
            return (String) ASMUtils.getInterface("e6a02547340667793088b87fa8cbda8f", 19).accessFunc(19, new Object[0], this);
        }

        // String concatenation prints unset fields as "null", so the output lists all eighteen
        // modules even when most are absent, in the order the fields are declared.
        return "ModuleConfig{" +
                "batteryConfig=" + batteryConfig +
                ", cpuConfig=" + cpuConfig +
                ", crashConfig=" + crashConfig +
                ", fpsConfig=" + fpsConfig +
                ", heapConfig=" + heapConfig +
                ", leakConfig=" + leakConfig +
                ", pageloadConfig=" + pageloadConfig +
                ", pssConfig=" + pssConfig +
                ", ramConfig=" + ramConfig +
                ", smConfig=" + smConfig +
                ", threadConfig=" + threadConfig +
                ", trafficConfig=" + trafficConfig +
                ", methodCanaryConfig=" + methodCanaryConfig +
                ", startupConfig=" + startupConfig +
                ", networkConfig=" + networkConfig +
                ", appSizeConfig=" + appSizeConfig +
                ", viewCanaryConfig=" + viewCanaryConfig +
                ", imageCanaryConfig=" + imageCanaryConfig +
                '}';
    }
}
