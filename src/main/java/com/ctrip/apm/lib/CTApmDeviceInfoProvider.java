/*
 * Gathers a description of the device and app into one map for reporting. Fixed facts such as
 * package, version, OS, screen and locale are read into a shared map on the first call only. Every
 * call then rewrites the user, process, memory and heap entries and merges extraInfo last. The
 * same map instance is returned each time, so holders of it see later updates. extraInfo entries
 * override built-in keys with the same name.
 */
package com.ctrip.apm.lib;

import android.app.Application;
import android.graphics.Point;
import android.os.Build;

import androidx.core.util.Pair;

import com.ctrip.apm.lib.util.DeviceInfoUtil;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class CTApmDeviceInfoProvider {
    /* ------------ APP ------------ */
    public static String userId; //UserID
    /**
     * These public statics are set from outside and read on every getDeviceInfo call, so a new
     * value shows up in the next map returned.
     */
    public static String clientCode; //clientCode
    public static String deviceId; //DeviceID
    public static String appLocale; //APP语言
    public static String buildId;

    /**
     * Merged after the built-in entries, so a key such as "ram" placed here replaces the measured
     * value.
     */
    public static Map<String, Object> extraInfo;

    /**
     * Read and written only inside the synchronized getDeviceInfo. It is set after initDeviceInfo
     * returns, so if that step throws, the flag stays false and the next call tries again.
     */
    private static boolean isDeviceInfoInit = false;
    private static Map<String, Object> internalDeviceInfo = new HashMap<>();


    public synchronized static Map<String, Object> getDeviceInfo(Application context) {
        if (ASMUtils.getInterface("71c6e45e3e323c000161b35fe75dc267", 2) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("71c6e45e3e323c000161b35fe75dc267", 2).accessFunc(2, new Object[]{context}, null);
        }

        if (!isDeviceInfoInit) {
            initDeviceInfo(context);
            isDeviceInfoInit = true;
        }

        internalDeviceInfo.put("userId", userId);
        internalDeviceInfo.put("clientCode", clientCode);
        internalDeviceInfo.put("deviceId", deviceId);
        internalDeviceInfo.put("appLocale", appLocale);
        internalDeviceInfo.put("buildId", buildId);

        String processName = DeviceInfoUtil.getCurrentProcessName(context);
        internalDeviceInfo.put("processName", processName);
        internalDeviceInfo.put("isMainProcess", DeviceInfoUtil.isMainProcess(context, processName));

        Pair ramAndPss = DeviceInfoUtil.getRamAndPssInfo(context);
        // A missing RAM or PSS figure is stored as the string "null" rather than as a null value.
        internalDeviceInfo.put("ram", ramAndPss.first == null ? "null" : ramAndPss.first);
        internalDeviceInfo.put("pss", ramAndPss.second == null ? "null" : ramAndPss.second);

        internalDeviceInfo.put("heap", DeviceInfoUtil.getHeapInfo());

        // Keys removed from extraInfo between calls stay in the map, because nothing here clears
        // earlier entries.
        if (extraInfo != null) {
            internalDeviceInfo.putAll(extraInfo);
        }

        return internalDeviceInfo;
    }

    /**
     * Runs under getDeviceInfo's lock and writes the entries that are set only on the first
     * successful call.
     */
    private static void initDeviceInfo(Application application) {
        if (ASMUtils.getInterface("71c6e45e3e323c000161b35fe75dc267", 1) != null) {
            ASMUtils.getInterface("71c6e45e3e323c000161b35fe75dc267", 1).accessFunc(1, new Object[]{application}, null);
            return;
        }

        internalDeviceInfo.put("platform", "android");
        internalDeviceInfo.put("androidPackage", application.getPackageName());
        Pair versionPair = DeviceInfoUtil.getLocalVersion(application);
        // If getLocalVersion returns null, the two version keys are simply left out.
        if (versionPair != null) {
            internalDeviceInfo.put("appVersionCode", String.valueOf(versionPair.first));
            internalDeviceInfo.put("appVersion", String.valueOf(versionPair.second));
        }
        internalDeviceInfo.put("osVersion", Build.VERSION.RELEASE);
        internalDeviceInfo.put("root", DeviceInfoUtil.isRoot());
        Point realSize = DeviceInfoUtil.getScreenPoint(application);
        internalDeviceInfo.put("screen", realSize.x + "*" + realSize.y); //e.g. 1080*1920
        // Arrays.toString gives a bracketed, comma-separated list, for example "[arm64-v8a,
        // armeabi-v7a]".
        internalDeviceInfo.put("cpu_abi", Arrays.toString(Build.SUPPORTED_ABIS));
        internalDeviceInfo.put("sdkVersion", Build.VERSION.SDK_INT);
        internalDeviceInfo.put("deviceName", Build.DEVICE);
        internalDeviceInfo.put("model", Build.MODEL);
        internalDeviceInfo.put("rom", Build.BRAND);

        String timezone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT); //e.g. GMT+08:00
        internalDeviceInfo.put("timeZone", timezone);
        Locale locale = application.getResources().getConfiguration().locale; //e.g. zh_CN, en_US
        internalDeviceInfo.put("deviceLocale", String.valueOf(locale));
    }
}
