/*
 * Lets page JavaScript subscribe to, unsubscribe from and publish named events on
 * CtripEventCenter. addEventListener registers the web view delegate as the listener for an event
 * name. When that event fires, invokeResponseCallback evaluates the page's callback function with
 * the message object. removeEventListener drops the registration made under the same delegate and
 * name, and sendEvent broadcasts a name with an optional info object. The delegate held in wv is
 * both the registration key and the script runner.
 */
package com.ctrip.ct.model.hybird;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.WebViewOperationDelegate;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class H5EventPlugin {

    private static final String TAG = H5EventPlugin.class.getSimpleName();

    private WebViewOperationDelegate wv;

    public H5EventPlugin(WebViewOperationDelegate webView) {
        this.wv = webView;
    }

    /**
     * 添加事件监听
     */
    @JavascriptInterface
    public void addEventListener(String options) {
        // As in every method here, a handler returned by ASMUtils for this method index takes the
        // call and the rest is skipped.
        if (ASMUtils.getInterface("15fc39403dde9bd119520cec51aefbf3", 1) != null) {
            ASMUtils.getInterface("15fc39403dde9bd119520cec51aefbf3", 1).accessFunc(1, new Object[]{options}, this);
            return;
        }
        // Empty or null options are ignored, and malformed JSON lands in the catch, where it is
        // only printed.
        if (TextUtils.isEmpty(options)) return;

        try {
            JSONObject optionsJson = new JSONObject(options);
            // Captured by the listener lambda, so the name fixed at registration is used for every
            // later event; a missing key gives an empty string, which later stops the script call.
            final String callBackTagName = optionsJson.optString("callback_tagname", "");
            if (optionsJson.has("eventName")) {
                // Registration is keyed by wv and the event name, the same pair
                // removeEventListener unregisters; without eventName nothing is registered.
                CtripEventCenter.getInstance().register(wv, optionsJson.getString("eventName"),
                        (tagName, messageObj) -> invokeResponseCallback(callBackTagName, tagName, messageObj));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void removeEventListener(String options) {
        if (ASMUtils.getInterface("15fc39403dde9bd119520cec51aefbf3", 2) != null) {
            ASMUtils.getInterface("15fc39403dde9bd119520cec51aefbf3", 2).accessFunc(2, new Object[]{options}, this);
            return;
        }
        if (TextUtils.isEmpty(options)) return;

        try {
            JSONObject optionsJson = new JSONObject(options);
            if (optionsJson.has("eventName")) {
                CtripEventCenter.getInstance().unregister(wv, optionsJson.getString("eventName"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void sendEvent(String options) {
        if (ASMUtils.getInterface("15fc39403dde9bd119520cec51aefbf3", 3) != null) {
            ASMUtils.getInterface("15fc39403dde9bd119520cec51aefbf3", 3).accessFunc(3, new Object[]{options}, this);
            return;
        }
        if (TextUtils.isEmpty(options)) return;

        try {
            // Unlike the other two methods, the options string goes through JsonUtils.toJson
            // before parsing; an absent or non-object eventInfo is sent as null.
            JSONObject optionsJson = new JSONObject(JsonUtils.toJson(options));
            String eventName = optionsJson.optString("eventName");
            JSONObject eventInfo = optionsJson.optJSONObject("eventInfo");

            CorpLog.e(TAG, "sendEvent: " + eventName);
            CtripEventCenter.getInstance().sendMessage(eventName, eventInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void invokeResponseCallback(final String callbackfunction, String eventname, JSONObject msg) {
        if (ASMUtils.getInterface("15fc39403dde9bd119520cec51aefbf3", 4) != null) {
            ASMUtils.getInterface("15fc39403dde9bd119520cec51aefbf3", 4).accessFunc(4, new Object[]{callbackfunction, eventname, msg}, this);
            return;
        }
        CorpLog.e(TAG, "invokeResponseCallback tagName: " + eventname);
        CorpLog.e(TAG, "invokeResponseCallback callBackMethod: " + callbackfunction);
        CorpLog.e(TAG, "invokeResponseCallback messageObj: " + (msg == null ? "null" : msg.toString()));

        // msg is concatenated directly, so a null message yields callback(null); eventname is only
        // logged, not passed to the page.
        if (!TextUtils.isEmpty(callbackfunction))
            wv.executeJS(callbackfunction + "(" + msg + ")", null);
    }
}
