/*
 * Answers questions about the running app: its process name and role, top activity, version name,
 * debuggable flag and foreground state. Every method first asks ASMUtils.getInterface for a
 * dispatcher under the class's key string and its own index. When one exists, the arguments go to
 * accessFunc and the result is cast and returned. Otherwise the local body runs, which mostly
 * forwards to ctrip.foundation.util.AppInfoUtil or FoundationContextHolder. The process-role
 * checks instead compare getProcessName with the package name plus a fixed suffix, and no state is
 * kept between calls.
 */
package ctrip.business.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.foundation.FoundationContextHolder;

public class AppInfoUtil {
	
	/**
	 * Index 3; the process-role checks below all call this method, so its result decides each of
	 * them.
	 */
	public static String getProcessName(Context context) {
		if (ASMUtils.getInterface("9bf7b3b579bcbc07a40e2ee873cc6dc5",3)!=null) {
			return (String)ASMUtils.getInterface("9bf7b3b579bcbc07a40e2ee873cc6dc5",3).accessFunc(3, new Object[]{context}, null);
		}
		return ctrip.foundation.util.AppInfoUtil.getProcessName(context);
	}
	
	public static String getTopActivityName(Context context) {
		if (ASMUtils.getInterface("9bf7b3b579bcbc07a40e2ee873cc6dc5",2)!=null) {
			return (String)ASMUtils.getInterface("9bf7b3b579bcbc07a40e2ee873cc6dc5",2).accessFunc(2, new Object[]{context}, null);
		}
		return ctrip.foundation.util.AppInfoUtil.getTopActivityName(context);
	}

    private static final String VERSIONNAMEADDEDFORSAMSUNG = "ctch1";

    public static String getVersionName(Context context) {
    	if (ASMUtils.getInterface("9bf7b3b579bcbc07a40e2ee873cc6dc5",1)!=null) {
			return (String)ASMUtils.getInterface("9bf7b3b579bcbc07a40e2ee873cc6dc5",1).accessFunc(1, new Object[]{context}, null);
		}
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            // replace drops every occurrence of the suffix, not only the trailing one; for example
            // "8.1.0ctch1" becomes "8.1.0".
            if (pi.versionName.endsWith(VERSIONNAMEADDEDFORSAMSUNG)) {
                return pi.versionName.replace(VERSIONNAMEADDEDFORSAMSUNG, "");
            }
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws, so callers must handle a null version name.
        return null;
    }
	
	public static boolean isApkDebugable() {
		if (ASMUtils.getInterface("9bf7b3b579bcbc07a40e2ee873cc6dc5",8)!=null) {
			// The dispatcher result is cast to Boolean and unboxed, so a null result would throw
			// NullPointerException here.
			return (Boolean)ASMUtils.getInterface("9bf7b3b579bcbc07a40e2ee873cc6dc5",8).accessFunc(8, new Object[]{}, null);
		}
		return ctrip.foundation.util.AppInfoUtil.isApkDebugable();
	}
	
	public static boolean isAppOnForeground() {
		if (ASMUtils.getInterface("9bf7b3b579bcbc07a40e2ee873cc6dc5",9)!=null) {
			return (Boolean)ASMUtils.getInterface("9bf7b3b579bcbc07a40e2ee873cc6dc5",9).accessFunc(9, new Object[]{}, null);
		}
		return FoundationContextHolder.isAppOnForeground();
	}
	
	public static boolean isMainProcess(Context context) {
		if (ASMUtils.getInterface("9bf7b3b579bcbc07a40e2ee873cc6dc5",4)!=null) {
			return (Boolean)ASMUtils.getInterface("9bf7b3b579bcbc07a40e2ee873cc6dc5",4).accessFunc(4, new Object[]{context}, null);
		}
		return ctrip.foundation.util.AppInfoUtil.isMainProcess(context);
	}

	/**
	 * 是否是推送服务进程
	 */
	public static boolean isPushServiceProcess(Context context) {
		if (ASMUtils.getInterface("9bf7b3b579bcbc07a40e2ee873cc6dc5",6)!=null) {
			return (Boolean)ASMUtils.getInterface("9bf7b3b579bcbc07a40e2ee873cc6dc5",6).accessFunc(6, new Object[]{context}, null);
		}
		try {
			// A null process name makes equals throw, and the catch turns that into false; the
			// name must be exactly the package name followed by ":pushservice".
			return getProcessName(context).equals(context.getPackageName() + ":pushservice");
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Whether the current process is one of the app's secondary (non-UI) processes.
	 */
	public static boolean isRomteProcess(Context context) {
		IChangeDispatcher dispatcher = ASMUtils.getInterface("9bf7b3b579bcbc07a40e2ee873cc6dc5",5);
		if (dispatcher!=null) {
			return (Boolean)ASMUtils.getInterface("9bf7b3b579bcbc07a40e2ee873cc6dc5",5).accessFunc(5, new Object[]{context}, null);
		}
		try {
			String processName = getProcessName(context);
			String packageName = context.getPackageName();
			// True only for an exact match with one of six suffixes, so the process named just the
			// package name matches none; for package com.example.app, the process
			// com.example.app:crashservice gives true and com.example.app gives false.
			return processName.equals(packageName + ":remote")
					|| processName.equals(packageName + ":pushsdk.v1")
					|| processName.equals(packageName + ":crashservice")
					|| processName.equals(packageName + ":pushservice")
					|| processName.equals(packageName + ":publicproduct")
					|| processName.equals(packageName + ":cdexopt");
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isPublicProductProcess(Context context) {
		if (ASMUtils.getInterface("9bf7b3b579bcbc07a40e2ee873cc6dc5",7)!=null) {
			return (Boolean)ASMUtils.getInterface("9bf7b3b579bcbc07a40e2ee873cc6dc5",7).accessFunc(7, new Object[]{context}, null);
		}
		try {
			// Same exact-suffix match as isPushServiceProcess; ":publicproduct" is also one of the
			// suffixes isRomteProcess accepts.
			return getProcessName(context).equals(context.getPackageName() + ":publicproduct");
		} catch (Exception e) {
			return false;
		}
	}
}
