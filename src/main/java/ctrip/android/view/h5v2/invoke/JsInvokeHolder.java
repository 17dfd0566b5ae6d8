/*
 * Runs JavaScript in a WebView and sends callback payloads back to the page. Both two-argument
 * callBackToH5 overloads funnel into the three-argument form. That form builds a map of tagname,
 * optional param and optional error_code, turns it into a JSONObject, asks H5JsManager for the
 * bridge callback script, logs a console echo, and hands the script to asyncExcuteJS.
 * asyncExcuteJS posts evaluation onto the UI thread and forwards the result to an optional
 * listener. Every method first checks ASMUtils for a handler under its own index and, if one
 * exists, passes its arguments there and skips its own body.
 */
package ctrip.android.view.h5v2.invoke;

import android.annotation.TargetApi;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.h5v2.debug.H5ConsoleUtils;
import ctrip.android.view.h5v2.plugin.interfaces.JavaScriptExecuteResultListener;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 执行JS和JS的回调
 */
public class JsInvokeHolder {
    /**
     * Fixed at construction and may be null, in which case every script is dropped at evaluation
     * time without error.
     */
    private WebView webView;
    public JsInvokeHolder(WebView webView) {
        this.webView = webView;
    }

    /**
     * Returns at once; the script runs later on the UI thread, and the listener, if given, gets
     * the value from the WebView callback rather than on the calling thread.
     */
    public void asyncExcuteJS(final String script, final JavaScriptExecuteResultListener listener) {
        if (ASMUtils.getInterface("735b23c86bb01a2e892db30325cdacf2", 4) != null) {
            ASMUtils.getInterface("735b23c86bb01a2e892db30325cdacf2", 4).accessFunc(4, new Object[]{script, listener}, this);
            return;
        }
        // WebView methods must be called on the UI thread, so evaluation is posted there; webView
        // is read when the runnable runs, not when it is posted.
        ThreadUtils.runOnUiThread(new Runnable() {
            @TargetApi(19)
            @Override
            public void run() {
                if (ASMUtils.getInterface("ef18c5a2573400865124a9e7a4bde482", 1) != null) {
                    ASMUtils.getInterface("ef18c5a2573400865124a9e7a4bde482", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                if(webView != null){
                    // evaluateJavascript needs API level 19, which is why run carries
                    // @TargetApi(19); the WebView delivers the script's result to this callback.
                    webView.evaluateJavascript(script, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            if (ASMUtils.getInterface("710227af914dd316bd4e5dfe130ac765", 1) != null) {
                                ASMUtils.getInterface("710227af914dd316bd4e5dfe130ac765", 1).accessFunc(1, new Object[]{value}, this);
                                return;
                            }
                            // A null listener, as callBackToH5 always passes, means the evaluated
                            // value is simply discarded.
                            if(listener != null){
                                listener.onResult(value);
                            }
                        }
                    });
                }
            }
        });
    }

    public void callBackToH5(String tagName, JSONObject jsonObject) {
        if (ASMUtils.getInterface("735b23c86bb01a2e892db30325cdacf2", 1) != null) {
            ASMUtils.getInterface("735b23c86bb01a2e892db30325cdacf2", 1).accessFunc(1, new Object[]{tagName, jsonObject}, this);
            return;
        }
        // A JSONObject carries no error code, so it goes out only as the param entry.
        callBackToH5(tagName, null, jsonObject);
    }

    public void callBackToH5(String tagName, Object object) {
        if (ASMUtils.getInterface("735b23c86bb01a2e892db30325cdacf2", 2) != null) {
            ASMUtils.getInterface("735b23c86bb01a2e892db30325cdacf2", 2).accessFunc(2, new Object[]{tagName, object}, this);
            return;
        }
        callBackToH5(tagName, null, object);
    }

    //回到JS的汇报节点
    public void callBackToH5(String tagName, String error_code, Object src_param) {
        if (ASMUtils.getInterface("735b23c86bb01a2e892db30325cdacf2", 3) != null) {
            ASMUtils.getInterface("735b23c86bb01a2e892db30325cdacf2", 3).accessFunc(3, new Object[]{tagName, error_code, src_param}, this);
            return;
        }
        //1. tagName非空
        if(tagName == null || tagName.length() == 0) return;
        /***javascript非空格式为 Map<String, Object>格式 ***/
        Map<String, Object> hashMap = new HashMap<>();
        // An empty or null tagName has already returned, so every payload has a non-empty tagname.
        // Example: tagName "pay", a param object and error code "404" yield the keys tagname,
        // param and error_code.
        hashMap.put("tagname", tagName);
        if(src_param != null){
            hashMap.put("param", src_param);
        }
        // error_code is left out when null or empty, and also when it equals
        // "from_sotp_send_http_requst", so that value never reaches the page.
        if(!StringUtil.emptyOrNull(error_code) && !"from_sotp_send_http_requst".equals(error_code)){
            hashMap.put("error_code", error_code);
        }

        LogUtil.d("ZZ", "js = "+ hashMap.toString());

        JSONObject jsonObject = new JSONObject(hashMap);
        // jsStr is the only text actually executed; jsonString below serves only the log line and
        // the console echo.
        String jsStr = H5JsManager.getBridgeCallbackJSString(jsonObject);
        String jsonString = jsonObject.toString();

        LogUtil.d("ZZ", "js = " + jsonString);

        /*****输出javascript到console ******/
        String consoleLog = "执行js " + "try{ __bridge_callback(\"" + jsonString + "\");} catch(e){console.error(e);}";
        // The console text is for display only and is not what runs in the WebView.
        H5ConsoleUtils.sendConsoleLog(consoleLog);
        H5ConsoleUtils.printLogInfo(consoleLog);
        // No listener is passed, so the bridge callback's return value is ignored.
        this.asyncExcuteJS(jsStr, null);
    }
}
