/*
 * Decides whether a crash should be kept out of the report. check scans installed packages for the
 * names in dangerousPKG and sets isInstallXposed. needFilter then drops any exception whose stack
 * contains a given frame while that flag is set. In the product environment it also applies
 * localFiter, which drops two exact messages, one of them only up to MAXCOUNT times per inner
 * version code, counted in shared preferences. check has to run before needFilter for the stack
 * test to take effect.
 */
package ctrip.android.common;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.env.Env;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.sp.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * App 监控的健康检测
 * 
 * 对应用的安全性，合法性进行检测
 */
public class HealthChecker {

	/**
	 * 最多容忍的异常数量
	 */
	private static final int MAXCOUNT = 2;

	/**
	 * 危险的应用列表
	 */
	private List<String> dangerousPKG = new ArrayList<String>();

	/**
	 * 当前环境是否安装了 xposed
	 */
	private boolean isInstallXposed = false;

	/**
	 * In-memory copy of the stored counter. Below 1, it is loaded again from shared preferences on
	 * the next matching exception.
	 */
	private int localCount = 0;

	private static volatile HealthChecker instance;

	private HealthChecker() {
		dangerousPKG.add("de.robv.android.xposed.installer");
		dangerousPKG.add("de.robv.android.xposed");
	}

	public static HealthChecker getInstance(){
		// The whole method runs under the class lock, so creation and every later lookup are
		// serialized.
		synchronized (HealthChecker.class) {
			if (ASMUtils.getInterface("518dd136313d50a518ba0c1b6e903a18", 1) != null) {
				return (HealthChecker) ASMUtils.getInterface("518dd136313d50a518ba0c1b6e903a18", 1).accessFunc(1, new Object[0], null);
			}
			if (instance == null) {
				synchronized (HealthChecker.class) {
					if (instance == null) {
						instance = new HealthChecker();
					}
				}
			}
			return instance;
		}
	}

	private boolean localFiter(Throwable ex) {
		if (ASMUtils.getInterface("518dd136313d50a518ba0c1b6e903a18", 4) != null) {
			return (Boolean) ASMUtils.getInterface("518dd136313d50a518ba0c1b6e903a18", 4).accessFunc(4, new Object[]{ex}, this);
		}
		if (ex != null && ex.getMessage() != null) {
			// This message is always filtered, with no counting.
			if (ex.getMessage().equals("ctrip.android.pushsdkv2.receiver.HWPushRecevier")) {
				return true;
			} else if (ex.getMessage().equals("android.content.res.Resources$NotFoundException")) {
				if (localCount < 1) {
					Integer count = (Integer) SharedPreferenceUtil.get(FoundationContextHolder.context,
							"bundle_health_check_" + AppInfoConfig.getAppInnerVersionCode(),
							0);
					localCount = count;
				}

				// Example with a stored count of 0: the first occurrence stores 1 and is filtered,
				// the second stores 2 and is filtered, and the third fails 2 < 2 and is reported.
				// The key includes the inner version code, so each new version starts from 0.
				if (localCount < MAXCOUNT) {
					localCount = localCount + 1;
					SharedPreferenceUtil.put(FoundationContextHolder.context,
							"bundle_health_check_" + AppInfoConfig.getAppInnerVersionCode(),
							localCount);
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 检测是否安装了危险应用
	 */
	public void check(final Context context) {
		if (ASMUtils.getInterface("518dd136313d50a518ba0c1b6e903a18", 2) != null) {
			ASMUtils.getInterface("518dd136313d50a518ba0c1b6e903a18", 2).accessFunc(2, new Object[]{context}, this);
			return;
		}
		try {
			// Any failure while listing packages is swallowed, and isInstallXposed stays false.
			List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
			if (packageInfos != null) {
				Iterator<PackageInfo> iter = packageInfos.iterator();
				while (iter.hasNext()) {
					PackageInfo info = iter.next();
					String pkgName = info.packageName;

					if (dangerousPKG.contains(pkgName)) {
						isInstallXposed = true;
						// One matching package is enough, so the scan stops there.
						break;
					}
				}
			}
			return;
		} catch (Exception e) {
		}
	}

	/**
	 * 判断是否需要过滤异常
	 */
	public boolean needFilter(Throwable ex) {
		if (ASMUtils.getInterface("518dd136313d50a518ba0c1b6e903a18", 3) != null) {
			return (Boolean) ASMUtils.getInterface("518dd136313d50a518ba0c1b6e903a18", 3).accessFunc(3, new Object[]{ex}, this);
		}
		try {
			if (isInstallXposed) {
				// A null ex throws here, and the catch turns that into false.
				StackTraceElement[] elements = ex.getStackTrace();
				if (elements != null) {
					for (StackTraceElement e : elements) {
						if (e.toString().contains("de.robv.android.xposed.XposedBridge.main")) {// 检测自己注入到系统中的方法，如果堆栈中有自己的方法，那么就认为来自xp
							return true;
						}
					}
				}
			}
			// Outside the product environment, only the stack test above can filter an exception.
			if (Env.isProductEnv()) {
				return localFiter(ex);
			}
		} catch (Exception e) {
		}

		return false;
	}

}
