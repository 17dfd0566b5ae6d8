/*
 * Answers questions about the running app from Android system services and package metadata: the
 * top task's activity, the current process name and which kind of process it is, debuggable and
 * foreground state, the distribution channel and the version name. Every method first asks
 * ASMUtils for a handler registered under one shared key and its own index, 1 to 11. When a
 * handler exists, the method passes its arguments to accessFunc and returns that result, so its
 * own body never runs. The process checks all build on getProcessName, comparing its result with
 * the package name plus a colon suffix. The Context comes either from the caller or from
 * FoundationContextHolder or CorpContextHolder.
 */
package com.ctrip.ct.corpfoundation.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.FoundationContextHolder;

import java.util.List;

/**
 * 
 * app相关信息
 * 
 */
public class AppInfoUtil {

	/**
	 * 获取栈顶Activity
	 */
	public static String getTopActivity(Activity activity) {
		if (ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 2) != null) {
			return (String) ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 2).accessFunc(2, new Object[]{activity}, null);
		}
		String result = null;
		// 获取前台的task
		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

		// getRunningTasks(1) asks for at most one task, the frontmost, so element 0 is the task
		// whose top activity is reported; toString gives the ComponentName in its
		// "ComponentInfo{package/class}" form.
		List<RunningTaskInfo> run = activityManager.getRunningTasks(1);
		if (run != null && !run.isEmpty()) {
			RunningTaskInfo taskInfo = run.get(0);
			result = taskInfo.topActivity.toString();
		}
		return result;
	}

	public static String getTopActivityName(Context context) {
		if (ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 3) != null) {
			return (String) ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 3).accessFunc(3, new Object[]{context}, null);
		}
		String result = null;
		// 获取前台的task
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		List<RunningTaskInfo> run = activityManager.getRunningTasks(1);
		if (run != null && !run.isEmpty()) {
			RunningTaskInfo taskInfo = run.get(0);
			// Unlike getTopActivity, this returns only the short class name, e.g. ".MainActivity"
			// when the class lies under the component's package.
			result = taskInfo.topActivity.getShortClassName();
		}
		return result;
	}

	public static String getProcessName(Context context) {
		if (ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 4) != null) {
			return (String) ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 4).accessFunc(4, new Object[]{context}, null);
		}
		// The running processes are matched by pid against the calling process; an empty string
		// rather than null is returned when the service or list is missing or no entry matches, so
		// callers can call equals on the result.
		int mPid = android.os.Process.myPid();
		String processName = "";
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (null == mActivityManager)
			return processName;
		List<ActivityManager.RunningAppProcessInfo> ps = mActivityManager.getRunningAppProcesses();
		if (null == ps)
			return processName;
		for (ActivityManager.RunningAppProcessInfo p : ps) {
			if (p.pid == mPid) {
				processName = p.processName;
				break;
			}
		}
		return processName;
	}

	/**
	 * Desc:判断是否是主进程
	 * 
	 */
	public static boolean isMainProcess(Context context) {
		if (ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 5) != null) {
			return (Boolean) ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 5).accessFunc(5, new Object[]{context}, null);
		}
		// The main process is named exactly like the package, while secondary processes carry a
		// colon suffix, so a process named "pkg:remote" gives false here.
		return getProcessName(context).equals(context.getPackageName());
	}
	
	/**
	 * Desc:判断是否是remote、推送、公产或dexopt等子进程
	 *
	 */
	public static boolean isRomteProcess(Context context) {
		if (ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 6) != null) {
			return (Boolean) ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 6).accessFunc(6, new Object[]{context}, null);
		}
		try {
			String processName = getProcessName(context);
			// Only exact names made of the package name plus one of these five suffixes count; the
			// main process or any other suffix gives false.
			if (processName.equals(context.getPackageName() + ":remote") ||
					processName.equals(context.getPackageName() + ":pushsdk.v1") ||
					processName.equals(context.getPackageName() + ":pushservice") ||
					processName.equals(context.getPackageName() + ":publicproduct") || processName.equals(context.getPackageName() + ":cdexopt")) {
				return true;
			}
		} catch (Exception e) {
			// Any exception while resolving the process name is reported as not being one of these
			// processes.
			return false;
		}

		return false;
	}

	/**
	 * Same lookup as isRomteProcess, but true only for the ":pushservice" suffix.
	 */
	public static boolean isPushServiceProcess(Context context) {
		if (ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 7) != null) {
			return (Boolean) ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 7).accessFunc(7, new Object[]{context}, null);
		}
		try {
			String processName = getProcessName(context);
			if (processName.equals(context.getPackageName() + ":pushservice")) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}

		return false;
	}

	/**
	 *公产
	 * 
	 */
	public static boolean isPublicProductProcess(Context context) {
		if (ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 8) != null) {
			return (Boolean) ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 8).accessFunc(8, new Object[]{context}, null);
		}
		try {
			String processName = getProcessName(context);
			// True only for the ":publicproduct" suffix; exceptions give false.
			if (processName.equals(context.getPackageName() + ":publicproduct")) {
				return true;
			}
		} catch (Exception e) {
			return false;
		}

		return false;
	}

	public static boolean isApkDebugable() {
		if (ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 9) != null) {
			return (Boolean) ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 9).accessFunc(9, new Object[0], null);
		}
		try {
			ApplicationInfo info = FoundationContextHolder.getContext().getApplicationInfo();
			// FLAG_DEBUGGABLE reflects the manifest's debuggable attribute; any failure to read
			// the application info falls through to false.
			return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		} catch (Exception e) {

		}
		return false;
	}

	public static boolean isAppOnForeground() {
		if (ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 10) != null) {
			return (Boolean) ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 10).accessFunc(10, new Object[0], null);
		}
		// Returns a list of application processes that are running on the
		// device
		ActivityManager activityManager = (ActivityManager) FoundationContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		// A null list means no process can be checked, so the app is reported as not in the
		// foreground.
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null) {
			return false;
		}

		final String packageName = "ctrip.android.view";
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// Only a process named exactly by the fixed package name below counts, and only at
			// IMPORTANCE_FOREGROUND; visible or service importance gives false.
			if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Suffix that getVersionName strips from the version name.
	 */
	private static final String VERSIONNAMEADDEDFORSAMSUNG = "ctch1";

	/**
	 * 获取渠道信息
	 * 
	 */
	public static String getMarketChannel() {
		if (ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 11) != null) {
			return (String) ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 11).accessFunc(11, new Object[0], null);
		}
		String channel = "";
		try {
			// CHANNEL_KEY is read first as a string; if that yields null it is read again as an
			// int, because a numeric meta-data value is stored as an integer and getString does
			// not return it.
			Object obj = CorpContextHolder.getContext().getPackageManager()
					.getApplicationInfo(CorpContextHolder.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getString("CHANNEL_KEY");
			if (obj == null) {
				obj = CorpContextHolder.getContext().getPackageManager()
						.getApplicationInfo(CorpContextHolder.getContext().getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("CHANNEL_KEY");
			}
			// getInt returns 0 for a missing key, so obj is never null here and a missing key
			// gives "0". An exception, for example from absent meta-data, leaves channel empty.
			channel = String.valueOf(obj);
		} catch (Exception ex) {
		}
		if (!TextUtils.isEmpty(channel)) {
			// A found channel is prefixed with the package name and lowercased, e.g. channel
			// "Store1" in package "com.example.app" gives "com.example.app.store1".
			channel = CorpContextHolder.getApplication().getPackageName() + "." + channel;
			channel = channel.toLowerCase();
		}
		return channel;
	}

	/**
	 * 
	 * 获取应用版本号
	 * 
	 */
	public static String getVersionName(Context app) {
		if (ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 1) != null) {
			return (String) ASMUtils.getInterface("1ce7bf6755425283b997e7f94e18e333", 1).accessFunc(1, new Object[]{app}, null);
		}
		try {
			PackageInfo packageInfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
			// Stripping happens only when the name ends with the suffix, but replace removes every
			// occurrence of it; e.g. "8.1.0ctch1" becomes "8.1.0".
			return packageInfo.versionName.endsWith(VERSIONNAMEADDEDFORSAMSUNG) ? packageInfo.versionName.replace(VERSIONNAMEADDEDFORSAMSUNG, "") : packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception, so a version name that cannot be read gives null.
		return null;
	}


}
