/*
 * Exposes methods to page JavaScript through the WebView bridge: viewport size in dip, the
 * user-agent string, switching the view's layer type, and a generic Invoke entry. Invoke parses a
 * JSON request and hands it to the Leoma singleton dispatcher together with the wrapped delegate.
 * Every method first asks ASMUtils for a replacement under this class's key and its own index.
 * When one is returned, the call is delegated to it and the body is skipped.
 */
package com.ctrip.ct.leoma;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 提供给H5调用的接口
 */

public class LeomaInterface {
    /**
     * The delegate is handed to the dispatcher on every Invoke and used for layer changes. It is
     * only assigned in the constructor.
     */
    private WebViewOperationDelegate wv;

    public LeomaInterface(WebViewOperationDelegate wv) {
        this.wv = wv;
    }

    @JavascriptInterface
    public int Width() {
        if (ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 4) != null) {
            return ((Integer) ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 4).accessFunc(4, new Object[0], this)).intValue();
        }
        // Zero means not yet computed. The width is derived once from Config.ScreenWidth via
        // pxToDip and cached in the shared static Config field, so later calls from any instance
        // return the cached value.
        if (Config.webViewWidth == 0) {
            Config.webViewWidth = ConvertUtils.pxToDip(Config.ScreenWidth);
        }
        return Config.webViewWidth;
    }

    @JavascriptInterface
    public int Height() {
        if (ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 5) != null) {
            return ((Integer) ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 5).accessFunc(5, new Object[0], this)).intValue();
        }
        // This uses the same lazy cache as Width, from Config.ScreenHeight into
        // Config.webViewHeight. A computed result of 0 is recomputed on every call.
        if (Config.webViewHeight == 0) {
            Config.webViewHeight = ConvertUtils.pxToDip(Config.ScreenHeight);
        }
        return Config.webViewHeight;
    }

    @JavascriptInterface
    public void activateHardwareLayer() {
        if (ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 1) != null) {
            ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Bridge methods are not called on the view's thread, so the layer change is posted to the
        // WebView's queue. This method returns before the change applies.
        wv.getWebView().post(new Runnable() {
            public void run() {
                if (ASMUtils.getInterface("48972a32b79be47961e792b878a610ef", 1) != null) {
                    ASMUtils.getInterface("48972a32b79be47961e792b878a610ef", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // LAYER_TYPE_HARDWARE is logged as HardwareType. activateSoftwareLayer passes
                // LAYER_TYPE_SOFTWARE and inactivateLayer passes LAYER_TYPE_NONE.
                wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                CorpLog.i("LeomaLayer", "HardwareType");
            }
        });
    }

    @JavascriptInterface
    public void activateSoftwareLayer() {
        if (ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 2) != null) {
            ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 2).accessFunc(2, new Object[0], this);
            return;
        }
        wv.getWebView().post(new Runnable() {
            public void run() {
                if (ASMUtils.getInterface("633d6fe381938dd9864c02543c842461", 1) != null) {
                    ASMUtils.getInterface("633d6fe381938dd9864c02543c842461", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                wv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                CorpLog.i("LeomaLayer", "SoftwareType");
            }
        });
    }

    @JavascriptInterface
    public void inactivateLayer() {
        if (ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 3) != null) {
            ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 3).accessFunc(3, new Object[0], this);
            return;
        }
        wv.getWebView().post(new Runnable() {
            public void run() {
                if (ASMUtils.getInterface("53492bdecc7f005c7a319bb085a84a48", 1) != null) {
                    ASMUtils.getInterface("53492bdecc7f005c7a319bb085a84a48", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                wv.setLayerType(View.LAYER_TYPE_NONE, null);
                CorpLog.i("LeomaLayer", "NoneType");
            }
        });
    }

    @JavascriptInterface
    public String UserAgent() {
        if (ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 6) != null) {
            return (String) ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 6).accessFunc(6, new Object[0], this);
        }
        // The user agent is read only when the delegate object is itself a WebView. Any other
        // delegate yields an empty string rather than null.
        if (wv instanceof WebView) {
            return ((WebView) wv).getSettings().getUserAgentString();
        }
        return "";
    }

    @JavascriptInterface
    public String Invoke(String json) {
        if (ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 7) != null) {
            return (String) ASMUtils.getInterface("03c132e2515ee30ff4abe9d95dd5bf33", 7).accessFunc(7, new Object[]{json}, this);
        }
        try {
            // Null or empty input returns null to JavaScript without logging or dispatch.
            if (json == null || json.length() <= 0) {
                return null;
            }
            if (!json.contains("NativeStorage")) {//过滤日志
                CorpLog.d("LeomaInvoke", json);
            }
            // A null parse result is reported as a dev trace carrying the raw JSON and answered
            // with null. Any exception while parsing or dispatching reaches the catch below and
            // also returns null.
            LeomaInteractionBean data = JsonUtils.fromJson(json, LeomaInteractionBean.class);
            if (data == null) {
                CtripActionLogUtil.logDevTrace("o_leoma_invoke_error", "传参有误，json解析失败： " + json);
                return null;
            }
            LeomaInteractionBean.LogInfo logInfo = new LeomaInteractionBean.LogInfo();//接口调用日志
            logInfo.setFrom("H5");
            // The LogInfo's own hash code becomes its UUID. MessageHandler.sendLog reports it as
            // callID.
            logInfo.setUUID(logInfo.hashCode());
            logInfo.setRawData(json);
            data.setLogInfo(logInfo);
            // The dispatcher's result is cast to String. A non-String result throws, and the catch
            // turns it into a null reply.
            return (String) Leoma.getInstance().LeomaInterActionDispatcher(data, this.wv);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
