/*
 * Holds the crash settings: page count limit, auto page collection, upload period, native-crash
 * switch, uploads per round and the delay before checking and uploading. Instances come from
 * getDefault or the five-argument constructor.
 */
package ctrip.android.crash;

import com.hotfix.patchdispatcher.ASMUtils;

public class CtripCrashConfig {
    //页面数量
    public int pageMaxSize = 20;
    public boolean enableAutoPageCollector = false;
    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    public long uploadTimePeriod = 5 * 60 * 1000;
    public boolean needNativeCrash = false;
    public int maxUploadTimesOnce = 4;
    public long checkAndUploadDelay = 1000;

    /**
     * 获取CitpripCrash默认配置
     *
     * @return CtripCrashConfig
     */
    public static CtripCrashConfig getDefault() {
        if (ASMUtils.getInterface("7014e54ffba6e7ecb09a555755612564", 2) != null) {
            return (CtripCrashConfig) ASMUtils.getInterface("7014e54ffba6e7ecb09a555755612564", 2).accessFunc(2, new Object[0], null);
        }

        return new CtripCrashConfig();
    }

    /**
     * 设置是否开启自动页面收集
     * 默认为关闭状态
     */
    public void setEnableAutoPageCollector(boolean enable) {
        if (ASMUtils.getInterface("7014e54ffba6e7ecb09a555755612564", 1) != null) {
            ASMUtils.getInterface("7014e54ffba6e7ecb09a555755612564", 1).accessFunc(1, new Object[]{new Byte(enable ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.enableAutoPageCollector = enable;
    }

    /**
     * Private, so callers must use getDefault or give all five values.
     */
    private CtripCrashConfig() {
    }

    /**
     * Leaves enableAutoPageCollector false; use setEnableAutoPageCollector to change it.
     */
    public CtripCrashConfig(int size, long uploadTimePeriod, boolean native_crash_on, int maxUploadTimesOnce, long checkAndUploadDelay) {
        this.pageMaxSize = size;
        this.needNativeCrash = native_crash_on;
        this.maxUploadTimesOnce = maxUploadTimesOnce;
        this.uploadTimePeriod = uploadTimePeriod;
        this.checkAndUploadDelay = checkAndUploadDelay;
    }
}
