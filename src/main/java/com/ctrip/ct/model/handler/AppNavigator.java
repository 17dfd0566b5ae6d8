/*
 * Supplies static factories that each return a fresh MessageHandler; its execute() reads the
 * page's request from interactionData, acts on the foreground activity or web view, and answers
 * through finishHandler with a ResponseStatusCode. Every factory and every execute() first asks
 * ASMUtils.getInterface for a replacement under a fixed key and index, and when one is returned,
 * its accessFunc result is used and the local body never runs. The handlers keep no state of their
 * own: they read the current screen through CorpEngine and CorpActivityNavigator, post events on
 * the default EventBus, and open screens through ARouter paths. Each execute() calls
 * super.execute() before reading interactionData, and work that touches views is posted through
 * ThreadUtils.runOnUIThread.
 */
package com.ctrip.ct.model.handler;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WebviewWatchExecutor;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.common.CorpCommonUtils;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.LoginConfig;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.leoma.WebViewOperationDelegate;
import com.ctrip.ct.leoma.model.ActNavigationModel;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.leoma.model.WebViewLoadResultBean;
import com.ctrip.ct.model.event.NotifyLoadResultEvent;
import com.ctrip.ct.model.event.SwitchHomeTabEvent;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.IWebFragmentListener;
import com.ctrip.ct.ui.activity.BusinessActivity;
import com.ctrip.ct.ui.activity.HomeActivity;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;
import com.ctrip.ct.ui.activity.WebViewActivity;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.WVLoadMonitor;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.reactnative.CRNBaseActivity;
import ctrip.foundation.util.LogUtil;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static factories, so each call builds an independent anonymous handler.
 * register_init_frame refers to init_frame by the string "AppNavigator.init_frame", so renaming a
 * factory leaves that string pointing at the old name.
 */
public class AppNavigator {
    /**
     * Opens the page described by an InitFrame, choosing the route by the foreground activity. On
     * HomeActivity it switches tabs or opens WebViewActivity. On WebViewActivity it may jump home
     * in a CRN environment, open the login page in SimpleWebViewActivity, or push the frame into
     * the same activity. Anywhere else it routes to a web container and finishes the old activity
     * once the route arrives.
     */
    public static MessageHandler init_frame() {
        // When a replacement is registered for this key at index 1, its handler is returned
        // instead of the anonymous one below.
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 1) != null) {
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 1).accessFunc(1, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                // The same check at execution time: a registered replacement runs with this
                // handler as its receiver, and the body below is skipped.
                if (ASMUtils.getInterface("32d1f3e383b6859b590e9d8a27f8901f", 1) != null) {
                    return ASMUtils.getInterface("32d1f3e383b6859b590e9d8a27f8901f", 1).accessFunc(1, new Object[0], this);
                }
                // The base execute() runs before interactionData is read, as in every handler in
                // this class.
                super.execute();
                // With a null payload, all of the navigation below is skipped and the request ends
                // with Illegal at the bottom.
                if (this.interactionData.getData() != null) {
                    InitFrame initFrame;
                    // The payload is already an InitFrame when native code dispatches it, as
                    // register_init_frame does. A payload parsed from the page is serialized to
                    // JSON and read back to rebuild the bean.
                    if (this.interactionData.getData() instanceof InitFrame) {
                        initFrame = (InitFrame) this.interactionData.getData();
                    } else {
                        initFrame = JsonUtils.fromJson(JsonUtils.toJson(this.interactionData.getData()), InitFrame.class);
                    }
                    // A missing navi value defaults to 0, so the frame passed to the next screen
                    // never carries a null navi.
                    if (initFrame.getNavi() == null) {
                        initFrame.setNavi(0);
                    }
                    FrameInfo frame = initFrame.getFrame();
                    // With no frame, site becomes the empty string, and every TextUtils.isEmpty
                    // check below treats that as having no URL.
                    String site = frame != null ? frame.getSite() : "";
                    // Kept final because the NavCallback below reads it after navigation, when a
                    // different activity may already be in front.
                    final Activity currentActivity = CorpEngine.currentActivity();
                    // A native page (Leoma.generateNativeNavigatorRequest) carries its fragment and no
                    // frame: it is shown in the current activity's content, which hears its events.
                    if (initFrame.getFragment() != null && currentActivity instanceof BaseCorpActivity) {
                        ((BaseCorpActivity) currentActivity).getSupportFragmentManager().beginTransaction()
                                .replace(R.id.content, initFrame.getFragment()).commitAllowingStateLoss();
                        return this.finishHandler(ResponseStatusCode.Success, null);
                    }
                    if (currentActivity instanceof HomeActivity) {
                        // A site that names one of the home page's tabs is served by switching
                        // tabs instead of opening a screen. getIndex derives the tab position from
                        // the same site string.
                        if (!TextUtils.isEmpty(site) && CorpCommonUtils.homePageContains(initFrame.getFrame().getSite())) {
                            EventBus.getDefault().post(new SwitchHomeTabEvent(CorpCommonUtils.getIndex(site)));
                            // The tab switch is posted before Leoma's recorded web view is reset,
                            // and the request is answered as Success.
                            Leoma.getInstance().resetRecordWebView();
                            return this.finishHandler(ResponseStatusCode.Success, null);
                        }
                        // Any other site on the home screen opens in WebViewActivity, with the
                        // whole InitFrame passed as the serializable extra "pageData".
                        ARouter.getInstance().build("/Business/WebViewActivity").withSerializable("pageData", initFrame).navigation();
                        // containerStart(site) is called on each path that opens a web container;
                        // here it runs after the route has been requested.
                        WVLoadMonitor.containerStart(site);
                        return this.finishHandler(ResponseStatusCode.Success, null);
                    } else if (currentActivity instanceof WebViewActivity) {
                        // When AppUtils.isCRNEnv() holds, three checks are tried in order: a site
                        // containing the home path goes to tab 0, an index of 0 goes to tab 0, and
                        // another home-tab site goes to its own tab. For example, site
                        // "x/Home/Home/Home" is caught by the first check even when getIndex() is
                        // 5.
                        if (!TextUtils.isEmpty(site) && site.contains("Home/Home/Home") && AppUtils.isCRNEnv()) {
                            AppUtils.gotoHome(null, 0);
                            return this.finishHandler(ResponseStatusCode.Success, null);
                        } else if (initFrame.getIndex() == 0 && AppUtils.isCRNEnv()) {
                            AppUtils.gotoHome(null, 0);
                            return this.finishHandler(ResponseStatusCode.Success, null);
                        } else if (!TextUtils.isEmpty(site) && CorpCommonUtils.homePageContains(site) && AppUtils.isCRNEnv()) {
                            AppUtils.gotoHome(null, CorpCommonUtils.getIndex(site));
                            return this.finishHandler(ResponseStatusCode.Success, null);
                        } else {
                            // Everything else stays in a web container. A site containing the
                            // login path opens in SimpleWebViewActivity, which gets only the URL.
                            // Any other frame, including one with an empty site, is handed to
                            // startNavigation on the current WebViewActivity.
                            WVLoadMonitor.containerStart(site);
                            if (TextUtils.isEmpty(site) || !site.contains("BeforeLogin/Login/Login")) {
                                ((WebViewActivity) currentActivity).startNavigation(initFrame);
                            } else {
                                ARouter.getInstance().build("/Business/SimpleWebViewActivity").withString("url", site).navigation(currentActivity);
                            }
                            return this.finishHandler(ResponseStatusCode.Success, null);
                        }
                    } else {
                        // From any other activity the default route is WebViewActivity. Only a
                        // site exactly equal to "Home/Home/Home" switches to the home web view
                        // route, with navi set to 2 and backward to false first. Because equals is
                        // used here rather than contains, "a/Home/Home/Home" keeps the default
                        // route.
                        String route = "/Business/WebViewActivity";
                        if (!TextUtils.isEmpty(site)) {
                            if (site.equals("Home/Home/Home")) {
                                initFrame.setNavi(2);
                                initFrame.setBackward(false);
                                route = "/Business/HomeWebViewActivity";
                            }
                        }
                        // The route opens with R.anim.no_animation for both transitions. onArrival
                        // fires once the target has been found, and only then is the previous
                        // activity considered for closing.
                        ARouter.getInstance().build(route).withSerializable("pageData", initFrame).withTransition(R.anim.no_animation, R.anim.no_animation).navigation(currentActivity, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                if (ASMUtils.getInterface("bb2f77b0d329dac1c07a96518d0f9268", 1) != null) {
                                    ASMUtils.getInterface("bb2f77b0d329dac1c07a96518d0f9268", 1).accessFunc(1, new Object[]{postcard}, this);
                                    return;
                                }
                                // The captured activity is handed into the Runnable and is also
                                // the argument given to the replacement's accessFunc.
                                final Activity activity = currentActivity;
                                // Closing the old activity is posted to the UI thread instead of
                                // being done inside the callback.
                                ThreadUtils.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ASMUtils.getInterface("bb2f77b0d329dac1c07a96518d0f9268", 2) != null) {
                                            ASMUtils.getInterface("bb2f77b0d329dac1c07a96518d0f9268", 2).accessFunc(2, new Object[]{activity}, null);
                                        } else if (activity != null && !activity.isFinishing()) {
                                            // The old activity is kept in four cases: a
                                            // BusinessActivity while the user is not logged in, a
                                            // web activity whose current page URL contains the
                                            // login path, any CRNBaseActivity, and
                                            // SimpleWebViewActivity. Every other activity is
                                            // finished, so the new page replaces it.
                                            if (activity instanceof BusinessActivity && !LoginConfig.isLogined()) {
                                                return;
                                            }
                                            if (activity instanceof BaseCorpWebActivity) {
                                                BaseCorpWebActivity baseCorpWebActivity = (BaseCorpWebActivity) activity;
                                                // The current web view is cast to
                                                // IWebFragmentListener. The activity is kept only
                                                // when the view and its site URL are both non-null
                                                // and the URL contains "BeforeLogin/Login/Login".
                                                if (!(baseCorpWebActivity.getCurrentWebView() == null || ((IWebFragmentListener) baseCorpWebActivity.getCurrentWebView()).getSiteUrl() == null || !((IWebFragmentListener) baseCorpWebActivity.getCurrentWebView()).getSiteUrl().contains("BeforeLogin/Login/Login"))) {
                                                    return;
                                                }
                                            }
                                            if (activity instanceof CRNBaseActivity) {
                                                return;
                                            }
                                            if (activity instanceof SimpleWebViewActivity) {
                                                return;
                                            }
                                            activity.finish();
                                        }
                                    }
                                });
                            }
                        });
                        // containerStart runs right after the route is requested, before
                        // onArrival, and Success is reported without waiting for the arrival.
                        WVLoadMonitor.containerStart(site);
                        return this.finishHandler(ResponseStatusCode.Success, null);
                    }
                }
                // Reached only when the payload is null.
                return this.finishHandler(ResponseStatusCode.Illegal, null);
            }
        };
    }

    /**
     * Accepts the request and reports Success without reading its data.
     */
    public static MessageHandler active_frame() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 7) != null) {
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 7).accessFunc(7, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("605246540f76495d220f37a33f8fae63", 1) != null) {
                    return ASMUtils.getInterface("605246540f76495d220f37a33f8fae63", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                return this.finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Like active_frame, it acknowledges with Success and has no other effect.
     */
    public static MessageHandler frame_ready() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 3) != null) {
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 3).accessFunc(3, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("80be73a16fc3a177612355fb752a4aaa", 1) != null) {
                    return ASMUtils.getInterface("80be73a16fc3a177612355fb752a4aaa", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                return this.finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Calls a JavaScript function by name in a web view chosen by index. The payload needs both
     * "towvindex" and "jsToCall", and a current web activity must exist. If any of these is
     * missing, nothing runs and the request is still answered with Success.
     */
    public static MessageHandler base_handler() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 5) != null) {
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 5).accessFunc(5, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("5234027e8fc5d098f81ec5f7af72c3d5", 1) != null) {
                    return ASMUtils.getInterface("5234027e8fc5d098f81ec5f7af72c3d5", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                int wvIndex;
                String jsToCall;
                // A null payload is rejected with Illegal before any JSON conversion.
                if (this.interactionData.getData() == null) {
                    return this.finishHandler(ResponseStatusCode.Illegal, null);
                }
                JSONObject json;
                // The payload is serialized to JSON and parsed into an org.json object. If parsing
                // fails, json stays null and the request falls through to the final Success.
                try {
                    json = new JSONObject(JsonUtils.toJson(this.interactionData.getData()));
                } catch (JSONException e) {
                    e.printStackTrace();
                    json = null;
                }
                if (json != null && json.has("towvindex") && json.has("jsToCall") && CorpEngine.currentWebActivity() != null) {
                    wvIndex = json.optInt("towvindex");
                    // optInt returns 0 when the value is not a number, so a malformed index
                    // selects web view 0. Only negative indexes are answered with Cancel.
                    if (wvIndex < 0) {
                        return this.finishHandler(ResponseStatusCode.Cancel, null);
                    }
                    jsToCall = json.optString("jsToCall");
                    // One trailing "()" is stripped before validation, so "app.onBack()" is
                    // checked as "app.onBack".
                    String functionName = jsToCall.endsWith("()") ? jsToCall.substring(0, jsToCall.length() - 2) : jsToCall;
                    // The name must be identifier segments joined by dots, each starting with a
                    // letter, "_" or "$". For example, "app.onBack" and "$cb" pass, while
                    // "alert(1)", "a..b" and "a b" fail with Illegal. This keeps anything but a
                    // bare dotted name out of the script built below.
                    if (!functionName.matches("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*")) {
                        return this.finishHandler(ResponseStatusCode.Illegal, null);
                    }
                    // The activity is fetched again after the earlier check, and the null test
                    // covers it having gone away between the two calls.
                    BaseCorpActivity baseCorpActivity = CorpEngine.currentWebActivity();
                    IWebFragmentListener webViewListener = null;
                    if (baseCorpActivity == null) {
                        return this.finishHandler(ResponseStatusCode.Error, null);
                    }
                    // The target is found by activity type. WebViewActivity looks up its fragment
                    // by index. HomeActivity ignores the index and uses its current web view if
                    // that is a WebViewComponent. Other activities use wvOfIndex(wvIndex).
                    if (baseCorpActivity instanceof WebViewActivity) {
                        webViewListener = ((WebViewActivity) baseCorpActivity).getFragmentByIndex(wvIndex);
                    } else if (baseCorpActivity instanceof HomeActivity) {
                        // Uses the home activity held by CorpActivityNavigator rather than
                        // baseCorpActivity, cast directly to HomeActivity.
                        HomeActivity homeActivity = (HomeActivity) CorpActivityNavigator.getInstance().getHomeActivity();
                        if (homeActivity.getCurrentWebView() instanceof WebViewComponent) {
                            webViewListener = (WebViewComponent) homeActivity.getCurrentWebView();
                        }
                    } else {
                        webViewListener = baseCorpActivity.wvOfIndex(wvIndex);
                    }
                    // If no web view is found for the index, the request is answered with Error.
                    if (webViewListener == null) {
                        return this.finishHandler(ResponseStatusCode.Error, null);
                    }
                    // "()" is appended to jsToCall when missing. The regex check above applied to
                    // functionName, which never includes the parentheses.
                    if (!jsToCall.endsWith("()")) {
                        jsToCall = jsToCall + "()";
                    }
                    // Worked example: jsToCall "app.onBack" becomes "app.onBack()" and the
                    // script if((typeof app.onBack) === "function"){app.onBack()}. The
                    // executeJS callback is null, so the script's result is not read.
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("if((typeof ");
                    stringBuilder.append(functionName);
                    stringBuilder.append(") === \"function\"){");
                    stringBuilder.append(jsToCall);
                    stringBuilder.append("}");
                    webViewListener.executeJS(stringBuilder.toString(), null);
                    return this.finishHandler(ResponseStatusCode.Success, null);
                }
                // This Success covers missing keys, a parse failure, and having no current web
                // activity.
                return this.finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Stores a page's JavaScript back method: a non-empty "back" string is passed to
     * setJsBackMethod on the web view this handler is bound to, and the request is answered with
     * Success.
     */
    public static MessageHandler register_key_event() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 4) != null) {
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 4).accessFunc(4, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                String jsMethod;
                if (ASMUtils.getInterface("0ac1fd513c0e4f775cefddc372536e5f", 1) != null) {
                    return ASMUtils.getInterface("0ac1fd513c0e4f775cefddc372536e5f", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                try {
                    // The payload is parsed from its toString() form, so it must be a JSON object
                    // string. Text that is not JSON ends in the catch with Illegal.
                    JSONObject json = new JSONObject(String.valueOf(this.interactionData.getData()));
                    if (json.has("back")) {
                        jsMethod = json.optString("back");
                        if (!TextUtils.isEmpty(jsMethod)) {
                            this.webView.setJsBackMethod(jsMethod);
                            return this.finishHandler(ResponseStatusCode.Success, null);
                        }
                    }
                    if (json.has("home")) {
                        jsMethod = json.optString("home");
                    }
                    // Error is returned whenever "back" is absent or empty, whatever else the
                    // payload holds.
                    return this.finishHandler(ResponseStatusCode.Error, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return this.finishHandler(ResponseStatusCode.Illegal, null);
                }
            }
        };
    }

    /**
     * Shows or hides the current web view's navigation bar and sets its title. A null payload
     * gives Illegal, and having no current web view gives Error.
     */
    public static MessageHandler display_naviBar() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 8) != null) {
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 8).accessFunc(8, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("575a096123098fc9f242f6f1a1870591", 1) != null) {
                    return ASMUtils.getInterface("575a096123098fc9f242f6f1a1870591", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                if (this.interactionData.getData() != null) {
                    final IWebFragmentListener currentWebView = CorpEngine.getInstance().currentWebView();
                    if (currentWebView == null) {
                        return this.finishHandler(ResponseStatusCode.Error, null);
                    }
                    try {
                        // The payload must be a JSON object string holding "isDisplay" and a
                        // "title" string. A missing title makes getString throw; the catch logs it
                        // and Success is still returned with the bar unchanged.
                        JSONObject json = new JSONObject(String.valueOf(this.interactionData.getData()));
                        if (json.has("isDisplay")) {
                            // optBoolean yields false when "isDisplay" is present but not a
                            // boolean, so such a request hides the bar.
                            final boolean isDisplay = json.optBoolean("isDisplay");
                            final String title = json.getString("title");
                            // The view change is posted to the UI thread, and Success is returned
                            // before it runs.
                            ThreadUtils.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("575a096123098fc9f242f6f1a1870591", 2) != null) {
                                        // The replacement receives the flag boxed as a Byte: 1 for
                                        // true and 0 for false.
                                        ASMUtils.getInterface("575a096123098fc9f242f6f1a1870591", 2).accessFunc(2, new Object[]{currentWebView, new Byte(isDisplay ? (byte) 1 : (byte) 0), title}, null);
                                    } else {
                                        currentWebView.isDisplayNavigationBar(isDisplay, title);
                                    }
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return this.finishHandler(ResponseStatusCode.Success, null);
                }
                return this.finishHandler(ResponseStatusCode.Illegal, null);
            }
        };
    }

    /**
     * Sets the current web view's navigation title to the payload's string form.
     */
    public static MessageHandler frame_title() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 6) != null) {
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 6).accessFunc(6, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("826e31878d3063b27df12d0ca39d53e8", 1) != null) {
                    return ASMUtils.getInterface("826e31878d3063b27df12d0ca39d53e8", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                IWebFragmentListener currentWebView = CorpEngine.getInstance().currentWebView();
                // The web view is checked before the payload is read, so having no view gives
                // Error whatever the data holds.
                if (currentWebView == null) {
                    return this.finishHandler(ResponseStatusCode.Error, null);
                }
                // The payload is used as a string. An empty string gives Illegal, and an object
                // payload would become its toString() text.
                String obj = this.interactionData.getData() == null ? "" : this.interactionData.getData().toString();
                if (TextUtils.isEmpty(obj)) {
                    return this.finishHandler(ResponseStatusCode.Illegal, null);
                }
                currentWebView.updateNaviTitle(obj);
                return this.finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Rebuilds a WebViewLoadResultBean from the payload and posts a NotifyLoadResultEvent with its
     * success flag and URL on the default EventBus. What follows depends on that event's
     * subscribers.
     */
    public static MessageHandler notify_load_webview_result() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 9) != null) {
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 9).accessFunc(9, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("774e0cf19d4f341cb48173337d4b1f33", 1) != null) {
                    return ASMUtils.getInterface("774e0cf19d4f341cb48173337d4b1f33", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                if (this.interactionData.getData() != null) {
                    // The payload is serialized to JSON and read back as the bean. A null bean or
                    // an empty URL is answered with Illegal and posts nothing.
                    WebViewLoadResultBean webViewLoadResultBean = JsonUtils.fromJson(JsonUtils.toJson(this.interactionData.getData()), WebViewLoadResultBean.class);
                    if (webViewLoadResultBean == null || TextUtils.isEmpty(webViewLoadResultBean.getUrl())) {
                        return this.finishHandler(ResponseStatusCode.Illegal, null);
                    }
                    EventBus.getDefault().post(new NotifyLoadResultEvent(webViewLoadResultBean.isSuccess(), webViewLoadResultBean.getUrl()));
                    return this.finishHandler(ResponseStatusCode.Success, null);
                }
                return this.finishHandler(ResponseStatusCode.Illegal, null);
            }
        };
    }

    /**
     * Answers page check requests with Success and changes no state.
     */
    public static MessageHandler pageCheckInfo() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 10) != null) {
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 10).accessFunc(10, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("7bb6980abc45696a6e962827436b8e95", 1) != null) {
                    return ASMUtils.getInterface("7bb6980abc45696a6e962827436b8e95", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                return this.finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Answers with Success and has no other effect.
     */
    public static MessageHandler pageBeforeEnter() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 11) != null) {
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 11).accessFunc(11, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("accc4b7235061effb476369e5231fb81", 1) != null) {
                    return ASMUtils.getInterface("accc4b7235061effb476369e5231fb81", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                return this.finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * When a page enters, injects the UI-watch script from WebviewWatchExecutor into the current
     * web view. The script is configured with CTUIWatch's H5 options for the current activity.
     */
    public static MessageHandler pageEnter() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 12) != null) {
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 12).accessFunc(12, new Object[0], null);
        }
        return new MessageHandler() {
            // Builds the script and runs it through the given delegate. execute() calls it on the
            // UI thread.
            private void injectUiWatch(WebViewOperationDelegate webViewOperationDelegate) {
                if (ASMUtils.getInterface("9f7b9c45914b513c12db85377e84a420", 2) != null) {
                    ASMUtils.getInterface("9f7b9c45914b513c12db85377e84a420", 2).accessFunc(2, new Object[]{webViewOperationDelegate}, this);
                    return;
                }
                Activity currentActivity = CorpEngine.currentActivity();
                // With no current activity, or no options returned, the content passed to
                // getUiwatchJS is the empty string.
                JSONObject h5Options = currentActivity != null ? CTUIWatch.getInstance().getH5Options(currentActivity) : null;
                String content = h5Options == null ? "" : h5Options.toString();
                // The watch script is wrapped in a self-invoking function with "start" and "end"
                // console logs around it. Its variables stay in that function's scope, and the log
                // lines mark where it began and ended.
                StringBuilder sb = new StringBuilder("javascript:(function() {");
                sb.append("console.log(\"start\");");
                sb.append(WebviewWatchExecutor.instance().getUiwatchJS(content));
                sb.append("console.log(\"end\");");
                sb.append("})()");
                // The value the script evaluates to is written to the error log for diagnostics.
                webViewOperationDelegate.executeJS(sb.toString(), new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        if (ASMUtils.getInterface("2309e018010387f591f154e316559a08", 1) != null) {
                            ASMUtils.getInterface("2309e018010387f591f154e316559a08", 1).accessFunc(1, new Object[]{value}, this);
                        } else {
                            LogUtil.e("CTUIWatch pageEnter:" + value);
                        }
                    }
                });
            }

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("9f7b9c45914b513c12db85377e84a420", 1) != null) {
                    return ASMUtils.getInterface("9f7b9c45914b513c12db85377e84a420", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                // The whole lookup runs inside a try block; any exception is logged and the
                // request still ends with Success.
                try {
                    IWebFragmentListener currentWebView = CorpEngine.getInstance().currentWebView();
                    // getWebViewListener supplies the delegate that runs JavaScript. If the view
                    // or the delegate is null, nothing is injected.
                    WebViewOperationDelegate webViewListener = currentWebView != null ? currentWebView.getWebViewListener() : null;
                    LogUtil.d("CTUIWatch pageEnter:", "pageEnter");
                    if (webViewListener != null) {
                        final WebViewOperationDelegate webViewOperationDelegate = webViewListener;
                        // Injection is posted to the UI thread, so it runs after Success has been
                        // returned.
                        ThreadUtils.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                injectUiWatch(webViewOperationDelegate);
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtil.e("CTUIWatch pageEnter:", "pageEnter exception.");
                    e.printStackTrace();
                }
                return this.finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }

    /**
     * Opens the home screen on a given tab and URL taken from "tab_url" and "tab_index". The index
     * string is parsed as a float and truncated, so "2.7" gives 2, and a missing index gives 0.
     */
    public static MessageHandler register_init_frame() {
        if (ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 2) != null) {
            return (MessageHandler) ASMUtils.getInterface("f0b2bbda76e67efaf49dae6715972cf8", 2).accessFunc(2, new Object[0], null);
        }
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("5ee7a5f29274007e9dd30a9596f83f78", 1) != null) {
                    return ASMUtils.getInterface("5ee7a5f29274007e9dd30a9596f83f78", 1).accessFunc(1, new Object[0], this);
                }
                super.execute();
                if (this.interactionData.getData() == null) {
                    return this.finishHandler(ResponseStatusCode.Illegal, null);
                }
                try {
                    JSONObject json = new JSONObject(JsonUtils.toJson(this.interactionData.getData()));
                    String tabUrl = json.optString("tab_url", "");
                    int tabIndex = (int) Float.parseFloat(json.optString("tab_index", "0"));
                    // With an empty Config.navigationList there are no tabs to show. It dispatches
                    // a fresh init_frame request through Leoma for CorpEngine.homeLocation(), with
                    // navi 2 and now true, and answers this request with Illegal.
                    if (IOUtils.isListEmpty(Config.navigationList)) {
                        InitFrame initFrame = new InitFrame();
                        FrameInfo frameInfo = new FrameInfo();
                        frameInfo.setSite(CorpEngine.homeLocation().toString());
                        initFrame.setNavi(2);
                        initFrame.setNow(true);
                        initFrame.setFrame(frameInfo);
                        LeomaInteractionBean leomaInteractionBean = LeomaHandlerGenerator.getInstance().generateLeomaHandler("AppNavigator.init_frame", initFrame);
                        Leoma instance = Leoma.getInstance();
                        instance.LeomaInterActionDispatcher(leomaInteractionBean, null);
                        return this.finishHandler(ResponseStatusCode.Illegal, null);
                    }
                    // An existing HomeActivity that is not in front is finished first, so only the
                    // newly pushed one remains.
                    if (!(CorpActivityNavigator.getInstance().getHomeActivity() == null || (CorpActivityNavigator.getInstance().currentActivity() instanceof HomeActivity))) {
                        CorpActivityNavigator.getInstance().finishActivity(CorpActivityNavigator.getInstance().getHomeActivity());
                    }
                    // The bundle keys "displayUrl" and "displayTab" carry the URL and tab to
                    // HomeActivity. The model is dispatched with NavigationType.pushImmediately
                    // and finishSelf set to true.
                    Bundle bundle = new Bundle();
                    bundle.putString("displayUrl", tabUrl);
                    bundle.putInt("displayTab", tabIndex);
                    ActNavigationModel actNavigationModel = new ActNavigationModel(HomeActivity.class, bundle, NavigationType.pushImmediately);
                    actNavigationModel.setFinishSelf(true);
                    CorpActivityNavigator.getInstance().dispatchNavigation(actNavigationModel);
                    return this.finishHandler(ResponseStatusCode.Success, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return this.finishHandler(ResponseStatusCode.Success, null);
                }
            }
        };
    }
}
