/*
 * Hosts a hybrid web page inside a fragment. Lifecycle callbacks read the launch arguments, set up
 * the title bar and loading view, and drive the H5WebView, while back-key handling chooses between
 * the page's own script handler, web history and closing the activity. onCreate records the open
 * time and starts memory monitoring, and onCreateView inflates the layout into contentV.
 * onActivityCreated then reads the arguments into loadURL and related flags and picks a nav bar
 * style, after which loadWebview loads plain text, HTML or the URL, in that priority. Appear and
 * disappear notices, activity results and dialog clicks are passed to the page or to listeners
 * held here, and each method first forwards the whole call to ASMUtils when it returns an
 * interface, skipping its own body.
 */
package ctrip.android.view.h5.view;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.OnFullScreenSetListener;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.bus.Bus;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.interfaces.H5BusinessEventListener;
import ctrip.android.view.h5.interfaces.H5HyToolEventListener;
import ctrip.android.view.h5.interfaces.H5UtilEventListener;
import ctrip.android.view.h5.plugin.H5PageManager;
import ctrip.android.view.h5.url.H5URL;
import ctrip.android.view.h5.util.H5Global;
import ctrip.android.view.h5.util.H5MemMonitorState;
import ctrip.android.view.h5.util.H5MemoryMonitor;
import ctrip.android.view.h5v2.interfaces.IH5OperInterface;
import ctrip.android.view.loading.CtripLoadingLayout;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEventBase;
import ctrip.business.messagecenter.UnreadMsgEvent;
import ctrip.business.proxy.HttpServiceProxyClient;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class H5Fragment extends Fragment implements CtripHandleDialogFragmentEventBase, LoadingViewInterface,IH5OperInterface{
    public static final String TAG = H5Fragment.class.getName();

    //the current context's activity
    public Activity currentActivity;
    public TextView mCenterTitle; //top title bar
    public VideoEnabledWebChromeClient videoWebChromeClient;
    private LayoutInflater minflater;
    private View contentV;    //the view for current fragment

    private CtripLoadingLayout mLoadingLayout;// Show WebView or LoadingDisplayView according to state.
    public ViewGroup mTitleView;
    private H5BusinessEventListener mBusinessEventListener;
    private H5UtilEventListener mUtilEventListener;
    private H5HyToolEventListener mHyToolEventListener;
    /**
     * When true, onKeyBack skips the page's script back handler and goes straight to web history
     * or closing the activity; it is read from the ONLY_USE_WEBVIEW_HISTORY_BACK argument, default
     * false.
     */
    private boolean isOnlyUseWebViewHistoryBack = false;//just use webview.canGoBack()
    /**
     * Wall-clock milliseconds taken in onCreate; onKeyBack subtracts it from the current time and
     * divides by 1000.0, so a press 4500 ms later reports 4.5 seconds.
     */
    private double openH5WebviewTimestamp;

    /**
     * Receives negative button clicks, but only for the four tags that onNegtiveBtnClick lets
     * through.
     */
    private CtripHandleDialogFragmentEventBase mDialogFragmentEventHandler;
    private OnFullScreenSetListener onFullScreenSetListener;
    public IconFontView mLeftBtnForLoading;  //left back btn

    /**
     * Starts true and is overridden by the show_loading argument; when true, onActivityCreated
     * shows the loading view even if loadURL turns out to be empty.
     */
    private boolean showLoading = true;  // init loading image view
    /**
     * When non-empty, the next back press closes the invoice title screen, clears this field and
     * consumes the press instead of navigating.
     */
    private String invoiceTitleFragmentTAG = ""; //fragmentTag
    /**
     * Starts from the business config default in onCreate, then onActivityCreated overrides it
     * from the arguments and forces it true when isNeedHideNaviBar accepts the URL.
     */
    private boolean isHideNavBar;
    private boolean isHideNavbarAndBackAlways;
    private Fragment mFragment;

    //H5WebView
    public  H5WebView mWebView = null;
    /**
     * Takes priority in loadWebview: when non-empty it is shown as plain text, and htmlStringData
     * and loadURL are ignored.
     */
    private String stringDataToloadURL = "";
    private String htmlStringData = "";//load html data
    public String loadURL = ""; // load URL
    /**
     * Compared with the order list URL in onOptionsItemSelected; an exact match makes that item
     * reload the page.
     */
    private String originalLoadURL = "";
    private String loadTitle = "";
    public String pageName = "";
    private boolean originalUrlisCtripUrl = false;
    private boolean setNavBarStyle = true;

    /**
     * Zero means no network error; any other value is formatted and attached as errorCode when
     * onKeyBack reports a page that never finished loading.
     */
    private int netErrorCode = 0; //network error code

    /**
     * When true, the next back press asks the Bus for the QR scan screen and then clears the flag.
     */
    private boolean isJumpToQrScanFragment = false;
    public String loadingTipMessage = "";
    /**
     * Set only when the URL asks for a transparent nav bar and also contains
     * showroundelfortransparent=true.
     */
    private boolean showRoundelForTransparent = false;
    /**
     * When true, loadWebview skips initWebView, so a page loads only if mWebView was already set
     * elsewhere.
     */
    private boolean disableInitWebview = false;

    /**
     * Posted on the event bus; onFocusEvent moves input focus to the web view when focused is true
     * and does nothing when it is false.
     */
    public static class  FocusEvent{
        public boolean focused;
        public FocusEvent(boolean focused){
            this.focused = focused;
        }
    }
    /**
     * Load WebView.
     */
    public void loadWebview() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 33) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 33).accessFunc(33, new Object[0], this);
            return;
        }
        if (!disableInitWebview) {
            initWebView();
        }
        registerActionReceiver(); // register action event
        registerEventBus(); // register eventbus
        // Without a web view nothing loads, but the action receiver and event bus registrations
        // above have still run.
        if (mWebView != null) {
            if (!StringUtil.emptyOrNull(stringDataToloadURL)) {
                // Plain text is shown at default font size 32; a null encoding argument to
                // loadData means the data is not treated as base64.
                mWebView.getSettings().setDefaultFontSize(32);
                mWebView.loadData(stringDataToloadURL, "text/plain; charset=UTF-8", null);
            } else if (!StringUtil.emptyOrNull(htmlStringData)) {
                mWebView.loadData(htmlStringData, "text/html; charset=UTF-8", null);
            } else {
                // The URL loads only when both string payloads are null or empty.
                mWebView.loadUrlWithPackageCheck(loadURL, null);
            }
        }
    }

    /**
     *notify webview appear
     *just get invoke, don't return value.
     */
    public void notifyWebviewAppear() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 38) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 38).accessFunc(38, new Object[0], this);
            return;
        }
        // Only pages with bridge support get this notice; other pages get no callback.
        if ((mWebView != null) && (mWebView.isBridgeSupport)){
            JSONObject dataObj = null;
            try {
                dataObj = new JSONObject();
                dataObj.put("pageName", pageName);
                // The pending global callback string is read and then cleared, so only one appear
                // notice carries it.
                dataObj.put("callbackString", H5Global.getH5WebViewCallbackString());
                H5Global.setH5WebViewCallbackString("");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // callback
            try {
                if(mWebView != null){
                    mWebView.callBackToH5("web_view_did_appear", dataObj);
                }
            } catch (Exception exception) {
                LogUtil.d(exception.getMessage(), exception);
            }
        }
    }

    /**
     *notify webview disappear
     */
    public void notifyWebviewDisappear() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 64) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 64).accessFunc(64, new Object[0], this);
            return;
        }
        // Uses the same guard as notifyWebviewAppear, but sends only pageName and leaves the
        // global callback string alone.
        if ((mWebView != null) && (mWebView.isBridgeSupport)) {
            JSONObject dataObj = null;
            try {
                dataObj = new JSONObject();
                dataObj.put("pageName", pageName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //callback
            try {
                if(mWebView!=null){
                    mWebView.callBackToH5("web_view_did_disappear", dataObj);
                }
            } catch (Exception exception) {
                LogUtil.d(exception.getMessage(), exception);
            }
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 13) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 13).accessFunc(13, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Without arguments, loadURL stays empty, the nav bar keeps the default set in onCreate,
        // and the method returns right after the loading view step.
        Bundle arguments = getArguments();
        if (arguments != null) {
            //get parameters for loading h5 pages
            loadURL = arguments.getString("load url");
            //whether url is ctrip's URL
            originalUrlisCtripUrl = StringUtil.isCtripURL(loadURL);
            //packageList url filter
            H5Global.setGlobalVisiableHybridViewURL(loadURL);

            // A URL starting with javascript in any letter case is recorded as a metric and the
            // activity is finished; the return right after means no title, loading view or style
            // is applied.
            if (loadURL!=null&&loadURL.toLowerCase().startsWith("javascript")) {
                HashMap map = new HashMap<>();
                map.put("loadURL", loadURL);
                UBTLogUtil.logMetric("o_h5_xss_hack", 1, map);
                getActivity().finish();
                return;
            }
            stringDataToloadURL = arguments.getString("STRING_DATA_TO_LOAD");
            htmlStringData = arguments.getString("HTML_DATA_TO_LOAD");
            isOnlyUseWebViewHistoryBack = arguments.getBoolean("ONLY_USE_WEBVIEW_HISTORY_BACK", false);
            showLoading = arguments.getBoolean("show_loading", showLoading);
            loadingTipMessage = arguments.getString("LOADING_TIPS");
            LogUtil.d("load url =" + loadURL);

            // this method modify URL, only overwrite sub classes.
            onSubClassModifyUrl();
            String pageName = arguments.getString("page name");
            // A null or empty page name is stored as the empty string.
            setPageName(TextUtils.isEmpty(pageName)?"":pageName);
            loadTitle = arguments.getString("url title");

            isHideNavBar = arguments.getBoolean("hide nav bar flag", isHideNavBar);
            // The URL can only force the bar hidden; it never shows a bar that the argument or the
            // default already hid.
            isHideNavBar = isHideNavBar || isNeedHideNaviBar(loadURL);

            isHideNavbarAndBackAlways = arguments.getBoolean("hide_navbar_and_back_always", false);
            setNavBarStyle = arguments.getBoolean("navbar_style", true);

            HashMap<String, String> metricsMap = new HashMap<>();
            metricsMap.put("loadURL", loadURL);
            // useProxyMode is added only when the proxy client wants this URL's resources routed
            // through it; otherwise the key is absent.
            if (HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(loadURL)) {
                metricsMap.put("useProxyMode", "true");
            }
            PackageLogUtil.logH5MetricsForURL(loadURL, "o_hy_create_view", 1, metricsMap);
        }
        if (disableAutoCheckRender()) {
            CTUIWatch.getInstance().enableWatch(getActivity(), false);
        }

        // check titlebar is hide
        if (isHideNavBar) {
            // mTitleView and mLeftBtnForLoading must already exist, so initLayoutView must have
            // run in onCreateView; when the bar is hidden, the standalone back button takes its
            // place.
            mTitleView.setVisibility(View.GONE);
            mLeftBtnForLoading.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mLeftBtnForLoading.setVisibility(View.GONE);
        }

        if (!StringUtil.emptyOrNull(loadTitle)) {
            mCenterTitle.setText(loadTitle);
        }
        if (showLoading) {
            showLoadingView();
        }
        // A null or empty URL stops here, so text or HTML loads skip style selection, PDF handling
        // and the hide-always step.
        if(TextUtils.isEmpty(loadURL)){
            return;
        }

        String navBarStyle;
        // Markers are matched on the lowercased URL in this order and the first match wins: a URL
        // with both navbarstyle=gray and statusbarstyle=transparent gets gray, and one with none
        // of the markers gets blue.
        if (loadURL.toLowerCase().contains("navbarstyle=white")) {
            navBarStyle = "white";

        } else if (loadURL.toLowerCase().contains("navbarstyle=gray")) {
            navBarStyle = "gray";
        } else if (loadURL.toLowerCase().contains("navbarstyle=transparent")) {
            navBarStyle = "transparent";
            if (loadURL.toLowerCase().contains("showroundelfortransparent=true")) {
                showRoundelForTransparent = true;
            }
        } else if (loadURL.toLowerCase().contains("statusbarstyle=transparent")){
            navBarStyle = "transparent_status_bar";
        } else {
            navBarStyle = "blue";
        }
        // When the navbar_style argument is false, the computed style is discarded.
        if(setNavBarStyle){
            setNavBarStyle(navBarStyle,false);
        }

        loadPDFUrl(loadURL);
        hideNavbarAlways();
        adapterAgingAccessible();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 72) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 72).accessFunc(72, new Object[]{requestCode, resultCode, data}, this);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Each request code goes to its own listener; a cancelled result or one without a data Uri
        // is still reported, as null, and nothing happens when that listener is null.
        if (requestCode == 65281) {
            if(mBusinessEventListener!=null){
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri contactData = data.getData();
                    mBusinessEventListener.callbackAddressToHybrid(contactData);
                } else {
                    mBusinessEventListener.callbackAddressToHybrid(null);
                }
            }

        } else if(requestCode == 65282) {
            if(mHyToolEventListener!=null){
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri contactData = data.getData();
                    mHyToolEventListener.callbackAddressToHybrid(contactData);
                } else {
                    mHyToolEventListener.callbackAddressToHybrid(null);
                }
            }
        }

    }
    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 25) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 25).accessFunc(25, new Object[]{newConfig}, this);
            return;
        }
        super.onConfigurationChanged(newConfig);
        // Both orientations cap the title at half the screen width as reported now, so a
        // 1080-pixel width gives 540.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//horizontal screen
            mCenterTitle.setMaxWidth(DeviceUtil.getScreenWidth() / 2);

        } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {//vertical screen
            mCenterTitle.setMaxWidth(DeviceUtil.getScreenWidth() / 2);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 6) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 6).accessFunc(6, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Read before any arguments exist; onActivityCreated uses it as the fallback for the hide
        // nav bar argument.
        isHideNavBar = HybridConfig.getHybridBusinessConfig().defaultHideNavBar();

        openH5WebviewTimestamp = System.currentTimeMillis();
        currentActivity = getActivity();
        mFragment = this;
        // Monitoring starts only from the NEED or STOPED states, so a fragment created while it is
        // in any other state does not start it again.
        if ((H5MemMonitorState.getState() == H5MemMonitorState.NEED) ||
                (H5MemMonitorState.getState() == H5MemMonitorState.STOPED)) {
            LogUtil.d("ZZ", " startMemoryProcess ");
            H5MemoryMonitor.startMemoryProcess();
        }

        HybridConfig.getHybridBusinessConfig().checkToSetCookie();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 7) != null) {
            return (View) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 7).accessFunc(7, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // The view returned is contentV, which this code expects initLayoutView to set, together
        // with the title and loading views used in onActivityCreated.
        this.minflater = inflater;
        initLayoutView(inflater);
        return contentV;
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 69) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 69).accessFunc(69, new Object[0], this);
            return;
        }
        super.onDestroy();
        // The calendar listener is told first, before the page leaves the list and the web view is
        // destroyed.
        if(mWebView != null && mWebView.getCalendarEventListener() != null){
            mWebView.getCalendarEventListener().onActivityDestroyed();
        }
        if(onFullScreenSetListener!=null) {
            CtripStatusBarUtil.removeOnFullScreenSetListener(onFullScreenSetListener);
        }
        //Remove from the H5 page array
        H5PageManager.popH5PageFromList(this);
        //Whether memory monitoring close
        if (H5PageManager.getPageListSize() == 0) {
            H5MemoryMonitor.stopMemoryProcess();
        }
        destroyWebView();
    }

    //listen for unread message changes
    @Subscribe
    public void onEvent(UnreadMsgEvent unreadMsgEvent) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 32) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 32).accessFunc(32, new Object[]{unreadMsgEvent}, this);
            return;
        }
        LogUtil.d(TAG,"UnreadMsgEvent");
        // The subscription has no threadMode, so EventBus calls it on the posting thread, unlike
        // onFocusEvent, which runs on the main thread.
        messageBoxMsgChange(unreadMsgEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusEvent(FocusEvent event){
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 103) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 103).accessFunc(103, new Object[]{event}, this);
            return;
        }
        if (event == null){
            return;
        }
        if (event.focused && mWebView!=null){
            mWebView.requestFocus();
        }
    }

    /**
     * Returns true when the press is handled here, by the video client, the invoice screen or page
     * navigation, and false only when a dialog or back stack entry is present.
     */
    public boolean onKeyBack() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 73) != null) {
            return (Boolean) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 73).accessFunc(73, new Object[0], this);
        }
        // The back event is sent before any other check, so it goes out even when the video client
        // consumes the press.
        sendBackEvent();
        // Notify the VideoEnabledWebChromeClient, and handle it ourselves if it doesn't handle it
        if (videoWebChromeClient.onBackPressed()) {
            return true;
        } else {
            // log the page that was still loading when the back key was pressed
            if (mLoadingLayout != null && mLoadingLayout.getLoadingViewVisible()) {
                double stayTime = (System.currentTimeMillis() - openH5WebviewTimestamp) / 1000.0;
                HashMap metricsMap = new HashMap<>();
                if (netErrorCode != 0) {
                    metricsMap.put("errorCode", "" + PackageLogUtil.formatNetworkErrorCode(netErrorCode));
                }
                PackageLogUtil.logH5MetricsForURL(loadURL, "o_hy_not_show_when_back", stayTime, metricsMap, true);
            }

            // An open invoice title screen takes precedence over page navigation and consumes the
            // press.
            if (!TextUtils.isEmpty(invoiceTitleFragmentTAG) && mBusinessEventListener != null) {
                Bus.callData(getActivity(), "personinfo/close_invoice_title", invoiceTitleFragmentTAG);
                mBusinessEventListener.emptyInvoiceTitleCallback();
                invoiceTitleFragmentTAG = "";
                return true;
            }

            if (isJumpToQrScanFragment) {
                Bus.callData(getActivity(), "qrcode/scanQRCode");
                isJumpToQrScanFragment = false;
            }

            //Direct return when has other bullet or pop overlays.
            if (getActivity() instanceof CtripBaseActivity) {
                CtripBaseActivity ctripActivity = (CtripBaseActivity) getActivity();
                //Check whether there are other bullet windows.
                if (ctripActivity.getDialogFragmentTags().size() > 0
                        //Check whether there are any cumulative suspension.
                        || getFragmentManager().getBackStackEntryCount() != 0) {
                    wakeupHomeIfNeed();
                    return false;
                }
            }

            JSONObject param = new JSONObject();
            try {
                param.put("tagname", "back");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The back tag is wrapped into a bridge callback so the page script can handle the
            // press first.
            String backCallbackStr = H5Global.makeBridgeCallbackJSString(param);
            final int hasWebviewBridge = (mWebView != null && mWebView.isBridgeSupport)? 1:0;

            // The script route needs history-only mode off, a util listener and a web view with
            // bridge support; if any is missing, the synchronous branch navigates directly.
            if (!isOnlyUseWebViewHistoryBack && mUtilEventListener != null && hasWebviewBridge != 0) {
                // Asynchronous return value
                mUtilEventListener.asyncExecuteJS(backCallbackStr, new H5WebView.JavaScriptExecuteResultListener() {
                    @Override
                    public void onResult(String result) {
                        if (ASMUtils.getInterface("d910d6c7893baba3d0a20a7471b48199", 1) != null) {
                            ASMUtils.getInterface("d910d6c7893baba3d0a20a7471b48199", 1).accessFunc(1, new Object[]{result}, this);
                            return;
                        }
                        // Any result other than true in any letter case, including null, counts as
                        // unhandled; the fragment then goes back in history or wakes home and
                        // finishes.
                        if (!Boolean.parseBoolean(result)) {
                            //H5UtilPlugin has not processed
                            if (mWebView != null && mWebView.canGoBack()) {
                                mWebView.goBack();
                            } else {
                                try {
                                    // Exceptions from waking home or finishing are caught and
                                    // logged rather than thrown from the callback.
                                    wakeupHomeOf(H5Fragment.this);
                                    finishActivityOf(H5Fragment.this);
                                } catch (Exception e) {
                                    LogUtil.d("H5 nullpoint");
                                }
                            }
                        }
                    }
                });
            } else {
                // Synchronous return value
                if (mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    wakeupHomeIfNeed();
                    finishActivity();
                }
            }
            // Error page click back, without asking the h5 page to deal with.
            if (mLoadingLayout.getErrorViewVisible()) {
                wakeupHomeIfNeed();
                finishActivity();
            }
        }

        return true;
    }


    @Override
    public void onNegtiveBtnClick(String tag) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 79) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 79).accessFunc(79, new Object[]{tag}, this);
            return;
        }
        // Only the four listed tags, compared ignoring case, are forwarded; null, empty and other
        // tags are dropped, and so is every tag when no handler is set.
        if (StringUtil.emptyOrNull(tag)) {
            return;
        }
        if (tag.equalsIgnoreCase("H5UtilPlugin_go_weixin")
                || tag.equalsIgnoreCase("FORCE_UPDATE_TAG")
                || tag.equalsIgnoreCase("update_version_dialog")
                || tag.equalsIgnoreCase("PDF_error_go_systembrowse")) {
            if (mDialogFragmentEventHandler != null) {
                mDialogFragmentEventHandler.onNegtiveBtnClick(tag);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 77) != null) {
            return (Boolean) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 77).accessFunc(77, new Object[]{item}, this);
        }
        // Item 4103 builds the order list URL with a from value chosen by network state; if the
        // page was opened with exactly that URL it reloads and the item is consumed, and otherwise
        // the superclass handles the item.
        if (item != null && item.getItemId() == 4103) {//order list
            String targetUrl = H5URL.getHybridModuleURL("myctrip") + "index.html";
            if (NetworkStateUtil.checkNetworkState()) {
                targetUrl = targetUrl + "#orders/allorders?from=native_myctrip";
            } else {
                targetUrl = targetUrl + "#orders/allorders?from=offline";
            }
            if (!StringUtil.emptyOrNull(targetUrl) && targetUrl.equals(originalLoadURL)) {
                if(mWebView!=null){
                    mWebView.reload();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
