/*
 * Sends native events and scripts into an H5 WebView. Most methods build a JSONObject and pass it
 * with an event name to the view's LoadJsHolder through callBackToH5. Others assemble a JavaScript
 * string, run it with asyncExcuteJS, and act in the JavaScriptExecuteResultListener callback.
 * Strings queued in H5Global are read once and then reset to empty, so each stored value reaches
 * only the next appear or receive-data event. Every method first defers to an ASMUtils handler
 * keyed by this class and an index, passing null as the instance because the methods are static.
 */
package ctrip.android.view.h5v2.invoke;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.util.H5Global;
import ctrip.android.view.h5v2.performance.H5PerforManager;
import ctrip.android.view.h5v2.plugin.interfaces.JavaScriptExecuteResultListener;
import ctrip.android.view.h5v2.util.H5Util;
import ctrip.android.view.h5v2.view.H5BaseWebView;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.android.view.h5v2.view.H5Fragment;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.business.messagecenter.UnreadMsgEvent;
import ctrip.business.messagecenter.UnreadType;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.config.AppInfoConfig;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class H5JsInvoke {

    /**
     * This script returns one object: window.webxPerfData if the page set it, the timing from
     * window.performance.timing, and every performance entry under resource.
     * invokePerforManceTrace looks in its serialized result for a first-contentful-paint entry.
     */
    public static String JS_PERF =
            "(function(){"
                    + "var result = {}; "
                    + "if(window.webxPerfData){"
                    + "result=window.webxPerfData;"
                    + "};"
                    + "result.timing=window.performance.timing.toJSON();"
                    + "result.resource=[];"
                    + "window.performance.getEntries().forEach(function (entry) {"
                    + "result.resource.push(entry.toJSON());"
                    + "});"
                    + "return result"
                    + "})();";

    /***
     * H5 页面生命周期 & 原生系统事件
     */
    public static void messageBoxMsgChange(final H5WebView webView,UnreadMsgEvent unreadMsgEvent) {
        if (ASMUtils.getInterface("ee90f24b35134399a5447d257cd871fd", 1) != null) {
            ASMUtils.getInterface("ee90f24b35134399a5447d257cd871fd", 1).accessFunc(1, new Object[]{webView,unreadMsgEvent}, null);
            return;
        }

        // A null event sends nothing to the page.
        if (unreadMsgEvent == null)
            return;

        // If a JSONException interrupts the puts, the partly filled object is still sent.
        final JSONObject msgObj = new JSONObject();
        try {
            // The event type is mapped to a legacy name: DOT becomes MESSAGE, NUM becomes IM, and
            // any other type becomes NONE. unreadTypeV2 keeps the enum's own name, so a NUM event
            // sends both IM and NUM.
            String strUnreadType = UnreadType.NONE.name();
            UnreadType unreadType = unreadMsgEvent.unreadType;
            if (unreadType == UnreadType.DOT) {
                strUnreadType = "MESSAGE";
            } else if (unreadType == UnreadType.NUM) {
                strUnreadType = "IM";
            }
            String unreadTypeV2 = unreadType.name();
            msgObj.put("unreadType", strUnreadType);
            msgObj.put("unreadTypeV2", unreadTypeV2);
            msgObj.put("unreadCount", unreadMsgEvent.unreadCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The JSON is built even when webView is null; only the callback is skipped.
        if(webView != null) {
            webView.getLoadJsHolder().callBackToH5("c_global_onCtripMessageboxMsgDidChanged", msgObj);
        }
    }

    public static void eventWebViewOnReceiveData(H5WebView webView, String pageName) {
        if (ASMUtils.getInterface("ee90f24b35134399a5447d257cd871fd", 6) != null) {
            ASMUtils.getInterface("ee90f24b35134399a5447d257cd871fd", 6).accessFunc(6, new Object[]{webView, pageName}, null);
            return;
        }
        if (webView != null) {
            JSONObject jparam = new JSONObject();
            try {
                jparam.put("pageName", pageName);
                // This reads the pending receive-data string and then clears it. A second event
                // sent before new data is stored therefore carries an empty data field.
                jparam.put("data",H5Global.getH5CallbackOnReceiveData());
                H5Global.setH5CallbackOnReceiveData("");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (webView != null) {
                try{
                    // Exceptions from the callback are logged at debug level and not rethrown.
                    webView.getLoadJsHolder().callBackToH5("web_view_did_onReceiveData", jparam);
                } catch (Exception e) {
                    LogUtil.d(e.getMessage(), e);
                }
            }
        }
    }

    public static void eventWebviewDidAppear(H5WebView webView, String pageName) {
        if (ASMUtils.getInterface("ee90f24b35134399a5447d257cd871fd", 7) != null) {
            ASMUtils.getInterface("ee90f24b35134399a5447d257cd871fd", 7).accessFunc(7, new Object[]{webView, pageName}, null);
            return;
        }
        if (webView != null) {
            JSONObject jparam = null;
            try {
                jparam = new JSONObject();
                jparam.put("pageName", pageName);
                // The stored callback string is consumed the same way: read, then reset to empty.
                jparam.put("callbackString", H5Global.getH5WebViewCallbackString());
                H5Global.setH5WebViewCallbackString("");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (webView != null) {
                try{
                    webView.getLoadJsHolder().callBackToH5("web_view_did_appear", jparam);
                } catch (Exception e) {
                    LogUtil.d(e.getMessage(), e);
                }
            }
        }
    }

    public static void eventWebviewDidDisappear(H5WebView webView, String pageName) {
        if (ASMUtils.getInterface("ee90f24b35134399a5447d257cd871fd", 8) != null) {
            ASMUtils.getInterface("ee90f24b35134399a5447d257cd871fd", 8).accessFunc(8, new Object[]{webView, pageName}, null);
            return;
        }
        if(webView != null) {
            JSONObject jparam = null;
            try {
                jparam = new JSONObject();
                // The disappear event carries only the page name.
                jparam.put("pageName", pageName);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (webView != null) {
                try{
                    webView.getLoadJsHolder().callBackToH5("web_view_did_disappear", jparam);
                } catch (Exception e) {
                    LogUtil.d(e.getMessage(), e);
                }
            }
        }
    }


    public static void eventWebViewLoadFinishedLoad(H5WebView webView, Context context) {
        if (ASMUtils.getInterface("ee90f24b35134399a5447d257cd871fd", 9) != null) {
            ASMUtils.getInterface("ee90f24b35134399a5447d257cd871fd", 9).accessFunc(9, new Object[]{webView, context}, null);
            return;
        }
        try {
            final JSONObject params = new JSONObject();
            JSONObject tagParams = new JSONObject();

            // params carries the app version, platform code 2, the hybrid business external source
            // id, and the SDK level as Android_ plus the number, for example Android_28.
            params.put("version", H5Util.getAppVersion(context));
            params.put("platform", "2");
            params.put("extSouceID", HybridConfig.getHybridBusinessConfig()
                    .getExtSourceId());
            params.put("osVersion", "Android_" + Build.VERSION.SDK_INT);

            tagParams.put("tagname", "web_view_finished_load");
            tagParams.put("param", params);

            // params is wrapped as tagname web_view_finished_load plus param. That JSON is
            // Base64-encoded without line breaks into window.finished_load, and
            // window.native_ctrip_inner_version is set from the inner version code.
            String jsString = "window.finished_load=\"" +
                    Base64.encodeToString(tagParams.toString().getBytes(), Base64.NO_WRAP) + "\"" +
                    "; window.native_ctrip_inner_version=\"" + AppInfoConfig.getAppInnerVersionCode() + "\"";

            // The page callback is sent only from this script's result listener, so both globals
            // are assigned before web_view_finished_load is delivered.
            webView.getLoadJsHolder().asyncExcuteJS(jsString, new JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String result) {

                    if (ASMUtils.getInterface("793087ad3f316c79b1327890c3ae0e86", 1) != null) {
                        ASMUtils.getInterface("793087ad3f316c79b1327890c3ae0e86", 1).accessFunc(1, new Object[]{result}, this);
                        return;
                    }
                    webView.getLoadJsHolder().callBackToH5("web_view_finished_load", params);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void notifyAppActiveStatus(String event) {
        if (ASMUtils.getInterface("ee90f24b35134399a5447d257cd871fd", 4) != null) {
            ASMUtils.getInterface("ee90f24b35134399a5447d257cd871fd", 4).accessFunc(4, new Object[]{event}, null);
            return;
        }
        try {
            // This acts only when the foreground activity is an H5Container with a fragment and a
            // web view. The event string becomes the callback name with no payload. Any exception
            // is logged, not thrown.
            Activity currentActivity = FoundationContextHolder.getCurrentActivity();
            if (currentActivity != null && currentActivity instanceof H5Container) {
                if (!StringUtil.emptyOrNull(event)) {
                    if (((H5Container) currentActivity).h5Fragment != null) {
                        H5BaseWebView h5WebView =((H5Container) currentActivity).h5Fragment.mWebView;
                        if (h5WebView != null) {
                            h5WebView.getLoadJsHolder().callBackToH5(event, null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(H5Fragment.TAG, "notifyAppActiveStatus exception...err:" + e.getMessage());
        }
    }


    /****
     * H5 性能指标
     */
    public static void invokePerforManceTrace(final H5WebView webView, final WeakReference<H5Fragment> h5FragmentWeakReference, final int index) {
        if (ASMUtils.getInterface("ee90f24b35134399a5447d257cd871fd", 2) != null) {
            ASMUtils.getInterface("ee90f24b35134399a5447d257cd871fd", 2).accessFunc(2, new Object[]{webView, h5FragmentWeakReference, new Integer(index)}, null);
            return;
        }
        // curIndex counts attempts. A first call with index 0 runs with curIndex 1, and each retry
        // passes curIndex on. The call made with index 5 gets curIndex 6 and stops, so a
        // never-ready page runs the script six times.
        final int curIndex = index + 1;

        // The fragment is held weakly; if it has already been collected, no script runs.
        final H5Fragment h5Fragment = h5FragmentWeakReference.get();
        if (h5Fragment == null) {
            return;
        }

        if (webView != null) {
            webView.getLoadJsHolder().asyncExcuteJS(JS_PERF, new JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String result) {
                        if (ASMUtils.getInterface("50d752ab7972c501c43e0ae3e79d6cee", 1) != null) {
                            ASMUtils.getInterface("50d752ab7972c501c43e0ae3e79d6cee", 1).accessFunc(1, new Object[]{result}, this);
                            return;
                        }
                        // Results are reported only while the fragment is attached to an activity,
                        // and they are keyed by that activity's hashCode.
                        if (h5Fragment != null && h5Fragment.getActivity() != null) {
                            // A result counts as ready only when its text contains
                            // first-contentful-paint. An empty or earlier result runs the whole
                            // script again.
                            if (!TextUtils.isEmpty(result) && result.contains("first-contentful-paint")) {
                                H5PerforManager.instance()
                                        .onPageFinished(result,
                                                h5Fragment.getActivity().hashCode());
                            } else {
                                // retry until the paint metrics are available, at most 5 times
                                if (curIndex <= 5) {
                                    invokePerforManceTrace(webView, h5FragmentWeakReference, curIndex);
                                }
                            }
                        }
                   }
            });
        }
    }


    /***
     * 解析 URL 中的 marketRequireInjectMarketAdJsUrl 参数并注入对应的 JS 文件
     */
    public static void isNeedinjectJSFile(WebView webView, String originUrl, WeakReference<H5Fragment> mH5FragmentRef) {
        if (ASMUtils.getInterface("ee90f24b35134399a5447d257cd871fd", 3) != null) {
            ASMUtils.getInterface("ee90f24b35134399a5447d257cd871fd", 3).accessFunc(3, new Object[]{webView, originUrl, mH5FragmentRef}, null);
            return;
        }
        try {
            if (webView == null) {
                return;
            }
            H5Fragment h5Fragment = mH5FragmentRef.get();
            // Injection is considered only when isOriginalUrlisCtripUrl returns true and the
            // lowercased URL contains the lowercased parameter name.
            if (h5Fragment.isOriginalUrlisCtripUrl()) {
                String lowercaseOriginUrl = originUrl.toLowerCase();
                if (lowercaseOriginUrl != null && lowercaseOriginUrl.contains("marketRequireInjectMarketAdJsUrl".toLowerCase())) {
                    Uri originUrlUri = Uri.parse(originUrl);
                    // getQueryParameter matches the exact parameter name, so the case-insensitive
                    // contains test above only acts as a prefilter.
                    String jsUrl = originUrlUri.getQueryParameter("marketRequireInjectMarketAdJsUrl");
                    Uri jsUri = TextUtils.isEmpty(jsUrl) ? null : Uri.parse(jsUrl);
                    if (jsUri != null && jsUrl.indexOf('\\') < 0
                            && ("https".equalsIgnoreCase(jsUri.getScheme()) || "http".equalsIgnoreCase(jsUri.getScheme()))
                            && jsUri.getHost() != null && StringUtil.isCtripURL("https://" + jsUri.getHost())) {
                        // escape so the value cannot leave the JS string literal
                        String escapedJsUrl = jsUrl.replace("\\", "\\\\").replace("'", "\\'");
                        // This builds a javascript: URL that appends a script element with the
                        // escaped src to the document head. It runs through the LoadJsHolder,
                        // which needs webView to be an H5WebView.
                        String js = "javascript:(function() {" +
                                "var parent = document.getElementsByTagName('head').item(0);" +
                                "var injectsCript = document.createElement('script');" +
                                "injectsCript.src = '" + escapedJsUrl + "';" +
                                "parent.appendChild(injectsCript);" +
                                "})()";
                        LogUtil.d("hybrid injectsCript", "marketRequireInjectMarketAdJsUrl js = " + js);
                        ((H5WebView) webView).getLoadJsHolder().asyncExcuteJS(js, new JavaScriptExecuteResultListener() {
                            @Override
                            public void onResult(String result) {

                                if (ASMUtils.getInterface("2f5d6eb5b867727fd2b6939409bdff2e", 1) != null) {
                                    ASMUtils.getInterface("2f5d6eb5b867727fd2b6939409bdff2e", 1).accessFunc(1, new Object[]{result}, this);
                                    return;
                                }
                                // The result listener only logs what the injection script
                                // returned.
                                LogUtil.e("hybrid injectsCript:" + result);
                            }
                        });

                    }
                }
            }

        } catch (Exception e) {
            // Any exception, including one from URL parsing or the cast, is printed and swallowed.
            e.printStackTrace();
        }

    }

    public static void sendBackEvent(H5WebView webView) {
        if (ASMUtils.getInterface("ee90f24b35134399a5447d257cd871fd", 5) != null) {
            ASMUtils.getInterface("ee90f24b35134399a5447d257cd871fd", 5).accessFunc(5, new Object[]{webView}, null);
            return;
        }
        try {
            // The tagname c_global_back_event is wrapped in a __bridge_callback call by
            // H5JsManager.getBridgeCallbackJSString, and that script is run in the page.
            JSONObject jparam = new JSONObject();
            jparam.put("tagname", "c_global_back_event");
            String webviewUrl = H5JsManager.getBridgeCallbackJSString(jparam);
            webView.getLoadJsHolder().asyncExcuteJS(webviewUrl, new JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String result) {

                    // Without a handler, the script result is ignored.
                    if (ASMUtils.getInterface("9e8a4385f130aedfccbc2403a5166ead", 1) != null) {
                        ASMUtils.getInterface("9e8a4385f130aedfccbc2403a5166ead", 1).accessFunc(1, new Object[]{result}, this);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("error when send back event:", e.getMessage());
        }

    }


}
