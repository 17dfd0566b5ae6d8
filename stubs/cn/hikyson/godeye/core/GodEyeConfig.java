/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: the per-module settings holders the app fills (plain beans, with the fields
 * the app sets), and the set of them GodEye installs (a module whose settings are null stays off).
 */
package cn.hikyson.godeye.core;

import java.io.Serializable;

/**
 * Only the leak, pageload, sm and appsize settings can be set here. The other config classes are
 * empty and have no setter, unlike AndroidGodEye's config, which carries settings for each of its
 * modules.
 */
public class GodEyeConfig implements Serializable {
    private LeakConfig leakConfig;
    private PageloadConfig pageloadConfig;
    private SmConfig smConfig;
    private AppSizeConfig appSizeConfig;

    public LeakConfig getLeakConfig() {
        return leakConfig;
    }

    public void setLeakConfig(LeakConfig leakConfig) {
        this.leakConfig = leakConfig;
    }

    public PageloadConfig getPageloadConfig() {
        return pageloadConfig;
    }

    public void setPageloadConfig(PageloadConfig pageloadConfig) {
        this.pageloadConfig = pageloadConfig;
    }

    public SmConfig getSmConfig() {
        return smConfig;
    }

    public void setSmConfig(SmConfig smConfig) {
        this.smConfig = smConfig;
    }

    public AppSizeConfig getAppSizeConfig() {
        return appSizeConfig;
    }

    public void setAppSizeConfig(AppSizeConfig appSizeConfig) {
        this.appSizeConfig = appSizeConfig;
    }

    public static class BatteryConfig implements Serializable {
    }

    public static class CpuConfig implements Serializable {
    }

    public static class CrashConfig implements Serializable {
    }

    public static class FpsConfig implements Serializable {
    }

    public static class HeapConfig implements Serializable {
    }

    public static class LeakConfig implements Serializable {
        public boolean debug;
        public boolean debugNotification;
        public String leakRefInfoProvider;
    }

    public static class PageloadConfig implements Serializable {
        public String pageInfoProvider;
    }

    public static class PssConfig implements Serializable {
    }

    public static class RamConfig implements Serializable {
    }

    public static class SmConfig implements Serializable {
        public boolean debugNotification;
        public long longBlockThresholdMillis;
        public long shortBlockThresholdMillis;
    }

    public static class ThreadConfig implements Serializable {
    }

    public static class TrafficConfig implements Serializable {
    }

    public static class MethodCanaryConfig implements Serializable {
    }

    public static class StartupConfig implements Serializable {
    }

    public static class NetworkConfig implements Serializable {
    }

    public static class AppSizeConfig implements Serializable {
    }

    public static class ViewCanaryConfig implements Serializable {
    }

    public static class ImageCanaryConfig implements Serializable {
    }
}
