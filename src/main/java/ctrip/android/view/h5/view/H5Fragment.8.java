/*
 * Hosts an H5 web page inside a fragment, showing a loading view, an error view or the web
 * content, and deciding which URLs the page may open itself and which go to other apps. Most
 * methods first look up a dispatcher under a fixed key and their own index; when one is
 * registered, the call goes to it and the local body is skipped. The URL filter checks the event
 * listener first, then phone, SMS and mail schemes, then the jump whitelist, the blacklist, PDF
 * links and file or intent links. A failed load goes to the business listener when one is
 * configured, else to the local error view and then the event listener.
 */
package ctrip.android.view.h5.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basecupui.dialog.CtripUIDialog;
import ctrip.android.basecupui.dialog.CtripUIDialogConfig;
import ctrip.android.basecupui.dialog.IBaseDialogInterface;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.view.h5.HybridConfig;
import ctrip.android.view.h5.interfaces.H5UtilEventListener;
import ctrip.android.view.h5.plugin.H5PageManager;
import ctrip.android.view.h5.util.H5JumpSchemaUtils;
import ctrip.android.view.h5.view.history.HistoryPullLayout;
import ctrip.android.view.h5v2.interfaces.IH5OperInterface;
import ctrip.android.view.loading.CtripLoadingLayout;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEventBase;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import java.util.HashMap;
import java.util.Map;

/**
 * h5的fragment
 */
public class H5Fragment extends Fragment implements CtripHandleDialogFragmentEventBase, LoadingViewInterface, IH5OperInterface {

    /**
     * Log tag built from the class name, used when a mail intent cannot be started.
     */
    public static final String TAG = H5Fragment.class.getName();
    /**
     * Activity used to start dial, SMS, mail, container and view intents; those branches need it
     * to be set before a URL is filtered.
     */
    public Activity currentActivity;
    /**
     * Checked by showWebView so that a destroyed web view's layout is never added back to the
     * container.
     */
    private boolean isWebViewDestroyed = false;
    /**
     * Defaults to true; changed through setShowLoading.
     */
    private boolean showLoading = true;//默认需要显示loading图
    /**
     * Layout that showWebView places into mWebViewContainer as the visible web content.
     */
    private HistoryPullLayout historyPullLayout;

    //H5Fragment参数，控制H5Fragment

    public String loadURL = "";//加载的url
    /**
     * Page id, also the key under which setPageName registers this fragment with the page manager.
     */
    public String pageName = ""; //页面使用pageid
    /**
     * One-shot tip text: showLoadingView shows it once and then clears it, so later loading views
     * fall back to the default text.
     */
    public String loadingTipMessage = "";//loading状态时提示文案

    /**
     * Optional listener asked first whether a URL is overridden, and told about load failures
     * after the local error view is shown.
     */
    private H5WebViewEventListener h5WebViewEventListener;
    /**
     * Shared view for both the loading state and the error state; every method that uses it skips
     * its work when it is null.
     */
    private CtripLoadingLayout mLoadingLayout;//默认的loading页面view

    /**
     * Container that receives historyPullLayout; showWebView only adds it while the container has
     * no children.
     */
    public LinearLayout mWebViewContainer;
    /**
     * Made visible by showLoadFailViewWithCode whenever the error view is shown.
     */
    public ViewGroup mTitleView;
    /**
     * Set to the failure title on a load error; showLoadFailViewWithCode writes it without a null
     * check.
     */
    public TextView mCenterTitle;

    public VideoEnabledWebChromeClient videoWebChromeClient;
    /**
     * Stored only by its setter, starting as null.
     */
    private PermissionResultListener permissionResultListener = null;
    private H5UtilEventListener mUtilEventListener;

    //消息处理机制
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 焦点事件
     */
    public static class FocusEvent {
        /**
         * True when focus was gained, false when it was lost.
         */
        public boolean focused;

        public FocusEvent(boolean focus) {
            this.focused = focus;
        }
    }

    /**
     * @param bundle 参数，非空时设置为Fragment的arguments
     */
    @SuppressLint("ValidFragment")
    public H5Fragment(Bundle bundle) {
        // With a null bundle the fragment's arguments are left unset.
        if (bundle != null) {
            setArguments(bundle);
        }
    }

    public void setUtilEventListener(H5UtilEventListener listener) {
        // Hands the call to a registered dispatcher and returns; the same pattern opens every
        // method below.
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 43) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 43).accessFunc(43, new Object[]{listener}, this);
            return;
        }
        mUtilEventListener = listener;
    }


    public void setPageName(String pageName) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 81) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 81).accessFunc(81, new Object[]{pageName}, this);
            return;
        }
        // Each call both stores the name and pushes this fragment to the H5 page list under it.
        this.pageName = pageName;
        //将页面添加到H5页面列表中
        H5PageManager.pushH5PageToList(pageName, this);
    }

    public void setPermissionResultListener(PermissionResultListener permissionResultListener) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 85) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 85).accessFunc(85, new Object[]{permissionResultListener}, this);
            return;
        }
        this.permissionResultListener = permissionResultListener;
    }

    public void setShowLoading(boolean showLoading) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 95) != null) {
            // The boolean is passed to the dispatcher boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 95).accessFunc(95, new Object[]{new Byte(showLoading ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.showLoading = showLoading;
    }

    /**
     * 状态栏配置
     */
    private void setupStatusBar() {
        // With no dispatcher registered this method does nothing.
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 16) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 16).accessFunc(16, new Object[0], this);
        }
    }

    /**
     * 拨打电话，发送短信，发送email等，使用外部工具处理的schema
     * 如果需要特殊处理的，请重写该方法
     */
    public boolean shouldOverrideUrlLoadingForSubClass(String url) {
        // The dispatcher's result is cast to Boolean and unboxed, so it must return a non-null
        // Boolean.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 59);
        if (dispatcher != null) {
            return (Boolean) ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 59).accessFunc(59, new Object[]{url}, this);
        }
        // A true answer from the event listener ends the check here, before any scheme handling.
        if (h5WebViewEventListener != null && h5WebViewEventListener.shouldOverrideUrlLoading(url)) {
            return true;
        }

        // Stays false unless a branch below handles or blocks the URL; false lets the web view
        // load the URL itself.
        boolean isOverride = false;

        Uri uri = Uri.parse(url);
        if (null != uri) {
            final String host = uri.getHost();
            // Scheme matches ignore case, so TEL and tel are treated alike; this opens the dialer
            // with the number rather than placing a call.
            if ("tel".equalsIgnoreCase(uri.getScheme())) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                currentActivity.startActivity(intent);
                isOverride = true;
            } else if ("sms".equalsIgnoreCase(uri.getScheme())
                    || "smsto".equalsIgnoreCase(uri.getScheme())) {
                // Both sms and smsto open a message composer through ACTION_SENDTO.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                currentActivity.startActivity(intent);
                isOverride = true;
            } else if ("mailto".equalsIgnoreCase(uri.getScheme())) {
                // A missing mail app is caught and logged, and the URL still counts as handled so
                // the web view does not try to load it.
                try {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                    currentActivity.startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e(TAG, "No Mail APP url:" + url);
                }
                isOverride = true;
            } else {
                // Whitelisted URLs are always reported as handled, whether the user later allows
                // the jump, cancels it or no dialog is shown.
                if (!StringUtil.emptyOrNull(url) && H5JumpSchemaUtils.checkInWhiteList(url)) {
                    isOverride = true;
                    final Uri H5URI = uri;
                    // Built once so that both the dialog's allow button and the direct path open
                    // the same URI through ACTION_VIEW; start failures are printed and swallowed.
                    Runnable openRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("3e94606d7da812df66b498f6bd6b669b", 1) != null) {
                                ASMUtils.getInterface("3e94606d7da812df66b498f6bd6b669b", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(H5URI);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // Started from the fragment itself, not from currentActivity.
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    H5JumpSchemaUtils.H5JumpDetail detail = H5JumpSchemaUtils.getH5JumpDetail(url);
                    // The confirm dialog is shown only when the jump detail asks for it, names a
                    // non-empty app and package, and that package is installed; in every other
                    // case the URI is opened at once.
                    if (detail != null && detail.needDialog && !TextUtils.isEmpty(detail.appName) && !TextUtils.isEmpty(detail.pkgName)
                            && DeviceUtil.isAppInstalled(H5Fragment.this.getContext(), detail.pkgName)) {
                        CtripUIDialogConfig config = new CtripUIDialogConfig(CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_TWOCHOICE_HORIZONTAL);
                        config.setTitle("提示");
                        // The message names the target app from the jump detail.
                        config.setText("即将离开旅行助手，打开\"" + detail.appName + "\"");
                        config.setPrimaryBtnText("允许");
                        config.setMinorBtn0Text("取消");
                        config.setPrimaryBtnClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
                            @Override
                            public void onClick() {
                                if (ASMUtils.getInterface("c3c1cb04ce5a0c46a0863c898f16e99e", 1) != null) {
                                    ASMUtils.getInterface("c3c1cb04ce5a0c46a0863c898f16e99e", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                // 用户允许跳转
                                Map<String, String> pageParams = new HashMap<>();
                                // Allow and cancel log the same trace with the url and scheme;
                                // status 1 marks allow, and only allow goes on to open the URI.
                                pageParams.put("url", url);
                                pageParams.put("scheme", detail.schema);
                                pageParams.put("status", "1");
                                UBTLogUtil.logTrace("mkt_awaken_uchoice", pageParams);
                                openRunnable.run();
                            }
                        });
                        config.setMinorBtn0ClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
                            @Override
                            public void onClick() {
                                if (ASMUtils.getInterface("2872a3f8debac61ebdae016ef3bfd151", 1) != null) {
                                    ASMUtils.getInterface("2872a3f8debac61ebdae016ef3bfd151", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }
                                // 用户取消跳转
                                Map<String, String> pageParams = new HashMap<>();
                                pageParams.put("url", url);
                                pageParams.put("scheme", detail.schema);
                                // Status 0 marks a cancelled jump; nothing is opened.
                                pageParams.put("status", "0");
                                UBTLogUtil.logTrace("mkt_awaken_uchoice", pageParams);
                            }
                        });
                        CtripUIDialog dialog = new CtripUIDialog(getContext(), config);
                        dialog.show();
                    } else {
                        openRunnable.run();
                    }
                } else if (StringUtil.emptyOrNull(url) || !H5JumpSchemaUtils.checkInBlackList(url)) {
                    // For example, a URL starting with http whose path ends in .pdf goes to the H5
                    // container instead of loading in place; the start check is on the lowercased
                    // URL, but the .pdf check is case-sensitive.
                    if (!StringUtil.emptyOrNull(url)
                            && url.toLowerCase().startsWith("http")
                            && !StringUtil.emptyOrNull(uri.getPath())
                            && uri.getPath().endsWith(".pdf")) {
                        HybridConfig.getHybridUrlConfig().goToH5Container(currentActivity, url, "");
                        isOverride = true;
                    } else if (!StringUtil.emptyOrNull(host) && (StringUtil.isFileForUrl(url)
                            || ("intent".equalsIgnoreCase(uri.getScheme()) && host.contains("tmall.com")))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                uri);
                        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
                        currentActivity.startActivity(intent);
                        isOverride = true;
                    }
                } else {
                    // 黑名单中的url直接拦截
                    isOverride = true;
                }
            }
        }
        return isOverride;

    }

    public void showLoadingView(String tipMsg) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 23) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 23).accessFunc(23, new Object[]{tipMsg}, this);
            return;
        }
        //当tip_msg为空时，仍然跳转到显示默认的loading
        if (TextUtils.isEmpty(tipMsg)) {
            // An empty tip falls back to the default loading view, which may show
            // loadingTipMessage instead.
            showLoadingView();
        } else {
            if (mLoadingLayout != null) {
                // Any earlier error is hidden first so the loading state replaces it.
                mLoadingLayout.hideError();
                mLoadingLayout.setTipsDescript(tipMsg);
                mLoadingLayout.showLoading();
            }
        }
    }

    public void showWebView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 37) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 37).accessFunc(37, new Object[0], this);
            return;
        }
        if (mWebViewContainer != null) {
            // The three checks stop a second add of the same layout, skip the add when no layout
            // exists, and keep a destroyed web view out of the container.
            if (mWebViewContainer.getChildCount() == 0 && historyPullLayout != null && !isWebViewDestroyed) {
                LinearLayout.LayoutParams webviewlayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                mWebViewContainer.addView(historyPullLayout, webviewlayoutParams);
                LogUtil.e("-------showWebView-----");
            }
        }
    }

    @Override
    public void showLoadingView() {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 24) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 24).accessFunc(24, new Object[0], this);
            return;
        }
        LogUtil.e("show loading view invoked........");
        Map<String, String> params = new HashMap<>();
        // The page code sent with the trace is always the empty string.
        String pageCode = "";
        params.put("pageCode", pageCode);
        UBTLogUtil.logDevTrace("dev_loadingview_show", params);
        if (null != mLoadingLayout) {
            mLoadingLayout.hideError();
            mLoadingLayout.showLoading();
            // With no one-shot tip set, the URL is shown as tip text only in dev mode; otherwise
            // the tip text is left unchanged.
            if (StringUtil.emptyOrNull(loadingTipMessage)) {
                if (LogUtil.xlgEnabled()) {//开发模式
                    mLoadingLayout.setTipsDescript("测试【不是Bug】,URL:" + loadURL);
                }
            } else {
                mLoadingLayout.setTipsDescript(loadingTipMessage);
                // Cleared after use so that the tip applies to a single loading view.
                loadingTipMessage = "";
            }
        }
    }


    /**
     * webview加载失败
     *
     * @param errorCode
     */
    @Override
    public void showLoadFailViewWithCode(int errorCode) {
        if (ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 84) != null) {
            ASMUtils.getInterface("482fb60f51a61f37c633513c4254f891", 84).accessFunc(84, new Object[]{new Integer(errorCode)}, this);
            return;
        }
        // The failure is logged against the current URL before anything else, so it is recorded
        // even when the business listener takes over.
        PackageLogUtil.logH5MetricsForURL(loadURL, "o_h5_show_error_view", errorCode, null);
        // A configured chrome-client listener takes full control: the local error view and the
        // event listener are both skipped.
        if (HybridConfig.getHybridBusinessConfig().getH5FragmentChromeClientListener() != null) {
            HybridConfig.getHybridBusinessConfig().getH5FragmentChromeClientListener().showLoadFailViewWithCode(errorCode);
            return;
        }

        ResponseModel mResponseModel = new ResponseModel();
        // Uses the configured failure text, or the default text when it is empty, followed by the
        // formatted error code in parentheses.
        mResponseModel.setErrorInfo(
                (!TextUtils.isEmpty(HybridConfig.getHybridViewConfig().getLoadingFailedText()) ?
                        HybridConfig.getHybridViewConfig().getLoadingFailedText()
                        : "加载失败，请稍后再试") + "(" + PackageLogUtil.formatNetworkErrorCode(errorCode) + ")");
        mCenterTitle.setText("加载失败");
        // Every local failure is reported with error code 90002, whatever the web view's errorCode
        // was.
        mResponseModel.setErrorCode(90002);
        // The title bar is only shown when a loading layout exists to show the error on.
        if (mLoadingLayout != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mLoadingLayout.showErrorInfo(mResponseModel, false);
        }
        // Notified after the local error view, so it sees the error state already shown.
        if (h5WebViewEventListener != null) {
            h5WebViewEventListener.showLoadFailViewWithCode(errorCode);
        }
    }


    public interface H5MemberLoginInterface {
        void finishedMemberLogin(boolean status);
    }

    public interface H5ContainerTitleInterface {
        void finishedReadPageTitle(String dataText, String pageId);
    }

    public interface H5WebViewEventListener {
        /**
         * Returning true makes shouldOverrideUrlLoadingForSubClass report the URL as handled, and
         * no other checks run.
         */
        boolean shouldOverrideUrlLoading(String url);

        void onWebViewPageFinished();

        /**
         * Called only on the local error path, not when the business chrome-client listener
         * handles the failure.
         */
        void showLoadFailViewWithCode(int errorCode);
    }

    public interface QRScanResultInterface {
        void QRScanActivityScanWithResult(String qrcode);
    }

    public interface PermissionResultListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    public interface IH5FragmentWebChromeClientListener {

        /**
         * When present in the business config, this takes over failure display from
         * showLoadFailViewWithCode.
         */
        void showLoadFailViewWithCode(int errorCode);

        boolean onJsAlert(WebView view, String url, String message, JsResult result);

        boolean onJsConfirm(WebView view, String url, String message, JsResult result);

        void onPermissionRequest(PermissionRequest request);

        void onProgressChanged(WebView view, int newProgress);

        boolean onShowFileChooser(
                WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams);

        boolean onConsoleMessage(ConsoleMessage consoleMessage);
    }
}
