/*
 * Stores the host's view, business and URL configuration objects in static fields and declares the
 * interfaces they implement, giving the H5 container one place to reach dialogs, layouts,
 * navigation and business hooks. The getters return null until init has run, and each init
 * overwrites all three fields together. init also registers a page-flow provider with
 * CTUserPageFlow that describes an H5Container activity by its class name and load URL. All static
 * methods first try a dispatcher from ASMUtils.getInterface and return its result when one exists.
 */
package ctrip.android.view.h5;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.view.H5Container;
import ctrip.android.view.h5.view.H5Fragment;
import ctrip.android.view.h5.view.H5WebView;
import ctrip.foundation.pageflow.CTUserPageFlow;
import ctrip.foundation.util.CtripURLUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HybridConfig {

    private static HybridViewConfig mHybridViewConfig;
    private static HybridBusinessConfig mHybridBusinessConfig;
    private static HybridUrlConfig mHybridUrlConfig;

    /**
     * Returns whatever the last init stored, so a null passed to init comes back as null here.
     */
    public static HybridViewConfig getHybridViewConfig() {
        if (ASMUtils.getInterface("398faca663a2ab3b35964e93fa13e898", 2) != null) {
            return (HybridViewConfig) ASMUtils.getInterface("398faca663a2ab3b35964e93fa13e898", 2).accessFunc(2, new Object[0], null);
        }
        return mHybridViewConfig;
    }

    public static HybridBusinessConfig getHybridBusinessConfig() {
        if (ASMUtils.getInterface("398faca663a2ab3b35964e93fa13e898", 3) != null) {
            return (HybridBusinessConfig) ASMUtils.getInterface("398faca663a2ab3b35964e93fa13e898", 3).accessFunc(3, new Object[0], null);
        }
        return mHybridBusinessConfig;
    }

    public static HybridUrlConfig getHybridUrlConfig() {
        if (ASMUtils.getInterface("398faca663a2ab3b35964e93fa13e898", 4) != null) {
            return (HybridUrlConfig) ASMUtils.getInterface("398faca663a2ab3b35964e93fa13e898", 4).accessFunc(4, new Object[0], null);
        }
        return mHybridUrlConfig;
    }

    /**
     * Stores the three objects first and then passes a new provider instance to
     * addPageFlowInfoProvider, so each repeated call hands over one more provider.
     */
    public static void init(HybridViewConfig hybridViewConfig, HybridBusinessConfig hybridBusinessConfig, HybridUrlConfig hybridUrlConfig) {
        if (ASMUtils.getInterface("398faca663a2ab3b35964e93fa13e898", 1) != null) {
            ASMUtils.getInterface("398faca663a2ab3b35964e93fa13e898", 1).accessFunc(1, new Object[]{hybridViewConfig, hybridBusinessConfig, hybridUrlConfig}, null);
            return;
        }
        mHybridViewConfig = hybridViewConfig;
        mHybridBusinessConfig = hybridBusinessConfig;
        mHybridUrlConfig = hybridUrlConfig;
        // 为页面流水提供H5页面信息
        CTUserPageFlow.INSTANCE().addPageFlowInfoProvider(new CTUserPageFlow.PageFlowInfoProvider() {
            // Builds the canonical class name, a space and the load URL cut to its first 128
            // characters. A 300-character URL contributes only characters 0 to 127, and a
            // 40-character one is used whole. Any other activity, or a null load URL, yields null.
            @Override
            public String getPageInfo(final Activity activity) {
                if (ASMUtils.getInterface("4d2d07cb67f36419a2d0c1a18ed4637d", 1) != null) {
                    return (String) ASMUtils.getInterface("4d2d07cb67f36419a2d0c1a18ed4637d", 1).accessFunc(1, new Object[]{activity}, this);
                }
                if (activity instanceof H5Container) {
                    H5Container container = (H5Container) activity;
                    if (container.getLoadURL() != null) {
                        String loadUrl = container.getLoadURL();
                        String s = loadUrl.length() > 128 ? loadUrl.substring(0, 128) : loadUrl;
                        StringBuilder sb = new StringBuilder();
                        return sb.append(activity.getClass().getCanonicalName())
                            .append(" ")
                            .append(s)
                            .toString();
                    }
                }
                return null;
            }

            // Fills a PageFlowExtInfo with the shortened URL from miniUrl, pageType "H5" and the
            // class name. The product name then depends on whether the URL is an online HTTP
            // address. Returns null under the same conditions as getPageInfo.
            @Override
            public CTUserPageFlow.PageFlowExtInfo getPageExtInfo(Activity activity) {
                if (ASMUtils.getInterface("4d2d07cb67f36419a2d0c1a18ed4637d", 2) != null) {
                    return (CTUserPageFlow.PageFlowExtInfo) ASMUtils.getInterface("4d2d07cb67f36419a2d0c1a18ed4637d", 2).accessFunc(2, new Object[]{activity}, this);
                }
                if (activity instanceof H5Container) {
                    H5Container container = (H5Container) activity;
                    if (container.getLoadURL() != null) {
                        String loadUrl = container.getLoadURL();
                        CTUserPageFlow.PageFlowExtInfo info = new CTUserPageFlow.PageFlowExtInfo();
                        info.url = CtripURLUtil.miniUrl(loadUrl);
                        info.pageType = "H5";
                        info.className = activity.getClass().getCanonicalName();
                        if (CtripURLUtil.isOnlineHTTPURL(loadUrl)) {
                            info.productName = CtripURLUtil.formatUrl(loadUrl);
                        } else {
                            info.productName = PackageUtil.getHybridModuleNameByURL(loadUrl);
                            PackageModel model = PackageUtil.getInUsePackageIfo(info.productName);
                            info.pkgId = model != null ? model.packageID : "";
                        }
                        return info;
                    }
                }
                return null;
            }
        });
    }

    /**
     * 界面配置
     */
    public interface HybridViewConfig {

        /**
         * 展示Dialog
         *
         * @param fragment Dialog需要依赖的fragment
         */
        void showDialog(Fragment fragment, String title, String content, String okText, String cancelText, DialogClickListener listener);

        /**
         * 返回加载出错时的layout id
         */
        int getHybridErrorLayoutResId();


        /**
         * 返回loading layout id
         */
        int getHybridLoadingLayoutResId();

        String getLoadingFailedText();
    }

    /**
     * Receives the button choice from a dialog shown through HybridViewConfig.showDialog.
     */
    public interface DialogClickListener {

        void onPositive();

        void onNegative();
    }

    /**
     * Navigation hooks supplied by the host; HybridConfig only stores this instance and returns
     * it.
     */
    public interface HybridUrlConfig {

        boolean jumpByUrl(String url);

        /**
         * 根据一个URL打开WebView业务页面
         */
        void goToH5Container(Context context, String url, String title);

        boolean webviewUrlHandler(String url);

        void openUrl(Context context, String url, String key);
    }

    /**
     * 业务通用配置
     */
    public interface HybridBusinessConfig {

        boolean isMemberLogin();

        /**
         * 提供给 H5 的初始化参数
         */
        JSONObject getHybridInitParams(Context context);

        /**
         * 检查同步Cookie
         */
        void checkToSetCookie();


        /**
         * The plugin list is passed in rather than returned, so any plugins must be added to it in
         * place.
         */
        void addPlugins(Object activity, H5WebView webView, List<H5Plugin> mPlugins);

        void commonShare(Activity activity, String url, String jsonData, String callback, String bridgeId);

        void downloadFile(String url, String userAgent, String contentDisposition);

        boolean getEnableWebviewZoom();

        /**
         * The status arrives through MessageBoxStatusCallback instead of a return value, so an
         * implementation may answer later or not at all.
         */
        void getMessageBoxMsgStatus(Context context, boolean Default, MessageBoxStatusCallback callback);

        void clearMessageBoxMsg();

        boolean handleWebViewSSLError(SslErrorHandler handler, boolean usehttpdns);

        boolean defaultHideNavBar();

        Activity getCurrentActivity();

        void openImageChooser(Activity activity, ValueCallback<Uri[]> filePathCallback);

        boolean onShowFileChooser(H5Fragment h5Fragment, WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        /**
         * May return null, as HybridDefaultBusinessConfig does, so callers cannot assume a map.
         */
        Map<String, String> getAdditionalHttpHeaders(String url);

        /**
         * Looked up by numeric job id; HybridDefaultBusinessConfig returns null for every id.
         */
        H5BusinessJob getBusinessJob(int jobId);

        boolean isHomeCreated();

        boolean blockUBTLogByProductName(Map<String, ?> data);

        String useragentAppName();

        String getExtSourceId();

        String getUserId();

        Class getH5TestClazz();

        void putUserData(Context context, String key, String value);

        H5Fragment.IH5FragmentWebChromeClientListener getH5FragmentChromeClientListener();

        H5WebView.IH5WebViewClientListener getH5WebviewClientListener();
    }

    /**
     * Receives a message and its int status from getMessageBoxMsgStatus.
     */
    public interface MessageBoxStatusCallback {

        void onHandle(String msg, int msg_status);
    }
}
