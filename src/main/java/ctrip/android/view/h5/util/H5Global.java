/*
 * Keeps process-wide static strings shared between H5 pages and native code. These are two
 * callback strings that start as "" and URL strings for the visible hybrid and CRN views, which
 * start as null. A helper also wraps JSON into the script handed back to a page. Setters and
 * getters are plain assignments with no locking, and the two callback fields are public, so direct
 * writes bypass any ASMUtils handler registered for the setters.
 */
package ctrip.android.view.h5.util;

import android.util.Base64;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pkg.PackageCacheManager;

import org.json.JSONObject;

/**
 * H5 全局变量
 *
 */
public class H5Global {
	public static String h5CallbackOnReceiveData = "";
	public static String h5WebViewCallbackString = "";
	private static String globalVisiableHybridViewURL;
	private static String globalVisiableCRNViewURL;

	public static void doHybridPackageOptIfNeed() {
		if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 2) != null) {
			ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 2).accessFunc(2, new Object[0], null);
			return;
		}
		// Whether old package data is removed is decided inside PackageCacheManager; this only
		// forwards the call.
		PackageCacheManager.removeOldPackageDataIfNeed();
	}

	/**
	 * Bridge返回给H5的数据
	 */
	public static String makeBridgeCallbackJSString(JSONObject json) {
		if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 1) != null) {
			return (String) ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 1).accessFunc(1, new Object[]{json}, null);
		}
		// A null json yields "", an empty script.
		if (json == null) {
			return "";
		}
		// The JSON text is Base64 encoded with NO_WRAP, so no line break or quote can end the
		// double-quoted JS literal early: {"a":1} becomes __bridge_callback("eyJhIjoxfQ==").
		// getBytes() uses the default charset. The try/catch keeps a page without
		// __bridge_callback from raising a script error.
		return "try{ __bridge_callback(\"" + Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP)
				+ "\");} catch(e){;}";
	}

	public static void setH5WebViewCallbackString(String value) {
		if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 3) != null) {
			ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 3).accessFunc(3, new Object[]{value}, null);
			return;
		}
		// Overwrites any earlier value; reading it does not clear it.
		h5WebViewCallbackString = value;
	}

	public static String getH5WebViewCallbackString() {
		if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 4) != null) {
			return (String) ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 4).accessFunc(4, new Object[0], null);
		}
		return h5WebViewCallbackString;
	}

	/**
	 * 用于H5返回数据
	 */
	public static void setH5CallbackOnReceiveData(String value) {
		if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 5) != null) {
			ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 5).accessFunc(5, new Object[]{value}, null);
			return;
		}
		h5CallbackOnReceiveData = value;
	}

	public static String getH5CallbackOnReceiveData() {
		if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 6) != null) {
			return (String) ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 6).accessFunc(6, new Object[0], null);
		}
		return h5CallbackOnReceiveData;
	}

	public static void setGlobalVisiableCRNViewURL(String url) {
		if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 7) != null) {
			ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 7).accessFunc(7, new Object[]{url}, null);
			return;
		}
		// Stores whatever URL is given, including null, and getGlobalVisiableCRNViewURL returns it
		// unchanged.
		globalVisiableCRNViewURL = url;
	}

	public static void setGlobalVisiableHybridViewURL(String url) {
		if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 8) != null) {
			ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 8).accessFunc(8, new Object[]{url}, null);
			return;
		}
		globalVisiableHybridViewURL = url;
	}

	public static String getGlobalVisiableCRNViewURL() {
		if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 9) != null) {
			return (String) ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 9).accessFunc(9, new Object[0], null);
		}
		return globalVisiableCRNViewURL;
	}

	public static String getGlobalVisiableHybridViewURL() {
		if (ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 10) != null) {
			return (String) ASMUtils.getInterface("87bc67e3f7f4eaae5743aa40a5fcf2f2", 10).accessFunc(10, new Object[0], null);
		}
		return globalVisiableHybridViewURL;
	}

}
