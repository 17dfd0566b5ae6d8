/*
 * Hosts one hybrid web page inside a fragment, with a native title bar, a loading and error
 * overlay, and a WebView taken from the PreloadWebView pool. The lifecycle runs in a fixed order.
 * onCreate reads global defaults, onCreateView builds the layout and attaches the WebView,
 * onActivityCreated reads the URL and flags from the arguments and may rewrite loadURL, and the
 * first onResume calls loadWebview to load the content. Title bar style comes from query flags in
 * loadURL through updateStyleBar and setNavBarStyle. Back presses go to the page through the JS
 * bridge before the host activity is finished. A low-memory broadcast or onDestroy tears the
 * WebView down through destroyWebView, and isWebViewDestroyed lets the next onResume rebuild it.
 * Nearly every method first asks ASMUtils.getInterface for a handler under a fixed key and index;
 * when one exists, the call goes to accessFunc and the body below is skipped.
 */
package ctrip.android.view.h5v2.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.UIWatchIgnore;
import com.ctrip.apm.uiwatch.WebviewWatchExecutor;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.OnFullScreenSetListener;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.permission.PermissionListener;
import ctrip.android.basebusiness.permission.PermissionsDispatcher;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.bus.Bus;
import ctrip.android.pkg.util.PackageLogUtil;
import ctrip.android.view.h5.R;
import ctrip.android.view.h5.util.H5Global;
import ctrip.android.view.h5v2.HybridConfigV2;
import ctrip.android.view.h5v2.PreloadWebView;
import ctrip.android.view.h5v2.interfaces.H5FragmentWebChromeClientListener;
import ctrip.android.view.h5v2.interfaces.H5WebViewClientListener;
import ctrip.android.view.h5v2.interfaces.IH5OperInterface;
import ctrip.android.view.h5v2.invoke.H5JsInvoke;
import ctrip.android.view.h5v2.invoke.H5JsManager;
import ctrip.android.view.h5v2.performance.H5MemMonitorState;
import ctrip.android.view.h5v2.performance.H5MemoryMonitor;
import ctrip.android.view.h5v2.performance.H5PerforManager;
import ctrip.android.view.h5v2.plugin.H5PageManager;
import ctrip.android.view.h5v2.plugin.interfaces.JavaScriptExecuteResultListener;
import ctrip.android.view.h5v2.util.CheckDoubleClick;
import ctrip.android.view.h5v2.util.H5DialogUtil;
import ctrip.android.view.h5v2.util.H5PdfUtil;
import ctrip.android.view.h5v2.util.H5Util;
import ctrip.android.view.h5v2.util.H5V2UrlUtil;
import ctrip.android.view.h5v2.view.impl.ImplH5ChromeClient;
import ctrip.android.view.h5v2.view.impl.ImplH5WebViewEventListener;
import ctrip.android.view.h5v2.view.impl.ImplPermissionListener;
import ctrip.android.view.h5v2.view.impl.ImplToggledFullscreenCallback;
import ctrip.android.view.h5v2.view.interfaces.ILoadingViewInterface;
import ctrip.android.view.loading.CtripLoadingLayout;
import ctrip.business.messagecenter.UnreadMsgEvent;
import ctrip.business.proxy.HttpServiceProxyClient;
import ctrip.foundation.FoundationLibConfig;
import ctrip.foundation.util.CtripURLUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment版本H5页面
 */

public class H5Fragment extends H5BaseFragment implements ILoadingViewInterface, IH5OperInterface {
    /**
     * Log tag used when an unread-message event arrives.
     */
    public static final String TAG = H5Fragment.class.getName();


    /**
     * Back controls of the transparent title bar; they share clickListener with the normal bar's
     * back controls, so every back button takes the same simulated back-key path.
     */
    public ImageView mTransparentLeftBtn;
    public IconFontView mTransparentLeftIconfont;
    public ViewGroup mTransparentTitleView;
    public ViewGroup mLayoutShadowBg;
    public IconFontView mBackArrowBtn;
    //wrapper layout of the webview
    public LinearLayout mWebViewContainer;
    /**
     * Created in initWebView and null before that; handleFileChooser, onStop and onKeyBack check
     * for null.
     */
    public ImplH5ChromeClient chromeClient;
    //页面标题view
    public TextView mCenterTitle;
    //bottom line under title bar
    private View mH5TitleLine;
    private View mH5TitleShadow;
    /**
     * Current title bar style, written by setNavBarStyle and read by setNavBarLineAndShadow and by
     * the share icon colour; getH5TitleBarEnum defaults it to blue when still null, and the
     * transparent-status-bar style leaves it untouched.
     */
    private H5TitleBarEnum mH5TitleBarEnum;
    private H5FragmentWebChromeClientListener h5FragmentWebChromeClientListener;
    private H5WebViewClientListener h5WebViewClientListener;
    public ImageView mLeftBtn;
    /**
     * Standalone back arrow used while the title bar is hidden, so the user can still leave during
     * loading or on an error; hideLoadingView hides it again.
     */
    public IconFontView mLeftBtnForLoading;
    public IconFontView mRighT1Iconfont;
    public IconFontView mLeftIconfont;
    public ViewGroup mTitleView;
    /**
     * Matched against TAG_UPDATE_NATIVE_PAGE broadcasts and passed to the page's appear and
     * disappear JS events; set through setPageName, which also registers this fragment in
     * H5PageManager.
     */
    public String pageName = "";
    /**
     * When true, hideNavbarAlways shrinks the title bar and the loading back arrow to zero size,
     * so later setVisibility calls cannot make them appear.
     */
    public boolean isHideNavbarAndBackAlways;
    /**
     * One-shot tip text: showLoadingView shows it once and then clears it, and onActivityCreated
     * fills it from LOADING_TIPS.
     */
    public String loadingTipMessage = "";
    /**
     * Latch set only when the performance script returns an onload result, so reportPerformance
     * stops sending after the first complete report.
     */
    public boolean performanceReported = false;
    /**
     * Created in initWebView together with the chrome client; null until the WebView is first
     * initialized.
     */
    public ImplH5WebViewEventListener webViewEventListener = null;
    public PermissionListener permissionListener = null;
    /**
     * Latch that makes updateStyleBar apply a style only once; setPreRendering sets it as well.
     */
    public boolean isPreStyleSet = false;
    /**
     * Set by destroyWebView; onResume checks it when mWebView is null to decide whether to rebuild
     * and reload.
     */
    private boolean isWebViewDestroyed = false;
    private ViewGroup mainLayout;
    private ViewGroup videoLayout;
    private CtripLoadingLayout mLoadingLayout;
    /**
     * Inline content from the arguments; loadWebview loads plain text first, then HTML, and only
     * falls back to loadURL when both are empty.
     */
    private String stringDataToloadURL = "";
    private String htmlStringData = "";
    //load的原始url,不经过addFromForURL的
    private String originalLoadURL = "";
    private String realPDFUrl;//真实的pdf的的url
    private String loadTitle = "";
    /**
     * Computed from the raw argument URL before onSubClassModifyUrl appends its flag.
     */
    private boolean originalUrlisCtripUrl = false;
    /**
     * From the navbar_style argument; when false, updateStyleBar still picks a style and sets the
     * latch but does not apply the style.
     */
    private boolean setNavBarStyle = true;
    /**
     * False from onPause until the end of the next onResume; it gates loadWebview in onResume and
     * the low-memory teardown in broadcastReceiver.
     */
    public boolean isVisible = true;
    /**
     * One-shot flag: the next onKeyBack opens the QR scan route once and clears it.
     */
    private boolean isJumpToQrScanFragment = false;
    /**
     * When true, loadWebview skips initWebView, so no listeners or chrome client are installed on
     * the WebView.
     */
    private boolean disableInitWebview = false;
    /**
     * Set by updateStyleBar from the URL flag; setNavBarStyle reads it only when applying the
     * transparent title bar.
     */
    private boolean showRoundelForTransparent = false;


    //需要传进来的几个参数
    private boolean isHideNavBar;//隐藏页面标题栏
    //是否显示loading, loading默认是隐藏的
    private boolean showLoading = false;
    private TextView mRightTextBtn2;
    private TextView mRightTextBtn1;
    private View transparentTitleFakeView;
    /**
     * Set to this in onCreate and passed to PermissionsDispatcher by checkPermissions.
     */
    private Fragment mFragment;
    /**
     * Optional extra receiver of permission results, called after PermissionsDispatcher has
     * handled them.
     */
    private PermissionResultListener permissionResultListener = null;
    /**
     * Built once in addWebView and reused, so a rebuilt WebView registers the same instance with
     * CtripStatusBarUtil; onDestroy removes it.
     */
    private OnFullScreenSetListener onFullScreenSetListener;
    /**
     * Callback shape for setPermissionResultListener, matching the fragment's own
     * onRequestPermissionsResult arguments.
     */
    public interface PermissionResultListener {
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
    /**
     * Round background behind the transparent bar's back icon, shown only when
     * showRoundelForTransparent is true.
     */
    private View mLeftRoundelForTransparent;

    /**
     * Public no-argument constructor the framework uses to recreate the fragment; arguments then
     * come from the saved fragment state.
     */
    public H5Fragment() {
    }

    /**
     * Stores the bundle as the fragment arguments; with null nothing is set, getArguments stays
     * null and onActivityCreated skips all argument parsing.
     */
    @SuppressLint("ValidFragment")
    public H5Fragment(Bundle arguments) {
        if (arguments != null) {
            setArguments(arguments);
        }
    }

    /**
     * Inflates the container layout without a parent and keeps it in contentV, then wires the
     * title bar, attaches a pooled WebView and sets up the loading overlay. contentV and
     * mWebViewContainer must be set before initTitleViews and addWebView, because those read them;
     * if the container were still null, the WebView would be acquired but never attached.
     */
    private void initLayoutView(LayoutInflater inflater) {
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 9) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 9).accessFunc(9, new Object[]{inflater}, this);
            return;
        }

        View view = inflater.inflate(R.layout.common_acitvity_h5container_layout_v2, null);
        contentV = view;
        mWebViewContainer = (LinearLayout) view.findViewById(R.id.h5_webview_container);
        videoLayout = (ViewGroup) view.findViewById(R.id.h5_video_layout);
        mainLayout = (ViewGroup) view.findViewById(R.id.h5_main_content);

        initTitleViews(inflater);
        addWebView();

        // Right-side title buttons start invisible, not gone, so they keep their space until a
        // page feature shows them.
        View viewRight1 = view.findViewById(R.id.common_titleview_btn_right1);
        if (viewRight1 != null) {
            viewRight1.setVisibility(View.INVISIBLE);
        }
        View viewRight2 = view.findViewById(R.id.common_titleview_btn_right2);
        if (viewRight2 != null) {
            viewRight2.setVisibility(View.INVISIBLE);
        }

        // Retry in the error state is handled by refreshOnClickListener.
        mLoadingLayout = (CtripLoadingLayout) view.findViewById(R.id.promotion_loading_content);
        mLoadingLayout.setRefreashClickListener(refreshOnClickListener);
        mLoadingLayout.setShowEmptyStateView(true);
        mTitleView = (ViewGroup) view.findViewById(R.id.h5container_titleview);
        addDebugTool();

        // Long press on an image offers to save it; getExtra holds the image source for IMAGE_TYPE
        // hits.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                if (ASMUtils.getInterface("a1474665ea8f3c9394873585edc9663f", 1) != null)
                    return (boolean) ASMUtils.getInterface("a1474665ea8f3c9394873585edc9663f", 1).accessFunc(1, new Object[]{view}, this);

                try {
                    WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                    // Returning false on every path leaves the long press unconsumed, so the
                    // WebView's own long-press handling still runs after the dialog is shown.
                    if (null == result)
                        return false;
                    int type = result.getType();
                    if (type == WebView.HitTestResult.IMAGE_TYPE) {
                        // 长按图片时弹出保存图片对话框
                        String path = result.getExtra();

                        LogUtil.d("kymjs-h5-click", "====" + path);
                        // An image hit with no source gives no dialog.
                        if (!TextUtils.isEmpty(path)) {
                            H5DialogUtil.showSaveImageDialog(path, getChildFragmentManager(), getActivity());
                        }
                    }

                } catch (Exception e) {

                    // Any failure in the hit test or the dialog is printed and swallowed, so a
                    // long press never crashes the page.
                    e.printStackTrace();
                }
                return false;
            }
        });
    }

    /**
     * Looks up the title bar views from contentV, so it must run after contentV is set. All
     * back-style controls get the shared clickListener.
     */
    private void initTitleViews(LayoutInflater inflater) {
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 8) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 8).accessFunc(8, new Object[]{inflater}, this);
            return;
        }

        mLeftBtn = (ImageView) contentV.findViewById(R.id.common_titleview_btn_left);
        mLeftBtn.setOnClickListener(clickListener);
        mLeftIconfont = (IconFontView) contentV.findViewById(R.id.common_titleview_btn_left_iconfont);
        mLeftIconfont.setOnClickListener(clickListener);
        mRighT1Iconfont = (IconFontView) contentV.findViewById(R.id.common_titleview_btn_right2_iconfont);
        mBackArrowBtn = (IconFontView) contentV.findViewById(R.id.left_btn_back_arrow);
        mCenterTitle = (TextView) contentV.findViewById(R.id.common_titleview_text);
        mH5TitleLine = contentV.findViewById(R.id.view_comm_h5_title_bottom_line);
        mH5TitleShadow = contentV.findViewById(R.id.view_comm_h5_title_bottom_shadow);

        mRightTextBtn2 = (TextView) contentV.findViewById(R.id.common_right_navbar_textview2);
        if (mRightTextBtn2 != null) {
            mRightTextBtn2.setVisibility(View.INVISIBLE);
        }
        mRightTextBtn1 = (TextView) contentV.findViewById(R.id.common_right_navbar_textview1);
        if (mRightTextBtn1 != null) {
            mRightTextBtn1.setVisibility(View.INVISIBLE);
        }

        // Padding view that stands in for the status bar height under a transparent title bar;
        // hidden until setNavBarStyle sizes it.
        transparentTitleFakeView = contentV.findViewById(R.id.h5container_transparent_titleview_paddingview);
        transparentTitleFakeView.setVisibility(View.GONE);
        mTransparentTitleView = (ViewGroup) contentV.findViewById(R.id.h5container_transparent_titleview);
        // The transparent bar reuses the normal bar's button ids, so these lookups are scoped to
        // mTransparentTitleView; a lookup from contentV would return whichever match comes first.
        mTransparentLeftBtn = (ImageView) mTransparentTitleView.findViewById(R.id.common_titleview_btn_left);
        mTransparentLeftBtn.setOnClickListener(clickListener);
        mTransparentLeftIconfont = (IconFontView) mTransparentTitleView.findViewById(R.id.common_titleview_btn_left_iconfont);
        mTransparentLeftIconfont.setOnClickListener(clickListener);
        mLeftRoundelForTransparent = mTransparentTitleView.findViewById(R.id.left_roundel_for_transparent);
        mLayoutShadowBg = (ViewGroup) contentV.findViewById(R.id.layout_shadow_bg);

        mLeftBtnForLoading = (IconFontView) contentV.findViewById(R.id.left_btn_back_arrow_2);
        mLeftBtnForLoading.setOnClickListener(clickListener);
    }

    private boolean isNeedHideNaviBar(String url) {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 16) != null)
            return (boolean) ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 16).accessFunc(16, new Object[]{url}, this);

        boolean need = isHideNavBar;
        if (!TextUtils.isEmpty(url) && url.toLowerCase().contains("ishidenavbar=yes")) {
            need = true;
        }
        return need;
    }

    /**
     * Plain substring test on the lowercased loadURL: "?shareLink=1" matches, and so does
     * "?sharelink=12", because only the prefix is compared.
     */
    private boolean isNeedShare() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 15) != null)
            return (boolean) ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 15).accessFunc(15, new Object[0], this);

        if (loadURL.toLowerCase().contains("sharelink=1")) {
            return true;
        }
        return false;
    }

    /**
     * Handles only http or https URLs whose path ends with ".pdf" (the suffix test is
     * case-sensitive). For those it logs a metric, keeps the real URL in realPDFUrl, sets the
     * title, shows a download button and replaces loadURL with the viewer URL from H5PdfUtil.
     * Other URLs leave everything unchanged.
     */
    private void loadPDFUrl(String url) {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 60) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 60).accessFunc(60, new Object[]{url}, this);
            return;
        }

        if (!StringUtil.emptyOrNull(url)) {
            if (url.toLowerCase().startsWith("http")) {
                Uri uri = Uri.parse(url);
                if (!StringUtil.emptyOrNull(uri.getPath())) {
                    if (uri.getPath().endsWith(".pdf")) {
                        HashMap<String, String> locationInfo = new HashMap<>();
                        locationInfo.put("url", url);
                        UBTLogUtil.logMetric("hybrid_load_pdf", 1, locationInfo);
                        this.realPDFUrl = url;
                        // The title comes from the url title argument; only when that is empty is
                        // the last path segment used. Example: path "/docs/a.pdf" gives
                        // lastIndexOf 5, so substring(6) is "a.pdf".
                        String title = loadTitle;
                        String path = uri.getPath();
                        int pathlength = path.lastIndexOf("/");
                        if (StringUtil.emptyOrNull(loadTitle)) {
                            if (pathlength >= 0) {
                                path = path.substring(pathlength + 1);
                            }
                            if (!StringUtil.emptyOrNull(path)) {
                                title = path;
                            }
                        }
                        mCenterTitle.setText(title);
                        mRightTextBtn2.setVisibility(View.VISIBLE);
                        mRightTextBtn2.setText("下载");
                        // Copied into an effectively final local so the click listener below can
                        // capture it.
                        String finalTitle = title;
                        mRightTextBtn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (ASMUtils.getInterface("dde79ce4564ab7c1b4914440731cf2f7", 1) != null) {
                                    ASMUtils.getInterface("dde79ce4564ab7c1b4914440731cf2f7", 1).accessFunc(1, new Object[]{v}, this);
                                    return;
                                }

                                // Repeated taps within CheckDoubleClick's window are ignored, so
                                // one tap starts at most one download.
                                if (CheckDoubleClick.isFastDoubleClick()) {
                                    return;
                                }

                                // Downloads go to the app's external documents directory under the
                                // chosen title.
                                String savePath = FileUtil.getExternalDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath();
                                HybridConfigV2.getHybridBusinessConfig().downloadFile(url, savePath, finalTitle);
                            }
                        });
                        // This runs from onActivityCreated, before loadWebview, so the WebView
                        // loads the viewer URL instead of the raw PDF.
                        loadURL = H5PdfUtil.genPDFRequestUrl(url);
                    }
                }
            }
        }
    }

    /**
     * Retry action of the error overlay: it clears the error, resets isWebPageLoadFinished so
     * page-finished handling runs again, blanks the title, shows loading and reloads the WebView.
     */
    private View.OnClickListener refreshOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (ASMUtils.getInterface("83d96b7b93ddfe7338a6d8a830e81e36", 1) != null) {
                ASMUtils.getInterface("83d96b7b93ddfe7338a6d8a830e81e36", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }

            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }

            if (H5Fragment.this.mLoadingLayout != null) {
                H5Fragment.this.mLoadingLayout.hideError();
            }
            H5Fragment.this.mWebView.isWebPageLoadFinished = false;
            H5Fragment.this.mCenterTitle.setText("");
            showLoadingView();
            // 重新载入 webview
            if (mWebView != null) {
                // showLoadFailViewWithCode forces the title bar visible, so a hidden-nav-bar page
                // hides it again here and shows the standalone back arrow during the reload.
                if (isNavBarHidden(H5Fragment.this)) {
                    mTitleView.setVisibility(View.GONE);
                    mLeftBtnForLoading.setVisibility(View.VISIBLE);
                }
                mWebView.reload();
            }
            LogUtil.e("PKG", "Refresh");
        }
    };

    /**
     * Every back-style button comes here and sends a synthetic back key down to a
     * CtripBaseActivity, so back taps follow the same path as the hardware key; with any other
     * host activity the tap only logs the action.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (ASMUtils.getInterface("b17b98f02e4c36ed5f0f57148f6721ae", 1) != null) {
                ASMUtils.getInterface("b17b98f02e4c36ed5f0f57148f6721ae", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }

            if (v == mLeftBtn || v == mLeftBtnForLoading ||
                    v == mLeftIconfont || v == mTransparentLeftBtn || v == mTransparentLeftIconfont) {

                UBTLogUtil.logAction("c_back", null);

                if (getActivity() instanceof CtripBaseActivity) {
                    KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                    ((CtripBaseActivity) getActivity()).onKeyDown(KeyEvent.KEYCODE_BACK, event);
                }
            }
        }
    };

    /**
     * Reacts to the four actions that registerActionReceiver subscribes to: page refresh by name,
     * user-info updates, connectivity changes and low-memory warnings.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (ASMUtils.getInterface("579faf593a25d318ea6ceee3d6199c6e", 1) != null) {
                ASMUtils.getInterface("579faf593a25d318ea6ceee3d6199c6e", 1).accessFunc(1, new Object[]{context, intent}, this);
                return;
            }

            String action = intent.getAction();
            if ("TAG_UPDATE_NATIVE_PAGE".equalsIgnoreCase(action)) {
                String pageName = intent.getStringExtra("pageName");
                // Reloads only when this fragment has a non-empty page name equal, ignoring case,
                // to the broadcast's name; an unnamed fragment never reacts.
                if (!StringUtil.emptyOrNull(H5Fragment.this.pageName) && H5Fragment.this.pageName.equalsIgnoreCase(pageName)) {
                    if (H5Fragment.this.mWebView != null) {
                        H5Fragment.this.mWebView.reload();
                    }
                }
            } else if ("update web view".equalsIgnoreCase(action)) {
                // A non-empty userInfo is only stored in H5Global for later use, with no reload;
                // an empty one reloads the page.
                String inputJson = intent.getStringExtra("userInfo");
                if (!StringUtil.emptyOrNull(inputJson)) {
                    H5Global.h5WebViewCallbackString = inputJson;
                } else {
                    if (H5Fragment.this.mWebView != null) {
                        H5Fragment.this.mWebView.reload();
                    }
                }

            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action)) {
                H5BaseWebView wv = H5Fragment.this.mWebView;
                if (wv != null) {
                    // Sends the current network info to the page under the network_did_changed
                    // callback.
                    wv.getLoadJsHolder().callBackToH5("network_did_changed", H5Util.getNetworkInfo());
                }
            } else if (action.equals("APP_LOW_MEMORY_WARNING")) {
                // Only a paused fragment whose activity is on top gives up its WebView;
                // destroyWebView also unregisters this receiver, and the next onResume rebuilds
                // the page because isWebViewDestroyed is set.
                if (!isVisible) {
                    if (H5Util.isTopActivity(currentActivity)) {
                        destroyWebView();
                    }
                    LogUtil.d("ZZ", "Fragment onReceived to process !");
                }
            }
        }
    };

    /**
     * Does nothing unless the aging-accessible mode is on; then the title is a single line of
     * 30dip text with a maximum width of 600 pixels.
     */
    private void adapterAgingAccessible() {
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 11) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 11).accessFunc(11, new Object[0], this);
            return;
        }

        if (!FoundationLibConfig.getBaseInfoProvider().getAgingAccessibleMode()) {
            return;
        }
        mCenterTitle.setMaxWidth(600);
        mCenterTitle.setMaxLines(1);
        mCenterTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
    }

    /**
     * 修改url
     */
    public void onSubClassModifyUrl() {
        // Hook for subclasses to rewrite the URL; it keeps the unmodified URL in originalLoadURL
        // first. onActivityCreated calls it early, so the nav-bar, style and PDF checks that
        // follow all see the rewritten URL.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 21) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 21).accessFunc(21, new Object[0], this);
            return;
        }

        originalLoadURL = loadURL;
        //携程URL增加参数
        loadURL = CtripURLUtil.addFromFlagForURL(loadURL);
    }

    /**
     * Unregisters before registering, so a second call does not register the receiver twice;
     * unregistering a receiver that was never registered throws IllegalArgumentException, which
     * the empty catch absorbs.
     */
    private void registerActionReceiver() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 27) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 27).accessFunc(27, new Object[0], this);
            return;
        }

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("update web view");
        iFilter.addAction("TAG_UPDATE_NATIVE_PAGE");
        iFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        iFilter.addAction("APP_LOW_MEMORY_WARNING");
        try {
            getActivity().unregisterReceiver(broadcastReceiver);
            LogUtil.d("ZZ", "unregisterReceiver broadcastReceiver ");
        } catch (Exception e) {
        }
        try {
            getActivity().registerReceiver(broadcastReceiver, iFilter);
            LogUtil.d("ZZ", "registerReceiver broadcastReceiver ");
        } catch (Exception e) {
        }
    }

    /**
     * Called from loadWebview; onStart and onStop also register and unregister, and destroyWebView
     * unregisters too.
     */
    private void registerEventBus() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 29) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 29).accessFunc(29, new Object[0], this);
            return;
        }

        CtripEventBus.register(this);
    }

    private void unRegisterEventBus() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 30) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 30).accessFunc(30, new Object[0], this);
            return;
        }

        CtripEventBus.unregister(this);
    }

    /**
     * Takes a WebView from the PreloadWebView pool, fills the container with it and registers a
     * full-screen listener. The listener asks contentV to redraw and relayout on the UI thread
     * after entering or leaving full screen, using a delay argument of 200. It is called from
     * initLayoutView and again from onResume after destroyWebView.
     */
    public void addWebView() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 42) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 42).accessFunc(42, new Object[0], this);
            return;
        }

        mWebView = PreloadWebView.getInstance().acquireWebViewInternal(getContext());
        LinearLayout.LayoutParams wvLayoutParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // mWebView is assigned even when there is no container, in which case it is never shown.
        if (mWebViewContainer != null) {
            mWebViewContainer.addView(mWebView, wvLayoutParam);
        }
        if (onFullScreenSetListener == null) {
            onFullScreenSetListener = new OnFullScreenSetListener() {
                @Override
                public void onFullScreenSet() {
                    if (ASMUtils.getInterface("18047870c8d215c01bb4e141a1afa07a", 1) != null) {
                        ASMUtils.getInterface("18047870c8d215c01bb4e141a1afa07a", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (ASMUtils.getInterface("4912ea0999e7b1aea4d379d672785244", 1) != null) {
                                ASMUtils.getInterface("4912ea0999e7b1aea4d379d672785244", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            // Guarded because contentV can be gone by the time the delayed task
                            // runs.
                            if (contentV != null) {
                                contentV.postInvalidate();
                                contentV.requestLayout();
                            }
                        }
                    }, 200);
                }

                @Override
                public void onFullScreenExit() {
                    if (ASMUtils.getInterface("18047870c8d215c01bb4e141a1afa07a", 2) != null) {
                        ASMUtils.getInterface("18047870c8d215c01bb4e141a1afa07a", 2).accessFunc(2, new Object[0], this);
                        return;
                    }

                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (ASMUtils.getInterface("239e1915beacb9b692487d3d36c7d063", 1) != null) {
                                ASMUtils.getInterface("239e1915beacb9b692487d3d36c7d063", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            if (contentV != null) {
                                contentV.postInvalidate();
                                contentV.requestLayout();
                            }
                        }
                    }, 200);
                }
            };
        }
        CtripStatusBarUtil.addOnFullScreenSetListener(onFullScreenSetListener);
    }

    /**
     * Depends on mFragment (set in onCreate) and permissionListener (set in initWebView); results
     * come back through onRequestPermissionsResult.
     */
    public void checkPermissions(int requestCode, String[] permissions) {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 65) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 65).accessFunc(65, new Object[]{requestCode, permissions}, this);
            return;
        }

        PermissionsDispatcher.checkPermissionsByFragment(mFragment, requestCode, permissionListener, permissions);
    }

    public boolean disableAutoCheckRender() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 37) != null) {
            return (boolean) ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 37).accessFunc(37, new Object[0], this);
        }

        if (getActivity() != null && getActivity().getClass().isAnnotationPresent(UIWatchIgnore.class)) {
            return true;
        }

        if (this.loadURL != null && this.loadURL.contains("disableAutoCheckRender=1")) {
            return true;
        }

        return false;
    }

    /**
     * Runs the UI-watch script inside an immediately invoked function bracketed by start and end
     * console logs, only when watching is on and not disabled for this page. Missing H5 options
     * become an empty string, and the script result is only logged.
     */
    public void doUIWatchCheck() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 36) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 36).accessFunc(36, new Object[0], this);
            return;
        }

        if (CTUIWatch.getInstance().isWatchOpen()
                && !disableAutoCheckRender()) {
            JSONObject h5Options = CTUIWatch.getInstance().getH5Options(getActivity());
            String options = h5Options == null ? "" : h5Options.toString();

            mWebView.evaluateJavascript("javascript:(function() {console.log(\"start\");" + WebviewWatchExecutor.instance().getUiwatchJS(options) + "console.log(\"end\");})()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                    if (ASMUtils.getInterface("675149726de2699a8a6da9b7e94c085a", 1) != null) {
                        ASMUtils.getInterface("675149726de2699a8a6da9b7e94c085a", 1).accessFunc(1, new Object[]{value}, this);
                        return;
                    }

                    LogUtil.e("hybrid cqpoint 223:" + value);
                }
            });
        }
    }

    /**
     * 从loadURL的bakurl参数中解码出备用url
     *
     * @return
     */
    public String getBakUrl() {

        // Reads the bakurl query parameter, ignoring case, and Base64-decodes it with NO_WRAP into
        // a string using the platform default charset. A missing parameter gives an empty string,
        // and malformed Base64 makes decode throw IllegalArgumentException, which reload catches.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 53) != null) {
            return (String) ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 53).accessFunc(53, new Object[0], this);
        }

        String url = H5V2UrlUtil.getQueryIgnoreCase("bakurl", loadURL);
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return new String(Base64.decode(url, Base64.NO_WRAP));
    }

    //定制webview chrome界面回调
    public H5FragmentWebChromeClientListener getH5FragmentWebChromeClientListener() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 56) != null) {
            return (H5FragmentWebChromeClientListener) ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 56).accessFunc(56, new Object[0], this);
        }

        return h5FragmentWebChromeClientListener;
    }

    /**
     * Returns blue when no style has been applied yet, and stores that default.
     */
    public H5TitleBarEnum getH5TitleBarEnum() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 20) != null) {
            return (H5TitleBarEnum) ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 20).accessFunc(20, new Object[0], this);
        }

        if (mH5TitleBarEnum == null) {
            mH5TitleBarEnum = H5TitleBarEnum.BLUE_TITLE_BAR;
        }

        return mH5TitleBarEnum;
    }

    //定制webview界面回调
    public H5WebViewClientListener getH5WebViewClientListener() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 58) != null) {
            return (H5WebViewClientListener) ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 58).accessFunc(58, new Object[0], this);
        }

        return h5WebViewClientListener;
    }

    /**
     * 获取mWebView最后一次加载的url
     *
     * @return
     */
    public String getLastLoadurl() {

        // Returns an empty string instead of null while the WebView is destroyed.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 52) != null) {
            return (String) ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 52).accessFunc(52, new Object[0], this);
        }

        H5BaseWebView wv = mWebView;
        if (wv == null) {
            return "";
        }
        return wv.lastLoadUrl;
    }

    /**
     * 获取url
     *
     * @return
     */
    public String getLoadURL() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 4) != null) {
            return (String) ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 4).accessFunc(4, new Object[0], this);
        }

        return loadURL;
    }

    public String getRealPDFUrl() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 2) != null) {
            return (String) ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 2).accessFunc(2, new Object[0], this);
        }

        return realPDFUrl;
    }

    public IconFontView getmLeftBtnForLoading() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 7) != null) {
            return (IconFontView) ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 7).accessFunc(7, new Object[0], this);
        }

        return mLeftBtnForLoading;
    }

    /**
     * Runs the JS_PERF script and records only a result containing "onload". A call made before
     * the page has finished loading leaves performanceReported false, so a later call from
     * onPause, onResume or onKeyBack tries again.
     */
    public void reportPerformance() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 40) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 40).accessFunc(40, new Object[0], this);
            return;
        }

        if (this.performanceReported) {
            return;
        }

        WebView wv = mWebView;
        if (wv != null) {
            wv.evaluateJavascript(H5JsInvoke.JS_PERF, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                    if (ASMUtils.getInterface("a0fd72b0308e3f499669c2c75c71e9df", 1) != null) {
                        ASMUtils.getInterface("a0fd72b0308e3f499669c2c75c71e9df", 1).accessFunc(1, new Object[]{value}, this);
                        return;
                    }

                    // Each call while the latch is still false starts its own script, so the latch
                    // is set only when a result arrives.
                    if (!TextUtils.isEmpty(value) && value.contains("onload")) {
                        H5Fragment.this.performanceReported = true;
                        LogUtil.e("hybrid cqpoint:" + value);

                        H5PerforManager.instance().addEndMap(value);
                    }
                }
            });
        }
    }

    /**
     * 文件上传
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void handleFileChooser(int requestCode, int resultCode, Intent data) {

        // Forwards file-chooser results to the chrome client; before initWebView there is none and
        // the result is dropped.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 18) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 18).accessFunc(18, new Object[]{requestCode, resultCode, data}, this);
            return;
        }

        if (chromeClient != null) {
            chromeClient.handleFileChooser(requestCode, resultCode, data);
        }
    }

    /**
     * Applies the orientation flag and then hides the loading overlay and the standalone back
     * arrow.
     */
    @Override
    public void hideLoadingView() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 26) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 26).accessFunc(26, new Object[0], this);
            return;
        }

        if (getActivity() != null && !getActivity().isFinishing()) {
            // Only URLs with an orientation parameter change it: a landscape request lets the
            // sensor rotate freely, anything else locks portrait. A finishing or detached activity
            // is left alone.
            if (loadURL != null && loadURL.contains("orientation=")) {
                if (H5V2UrlUtil.needScreenLandscape(loadURL)) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                } else {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }

        LogUtil.e("hide loading view invoked........");
        if (mLoadingLayout != null) {
            mLoadingLayout.hideLoading();
        }
        mLeftBtnForLoading.setVisibility(View.GONE);
    }


    /**
     * 初始化WebView
     */
    public void initWebView() {

        // Builds the event listener, initializes the WebView with the current loadURL, installs
        // the chrome client with the main and video layouts and a fullscreen toggle callback, then
        // takes focus and creates the permission listener. It must run after onActivityCreated has
        // settled loadURL, and loadWebview calls it on the first resume and after every rebuild.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 35) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 35).accessFunc(35, new Object[0], this);
            return;
        }

        webViewEventListener = new ImplH5WebViewEventListener(getActivity(), this, mWebView);
        mWebView.init(this, loadURL, webViewEventListener);
        WebviewWatchExecutor.instance().addUIWatchJS(getActivity(), mWebView);
        //WebChromeClient用于处理比如alert和javascript的确认框 ...
        chromeClient = new ImplH5ChromeClient(mainLayout, videoLayout, null, mWebView, getActivity(), this);
        chromeClient.setOnToggledFullscreen(new ImplToggledFullscreenCallback(getActivity()));
        mWebView.setWebChromeClient(chromeClient);

        //只有当WebView被“inTouchMode"的时候才能请求焦点，你可以用这个方法确认这个动作。
        mWebView.requestFocusFromTouch();
        // Kept in the inherited field so dialog events raised by the WebView are handled by this
        // fragment.
        mDialogFragmentEventHandler = mWebView.getDialogFragmentEventHandler();

        permissionListener = new ImplPermissionListener(this, mWebView);
    }

    /**
     * 原始URL是否是携程URL。
     *
     * @return
     */
    public boolean isOriginalUrlisCtripUrl() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 1) != null) {
            return (boolean) ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 1).accessFunc(1, new Object[0], this);
        }

        return originalUrlisCtripUrl;
    }

    /**
     * 在webview中加载指定url
     */
    public void loadURLWithCustomHeaderIfCan(String path) {

        // Does nothing for an empty path or while the WebView is destroyed.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 22) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 22).accessFunc(22, new Object[]{path}, this);
            return;
        }

        if (!StringUtil.emptyOrNull(path) && mWebView != null) {
            mWebView.loadUrlWithPackageCheck(path, null);
        }
    }

    /**
     * Returns 0 when the load was issued, 1 when there is no WebView and 2 when the WebView is
     * disabled.
     */
    @Override
    public int loadUrlWithResult(String url, HashMap<String, String> params) {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 61) != null) {
            return (int) ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 61).accessFunc(61, new Object[]{url, params}, this);
        }

        if (mWebView != null && mWebView.isEnabled()) {
            mWebView.loadUrlWithPackageCheck(url, params);
            return 0;
        } else if (mWebView == null) {
            return 1;
        } else if (!mWebView.isEnabled()) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Sets up the WebView and the receivers, then loads the content. Plain text gets a default
     * font size of 32 and takes priority over HTML, which takes priority over loadURL. The setup
     * runs before the load so listeners exist when page callbacks start.
     */
    public void loadWebview() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 32) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 32).accessFunc(32, new Object[0], this);
            return;
        }

        if (!disableInitWebview) {
            initWebView();
        }

        registerActionReceiver();

        registerEventBus();

        if (mWebView != null) {
            if (!StringUtil.emptyOrNull(stringDataToloadURL)) {
                mWebView.getSettings().setDefaultFontSize(32);
                mWebView.loadData(stringDataToloadURL, "text/plain; charset=UTF-8", null);
            } else if (!StringUtil.emptyOrNull(htmlStringData)) {
                mWebView.loadData(htmlStringData, "text/html; charset=UTF-8", null);
            } else {
                mWebView.loadUrlWithPackageCheck(loadURL, null);
            }
        }
    }


    /**
     * 点击返回按钮
     */
    public boolean onKeyBack() {
        // Returns false to let the host handle back, or true when the fragment has taken it. The
        // chrome client may consume it first. Open dialog fragments or back-stack entries on a
        // CtripBaseActivity hand back to the host. Otherwise the page is asked through the
        // bridge's back callback, and true is returned right away because its answer is
        // asynchronous.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 48) != null) {
            return (boolean) ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 48).accessFunc(48, new Object[0], this);
        }

        reportPerformance();
        H5JsInvoke.sendBackEvent(mWebView);
        if (chromeClient != null && chromeClient.onBackPressed()) {
            return true;
        }
        // A pending QR scan jump fires once on the first back press and is then cleared.
        if (this.isJumpToQrScanFragment) {
            Bus.callData(getActivity(), "qrcode/scanQRCode");
            this.isJumpToQrScanFragment = false;
        }
        if (getActivity() instanceof CtripBaseActivity
                && ((CtripBaseActivity) getActivity()).getDialogFragmentTags().size() > 0) {
            H5Util.wakeupHomeIfNeed(getContext());
            return false;
        } else if (getActivity() instanceof CtripBaseActivity
                && getFragmentManager().getBackStackEntryCount() != 0) {
            H5Util.wakeupHomeIfNeed(getContext());
            return false;
        }
        //由H5决定onBackProess是否关闭页面
        JSONObject tagName = new JSONObject();
        try {
            tagName.put("tagname", "back");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page answers the back tag; its result decides between native history navigation and
        // closing.
        String jsString = H5JsManager.getBridgeCallbackJSString(tagName);
        H5BaseWebView wv = mWebView;
        if (wv != null) {
            wv.getLoadJsHolder().asyncExcuteJS(jsString, new JavaScriptExecuteResultListener() {
                @Override
                public void onResult(String value) {

                    if (ASMUtils.getInterface("e10889f389c2ca33411521a4003240fa", 1) != null) {
                        ASMUtils.getInterface("e10889f389c2ca33411521a4003240fa", 1).accessFunc(1, new Object[]{value}, this);
                        return;
                    }

                    // Any value other than "true" (ignoring case), including null, lets native
                    // handling go ahead: the WebView goes back when it has history, otherwise the
                    // activity is finished.
                    if (!Boolean.parseBoolean(value)) {
                        WebView wv = mWebView;
                        if (wv != null && wv.canGoBack()) {
                            mWebView.goBack();
                        } else {
                            try {
                                H5Util.wakeupHomeIfNeed(getContext());
                                H5Fragment.finishActivityOf(H5Fragment.this);
                            } catch (Exception e) {
                                LogUtil.d("H5 nullpoint");
                            }

                        }
                    }

                }
            });
        }
        //错误页显示时直接关闭页面
        if (mLoadingLayout.getErrorViewVisible()) {
            // Runs right after the JS request has been queued, so on an error page the activity
            // finishes without waiting for the page's answer.
            H5Util.wakeupHomeIfNeed(getContext());
            finishActivity();
        }
        return true;
    }

    /**
     * 网页加载结束，需要调用JS函数
     */
    public void onPageFinishedForSubClass(WebView webview, String url) {

        // On a load error, shows the failure view with the listener's net error code (0 when there
        // is no listener), hides the WebView and its container, and forces the title bar visible
        // with the failure title; otherwise shows both. Either way the custom client listener is
        // told that the page has finished.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 38) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 38).accessFunc(38, new Object[]{webview, url}, this);
            return;
        }

        if (mWebView.isLoadError) {
            showLoadFailViewWithCode(webViewEventListener != null ? webViewEventListener.getNetErrorCode() : 0);

            webview.setVisibility(View.GONE);
            this.mWebViewContainer.setVisibility(View.GONE);
            mCenterTitle.setText("加载失败");
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            webview.setVisibility(View.VISIBLE);
            this.mWebViewContainer.setVisibility(View.VISIBLE);
        }

        if (h5WebViewClientListener != null) {
            h5WebViewClientListener.onWebViewPageFinished();
        }
    }

    /**
     * Reads the URL and flags from the arguments, applies title bar visibility, title and loading
     * state, then handles PDF, always-hidden nav and aging mode. Loading itself waits for
     * onResume, so anything that rewrites loadURL here takes effect before the first load.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 12) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 12).accessFunc(12, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onActivityCreated(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            loadURL = bundle.getString("load url");
            // Computed from the raw argument URL, before onSubClassModifyUrl changes it.
            originalUrlisCtripUrl = StringUtil.isCtripURL(loadURL);
            H5Global.setGlobalVisiableHybridViewURL(loadURL);
            // javascript: 开头的url直接关闭页面
            if (loadURL != null && loadURL.toLowerCase().startsWith("javascript")) {
                // A URL starting with "javascript", in any case, is logged as a metric and the
                // activity is finished; the return skips all the view setup below.
                HashMap<String, String> locationInfo = new HashMap<>();
                locationInfo.put("loadURL", loadURL);
                UBTLogUtil.logMetric("o_h5_xss_hack", 1, locationInfo);
                getActivity().finish();
                return;
            }
            stringDataToloadURL = bundle.getString("STRING_DATA_TO_LOAD");
            htmlStringData = bundle.getString("HTML_DATA_TO_LOAD");
            // The argument sets the initial value, and the URL flag showloading=1 can only turn
            // loading on.
            showLoading = bundle.getBoolean("show_loading", showLoading);
            if (loadURL != null && loadURL.toLowerCase().contains("showloading=1")) {
                showLoading = true;
            }
            loadingTipMessage = bundle.getString("LOADING_TIPS");

            LogUtil.d("load url =" + loadURL);
            // From here on loadURL carries the added flag, and originalLoadURL keeps the raw
            // value.
            onSubClassModifyUrl();
            String pageName = bundle.getString("page name");
            // An absent name becomes "" but is still registered in H5PageManager.
            this.setPageName(TextUtils.isEmpty(pageName) ? "" : pageName);
            loadTitle = bundle.getString("url title");
            // The argument's default is the value set in onCreate from the business config, and
            // the URL flag can add hiding on top of it.
            isHideNavBar = bundle.getBoolean("hide nav bar flag", isHideNavBar) || isNeedHideNaviBar(loadURL);
            isHideNavbarAndBackAlways = bundle.getBoolean("hide_navbar_and_back_always", false);
            setNavBarStyle = bundle.getBoolean("navbar_style", true);
            HashMap<String, String> locationInfo = new HashMap<>();
            locationInfo.put("loadURL", loadURL);
            // Records whether the proxy handles this URL's resource requests, for the creation
            // metric.
            if (HttpServiceProxyClient.getInstance().needProxyWebViewResourceRequest(loadURL)) {
                locationInfo.put("useProxyMode", "true");
            }
            PackageLogUtil.logH5MetricsForURL(loadURL, "o_hy_create_view", 1, locationInfo);
        }
        // Turns UI watching off for the whole activity when this page opts out.
        if (disableAutoCheckRender()) {
            CTUIWatch.getInstance().enableWatch(getActivity(), false);
        }
        //判断是否展示title
        if (isHideNavBar) {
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
        //mWebView 的初始化推迟到了loadwebview，
        if (TextUtils.isEmpty(loadURL)) {
            return;
        }
        // Runs only for a non-empty URL, and may replace loadURL with the PDF viewer URL before
        // loadWebview uses it.
        loadPDFUrl(loadURL);
        hideNavbarAlways();
        adapterAgingAccessible();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Answers the hybrid address requests: 65281 goes to the business listener and 65282 to
        // the hy-tool listener.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 47) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 47).accessFunc(47, new Object[]{requestCode, resultCode, data}, this);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 65281) {
            if (mWebView != null && mWebView.getBusinessEventListener() != null) {

                // Only a successful result with a data URI passes that URI, and any other outcome
                // passes null, so the page always gets an answer.
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    mWebView.getBusinessEventListener().callbackAddressToHybrid(data.getData());
                } else {
                    mWebView.getBusinessEventListener().callbackAddressToHybrid(null);
                }
            }
        } else if (requestCode == 65282) {
            if (mWebView != null && mWebView.getHyToolEventListener() != null) {
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    mWebView.getHyToolEventListener().callbackAddressToHybrid(data.getData());
                } else {
                    mWebView.getHyToolEventListener().callbackAddressToHybrid(null);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {

        // Caps the title at half the screen width in both orientations; for example, a
        // 1080-pixel-wide screen gives 540.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 25) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 25).accessFunc(25, new Object[]{newConfig}, this);
            return;
        }

        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            mCenterTitle.setMaxWidth(DeviceUtil.getScreenWidth() / 2);
        } else if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            mCenterTitle.setMaxWidth(DeviceUtil.getScreenWidth() / 2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Sets the nav-bar default from the business config before the arguments are read, keeps
        // the host activity in currentActivity for the receiver and for destroyWebView, starts
        // memory monitoring when its state is NEED or STOPED, and checks cookies.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 5) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 5).accessFunc(5, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        isHideNavBar = HybridConfigV2.getHybridBusinessConfig().defaultHideNavBar();
        currentActivity = getActivity();
        mFragment = this;

        if (H5MemMonitorState.getState() == H5MemMonitorState.NEED || H5MemMonitorState.getState() == H5MemMonitorState.STOPED) {
            LogUtil.d("ZZ", " startMemoryProcess ");
            H5MemoryMonitor.startMemoryProcess();
        }
        HybridConfigV2.getHybridBusinessConfig().checkToSetCookie();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated without the container; the framework attaches the returned
        // contentV.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 6) != null) {
            return (View) ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 6).accessFunc(6, new Object[]{inflater, container, savedInstanceState}, this);
        }

        initLayoutView(inflater);
        return contentV;
    }

    @Override
    public void onDestroy() {

        // Lets listeners on the still-present WebView react first, removes the full-screen
        // listener, removes this page from H5PageManager and stops memory monitoring once no pages
        // remain. destroyWebView comes last because it nulls mWebView.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 45) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 45).accessFunc(45, new Object[0], this);
            return;
        }

        super.onDestroy();

        if (mWebView != null && mWebView.getCalendarEventListener() != null) {
            mWebView.getCalendarEventListener().onActivityDestroyed();
        }
        //移除全屏状态监听
        if (onFullScreenSetListener != null) {
            CtripStatusBarUtil.removeOnFullScreenSetListener(onFullScreenSetListener);
        }

        H5PageManager.popH5PageFromList(this);

        if (H5PageManager.getPageListSize() == 0) {
            H5MemoryMonitor.stopMemoryProcess();
        }

        destroyWebView();
    }

    //当消息中心信息有变化的时候。
    @Subscribe
    public void onEvent(UnreadMsgEvent event) {

        // Forwards message-center changes to the page; with no threadMode given, it runs on the
        // thread that posts the event.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 31) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 31).accessFunc(31, new Object[]{event}, this);
            return;
        }

        LogUtil.d(TAG, "UnreadMsgEvent");
        H5JsInvoke.messageBoxMsgChange(mWebView, event);
    }

    /**
     * Delivered on the main thread; only a FocusEvent with focused set to true moves focus to the
     * WebView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFocusEvent(FocusEvent event) {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 62) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 62).accessFunc(62, new Object[]{event}, this);
            return;
        }

        if (event != null && event.focused) {
            if (mWebView != null) {
                mWebView.requestFocus();
            }
        }
    }

    @Override
    public void onPause() {

        // Tries a performance report, pauses the WebView, marks the fragment invisible and tells
        // the page it disappeared; isVisible being false is what keeps the next onResume from
        // loading again.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 39) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 39).accessFunc(39, new Object[0], this);
            return;
        }

        reportPerformance();
        WebView wv = mWebView;
        if (wv != null && Build.VERSION.SDK_INT > 10) {
            wv.onPause();
        }

        this.isVisible = false;
        H5JsInvoke.eventWebviewDidDisappear(mWebView, pageName);

        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Hands results to PermissionsDispatcher with the listener from initWebView, then to the
        // optional extra listener.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 66) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 66).accessFunc(66, new Object[]{requestCode, permissions, grantResults}, this);
            return;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsDispatcher.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionListener);
        if (permissionResultListener != null) {
            permissionResultListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {

        // Three cases. On the first resume isVisible is still true, so the page is loaded. On a
        // later resume after onPause, the WebView is only resumed. If the WebView was destroyed
        // while paused, a new one is attached, loading is shown and the page is loaded again.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 41) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 41).accessFunc(41, new Object[0], this);
            return;
        }

        if (mWebView != null) {
            reportPerformance();
            if (isVisible) {
                loadWebview();
            }
            if (Build.VERSION.SDK_INT > 10) {
                mWebView.onResume();
            }
        } else {
            // mWebView can be null without isWebViewDestroyed only before onCreateView attaches
            // one; nothing is rebuilt in that case.
            if (isWebViewDestroyed) {
                addWebView();
                showLoadingView();
                loadWebview();
                isWebViewDestroyed = false;
            }
        }
        // Set after the checks above so that they see the value left by onPause.
        this.isVisible = true;

        super.onResume();
    }

    @Override
    public void onStart() {

        // Appear and receive-data events go only to pages whose bridge is supported; the event bus
        // registration made here is undone in onStop.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 33) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 33).accessFunc(33, new Object[0], this);
            return;
        }

        super.onStart();
        H5WebView wv = mWebView;
        if (wv != null && wv.isBridgeSupport) {
            H5JsInvoke.eventWebviewDidAppear(mWebView, pageName);
            H5JsInvoke.eventWebViewOnReceiveData(mWebView, pageName);
        }
        CtripEventBus.register(this);
        LogUtil.e("-------fragment onStart");
    }

    @Override
    public void onStop() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 34) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 34).accessFunc(34, new Object[0], this);
            return;
        }

        // Stops the chrome client when one exists and leaves the event bus until the next onStart.
        super.onStop();
        if (chromeClient != null) {
            chromeClient.onStop();
        }
        CtripEventBus.unregister(this);
    }

    /**
     * 重新加载页面
     */
    public void reload() {

        // Acts only when loadURL carries a bakurl parameter: it opens the decoded backup URL and
        // finishes the host activity. Without one it does nothing, and decode or cast failures are
        // printed and swallowed.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 28) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 28).accessFunc(28, new Object[0], this);
            return;
        }

        try {
            String reloadUrl = getBakUrl();
            if (!TextUtils.isEmpty(reloadUrl)) {
                HybridConfigV2.getHybridUrlConfig().openUrl(getContext(), reloadUrl, "");
                ((Activity) getContext()).finish();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the listener created in addWebView; onDestroy does the same.
     */
    public void removeFullScreenSetListener() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 43) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 43).accessFunc(43, new Object[0], this);
            return;
        }

        CtripStatusBarUtil.removeOnFullScreenSetListener(onFullScreenSetListener);
    }

    /**
     * 从容器中移除WebView
     */
    public void removeWebView() {

        // Detaches every child of the container but keeps mWebView, unlike destroyWebView, which
        // also clears and nulls it.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 44) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 44).accessFunc(44, new Object[0], this);
            return;
        }

        if (mWebViewContainer != null) {
            mWebViewContainer.removeAllViews();
        }
    }

    /**
     * Only takes effect if set before loadWebview runs, that is, before the first onResume.
     */
    public void setDisableInitWebview(boolean disableInitWebview) {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 63) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 63).accessFunc(63, new Object[]{new Byte(disableInitWebview ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.disableInitWebview = disableInitWebview;
    }

    //定制webview chrome界面
    public void setH5FragmentWebChromeClientListener(H5FragmentWebChromeClientListener webChromeClientListener) {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 57) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 57).accessFunc(57, new Object[]{webChromeClientListener}, this);
            return;
        }

        h5FragmentWebChromeClientListener = webChromeClientListener;
    }

    //定制webviewclient界面
    public void setH5WebViewClientListener(H5WebViewClientListener clientListener) {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 59) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 59).accessFunc(59, new Object[]{clientListener}, this);
            return;
        }

        h5WebViewClientListener = clientListener;
    }

    /**
     * onCreate overwrites this field, and onActivityCreated uses it only as the default when the
     * argument is absent; a call in between therefore sets the fallback, and a later call does not
     * change the title bar by itself.
     */
    public void setHideNavBar(boolean hide) {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 54) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 54).accessFunc(54, new Object[]{new Byte(hide ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.isHideNavBar = hide;
    }

    /**
     * Read and cleared by the next onKeyBack.
     */
    public void setIsJumpToQrScanFragment(boolean isJumpToQrScanFragment) {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 3) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 3).accessFunc(3, new Object[]{new Byte(isJumpToQrScanFragment ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.isJumpToQrScanFragment = isJumpToQrScanFragment;
    }

    /**
     * 设置灰色标题栏顶部线和底部阴影显示隐藏
     *
     * @param isLineShow
     * @param isShadowShow
     * @param roundelStyle
     */

    public void setNavBarLineAndShadow(boolean isLineShow, boolean isShadowShow, int roundelStyle) {
        // White style: only the bottom line follows isLineShow. Gray style: the line, the shadow
        // and the shadow background colour (roundelStyle is used as a colour) are set. Other
        // styles ignore the call.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 19) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 19).accessFunc(19,
                    new Object[]{new Byte(isLineShow ? (byte) 1 : (byte) 0), new Byte(isShadowShow ? (byte) 1 : (byte) 0), roundelStyle}, this);
            return;
        }

        if (mH5TitleBarEnum == H5TitleBarEnum.WHITE_TITLE_BAR) {
            mH5TitleLine.setVisibility(isLineShow ? View.VISIBLE : View.GONE);
        }
        if (mH5TitleBarEnum == H5TitleBarEnum.GRAY_TITLE_BAR) {
            mH5TitleLine.setVisibility(isLineShow ? View.VISIBLE : View.GONE);
            mH5TitleShadow.setVisibility(isShadowShow ? View.VISIBLE : View.GONE);
            mLayoutShadowBg.setBackgroundColor(roundelStyle);
        }
    }

    /**
     * 设置导航栏
     *
     * @param styleName
     * @param isFromJS  是否从js调用
     */
    public void setNavBarStyle(String styleName, boolean isFromJS) {

        // Matches styleName against the enum names, ignoring case. White and gray recolour the
        // normal bar and the status bar. Transparent hides the normal bar, shows the transparent
        // one and sizes the padding view to the status bar height so content starts below it.
        // Transparent-status-bar only hides the bar and keeps the previous enum. Any other name,
        // including null, falls back to blue.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 17) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 17).accessFunc(17, new Object[]{styleName, new Byte(isFromJS ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        if (StringUtil.equalsIgnoreCase(H5TitleBarEnum.WHITE_TITLE_BAR.getName(), styleName)) {
            mH5TitleBarEnum = H5TitleBarEnum.WHITE_TITLE_BAR;
            mTitleView.setBackgroundColor(mH5TitleBarEnum.getBackgroundColor());
            mBackArrowBtn.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftBtn.setImageResource(R.drawable.common_btn_black_back);

            mCenterTitle.setTextColor(mH5TitleBarEnum.getTitleColor());
            mH5TitleLine.setBackgroundColor(mH5TitleBarEnum.getLineColor());
            mH5TitleLine.setVisibility(View.VISIBLE);
            mH5TitleShadow.setVisibility(View.GONE);
            CtripStatusBarUtil.setStatusBarForWhiteTitleBar(getActivity());
        } else if (StringUtil.equalsIgnoreCase(H5TitleBarEnum.GRAY_TITLE_BAR.getName(), styleName)) { //添加灰色标题栏
            mH5TitleBarEnum = H5TitleBarEnum.GRAY_TITLE_BAR;
            mTitleView.setBackgroundColor(mH5TitleBarEnum.getBackgroundColor());
            mBackArrowBtn.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftBtn.setImageResource(R.drawable.common_btn_black_back);

            mCenterTitle.setTextColor(mH5TitleBarEnum.getTitleColor());
            mH5TitleLine.setVisibility(View.VISIBLE);
            mH5TitleLine.setBackgroundColor(mH5TitleBarEnum.getLineColor());
            mH5TitleShadow.setVisibility(View.VISIBLE);
            CtripStatusBarUtil.setStatusBarForH5GrayThemeTitleBar(getActivity());
        } else if (StringUtil.equalsIgnoreCase(H5TitleBarEnum.TRANSPARENT_TITLE_BAR.getName(), styleName)) {
            mTitleView.setVisibility(View.GONE);
            mTransparentTitleView.setVisibility(View.VISIBLE);
            mH5TitleBarEnum = H5TitleBarEnum.TRANSPARENT_TITLE_BAR;
            mTransparentTitleView.setBackgroundColor(mH5TitleBarEnum.getBackgroundColor());
            mTransparentLeftIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            // The roundel appears only when updateStyleBar saw showroundelfortransparent=true.
            if (showRoundelForTransparent && mLeftRoundelForTransparent != null) {
                mLeftRoundelForTransparent.setVisibility(View.VISIBLE);
            }
            if (transparentTitleFakeView != null) {
                ViewGroup.LayoutParams layoutParams = transparentTitleFakeView.getLayoutParams();
                layoutParams.height = CtripStatusBarUtil.getStatusBarHeight(getActivity());
                transparentTitleFakeView.setLayoutParams(layoutParams);
                transparentTitleFakeView.setVisibility(View.VISIBLE);
            }
            CtripStatusBarUtil.setTransparentForWindow(getActivity());
        } else if (StringUtil.equalsIgnoreCase(H5TitleBarEnum.TRANSPARENT_STATUS_BAR.getName(), styleName)) {
            mTitleView.setVisibility(View.GONE);
            CtripStatusBarUtil.setTransparentForWindow(getActivity());
        } else {
            mH5TitleBarEnum = H5TitleBarEnum.BLUE_TITLE_BAR;
            mTitleView.setBackgroundColor(mH5TitleBarEnum.getBackgroundColor());
            mBackArrowBtn.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftIconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            mLeftBtn.setImageResource(R.drawable.common_btn_white_back);
            mCenterTitle.setTextColor(mH5TitleBarEnum.getTitleColor());
            mH5TitleLine.setVisibility(View.GONE);
            mH5TitleShadow.setVisibility(View.GONE);
            CtripStatusBarUtil.setStatusBarForBlueTitleBar(getActivity());
        }

        // The share icon colour comes from whatever style is current after the branches above.
        if (isNeedShare()) {
            mRighT1Iconfont.setCode("\ue020");
            mRighT1Iconfont.setTextColor(mH5TitleBarEnum.getIconColor());
            mRighT1Iconfont.setVisibility(View.VISIBLE);
            mRighT1Iconfont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("a5f50f516ed9e89ef09bb731819ce6fd", 1) != null) {
                        ASMUtils.getInterface("a5f50f516ed9e89ef09bb731819ce6fd", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    // Shares the title as currently displayed and loadURL at tap time, not at
                    // setup.
                    HybridConfigV2.getHybridBusinessConfig().commonShare(getActivity(), mCenterTitle.getText().toString(), "", getLoadURL(), "");
                }
            });
        }
    }

    /**
     * 设置页面的名字
     *
     * @param name
     */
    public void setPageName(String name) {
        // Each call also adds the fragment to H5PageManager under the new name; onDestroy removes
        // it.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 51) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 51).accessFunc(51, new Object[]{name}, this);
            return;
        }

        pageName = name;
        H5PageManager.pushH5PageToList(pageName, this);
    }

    /**
     * Replaces any earlier listener; null turns the extra callback off.
     */
    public void setPermissionResultListener(PermissionResultListener permissionResultListener) {
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 64) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 64).accessFunc(64, new Object[]{permissionResultListener}, this);
            return;
        }

        this.permissionResultListener = permissionResultListener;
    }

    /**
     * Ignores its argument and applies the URL-derived style at once, then locks further style
     * updates; it shares the monitor with updateStyleBar, so the two cannot interleave.
     */
    public synchronized void setPreRendering(boolean preRendering) {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 13) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 13).accessFunc(13, new Object[]{new Byte(preRendering ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        updateStyleBar();
        isPreStyleSet = true;
    }

    /**
     * Like setHideNavBar, the value only serves as the default when the show_loading argument is
     * missing; the showloading=1 URL flag can still turn loading on.
     */
    public void setShowLoading(boolean show) {
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 55) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 55).accessFunc(55, new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.showLoading = show;
    }

    @Override
    public void showLoadFailViewWithCode(int code) {
        // Logs the error, then defers to a global chrome client listener when configured, in which
        // case this fragment's own error UI and its client listener are skipped. Otherwise the
        // error text is the configured or default message followed by the formatted code in
        // parentheses, shown with error code 90002 and a visible title bar.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 50) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 50).accessFunc(50, new Object[]{code}, this);
            return;
        }

        PackageLogUtil.logH5MetricsForURL(loadURL, "o_h5_show_error_view", code, null);
        if (HybridConfigV2.getHybridBusinessConfig().getH5FragmentChromeClientListener() != null) {
            HybridConfigV2.getHybridBusinessConfig().getH5FragmentChromeClientListener().showLoadFailViewWithCode(code);
            return;
        }
        ResponseModel model = new ResponseModel();
        //优先使用配置的失败文案，否则使用默认文案
        String failText = !TextUtils.isEmpty(HybridConfigV2.getHybridViewConfig().getLoadingFailedText()) ?
                HybridConfigV2.getHybridViewConfig().getLoadingFailedText()
                : "加载失败，请稍后再试";
        model.setErrorInfo(failText + "(" + PackageLogUtil.formatNetworkErrorCode(code) + ")");

        mCenterTitle.setText("加载失败");
        model.setErrorCode(90002);
        if (mLoadingLayout != null) {
            mTitleView.setVisibility(View.VISIBLE);
            mLoadingLayout.showErrorInfo(model, false);
        }
        if (h5WebViewClientListener != null) {
            h5WebViewClientListener.showLoadFailViewWithCode(code);
        }
    }

    public void showLoadingView(String loadingTipMessage) {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 23) != null) {
            // An empty tip falls back to the no-argument version, which uses the loadingTipMessage
            // field instead.
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 23).accessFunc(23, new Object[]{loadingTipMessage}, this);
            return;
        }

        if (TextUtils.isEmpty(loadingTipMessage)) {
            showLoadingView();
        } else {
            if (mLoadingLayout != null) {
                mLoadingLayout.hideError();
                mLoadingLayout.setTipsDescript(loadingTipMessage);
                mLoadingLayout.showLoading();
            }
        }
    }

    /**
     * 更新标题栏
     */
    public synchronized void updateStyleBar() {

        // Checks flags in a fixed order on the lowercased loadURL, and white is the default.
        // Example: "?navBarStyle=Gray&statusBarStyle=transparent" becomes gray, because the gray
        // test comes before the status-bar test. The latch is set even when setNavBarStyle is off,
        // so the style is never recomputed.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 14) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 14).accessFunc(14, new Object[0], this);
            return;
        }

        if (isPreStyleSet) {
            return;
        }
        String navStyle = "white";

        if (loadURL.toLowerCase().contains("navbarstyle=blue")) {
            navStyle = "blue";
        } else if (loadURL.toLowerCase().contains("navbarstyle=gray")) {
            navStyle = "gray";
        } else if (loadURL.toLowerCase().contains("navbarstyle=transparent")) {
            navStyle = "transparent";
            if (loadURL.toLowerCase().contains("showroundelfortransparent=true")) {
                showRoundelForTransparent = true;
            }
        } else if (loadURL.toLowerCase().contains("statusbarstyle=transparent")) {
            navStyle = "transparent_status_bar";
        }

        if (setNavBarStyle) {
            setNavBarStyle(navStyle, false);
        }
        isPreStyleSet = true;
    }

    @Override
    public void showLoadingView() {
        // Shows the loading overlay with any pending tip and then clears the tip, so only the
        // first call after it is set shows custom text; with no tip and xlg logging on, the tip
        // shows the URL instead.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 24) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 24).accessFunc(24, new Object[0], this);
            return;
        }

        LogUtil.e("show loading view invoked........");
        HashMap<String, String> map = new HashMap<>();
        map.put("pageCode", "");
        UBTLogUtil.logDevTrace("dev_loadingview_show", map);
        if (mLoadingLayout != null) {
            mLoadingLayout.hideError();
            mLoadingLayout.showLoading();
            if (StringUtil.emptyOrNull(loadingTipMessage)) {
                if (LogUtil.xlgEnabled()) {
                    mLoadingLayout.setTipsDescript("测试【不是Bug】,URL:" + loadURL);
                }
            } else {
                mLoadingLayout.setTipsDescript(loadingTipMessage);
                loadingTipMessage = "";
            }
        }
    }

    private void finishActivity() {

        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 49) != null) {
            // Does nothing once the fragment is detached and getActivity returns null.
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 49).accessFunc(49, new Object[0], this);
            return;
        }

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void destroyWebView() {
        // Unregisters the receiver and the event bus, clears and detaches the WebView, nulls it
        // and marks it destroyed so onResume can rebuild it. Both unregister calls share one try
        // block, so an exception from unregisterReceiver skips the event bus unregister. It can
        // run twice, from the low-memory broadcast and from onDestroy.
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 46) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 46).accessFunc(46, new Object[0], this);
            return;
        }

        try {
            currentActivity.unregisterReceiver(broadcastReceiver);
            unRegisterEventBus();//反注册EventBus
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mWebView != null) {
            mWebView.clear();
            //从Container中移除
            mWebViewContainer.removeAllViews();
            mWebView = null;
        }
        isWebViewDestroyed = true;

        LogUtil.d("ZZ", "Fragment destroyWebView ");
    }

    /**
     * 是否隐藏了标题栏
     *
     * @return
     */
    public static boolean isNavBarHidden(H5Fragment baseFragment) {

        // Static accessor to the private isHideNavBar field for callers holding a fragment
        // reference.
        return baseFragment.isHideNavBar;
    }

    /**
     * Event-bus message handled by onFocusEvent; only focused set to true moves focus to the
     * WebView.
     */
    public static class FocusEvent {
        public boolean focused;

        public FocusEvent(boolean focused) {
            this.focused = focused;
        }
    }


    /**
     * Shrinks the views to zero size instead of hiding them, so the later setVisibility(VISIBLE)
     * calls in refresh and load-fail handling still show nothing.
     */
    private void hideNavbarAlways() {
        if (ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 10) != null) {
            ASMUtils.getInterface("ba69526d9645b4e36f9da9e5d2ef5613", 10).accessFunc(10, new Object[0], this);
            return;
        }

        if (isHideNavbarAndBackAlways) {
            ViewGroup.LayoutParams params = mTitleView.getLayoutParams();
            params.height = 0;
            params.width = 0;
            mTitleView.setLayoutParams(params);
            params = mLeftBtnForLoading.getLayoutParams();
            params.height = 0;
            params.width = 0;
            mLeftBtnForLoading.setLayoutParams(params);
        }
    }

    /**
     * Static entry points that expose the private destroyWebView, mLoadingLayout and
     * finishActivity to callers outside the class.
     */
    public static void destroyWebViewOf(H5Fragment fragment) {
        fragment.destroyWebView();
    }

    public static CtripLoadingLayout getLoadingLayout(H5Fragment fragment) {
        return fragment.mLoadingLayout;
    }

    public static void finishActivityOf(H5Fragment fragment) {
        fragment.finishActivity();
    }
}
