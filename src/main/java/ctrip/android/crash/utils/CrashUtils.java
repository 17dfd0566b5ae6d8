/*
 * Static helpers for the crash reporting code. They cover the shared log tag, a process-wide flag
 * that blocks crash sending, GZIP compression of upload bytes, and process checks based on the
 * package name. HeartBeatSender uses isBlockCrashSender and isSamePackageProcessExist to decide
 * whether a non-forced heartbeat may go out. Each method first asks ASMUtils for a replacement
 * under its key and index. If one exists, it forwards its arguments with a null target and returns
 * that result.
 */
package ctrip.android.crash.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.AppInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class CrashUtils {

    public static final String CRASH_TAG = "NIMBUS_CRASH";

    /**
     * Process-wide switch, false by default. It is written only through setBlockCrashSender and
     * read through isBlockCrashSender.
     */
    private static boolean blockCrashSender = false;

    public static byte[] compressUploadByte(byte[] source) {
        if (ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1",
                3) != null) {
            return (byte[]) ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1",
                    3).accessFunc(3, new Object[]{source},
                    null);
        }

        // 压缩
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] commpress = null;
        try {
            // The whole source array is written in one call into a GZIP stream over an in-memory
            // buffer. An empty source still yields a complete GZIP header and trailer.
            GZIPOutputStream gout = new GZIPOutputStream(out);
            gout.write(source);
            // The GZIP stream must be closed before the buffer is read, because closing writes the
            // remaining compressed data and the trailer. Reading earlier would return a truncated
            // archive.
            gout.close();
            commpress = out.toByteArray();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns null if an IOException occurred before the buffer was read, so callers must
        // check for null.
        return commpress;
    }

    public static boolean isBlockCrashSender() {
        if (ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1",
                2) != null) {
            return (boolean) ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1",
                    2).accessFunc(2, new Object[]{},
                    null);
        }

        // Returns the stored flag as is, with no locking or volatile access.
        return blockCrashSender;
    }

    /**
     * 检查是否含有同一个App中的其他进程
     */
    public static boolean isSamePackageProcessExist(Context context) {
        if (ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1",
                5) != null) {
            return (boolean) ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1",
                    5).accessFunc(5, new Object[]{context},
                    null);
        }

        // With no base-info provider, or in privacy-restricted mode, the process list is not
        // queried and true is returned. Callers then act as if another process exists, which makes
        // non-forced heartbeats return early.
        if (FoundationLibConfig.getBaseInfoProvider() == null || FoundationLibConfig.getBaseInfoProvider().getPrivacyRestrictedMode()) {
            return true;
        }

        int currentPid = android.os.Process.myPid();
        String pkgName = context.getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    // The current process is excluded, so only other processes count.
                    if (appProcess.pid != currentPid) {
                        // For package com.app, a process named com.app:crashservice or com.app
                        // matches. com.apple does not, because the prefix check includes the
                        // colon.
                        if (appProcess.processName.startsWith(pkgName + ":") || appProcess.processName.equalsIgnoreCase(pkgName)) {
                            return true;
                        }
                    }
                }
            }
        }
        // Also reached when the ActivityManager or its process list is null, which is treated as
        // no other process.
        return false;
    }

    /**
     * 是否主进程或者上传奔溃日志的后台进程
     */
    public static boolean isValidProcess(Context context) {
        if (ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1",
                4) != null) {
            return (boolean) ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1",
                    4).accessFunc(4, new Object[]{context},
                    null);
        }

        try {
            String processName = AppInfoUtil.getCurrentProcessName();
            // For package com.app, only com.app or com.app:crashservice count as valid. Any other
            // suffix, such as com.app:push, returns false.
            return processName.equals(context.getPackageName()) || processName.equals(context.getPackageName() + ":crashservice");
        }catch (Exception e){
            // Any failure, including a null process name, counts as not valid.
            return false;
        }
    }

    public static void setBlockCrashSender(boolean block) {
        if (ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1",
                1) != null) {
            ASMUtils.getInterface("07ca799f68039e9a2fe5d52544e90fc1",
                    1).accessFunc(1, new Object[]{new Byte(block ? (byte) 1 : (byte) 0)},
                    null);
            return;
        }

        // Takes effect on the next isBlockCrashSender call, for example the next non-forced
        // sendHeartBeat.
        CrashUtils.blockCrashSender = block;
    }
}
