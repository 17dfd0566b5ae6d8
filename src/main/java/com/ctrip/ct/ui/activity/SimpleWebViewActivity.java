/*
 * Shows a single H5 page in a CorpWebView with an optional native navigation bar. onCreate has
 * ARouter fill loadUrl, navigationBarModel and pageCode from the Intent, expands loadUrl through
 * CorpEngine.getEntireUrl and closes at once if the result is empty. It then builds the bar,
 * creates the web view and loads the page, in that order, since loadUrl(String) needs
 * mCorpWebView. Back and close taps finish the activity through CorpActivityNavigator, and
 * onDestroy tears the web view down. Each method first forwards to an ASMUtils replacement when
 * one is registered.
 */
package com.ctrip.ct.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.corpfoundation.listener.HideWebViewLoadingListener;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.model.NavigationBarModel;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.NavigationOperationListener;
import com.ctrip.ct.ui.widget.CorpWebView;
import com.ctrip.ct.ui.widget.NavigationBar;
import com.ctrip.ct.util.WVLoadMonitor;
import com.ctrip.ct.weichaitrip.R;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/Business/SimpleWebViewActivity")
public class SimpleWebViewActivity extends BaseCorpWebActivity implements NavigationOperationListener, HideWebViewLoadingListener {
    /**
     * Page address from the "url" extra, replaced in onCreate by its expanded form, which
     * generatePageCode later reports. It shares its name with the private loadUrl(String) method.
     */
    @Autowired(name = "url")
    public String loadUrl;

    /**
     * Optional bar description; when it is null, initNavigationBar leaves the topBar view
     * untouched.
     */
    @Autowired(name = "navigateBar")
    public NavigationBarModel navigationBarModel;

    @Autowired(name = "pageCode")
    public String pageCode;

    /**
     * Created in initWebView, then destroyed and set to null in onDestroy.
     */
    public CorpWebView mCorpWebView;

    /**
     * Runs only with a non-null model. The bar gets this activity as its
     * NavigationOperationListener, so its button taps reach the onClick methods below.
     */
    private void initNavigationBar() {
        if (ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 3) != null) {
            ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (navigationBarModel == null) {
            return;
        }

        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.topBar);
        navigationBar.setListener(this);
        navigationBar.setPreTitle(navigationBarModel.getPreTitle());
        navigationBar.setTitle(navigationBarModel.getTitle());
        navigationBar.initItems(navigationBarModel);
        navigationBar.setVisibility(View.VISIBLE);
    }

    /**
     * The web view is created in code and appended to webView_container, so the layout installed
     * by setContentView() must hold that container.
     */
    private void initWebView() {
        if (ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 4) != null) {
            ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 4).accessFunc(4, new Object[0], this);
            return;
        }
        mCorpWebView = new CorpWebView(this);
        mCorpWebView.setHideLoadingListener(this);
        ViewGroup vg = (ViewGroup) findViewById(com.ctrip.ct.R.id.webView_container);
        vg.addView(mCorpWebView);
    }

    @Override
    public void hideWebViewLoading() {
        if (ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 5) != null) {
            ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 5).accessFunc(5, new Object[0], this);
            return;
        }
        hideLoading();
    }

    /**
     * Reports the container to WVLoadMonitor and shows the loading indicator before loading.
     * hideWebViewLoading, registered as the web view's hide-loading listener, removes the
     * indicator.
     */
    private void loadUrl(String url) {
        if (ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 6) != null) {
            ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 6).accessFunc(6, new Object[]{url}, this);
            return;
        }
        WVLoadMonitor.containerCreated(url);
        showLoading();
        mCorpWebView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 1) != null) {
            ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);

        loadUrl = CorpEngine.getEntireUrl(loadUrl);
        // An empty expanded URL leaves nothing to show, so the activity finishes before any view
        // is set up.
        if (TextUtils.isEmpty(loadUrl)) {
            finish();
            return;
        }

        //登录页要清空堆栈
        if (loadUrl.contains("BeforeLogin/Login/Login")) {
            // The match is a plain, case-sensitive substring test on the expanded URL; only this
            // activity is kept on the ActivityStack.
            ActivityStack.Instance().popAllExcept(this);
        }

        initNavigationBar();
        initWebView();
        loadUrl(loadUrl);

        // The dev trace records the final URL and the bar model as JSON.
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("loadUrl", loadUrl);
        extra.put("navigateBar", JsonUtils.toJson(navigationBarModel));
        CtripActionLogUtil.logDevTrace("o_open_simple_h5_page", extra);
    }

    @Override
    public void setContentView() {
        if (ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 2) != null) {
            ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // The layout must hold topBar and webView_container, which initNavigationBar and
        // initWebView look up.
        setContentView(com.ctrip.ct.R.layout.adv_activity_layout);
    }

    @Override
    public Fragment getCurrentWebView() {
        if (ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 14) != null) {
            return (Fragment) ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 14).accessFunc(14, new Object[0], this);
        }
        return null;
    }

    @Override
    public Fragment getWebViewByIndex(int index) {
        if (ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 15) != null) {
            return (Fragment) ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 15).accessFunc(15, new Object[]{new Integer(index)}, this);
        }
        return null;
    }

    @Override
    public void onClickBackButton() {
        if (ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 8) != null) {
            ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 8).accessFunc(8, new Object[0], this);
            return;
        }
        CorpActivityNavigator.getInstance().finishActivity(this);
    }

    @Override
    public void onClickCloseButton() {
        if (ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 9) != null) {
            ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 9).accessFunc(9, new Object[0], this);
            return;
        }
        CorpActivityNavigator.getInstance().finishActivity(this);
    }

    @Override
    public void onClickHomeButton() {
        if (ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 10) != null) {
            ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 10).accessFunc(10, new Object[0], this);
        }
    }

    @Override
    public void onClickRefreshButton() {
        if (ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 11) != null) {
            ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 11).accessFunc(11, new Object[0], this);
        }
    }

    @Override
    public void onClickShareButton() {
        if (ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 12) != null) {
            ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 12).accessFunc(12, new Object[0], this);
        }
    }

    @Override
    public void onClickOpenUrlButton() {
        if (ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 13) != null) {
            ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 13).accessFunc(13, new Object[0], this);
        }
    }

    @Override
    public String generatePageCode() {
        if (ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 16) != null) {
            return (String) ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 16).accessFunc(16, new Object[0], this);
        }
        if (!TextUtils.isEmpty(pageCode)) {
            return pageCode;
        }
        return "H5单页(" + loadUrl + ")";
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 7) != null) {
            ASMUtils.getInterface("165259caac8057d8868d44906e25be3b", 7).accessFunc(7, new Object[0], this);
            return;
        }
        super.onDestroy();
        if (mCorpWebView != null) {
            mCorpWebView.stopLoading();
            mCorpWebView.clearHistory();
            mCorpWebView.clearCache(true);
            mCorpWebView.destroy();
            mCorpWebView = null;
        }
    }
}
