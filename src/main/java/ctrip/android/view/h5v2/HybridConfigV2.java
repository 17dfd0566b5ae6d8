/*
 * Holds the three host-supplied configuration objects that the hybrid web container calls back
 * into: view behaviour such as loading text and dialogs, business services, and URL routing. init
 * must run first, because the getters only return static fields and give null until it does. init
 * also registers a page-flow provider with CTUserPageFlow. For an H5Container activity with a
 * loaded URL, that provider reports a short page label and extended page info built from the URL.
 */
package ctrip.android.view.h5v2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pkg.PackageModel;
import ctrip.android.pkg.util.PackageUtil;
import ctrip.android.view.h5.plugin.H5BusinessJob;
import ctrip.android.view.h5v2.interfaces.H5FragmentWebChromeClientListener;
import ctrip.android.view.h5v2.interfaces.H5WebViewClientListener;
import ctrip.android.view.h5v2.plugin.H5Plugin;
import ctrip.android.view.h5v2.view.H5Container;
import ctrip.android.view.h5v2.view.H5WebView;
import ctrip.foundation.pageflow.CTUserPageFlow;
import ctrip.foundation.util.CtripURLUtil;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HybridConfigV2 {

    /**
     * These are set only by init; calling init again replaces all three and calls
     * addPageFlowInfoProvider again with a new provider.
     */
    private static HybridViewConfig mHybridViewConfig;
    private static HybridBusinessConfig mHybridBusinessConfig;
    private static HybridUrlConfig mHybridUrlConfig;

    public static HybridViewConfig getHybridViewConfig() {
        // Like every method here, this asks ASMUtils under a fixed key and index and, if an
        // interface is returned, returns its accessFunc result instead of the field.
        if (ASMUtils.getInterface("3ceabdf5110431de3d0e3a3350dd51be", 2) != null) {
            return (HybridViewConfig) ASMUtils.getInterface("3ceabdf5110431de3d0e3a3350dd51be", 2).accessFunc(2, new Object[0], null);
        }
        return mHybridViewConfig;
    }

    public static HybridBusinessConfig getHybridBusinessConfig() {
        if (ASMUtils.getInterface("3ceabdf5110431de3d0e3a3350dd51be", 3) != null) {
            return (HybridBusinessConfig) ASMUtils.getInterface("3ceabdf5110431de3d0e3a3350dd51be", 3).accessFunc(3, new Object[0], null);
        }
        return mHybridBusinessConfig;
    }

    public static HybridUrlConfig getHybridUrlConfig() {
        if (ASMUtils.getInterface("3ceabdf5110431de3d0e3a3350dd51be", 4) != null) {
            return (HybridUrlConfig) ASMUtils.getInterface("3ceabdf5110431de3d0e3a3350dd51be", 4).accessFunc(4, new Object[0], null);
        }
        return mHybridUrlConfig;
    }

    public static void init(HybridViewConfig hybridViewConfig, HybridBusinessConfig hybridBusinessConfig, HybridUrlConfig hybridUrlConfig) {
        if (ASMUtils.getInterface("3ceabdf5110431de3d0e3a3350dd51be", 1) != null) {
            ASMUtils.getInterface("3ceabdf5110431de3d0e3a3350dd51be", 1).accessFunc(1, new Object[]{hybridViewConfig, hybridBusinessConfig, hybridUrlConfig}, null);
            return;
        }
        mHybridViewConfig = hybridViewConfig;
        mHybridBusinessConfig = hybridBusinessConfig;
        mHybridUrlConfig = hybridUrlConfig;

        // Both provider methods return null for any activity that is not an H5Container or has no
        // loaded URL.
        CTUserPageFlow.INSTANCE().addPageFlowInfoProvider(new CTUserPageFlow.PageFlowInfoProvider() {
            @Override
            public String getPageInfo(Activity activity) {
                if (ASMUtils.getInterface("2e0ade9b5c5a1af4d91a6a09c6184647", 1) != null) {
                    return (String) ASMUtils.getInterface("2e0ade9b5c5a1af4d91a6a09c6184647", 1).accessFunc(1, new Object[]{activity}, this);
                }
                if (activity instanceof H5Container) {
                    H5Container h5Container = (H5Container) activity;
                    if (h5Container.getLoadURL() != null) {
                        String packageModule;
                        String url = h5Container.getLoadURL();
                        // The URL is cut to its first 128 characters to keep the label short. For
                        // example, a 300-character URL keeps characters 0 to 127.
                        if (url.length() > 128) {
                            url = url.substring(0, 128);
                        }
                        // The label is the activity's canonical class name, one space, then the
                        // URL. getCanonicalName returns null for anonymous and local classes,
                        // which the concatenation turns into the text "null".
                        packageModule = activity.getClass().getCanonicalName() + " " + url;
                        return packageModule;
                    }
                }
                return null;
            }

            @Override
            public CTUserPageFlow.PageFlowExtInfo getPageExtInfo(Activity activity) {
                if (ASMUtils.getInterface("2e0ade9b5c5a1af4d91a6a09c6184647", 2) != null) {
                    return (CTUserPageFlow.PageFlowExtInfo) ASMUtils.getInterface("2e0ade9b5c5a1af4d91a6a09c6184647", 2).accessFunc(2, new Object[]{activity}, this);
                }
                if (activity instanceof H5Container) {
                    H5Container h5Container = (H5Container) activity;
                    if (h5Container.getLoadURL() != null) {
                        CTUserPageFlow.PageFlowExtInfo pageExtInfo = new CTUserPageFlow.PageFlowExtInfo();
                        String url = h5Container.getLoadURL();
                        // The url field gets the reduced form from CtripURLUtil.miniUrl, while the
                        // branch below still decides from the full URL.
                        pageExtInfo.url = CtripURLUtil.miniUrl(url);
                        pageExtInfo.pageType = "H5";
                        pageExtInfo.className = activity.getClass().getCanonicalName();
                        // For online HTTP URLs, productName is a formatted form of the URL and
                        // pkgId stays unset. Any other URL names its module through PackageUtil,
                        // and pkgId is taken from the in-use package for that module, or set to ""
                        // when there is none.
                        if (CtripURLUtil.isOnlineHTTPURL(url)) {
                            pageExtInfo.productName = CtripURLUtil.formatUrl(url);
                        } else {
                            pageExtInfo.productName = PackageUtil.getHybridModuleNameByURL(url);
                            PackageModel inUsePackageIfo = PackageUtil.getInUsePackageIfo(pageExtInfo.productName);
                            pageExtInfo.pkgId = inUsePackageIfo != null ? inUsePackageIfo.packageID : "";
                        }
                        return pageExtInfo;
                    }
                }
                return null;
            }
        });
    }

    /**
     * Supplied by the host through init and reached only through getHybridUrlConfig, which returns
     * null before init.
     */
    public interface HybridUrlConfig {
        boolean jumpByUrl(String url);

        void openUrl(Context context, String url, String title);

        void goToH5Container(Context context, String url, String title);

        boolean webviewUrlHandler(String url);
    }

    /**
     * Passed to showDialog together with the ok and cancel button texts; which method runs for
     * which button is decided by the HybridViewConfig implementation.
     */
    public interface DialogClickListener {
        void onPositive();

        void onNegative();
    }

    public interface HybridViewConfig {
        String getLoadingFailedText();

        void showDialog(Fragment fragment, String title, String content, String okButtonText, String cancelButtonText, DialogClickListener listener);
    }

    /**
     * Host services the hybrid layer depends on. Every method comes from the implementation given
     * to init, and this class adds no defaults or null handling for them.
     */
    public interface HybridBusinessConfig {
        Activity getCurrentActivity();

        void correctCurrentActivity(CtripBaseActivity currentActivity);

        String getUserId();

        boolean isHomeCreated();

        boolean isMemberLogin();

        boolean defaultHideNavBar();

        H5BusinessJob getBusinessJob(int jobId);

        void commonShare(Activity activity, String title, String content, String image, String targetUrl);

        boolean getEnableWebviewZoom();

        /**
         * The final modifier on the handler has no effect on implementations, because parameter
         * modifiers are not part of an interface method's signature.
         */
        boolean handleWebViewSSLError(final SslErrorHandler handler, boolean debugMode);

        void openImageChooser(Activity activity, ValueCallback<Uri[]> valueCallback);

        boolean onShowFileChooser(Activity activity, WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

        void checkToSetCookie();

        String getExtSourceId();

        JSONObject getHybridInitParams(Context context);

        void downloadFile(String fileName, String url, String mimeType);

        H5WebViewClientListener getH5WebviewClientListener();

        H5FragmentWebChromeClientListener getH5FragmentChromeClientListener();

        Class getH5TestClazz();

        void putUserData(Context context, String key, String value);

        List<H5Plugin> getH5Plugins(Object host, H5WebView webView);

        String useragentAppName();

        boolean blockUBTLogByProductName(Map<String, ?> map);

        Map<String, String> getAdditionalHttpHeaders(String url);

        /**
         * Reports through MessageBoxStatusCallback instead of a return value, and showLoading is
         * passed through for the implementation to use.
         */
        void getMessageBoxMsgStatus(Context context, boolean showLoading, MessageBoxStatusCallback callback);

        void clearMessageBoxMsg();
    }

    /**
     * Callback with a domain string and an integer status; what each status value means is defined
     * by whoever invokes it.
     */
    public interface MessageBoxStatusCallback {
        void onHandle(String domain, int status);
    }
}
