/*
 * Handles routed bus requests that open web content. doDataJob recognises two action types.
 * OPEN_WEBVIEW builds an InitFrame for the URL, wraps it through LeomaHandlerGenerator as
 * AppNavigator.init_frame page data and routes to /Business/WebViewActivity, taking animation, bar
 * and intent flags from an optional NavigationData. OPEN_H5_CONTAINER routes to
 * /Business/SimpleWebViewActivity with the URL and an optional NavigationBarModel. Both report the
 * start to WVLoadMonitor and return true, while a missing URL or unknown action returns false; the
 * other three entry points do nothing unless an ASMUtils handler is present.
 */
package com.ctrip.ct.model.hybird;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.leoma.model.NavigationBarModel;
import com.ctrip.ct.leoma.model.NavigationData;
import com.ctrip.ct.util.WVLoadMonitor;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.bus.BusObject;

import java.io.Serializable;

public class HybridBus extends BusObject {

	public HybridBus(String type) {
		super(type);
	}

	public static final String HOST_NAME = "business/hybrid";
	public static final String OPEN_WEBVIEW = "hybrid/OPEN_WEBVIEW";// 打开网页
	public static final String OPEN_H5_CONTAINER = "hybrid/OPEN_H5_CONTAINER";// 打开h5容器

	@Override
	public Object doURLJob(Context context, String actionType) {
		// With no handler for index 3, URL jobs are not handled and null is returned.
		if (ASMUtils.getInterface("df16df703dadc4c56e4bfbf06c5fc151", 3) != null) {
			return ASMUtils.getInterface("df16df703dadc4c56e4bfbf06c5fc151", 3).accessFunc(3, new Object[]{context, actionType}, this);
		}
		return null;
	}
	
	@Override
	public Object doDataJob(Context context, String actionType, Object... parames) {
		if (ASMUtils.getInterface("df16df703dadc4c56e4bfbf06c5fc151", 1) != null) {
			return ASMUtils.getInterface("df16df703dadc4c56e4bfbf06c5fc151", 1).accessFunc(1, new Object[]{context, actionType, parames}, this);
		}
		// OPEN_WEBVIEW is matched case-sensitively, while OPEN_H5_CONTAINER below uses
		// equalsIgnoreCase.
		if (OPEN_WEBVIEW.equals(actionType)) {
			String url = null;
			// The URL must be a non-empty String in the first argument; otherwise false is
			// returned before anything is built.
			if (parames != null && parames.length > 0 && parames[0] instanceof String)
				url = (String) parames[0];
			if (TextUtils.isEmpty(url))// 没有设置url
				return false;

			NavigationData data = null;

			// parames is known to be non-null here, because a null array leaves url empty and
			// returns above.
			if (parames.length > 1 && parames[1] instanceof NavigationData)
				data = (NavigationData) parames[1];

			// -1 means no flag was supplied and becomes 0 for ARouter; a NavigationData flag of 8,
			// for example, is passed on unchanged.
			int navigationFlag = -1;

			InitFrame initFrame = new InitFrame();
			FrameInfo frameInfo = new FrameInfo();
			frameInfo.setSite(url);
			initFrame.setFrame(frameInfo);
			initFrame.setNow(true);

			if (data != null) {
				initFrame.setAnimDirectionType(data.getAnimDirectionType());
				initFrame.setBar(data.getNavigationBarModel());
				navigationFlag = data.getFlag();
			}

			// The init_frame handler's data is cast to Serializable for the pageData extra.
			ARouter.getInstance()
					.build("/Business/WebViewActivity")
					.withSerializable("pageData", (Serializable) LeomaHandlerGenerator.getInstance()
							.generateLeomaHandler("AppNavigator.init_frame", initFrame).getData())
					.withFlags(navigationFlag == -1 ? 0 : navigationFlag)
					.navigation(context);
			WVLoadMonitor.containerStart(url);
			return true;
		} else if (OPEN_H5_CONTAINER.equalsIgnoreCase(actionType)) {
			String url = null;
			if (parames != null && parames.length > 0 && parames[0] instanceof String)
				url = (String) parames[0];
			if (TextUtils.isEmpty(url))// 没有设置url
				return false;
			NavigationBarModel barModel = null;
			// A second argument of any other type is ignored, and a null bar model is passed on.
			if (parames != null && parames.length > 1 && parames[1] instanceof NavigationBarModel)
				barModel = (NavigationBarModel) parames[1];

			ARouter.getInstance()
					.build("/Business/SimpleWebViewActivity")
					.withString("url", url)
					.withSerializable("navigateBar", barModel)
					.navigation(context);
			WVLoadMonitor.containerStart(url);
			return true;
		}
		// Unrecognised action types fall through to false.
		return false;
	}

	@Override
	public void doAsyncDataJob(Context c, String n, AsyncCallResultListener l, Object... p) {
		// Without a handler, neither async method calls the listener back.
		if (ASMUtils.getInterface("df16df703dadc4c56e4bfbf06c5fc151", 2) != null) {
			ASMUtils.getInterface("df16df703dadc4c56e4bfbf06c5fc151", 2).accessFunc(2, new Object[]{c, n, l, p}, this);
		}
	}

	@Override
	public void doAsyncURLJob(Context c, String n, AsyncCallResultListener l) {
		if (ASMUtils.getInterface("df16df703dadc4c56e4bfbf06c5fc151", 4) != null) {
			ASMUtils.getInterface("df16df703dadc4c56e4bfbf06c5fc151", 4).accessFunc(4, new Object[]{c, n, l}, this);
		}

	}


}
