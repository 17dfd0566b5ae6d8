/*
 * Hosts one CorpWebView inside a fragment and can lay a NavigationBar over it. Bar clicks become
 * AppNavigator.init_frame requests sent through Leoma, or a reload, a share, or a browser chooser.
 * Lifecycle callbacks go to the web view and to optional JavaScript hooks on the page. The web
 * view is either created in onCreate or handed in through initWebView(CorpWebView), which makes
 * destroy detach and reset it instead of destroying it. Every method first asks ASMUtils for a
 * replacement registered under a fixed key and that method's own number; if one exists, it runs
 * instead and the method body is skipped.
 */
package com.ctrip.ct.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.MutableContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.apm.uiwatch.WatchEntry;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.common.BaseFragment;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.LoadErrorInfo;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.listener.OnWVLoadFinishListener;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.WebViewOperationDelegate;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.leoma.model.NavigationBarModel;
import com.ctrip.ct.model.protocol.IWebFragmentListener;
import com.ctrip.ct.model.protocol.NaviBarUpdateBackListener;
import com.ctrip.ct.model.protocol.NavigationOperationListener;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.ui.activity.WebViewActivity;
import com.ctrip.ct.ui.widget.BadNetworkView;
import com.ctrip.ct.ui.widget.CorpWebView;
import com.ctrip.ct.ui.widget.NavigationBar;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ibu.localization.Shark;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pkg.PackageFilePath;
import ctrip.foundation.util.CtripURLUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WebViewComponent extends BaseFragment implements NavigationOperationListener, NaviBarUpdateBackListener, IWebFragmentListener {
    /**
     * Each script checks that the page defines the hook before calling it, so pages without the
     * hook are left alone.
     */
    private static final String FUNC_ON_DESTROY = "if(window.webViewOnDestroy) window.webViewOnDestroy()";
    private static final String FUNC_ON_RESUME = "if (window.webViewOnResume) window.webViewOnResume()";
    private static final String FUNC_ON_STOP = "if (window.webViewOnStop) window.webViewOnStop()";
    /**
     * Arguments key that onCreateView reads to get a serializable NavigationBarModel.
     */
    public static final String KEY_BAR_DTO = "KEY_BAR_DTO";

    private NavigationBar mNavigationBar;
    /**
     * Frame index written by updateIndex and read by index(); only logged inside this class.
     */
    private int mIndex;
    /**
     * Set either by initWebView(CorpWebView) or by onCreate. Most methods use it without a null
     * check, so they must not run before onCreate.
     */
    private CorpWebView mCorpWebView;
    /**
     * Last URL passed to loadUrl, postUrl or initWebView. The browser chooser, the share model and
     * the UI watch entry all read it.
     */
    private String url;
    private String environmentConfig;
    private String environmentDetail;
    private String siteUrl;
    /**
     * Written together with loadSuccessTimestamp only by setLoadSuccess; the timestamp is 0
     * whenever this is false.
     */
    private boolean loadSuccess;
    private long loadSuccessTimestamp;
    /**
     * onCreate copies this into the web view, so it must be set before onCreate to reach the web
     * view. It also selects the failure view mode and turns on reload-on-show.
     */
    private boolean isHomeTabLoad;
    /**
     * Set to true only by initWebView(CorpWebView). It makes destroy keep the web view alive for
     * reuse instead of destroying it.
     */
    private boolean shouldMaintain;

    /**
     * Used only by the back action of the blank-page alert. When null, that action does nothing
     * and logs nothing.
     */
    private BadNetworkView.OnBackClickListener onBadNetWorkBackClickListener;
    /**
     * Comes from the arguments or is built by isDisplayNavigationBar. Style 0 hides the bar, 2
     * pushes the web view down 42dp, and 3 makes the bar background transparent.
     */
    private NavigationBarModel navigationBarModel;
    /**
     * initWebView(String, JsonObject) resets this at the start of each load.
     */
    public String AntiInterceptUrl;

    /**
     * Builds the AppNavigator.init_frame request; an index of -1 leaves the frame index unset.
     */
    private LeomaInteractionBean generateInitFrameReq(int index) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 50) != null) {
            return (LeomaInteractionBean) ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 50).accessFunc(50, new Object[]{new Integer(index)}, this);
        }
        LeomaInteractionBean mLeomaInteractionBean = new LeomaInteractionBean();
        mLeomaInteractionBean.setHandler("AppNavigator.init_frame");
        mLeomaInteractionBean.setInterAction(1);

        InitFrame mInitframe = new InitFrame();
        // The request is always backward. Back and close pass -1, so no index is set; home passes
        // 0, so the request targets frame 0.
        mInitframe.setBackward(true);
        if (index != -1) {
            mInitframe.setIndex(index);
        }

        mLeomaInteractionBean.setData(mInitframe);
        return mLeomaInteractionBean;
    }

    /**
     * Called only from the UI-thread runnable that clearCache posts; the flag is passed straight
     * to the web view.
     */
    private void clearWebCacheOnUi(final boolean includeDiskFiles) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 60) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 60).accessFunc(60, new Object[]{new Byte(includeDiskFiles ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mCorpWebView.clearCache(includeDiskFiles);
    }

    /**
     * Needs mNavigationBar and navigationBarModel to be non-null, so it runs after onCreateView
     * has found topBar. The bar is made visible first, so every style except 0 shows it.
     */
    private void initNaviBar() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 17) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 17).accessFunc(17, new Object[0], this);
            return;
        }
        mNavigationBar.setVisibility(View.VISIBLE);
        mNavigationBar.setListener(this);
        // Registers this fragment as the listener on both the bar and the web view, so their
        // callbacks reach the NavigationOperationListener and NaviBarUpdateBackListener methods
        // below.
        mCorpWebView.setListener(this);
        // Only styles 0 and 3 change the bar here; style 2 and any other value keep the default
        // visible bar. Items are initialized for every style, including a hidden bar.
        switch (navigationBarModel.getStyle()) {
            case 0:
                mNavigationBar.setVisibility(View.GONE);
                break;
            case 3:
                mNavigationBar.setTransparentBg();
                break;
        }
        mNavigationBar.initItems(navigationBarModel);
    }

    /**
     * The UI-thread half of loadUrl, used when the caller is not on the main looper.
     */
    private void loadUrlOnUi(final String url) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 58) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 58).accessFunc(58, new Object[]{url}, this);
            return;
        }
        mCorpWebView.loadUrl(url);
    }

    /**
     * The UI-thread half of postUrl. The body bytes are passed through unchanged.
     */
    private void postUrlOnUi(final String url, final byte[] postData) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 59) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 59).accessFunc(59, new Object[]{url, postData}, this);
            return;
        }
        mCorpWebView.postUrl(url, postData);
    }

    private void setNaviTitleOnUi(final String title) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 57) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 57).accessFunc(57, new Object[]{title}, this);
            return;
        }
        // A null title becomes an empty string, so the bar never gets null.
        mNavigationBar.setTitle(title == null ? "" : title);
    }

    private void setWebViewLayoutParams() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 3) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Full size with no margin, used when there is no style-2 bar to make room for.
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCorpWebView.setLayoutParams(mLayoutParams);
    }

    /**
     * topMargin is in dp and converted to pixels; 42 becomes ConvertUtils.dipToPx(42). Zero or a
     * negative value gives a full-size view with no margin.
     */
    private void setWebViewLayoutParamsWithTopMargin(int topMargin) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 4) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 4).accessFunc(4, new Object[]{new Integer(topMargin)}, this);
            return;
        }
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (topMargin > 0) {
            mLayoutParams.setMargins(0, ConvertUtils.dipToPx(topMargin), 0, 0);
        }
        mCorpWebView.setLayoutParams(mLayoutParams);
    }

    public boolean canGoBack() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 53) != null) {
            return (Boolean) ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 53).accessFunc(53, new Object[0], this);
        }
        return mCorpWebView.canGoBack();
    }

    public void clearCache(final boolean clearWebCache) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 29) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 29).accessFunc(29, new Object[]{new Byte(clearWebCache ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The work is handed to ThreadUtils.runOnUIThread, so callers on any thread can clear the
        // cache.
        ThreadUtils.runOnUIThread(() -> {
            clearWebCacheOnUi(clearWebCache);
        });
    }

    public void destroy() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 43) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 43).accessFunc(43, new Object[0], this);
            return;
        }
        // Maintained web view: its context wrapper is pointed back at the app-wide
        // CorpContextHolder context so it stops using this fragment's context. It is reset and
        // removed from its parent so it can be attached elsewhere, and it is never destroyed here.
        if (this.shouldMaintain) {
            // The cast requires the web view's context to be a MutableContextWrapper, the same
            // assumption initWebView(CorpWebView) makes.
            MutableContextWrapper wrapper = (MutableContextWrapper) mCorpWebView.getContext();
            wrapper.setBaseContext(CorpContextHolder.getContext());
            mCorpWebView.reset();
            if (mCorpWebView.getWebView() != null) {
                ViewGroup parent = (ViewGroup) mCorpWebView.getWebView().getParent();
                if (parent != null) {
                    parent.removeView(mCorpWebView.getWebView());
                }
            }
        } else {
            // Owned web view: the page's destroy hook runs first, while the web view still exists,
            // then the view is detached and destroyed.
            executeJS(FUNC_ON_DESTROY, null);
            if (mCorpWebView.getWebView() != null) {
                ViewGroup parent = (ViewGroup) mCorpWebView.getWebView().getParent();
                if (parent != null) {
                    parent.removeView(mCorpWebView.getWebView());
                }
            }
            mCorpWebView.onDestroy();
        }
    }

    @Override
    public void executeJS(String jsStatement, ValueCallback callback) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 20) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 20).accessFunc(20, new Object[]{jsStatement, callback}, this);
            return;
        }
        mCorpWebView.executeJS(jsStatement, callback);
    }

    @Override
    public String getEnvironmentConfig() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 9) != null) {
            return (String) ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 9).accessFunc(9, new Object[0], this);
        }
        return environmentConfig;
    }

    @Override
    public String getEnvironmentDetail() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 11) != null) {
            return (String) ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 11).accessFunc(11, new Object[0], this);
        }
        return this.environmentDetail;
    }

    @Override
    public String getFragmentName() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 6) != null) {
            return (String) ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 6).accessFunc(6, new Object[0], this);
        }
        return WebViewComponent.class.getSimpleName();
    }

    public String getJsBackMethod() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 32) != null) {
            return (String) ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 32).accessFunc(32, new Object[0], this);
        }
        // The stored method lives on the web view, not in this fragment; setJsBackMethod writes it
        // there.
        return mCorpWebView.getJsBackMethod();
    }

    @Override
    public String getSiteUrl() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 13) != null) {
            return (String) ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 13).accessFunc(13, new Object[0], this);
        }
        return siteUrl;
    }

    @Override
    public String getUrl() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 7) != null) {
            return (String) ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 7).accessFunc(7, new Object[0], this);
        }
        return url;
    }

    public View getWebView() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 19) != null) {
            return (View) ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 19).accessFunc(19, new Object[0], this);
        }
        return mCorpWebView.getWebView();
    }

    @Override
    public WebViewOperationDelegate getWebViewListener() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 14) != null) {
            return (WebViewOperationDelegate) ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 14).accessFunc(14, new Object[0], this);
        }
        // Returns the CorpWebView itself, the same object webView() returns.
        return mCorpWebView;
    }

    @Override
    public boolean goBack() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 38) != null) {
            return (Boolean) ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 38).accessFunc(38, new Object[0], this);
        }
        // Returns the same value as onBackPressed, which is the web view's answer.
        return onBackPressed();
    }

    /**
     * Creates a fresh web view on mContext at full size. shouldMaintain stays false, so destroy
     * will destroy this one; onCreate calls this only when no web view was handed in.
     */
    public void initWebView() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 1) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 1).accessFunc(1, new Object[0], this);
            return;
        }
        mCorpWebView = new CorpWebView(mContext);
        setWebViewLayoutParams();
    }

    @Override
    public int index() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 34) != null) {
            return (Integer) ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 34).accessFunc(34, new Object[0], this);
        }
        return mIndex;
    }

    @Override
    public void isDisplayNavigationBar(boolean isDisplayNavigatorBar, String label) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 52) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 52).accessFunc(52, new Object[]{new Byte(isDisplayNavigatorBar ? (byte) 1 : (byte) 0), label}, this);
            return;
        }
        // Hide request: return early when there is nothing to hide, meaning no bar, no model, or a
        // bar that is already not visible.
        if (!isDisplayNavigatorBar && (mNavigationBar == null || navigationBarModel == null || mNavigationBar.getVisibility() != View.VISIBLE)) {
            return;
        }

        // Show request: return early when the bar is already visible, so the layout is not reset.
        if (isDisplayNavigatorBar && mNavigationBar != null && mNavigationBar.getVisibility() == View.VISIBLE) {
            return;
        }

        // With no model yet, a style-2 model titled with label is built and the bar initialized.
        // For example, showing with no model gives a visible bar and a web view 42dp lower.
        if (mNavigationBar == null || navigationBarModel == null) {
            navigationBarModel = new NavigationBarModel();
            navigationBarModel.setStyle(2);
            navigationBarModel.setTitle(label);
            initNaviBar();
        }

        // Showing a style-2 bar gets a 42dp top margin; hiding, or showing any other style, resets
        // the web view to full size with no margin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (isDisplayNavigatorBar) {
            mNavigationBar.setVisibility(View.VISIBLE);
            if (navigationBarModel.getStyle() == 2) {
                float topMargin = 42.0F;
                layoutParams.setMargins(0, ConvertUtils.dipToPx(topMargin), 0, 0);
            }
        } else {
            mNavigationBar.setVisibility(View.GONE);
        }
        mCorpWebView.getWebView().setLayoutParams(layoutParams);
    }

    @Override
    public void loadUrl(String url) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 31) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 31).accessFunc(31, new Object[]{url}, this);
            return;
        }
        // url is recorded before loading, so getUrl reflects the request even while the load is
        // still waiting on the UI thread.
        this.url = url;
        // On the main looper the load happens at once; otherwise it is posted through loadUrlOnUi.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mCorpWebView.loadUrl(url);
        } else {
            // to UI
            ThreadUtils.runOnUIThread(() -> {
                loadUrlOnUi(url);
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 41) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 41).accessFunc(41, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        // Results are passed to the web view only once one exists.
        if (null != mCorpWebView) {
            mCorpWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onBackPressed() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 39) != null) {
            return (Boolean) ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 39).accessFunc(39, new Object[0], this);
        }
        // goBack and onClickBackButton both depend on this returning the web view's result.
        return mCorpWebView.onBackPressed();
    }

    @Override
    public void onClickBackButton() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 44) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 44).accessFunc(44, new Object[0], this);
            return;
        }
        // Because of short-circuiting, the web view gets the back press only when the host is
        // WebViewActivity. If it reports true, nothing else happens.
        if (getActivity() instanceof WebViewActivity && mCorpWebView.onBackPressed()) {
            return;
        }
        // Otherwise back is sent to Leoma as an init_frame request with no index, the same request
        // the close button sends.
        Leoma.getInstance().LeomaInterActionDispatcher(generateInitFrameReq(-1), null);
    }

    @Override
    public void onClickCloseButton() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 45) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 45).accessFunc(45, new Object[0], this);
            return;
        }
        Leoma.getInstance().LeomaInterActionDispatcher(generateInitFrameReq(-1), null);
    }

    @Override
    public void onClickHomeButton() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 46) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 46).accessFunc(46, new Object[0], this);
            return;
        }
        // Home asks Leoma to go to frame index 0.
        Leoma.getInstance().LeomaInterActionDispatcher(generateInitFrameReq(0), null);
    }

    @Override
    public void onClickOpenUrlButton() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 49) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 49).accessFunc(49, new Object[0], this);
            return;
        }
        // Opens the current url in an outside app through a chooser, started as a new task.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(Intent.createChooser(intent, "请选择浏览器").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onClickRefreshButton() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 47) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 47).accessFunc(47, new Object[0], this);
            return;
        }
        // reloadWebView also hides any failure view before reloading.
        reloadWebView();
    }

    @Override
    public void onClickShareButton() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 48) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 48).accessFunc(48, new Object[0], this);
            return;
        }
        // The ShareManager is built on the calling thread from CorpEngine's current activity; the
        // share itself starts on the UI thread.
        ShareManager shareManager = new ShareManager(CorpEngine.currentActivity());
        ThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("61dab956f95c67497924debb86e0bb52", 1) != null) {
                    ASMUtils.getInterface("61dab956f95c67497924debb86e0bb52", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                shareManager.doCustomShare(new ShareManager.CTShareDataSourceListener() {
                    @Override
                    public ShareModel getShareModel(ShareType shareType) {
                        if (ASMUtils.getInterface("410c3917b532d1a254e10d56320647f1", 1) != null) {
                            return (ShareModel) ASMUtils.getInterface("410c3917b532d1a254e10d56320647f1", 1).accessFunc(1, new Object[]{shareType}, this);
                        }
                        // The share model uses the bar model's title, the app name, the loaded url
                        // and an empty fourth field, all read when the share type is asked for.
                        return new ShareModel(getNavigationBarModel(WebViewComponent.this).getTitle(), MyContextWrapper.getContextWrapper().getString(R.string.app_name), getLoadedUrl(WebViewComponent.this), "");
                    }
                }, new ShareManager.CTShareResultListener() {
                    @Override
                    public void onShareResultBlock(ShareResult shareResult, ShareType shareType, String errorMsg) {
                        if (ASMUtils.getInterface("9686b21fcbe20457e4434e91fc7f40db", 1) != null) {
                            ASMUtils.getInterface("9686b21fcbe20457e4434e91fc7f40db", 1).accessFunc(1, new Object[]{shareResult, shareType, errorMsg}, this);
                        }
                    }
                }, 4335);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 15) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 15).accessFunc(15, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // A web view handed in through initWebView(CorpWebView) is kept; a new one is created only
        // when none exists.
        if (mCorpWebView == null) {
            initWebView();
        }
        // Copies the home-tab flag into the web view now, so later calls to setHomeTabLoad do not
        // reach the web view.
        mCorpWebView.isHomeTab = isHomeTabLoad;
        // Preloaded web view: it is marked as opened, and it reloads behind a loading view only if
        // the preload failed. This branch installs no load-finish listener.
        if (mCorpWebView.isPreload) {
            mCorpWebView.isPreLoadOpened = true;
            if (mCorpWebView.isPreLoadFailed) {
                // show loading
                showGifLoadingView((BaseCorpActivity) getActivity());
                reloadWebView();
            }
        } else {
            //WebView加载失败时收到失败回调，显示网络异常页面
            mCorpWebView.setLoadFinishListener(new OnWVLoadFinishListener() {
                // Retry action for the home-tab failure view: a plain reload, which also hides
                // that view.
                private void reloadPage() {
                    if (ASMUtils.getInterface("e354cd962a44cfe4acc960f8810666f0", 5) != null) {
                        ASMUtils.getInterface("e354cd962a44cfe4acc960f8810666f0", 5).accessFunc(5, new Object[0], this);
                        return;
                    }
                    WebViewComponent.this.reloadWebView();
                }

                // Retry from the blank alert: hide the failure view, show the loading view on the
                // host activity, reload, then log a retry trace with the same failure details. The
                // host must be a BaseCorpActivity for the cast.
                private void onBlankAlertRetry(Map dev_map) {
                    if (ASMUtils.getInterface("e354cd962a44cfe4acc960f8810666f0", 4) != null) {
                        ASMUtils.getInterface("e354cd962a44cfe4acc960f8810666f0", 4).accessFunc(4, new Object[]{dev_map}, this);
                        return;
                    }
                    WebViewComponent.this.hideBadNetworkView();
                    WebViewComponent component = WebViewComponent.this;
                    showGifLoadingFor(component, (BaseCorpActivity) getHostActivity(component));
                    WebViewComponent.this.reloadWebView();
                    CtripActionLogUtil.logDevTrace("c_webView_blank_alert_retry", dev_map);
                }

                // Back from the blank alert is passed to the listener set through
                // setOnBadNetWorkBackClickListener, and a trace is logged only when that listener
                // exists.
                private void onBlankAlertBack(Map dev_map) {
                    if (ASMUtils.getInterface("e354cd962a44cfe4acc960f8810666f0", 3) != null) {
                        ASMUtils.getInterface("e354cd962a44cfe4acc960f8810666f0", 3).accessFunc(3, new Object[]{dev_map}, this);
                        return;
                    }
                    if (getBadNetWorkBackListener(WebViewComponent.this) != null) {
                        getBadNetWorkBackListener(WebViewComponent.this).onBackClick();
                        CtripActionLogUtil.logDevTrace("c_webView_blank_alert_back", dev_map);
                    }
                }

                @Override
                public void loadFailed(LoadErrorInfo info) {
                    if (ASMUtils.getInterface("e354cd962a44cfe4acc960f8810666f0", 2) != null) {
                        ASMUtils.getInterface("e354cd962a44cfe4acc960f8810666f0", 2).accessFunc(2, new Object[]{info}, this);
                        return;
                    }
                    // Collects the request URL, alert type, error URL and message; both failure
                    // paths capture this map.
                    Map dev_map = new HashMap<>();
                    dev_map.put("page", info.getRequestUrl());
                    dev_map.put("errorType", info.getWhiteAlertType());
                    dev_map.put("errorUrl", info.getErrorUrl());
                    dev_map.put("errorMessage", info.getErrorMessage());
                    //刷新Tab页面失败，不弹窗，显示无网络连接页面
                    if (isHomeTabLoaded(WebViewComponent.this)) {
                        showBadNetworkView(() -> reloadPage(), true);
                    } else {
                        showBadNetworkView(() -> {
                            onBlankAlertRetry(dev_map);
                        }, () -> {
                            onBlankAlertBack(dev_map);
                        }, false);
                        CtripActionLogUtil.logDevTrace("o_webView_blank_alert", dev_map);
                    }
                }

                @Override
                public void loadSuccess() {
                    if (ASMUtils.getInterface("e354cd962a44cfe4acc960f8810666f0", 1) != null) {
                        ASMUtils.getInterface("e354cd962a44cfe4acc960f8810666f0", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Only hides the failure view; the loadSuccess field and its timestamp change
                    // only through setLoadSuccess.
                    hideBadNetworkView();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 16) != null) {
            return (View) ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 16).accessFunc(16, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // Needs mCorpWebView to exist, so onCreate must have run first.
        CorpLog.e("WebViewComponent", "onCreateView: init loadingView index is " + mIndex);
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_container, container, false);
        // The layout must contain topBar, because the bar is used below without a null check.
        mNavigationBar = (NavigationBar) rootView.findViewById(com.ctrip.ct.weichaitrip.R.id.topBar);
        View mWebView = mCorpWebView.getWebView();
        // An Android view can have only one parent, so a reused web view is removed from its old
        // container before it is added here.
        if (null != mWebView.getParent()) {
            ViewGroup mParent = (ViewGroup) mWebView.getParent();
            mParent.removeView(mWebView);
        }
        Bundle data = getArguments();
        if (null != data) {
            // When arguments exist, this replaces any model set earlier; if the key is missing,
            // getSerializable gives null and the bar is left uninitialized.
            navigationBarModel = (NavigationBarModel) data.getSerializable(KEY_BAR_DTO);
        }
        if (navigationBarModel != null) {
            initNaviBar();
        }
        // A style-2 bar sits over the top of the container, so the web view starts 42dp lower to
        // stay clear of it.
        if (null != navigationBarModel && navigationBarModel.getStyle() == 2) {
            int topMargin = 42;
            setWebViewLayoutParamsWithTopMargin(topMargin);
        } else {
            setWebViewLayoutParams();
        }

        // The web view is added after the bar is inflated, so bringToFront is what keeps the bar
        // on top.
        rootView.addView(mWebView);
        mNavigationBar.setClickable(true);
        // Keep the navigation bar above the web view.
        mNavigationBar.bringToFront();
        return rootView;
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 42) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 42).accessFunc(42, new Object[0], this);
            return;
        }
        // destroy runs after super.onDestroy, and Leoma's recorded web view is reset after the web
        // view has been destroyed or detached.
        super.onDestroy();
        destroy();
        Leoma.getInstance().resetRecordWebView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 23) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 23).accessFunc(23, new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        super.onHiddenChanged(hidden);
        // Only acts when the fragment becomes visible and DeviceUtils reports a non-empty network
        // type; hiding never reloads.
        if (!hidden && !TextUtils.isEmpty(DeviceUtils.getNetWorkType())) {
            //show时reload刷新
            if (isHomeTabLoad) {
                if (loadSuccess) {
                    long diffTime = System.currentTimeMillis() - loadSuccessTimestamp;
                    // Integer division rounds down to whole minutes: 299,999 ms gives 4 and no
                    // reload, while 300,000 ms gives 5 and a reload.
                    long diffMin = diffTime / (1000 * 60);
                    //show缓存缓存超过5分钟，reload刷新
                    if (diffMin >= 5) {
                        reloadWebView();
                    }
                } else {
                    //show后reload刷新
                    reloadWebView();
                }
            }
        }
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 26) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 26).accessFunc(26, new Object[0], this);
            return;
        }
        super.onPause();
        // Forwarded after super so the web view pauses together with the fragment.
        mCorpWebView.onPause();
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 25) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 25).accessFunc(25, new Object[0], this);
            return;
        }
        super.onResume();
        // The web view resumes before the page's resume hook is run.
        mCorpWebView.onResume();
        executeJS(FUNC_ON_RESUME, null);
        WatchEntry mWatchEntry = CTUIWatch.getInstance().getWatchEntry(getActivity());
        if (null != mWatchEntry) {
            // A null url is stored as an empty string. A product name is set only for URLs that
            // CtripURLUtil does not treat as online HTTP, using the sandbox name derived from the
            // URL.
            mWatchEntry.setUrl(null == url ? "" : url);

            if (!CtripURLUtil.isOnlineHTTPURL(url)) {
                mWatchEntry.setProductName(PackageFilePath.getSandboxNameByPageURL(url));
            }
        }
    }

    @Override
    public void onStart() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 27) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 27).accessFunc(27, new Object[0], this);
            return;
        }
        super.onStart();
        // Skipped when no web view exists. Status 100 is sent with the environment detail of
        // whichever web view CorpEngine currently reports, which may not be this fragment.
        if (mCorpWebView != null) {
            String whichWebView = "";
            IWebFragmentListener fragmentListener = CorpEngine.getInstance().currentWebView();
            if (fragmentListener != null) {
                try {
                    whichWebView = fragmentListener.getEnvironmentDetail();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            executeJS("if(window.onWindowStatusChanged) window.onWindowStatusChanged(100,"
                    + whichWebView + ")", null);
        }
    }

    @Override
    public void onStop() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 28) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 28).accessFunc(28, new Object[0], this);
            return;
        }
        super.onStop();
        // Mirrors onStart with status 101, then runs the page's stop hook.
        if (mCorpWebView != null) {
            String whichWebView = "";
            IWebFragmentListener fragmentListener = CorpEngine.getInstance().currentWebView();
            if (fragmentListener != null) {
                try {
                    whichWebView = fragmentListener.getEnvironmentDetail();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            executeJS("if(window.onWindowStatusChanged) window.onWindowStatusChanged(101,"
                    + whichWebView + ")", null);
            executeJS(FUNC_ON_STOP, null);
        }
    }

    public void postUrl(final String url, final byte[] postData) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 30) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 30).accessFunc(30, new Object[]{url, postData}, this);
            return;
        }
        // Works like loadUrl, but sends postData as the request body; url is recorded before the
        // post.
        this.url = url;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mCorpWebView.postUrl(url, postData);
        } else {
            // to UI
            ThreadUtils.runOnUIThread(() -> {
                postUrlOnUi(url, postData);
            });
        }
    }

    @Override
    public void reloadWebView() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 22) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 22).accessFunc(22, new Object[0], this);
            return;
        }
        // Hiding the failure view first keeps every retry path from leaving it over the reloaded
        // page.
        hideBadNetworkView();
        mCorpWebView.reload();
    }

    @Override
    public void setEnvironmentConfig(String environmentConfig) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 8) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 8).accessFunc(8, new Object[]{environmentConfig}, this);
            return;
        }
        this.environmentConfig = environmentConfig;
    }

    @Override
    public void setEnvironmentDetail(String environmentDetail) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 10) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 10).accessFunc(10, new Object[]{environmentDetail}, this);
            return;
        }
        this.environmentDetail = environmentDetail;
    }

    /**
     * Must be called before onCreate for the web view to see it. loadFailed, onHiddenChanged and
     * shouldReload read this field later.
     */
    public void setHomeTabLoad(boolean homeTabLoad) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 36) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 36).accessFunc(36, new Object[]{new Byte(homeTabLoad ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isHomeTabLoad = homeTabLoad;
    }

    public void setJsBackMethod(String jsBackMethod) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 33) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 33).accessFunc(33, new Object[]{jsBackMethod}, this);
            return;
        }
        mCorpWebView.setJsBackMethod(jsBackMethod);
    }

    public void setLoadSuccess(boolean success) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 37) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 37).accessFunc(37, new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        loadSuccess = success;
        // true records the current time; false sets the timestamp to 0, which is never read while
        // loadSuccess is false.
        loadSuccessTimestamp = success ? System.currentTimeMillis() : 0;
    }

    @Override
    public void setOnBadNetWorkBackClickListener(@Nullable BadNetworkView.OnBackClickListener onBadNetWorkBackClickListener) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 55) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 55).accessFunc(55, new Object[]{onBadNetWorkBackClickListener}, this);
            return;
        }
        this.onBadNetWorkBackClickListener = onBadNetWorkBackClickListener;
    }

    @Override
    public void setSiteUrl(String siteUrl) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 12) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 12).accessFunc(12, new Object[]{siteUrl}, this);
            return;
        }
        this.siteUrl = siteUrl;
    }

    /**
     * Uses the same rule as onHiddenChanged but ignores visibility and network state. For example,
     * a home tab loaded 7 minutes ago gives diffMin 7 and true; a tab that is not a home tab
     * always gives false.
     */
    public boolean shouldReload() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 24) != null) {
            return (Boolean) ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 24).accessFunc(24, new Object[0], this);
        }
        boolean shouldReload = false;
        if (isHomeTabLoad) {
            if (loadSuccess) {
                //show缓存缓存超过5分钟，reload刷新
                long diffTime = System.currentTimeMillis() - loadSuccessTimestamp;
                long diffMin = diffTime / (1000 * 60);
                if (diffMin >= 5) {
                    shouldReload = true;
                }
            } else {
                shouldReload = true;
            }
        }
        return shouldReload;
    }

    @Override
    public void shouldUpdateBackText(boolean isWebViewCanGoBack) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 51) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 51).accessFunc(51, new Object[]{new Byte(isWebViewCanGoBack ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Does nothing while the bar is hidden. With history, the pre-title becomes the localized
        // back text; without it, the model's own pre-title is restored.
        if (mNavigationBar.getVisibility() == View.VISIBLE) {
            if (isWebViewCanGoBack) {
                mNavigationBar.setPreTitle(Shark.getString("key.corp.base.back"));
            } else {
                mNavigationBar.setPreTitle(navigationBarModel.getPreTitle());
            }
        }
    }

    /**
     * Called only from the runnable posted by stopLoading.
     */
    private void stopLoadingOnUi() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 61) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 61).accessFunc(61, new Object[0], this);
            return;
        }
        mCorpWebView.stopLoading();
    }

    public void stopLoading() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 18) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 18).accessFunc(18, new Object[0], this);
            return;
        }
        // Always posted through ThreadUtils.runOnUIThread, whatever thread the caller is on.
        ThreadUtils.runOnUIThread(() -> {
            stopLoadingOnUi();
        });
    }

    @Override
    public void updateIndex(int index) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 35) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 35).accessFunc(35, new Object[]{new Integer(index)}, this);
            return;
        }
        // Only stored here; it is returned by index() and logged in onCreateView.
        mIndex = index;
    }

    @Override
    public void updateNaviTitle(@Nullable String title) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 56) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 56).accessFunc(56, new Object[]{title}, this);
            return;
        }
        // Ignored until onCreateView has created the bar; the title is set on the UI thread, and
        // null becomes an empty string.
        if (null != mNavigationBar) {
            ThreadUtils.runOnUIThread(() -> {
                setNaviTitleOnUi(title);
            });
        }
    }

    public WebViewOperationDelegate webView() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 40) != null) {
            return (WebViewOperationDelegate) ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 40).accessFunc(40, new Object[0], this);
        }
        // The same object as getWebViewListener returns.
        return mCorpWebView;
    }

    public void webViewGoBack() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 54) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 54).accessFunc(54, new Object[0], this);
            return;
        }
        // Calls the web view's goBack directly, while goBack() in this class goes through
        // onBackPressed.
        mCorpWebView.goBack();
    }

    /**
     * Static accessors that let the anonymous listener and share callbacks above read this
     * fragment's private state.
     */
    public static boolean isHomeTabLoaded(WebViewComponent component) {
        return component.isHomeTabLoad;
    }

    public static BadNetworkView.OnBackClickListener getBadNetWorkBackListener(WebViewComponent component) {
        return component.onBadNetWorkBackClickListener;
    }

    public static Activity getHostActivity(WebViewComponent component) {
        // Returns mActivity, which onBlankAlertRetry casts to BaseCorpActivity.
        return component.mActivity;
    }

    public static void showGifLoadingFor(WebViewComponent component, BaseCorpActivity activity) {
        component.showGifLoadingView(activity);
    }

    public static NavigationBarModel getNavigationBarModel(WebViewComponent component) {
        // May be null if no bar model was ever set; the share callback uses its title.
        return component.navigationBarModel;
    }

    public static String getLoadedUrl(WebViewComponent component) {
        return component.url;
    }

    /**
     * Adopts an already created web view and must run before onCreate, or onCreate would create a
     * new one. Its MutableContextWrapper is pointed at this fragment's mContext while hosted here,
     * and shouldMaintain makes destroy point it back and keep it alive.
     */
    public void initWebView(CorpWebView webView) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 2) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 2).accessFunc(2, new Object[]{webView}, this);
            return;
        }
        mCorpWebView = webView;
        setWebViewLayoutParams();
        MutableContextWrapper wrapper = (MutableContextWrapper) mCorpWebView.getContext();
        wrapper.setBaseContext(mContext);
        shouldMaintain = true;
    }

    @Override
    public void initWebView(String url, JsonObject postData) {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 5) != null) {
            ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 5).accessFunc(5, new Object[]{url, postData}, this);
            return;
        }
        // The URL is recorded both here and in the global CorpConfig.loadingUrl before loading
        // starts.
        this.url = url;
        this.AntiInterceptUrl = "";
        CorpConfig.loadingUrl = url;
        // With no post data, or an empty object, the page is loaded with loadUrl instead of being
        // posted.
        if (null == postData || postData.entrySet().size() < 1) {
            loadUrl(url);
        } else {
            try {
                StringBuilder sub = new StringBuilder();
                // Builds a form body from each entry as key=value in the object's iteration order,
                // with & between entries. JsonElement.toString puts quotes around strings, so they
                // are stripped afterwards: {"a":"x","b":2} becomes a="x"&b=2, then a=x&b=2.
                for (Iterator<Map.Entry<String, JsonElement>> it = postData.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<String, JsonElement> data = it.next();
                    if (it.hasNext()) {
                        sub.append(data.getKey()).append("=").append(data.getValue()).append("&");
                    } else {
                        sub.append(data.getKey()).append("=").append(data.getValue());
                    }
                }
                String entity = sub.toString().replaceAll("\"", "");
                // getBytes() uses the platform default charset; if anything fails while building
                // the body, the URL is loaded with no body instead.
                postUrl(url, entity.getBytes());
            } catch (Exception e) {
                loadUrl(url);
            }
        }
    }

    @NotNull
    @Override
    public Fragment getFragment() {
        if (ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 21) != null) {
            return (Fragment) ASMUtils.getInterface("69c0ad553683fa0adfa4bb8ee0a3e025", 21).accessFunc(21, new Object[0], this);
        }
        // The fragment itself serves as the IWebFragmentListener's Fragment.
        return WebViewComponent.this;
    }
}
