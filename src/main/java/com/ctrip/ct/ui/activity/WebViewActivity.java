/*
 * Hosts a stack of web fragments inside one activity and moves between them as described by an
 * InitFrame page frame. A frame arrives through the intent in onCreate or through startNavigation.
 * processPage then runs four steps in order: it picks or builds the target fragment, sets platform
 * config and the site scripts, loads the URL or reloads, and finally commits the fragment
 * transaction or pops back, after which the per-navigation fields are cleared. fragmentMap maps
 * each added fragment's site URL to its index, and each fragment's tag is that index as text.
 * Index arithmetic therefore combines the web activity count with the map size. Requests made
 * while the activity is in the background wait for onResume.
 */
package com.ctrip.ct.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.CorpSiteConfigManager;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.ConvertUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.leoma.model.NavigationBarModel;
import com.ctrip.ct.leoma.model.NavigationType;
import com.ctrip.ct.leoma.model.Platform;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.IWebFragmentListener;
import com.ctrip.ct.ui.WebViewPreloadManager;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.WVLoadMonitor;
import com.google.gson.JsonObject;

import ctrip.android.reactnative.utils.RNUtils;
import ctrip.android.view.h5.url.H5URL;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@Route(path = "/Business/WebViewActivity")
public class WebViewActivity extends BaseCorpWebActivity {

    private static final String TAG = WebViewActivity.class.getSimpleName();

    private NavigationBarModel navigationBar;
    /**
     * Both flags are set during one navigation and reset by finishNavigation; isPreload means a
     * preloaded web view already exists for the site, so executeLoadUrl skips loading.
     */
    private boolean needReload, isPreload;
    private String url;
    private JsonObject siteData;
    /**
     * Fragment being navigated to; it stays null when a backward frame targets an earlier web
     * activity, which makes the load and init steps return early.
     */
    private IWebFragmentListener loadingWebView;
    public InitFrame pageFrame;
    /**
     * Target index of a backward navigation; navigateBackAndFinish keeps this fragment and drops
     * every map entry with a larger index.
     */
    private int pushToIndex;
    /**
     * Keys are compared by reference, so two distinct String objects holding the same URL count as
     * separate entries; the map's size is used as this activity's fragment count.
     */
    private final Map<String, Integer> fragmentMap = new IdentityHashMap<>();
    /**
     * Set once a push or modal frame is recognised as modal; it then selects the exit animations
     * and the back navigation type.
     */
    private boolean isAnimFromBottom = false;
    private boolean isNavigationPending = false; // Tracks if a navigation request needs processing when activity resumes

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseData(); // read the page frame from the intent
        processPage(); // build and navigate the page
    }


    /**
     * Reads the page frame passed in the intent extras.
     */
    private void parseData() {
        Intent intent = getIntent();
        // When the extra is missing or of another type, pageFrame keeps its earlier value, which
        // is null on first creation.
        Object pageData = intent.getSerializableExtra("pageData");
        if (!(pageData instanceof InitFrame)) {
            return;
        }
        pageFrame = (InitFrame) pageData;
    }

    /**
     * Creates, configures, loads and navigates the web view of the current page frame.
     */
    private void processPage() {
        // Mark as not pending since we're processing now
        isNavigationPending = false;

        //1 create container
        createContainer();
        //2 formate config parameters
        configEnvironment();
        //3 load url or data
        executeLoadUrl();
        //4 navigation webview
        navigateTransaction();
    }

    private void createContainer() {
        // The bar is read before createWebView because generateWebView passes it to the new
        // fragment.
        navigationBar = pageFrame.getBar();
        createWebView();
        String siteUrl = pageFrame != null && pageFrame.getFrame() != null ? pageFrame.getFrame().getSite() : null;
        WVLoadMonitor.containerCreated(siteUrl);

    }

    private void createWebView() {
        // Worked example: with one web activity and three fragments getIndex is 3, so the default
        // target is 1, the fragment just below the top one at 2; a frame index other than
        // Integer.MAX_VALUE overrides it.
        if (pageFrame.isBackward()) {
            pushToIndex = getIndex() - 2;
            if (pageFrame.getIndex() != Integer.MAX_VALUE) {
                pushToIndex = pageFrame.getIndex();
            }

            // A target below this activity's first index belongs to an earlier web activity, so no
            // fragment is chosen and configEnvironment finishes this activity instead.
            if (pushToIndex < CorpActivityNavigator.getInstance().getWebActivitySize() - 1) {//有多个webActivity时，只处理最上层的WebActivity导航
                return;
            }

            loadingWebView = getWebFragment(pushToIndex);
            CorpLog.e(TAG, "toIndex is " + pushToIndex);
        } else if (pageFrame.isTab()) {
            // A tab replaces the current top fragment, so it reuses the top index (getIndex minus
            // one), clamped to 0 when no fragment exists yet.
            loadingWebView = generateWebView(navigationBar, Math.max(getIndex() - 1, 0));
        } else if (pageFrame.isPush() || pageFrame.isModal()) {
            // A push or modal frame takes the next free index.
            loadingWebView = generateWebView(navigationBar, getIndex());
        }

        if (loadingWebView != null) {
            // Tapping back on the bad-network view behaves like the hardware back key.
            loadingWebView.setOnBadNetWorkBackClickListener(this::onBadNetworkBackClick);
        }
    }

    private void configEnvironment() {
        initPlatform();
        int webActivitySize = CorpActivityNavigator.getInstance().getWebActivitySize();
        // platform config is applied before this check, so it takes effect even when the activity
        // then finishes.
        if (pageFrame.isBackward()) { //有多个WebActivity时针对框架栈的回退
            if (pushToIndex < webActivitySize - 1) {
                finish();
                // The closing animation is only overridden when another web activity remains
                // underneath.
                if (webActivitySize > 1) {
                    if (isAnimFromBottom) {
                        overridePendingTransition(R.anim.anim_splash_in, R.anim.anim_exit_from_top_to_bottom);
                    } else {
                        overridePendingTransition(R.anim.anim_splash_in, R.animator.frame_anim_to_right);
                    }
                }
                return;
            }
        }

        // needReload makes initFrame reuse the fragment's saved environment scripts instead of
        // generating new ones.
        if ((pageFrame.isBackward() && pageFrame.getFrame() != null)) {
            needReload = true;
        }
        initFrame();
    }

    private void executeLoadUrl() {
        if (isPreload || loadingWebView == null) {
            return;
        }

        // url is only non-empty when initFrame saw a frame, so the reload branch runs only when
        // that frame's site converted to an empty string.
        if (!TextUtils.isEmpty(url)) {
            loadingWebView.initWebView(url, siteData);
        } else if (pageFrame.isBackward() && pageFrame.getFrame() != null) {
            loadingWebView.reloadWebView();
        }
    }

    private void navigateTransaction() {
        // finishNavigation must run after startNavigation, which still reads loadingWebView and
        // url.
        startNavigation();
        finishNavigation();
    }

    private void finishNavigation() {
        loadingWebView = null;
        url = null;
        navigationBar = null;
        needReload = false;
        isPreload = false;
        siteData = null;
    }

    private IWebFragmentListener generateWebView(NavigationBarModel barModel, int index) {
        String url = pageFrame.getFrame().getSite();
        boolean isHybrid = AppUtils.isHybridUrl(url);
        // A hybrid site is a path appended to the hybrid module base with one trailing slash
        // dropped; for example base "B/" and site "/p" give "B/p".
        if (isHybrid) {
            String hybridUrl = H5URL.getHybridModuleURL(null);
            url = (hybridUrl.endsWith("/") ? hybridUrl.substring(0, hybridUrl.length() - 1) : hybridUrl) + url;
        }
        // The full URL is written back so initFrame and the preload lookup below see it.
        pageFrame.getFrame().setSite(url);
        IWebFragmentListener fragmentListener = CorpEngine.getInstance().createWebFragment(this, url, isHybrid, index, barModel);
        // The loading overlay is shown only when no preloaded web view exists for the site;
        // otherwise the page counts as preloaded and is not loaded again.
        if (TextUtils.isEmpty(pageFrame.getFrame().getSite()) || WebViewPreloadManager.getInstance().getWebView(pageFrame.getFrame().getSite()) == null) {
            if (fragmentListener instanceof WebViewComponent && fragmentListener.getWebViewListener() != null) {
                fragmentListener.getWebViewListener().setHideLoadingListener(this::hideGifLoadingView);
                showGifLoadingView(true, this::onLoadingViewTap);
            }

        } else {
            isPreload = true;
        }
        return fragmentListener;
    }

    private void onLoadingViewTap(View view) {
        hideGifLoadingView();
        // KEYCODE_UNKNOWN is not the back key, so onKeyDown passes it straight to the superclass.
        onKeyDown(KeyEvent.KEYCODE_UNKNOWN, null);
    }

    /**
     * Index of the next fragment, counted across all web activities.
     */
    private int getIndex() {
        // Example: two web activities and one fragment here give 2.
        return CorpActivityNavigator.getInstance().getWebActivitySize() - 1 + fragmentMap.keySet().size();
    }

    /**
     * Get Fragment by index of it;
     *
     * @param index
     * @return
     */
    private IWebFragmentListener getWebFragment(int index) {
        // The map only confirms that the index is registered; the fragment itself is found by its
        // tag, and null comes back when no entry has that index.
        Set<String> keySet = fragmentMap.keySet();
        for (String key : keySet) {
            Integer indexPosition = fragmentMap.get(key);
            if (indexPosition == null || indexPosition != index) continue;
            return (IWebFragmentListener) getSupportFragmentManager().findFragmentByTag(index + "");
        }
        return null;
    }

    private void initFrame() {
        if (loadingWebView == null) {
            return;
        }

        String injectJs = null;

        if (pageFrame.getFrame() != null && !TextUtils.isEmpty(pageFrame.getFrame().getInjectSiteData())) {
            injectJs = pageFrame.getFrame().getInjectSiteData();
        }

        if (pageFrame.getFrame() != null) {
            // The converted URL is given to the fragment and then used as the key into the site
            // config.
            url = ConvertUtils.toUtf8String(pageFrame.getFrame().getSite());
            loadingWebView.setSiteUrl(url);
            JSONObject siteJs = CorpSiteConfigManager.getInstance().getCorpSiteConfig();
            // Three cases: a configured site swaps url for its entrance URL; an unconfigured fresh
            // navigation generates scripts from the URL minus the home location while url stays as
            // is; a reload copies the fragment's saved scripts into Leoma.
            if (siteJs != null && siteJs.has(url)) {
                url = CorpEngine.getCorpSiteEntranceAndGenerateSiteInjectJs(url, injectJs, loadingWebView.index());
            } else if (!needReload) {
                CorpEngine.getCorpSiteEntranceByUrlAndGenerateSiteInjectJs(url.replace(CorpEngine.homeLocation().toString(), ""), injectJs, loadingWebView.index());
            } else {
                Leoma.getInstance().setCurrentSiteInjectJs(loadingWebView.getEnvironmentConfig());
                Leoma.getInstance().setCurrentSiteEnvironmentJs(loadingWebView.getEnvironmentDetail());
            }

            // Whatever branch ran, the fragment ends up holding Leoma's current scripts.
            loadingWebView.setEnvironmentConfig(Leoma.getInstance().getCurrentSiteInjectJs());
            loadingWebView.setEnvironmentDetail(Leoma.getInstance().getCurrentSiteEnvironmentJs());

        } else {

            if (needReload) {
                Leoma.getInstance().setCurrentSiteInjectJs(loadingWebView.getEnvironmentConfig());
                Leoma.getInstance().setCurrentSiteInjectJs(loadingWebView.getEnvironmentDetail());
            }
            // Clearing url keeps executeLoadUrl from initialising the web view.
            url = null;
        }
        if (pageFrame.getFrame() != null && pageFrame.getFrame().getData() != null) {
            siteData = pageFrame.getFrame().getData();
        }
    }

    private void initPlatform() {
        Platform platform = pageFrame.getPlatform();
        if (platform != null) {
            // Platform async 0 maps to 3 and any other value to 1, while Sync is always 1; without
            // a platform both keep their earlier values.
            Config.Async = platform.getAsync() == 0 ? 3 : 1;
            Config.Sync = 1;
        }
    }

    private void navigateBackAndFinish() {
        // With a single fragment and target 0 there is nothing to pop.
        if (fragmentMap.keySet().size() == 1 && pushToIndex == 0) return;

        try {
            // Flag 0 pops every entry above the target's back stack name and keeps the target; a
            // failure, including a missing fragment, is printed and the map pruning still runs.
            getSupportFragmentManager().popBackStack(getWebFragment(pushToIndex).getFragment().getTag(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Keys are collected first and removed after the loop, because removing during iteration
        // of keySet would throw ConcurrentModificationException.
        List<String> keysToRemove = new ArrayList<>(fragmentMap.size());
        Set<String> keySet = fragmentMap.keySet();
        for (String key : keySet) {
            Integer indexPosition = fragmentMap.get(key);
            if (indexPosition == null) continue;

            // Example: with target 1 and entries at 0, 1 and 2, only the entry at 2 is removed.
            if (indexPosition > pushToIndex) {
                keysToRemove.add(key);
            }
        }

        for (String key : keysToRemove) {
            fragmentMap.remove(key);
        }
    }

    private void navigateImmediately() {
        if (pageFrame.isPush() || pageFrame.isModal()) {
            // Modal when the animation direction is 1 or the lower-cased URL contains
            // showtype=present.
            if (pageFrame.getAnimDirectionType() == 1 || RNUtils.toLowerCase(url).contains("showtype=present"))//模态弹出
            {
                isAnimFromBottom = true;
                overridePendingTransition(R.anim.anim_enter_from_bottom, R.anim.anim_splash_out);
            }
            int webActivitySize = CorpActivityNavigator.getInstance().getWebActivitySize();

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // The very first fragment of the first web activity appears without an enter
            // animation; only its pop animations differ.
            if (webActivitySize == 1 && fragmentMap.size() == 0)
            {

                if (isAnimFromBottom) {
                    transaction.setCustomAnimations(R.anim.frame_anime_stay, R.anim.frame_anime_stay, R.anim.anim_pop_enter_from_top, R.anim.anim_pop_exit_to_bottom);
                } else {
                    transaction.setCustomAnimations(R.anim.frame_anime_stay, R.anim.frame_anime_stay, R.animator.frame_anim_from_left, R.animator.frame_anim_to_right);
                }
            } else if (isAnimFromBottom) {
                transaction.setCustomAnimations(R.anim.anim_enter_from_bottom, R.anim.anim_exit_to_top, R.anim.anim_pop_enter_from_top, R.anim.anim_pop_exit_to_bottom);
            } else {

                transaction.setCustomAnimations(R.animator.frame_anim_from_right, R.animator.frame_anim_to_left, R.animator.frame_anim_from_left, R.animator.frame_anim_to_right);
            }
            // Tag and back stack name are both the index as text, which getFragmentByIndex and
            // popBackStack rely on.
            transaction.add(R.id.webView_container, loadingWebView.getFragment(), loadingWebView.index() + "");
            transaction.addToBackStack(loadingWebView.index() + "");
            transaction.commitAllowingStateLoss();

        } else if (pageFrame.isTab()) {
            // The current top fragment is popped synchronously and its map entry removed before
            // the replacement is added at the same index.
            IWebFragmentListener lastFragment = getCurrentFragment();
            getSupportFragmentManager().popBackStackImmediate();
            if (lastFragment != null) {
                fragmentMap.remove(lastFragment.getSiteUrl());
            }

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            //添加动画
            transaction.setCustomAnimations(R.anim.frame_anime_stay, R.anim.frame_anime_stay, R.anim.frame_anime_stay, R.anim.frame_anime_stay);

            transaction.add(R.id.webView_container, loadingWebView.getFragment(), loadingWebView.index() + "");
            transaction.addToBackStack(loadingWebView.index() + "");//用于回退
            transaction.commitAllowingStateLoss();
        }

        // Registration happens after either branch, so the map size grows with each push and stays
        // level for a tab.
        fragmentMap.put(loadingWebView.getSiteUrl(), loadingWebView.index());
    }

    private void startNavigation() {
        // Frames not marked isNow only create and load their fragment here without committing it.
        if (pageFrame.isNow()) {
            if (pageFrame.isBackward()) navigateBackAndFinish();
            else navigateImmediately();
        }
    }

    private void onBadNetworkBackClick() {
        onKeyDown(KeyEvent.KEYCODE_BACK, null);
    }

    public IWebFragmentListener getCurrentFragment() {
        // Top index is activities minus one plus fragments minus one; one activity with three
        // fragments gives 2.
        return getFragmentByIndex(CorpActivityNavigator.getInstance().getWebActivitySize() - 1 + (fragmentMap != null ? fragmentMap.size() - 1 : 0));
    }

    @Override
    public Fragment getCurrentWebView() {
        IWebFragmentListener fragment = getCurrentFragment();

        if (fragment != null) {
            return fragment.getFragment();
        }
        return null;
    }

    public IWebFragmentListener getFragmentByIndex(int index) {
        // Null when no fragment carries that tag.
        return (IWebFragmentListener) getSupportFragmentManager().findFragmentByTag(index + "");
    }

    @Override
    public Fragment getWebViewByIndex(int index) {
        IWebFragmentListener fragment = getFragmentByIndex(index);
        if (fragment != null) {
            return fragment.getFragment();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pageFrame = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideBadNetworkView(350L);
            // Back first lets the top web view go back in its own history, then pops fragments
            // here, and only with a single fragment left hands over to the activity navigator.
            IWebFragmentListener currentFragment = getCurrentFragment();
            if (currentFragment != null && currentFragment.goBack()) {
                return true;
            } else {//如果webView中的栈里还有webView，直接backPressed
                if (fragmentMap.keySet().size() > 1) {
                    pushToIndex = getIndex() - 2;
                    navigateBackAndFinish();
                    return true;
                } else {
                    // The navigator's result is returned; isAnimFromBottom chooses a modal back
                    // over a push back.
                    return CorpActivityNavigator.getInstance().onBackPressed(isAnimFromBottom ? NavigationType.modalBack : NavigationType.pushBack);
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CorpLog.e(TAG, "onNewIntent: ");
        overridePendingTransition(R.animator.frame_anim_from_right, R.animator.frame_anim_to_left);
        // Only the stored intent and pageFrame are replaced here; the new frame is not processed
        // until startNavigation or a pending resume runs processPage.
        setIntent(intent);

        parseData();
        // A link (SplashActivity's INTENT_URL_TAB) opens its url, and an IM push (PushDispatchActivity's
        // PUSH_INTENT_IM_FLAG) its chat, over this page, as the home pages do.
        Bundle data = intent.getBundleExtra("NAVIGATION_DATA");
        if (data != null && TextUtils.equals(data.getString("action"), "INTENT_URL_TAB")) {
            dispatchPushUrl(data.getString("url"));
        } else if (data != null && TextUtils.equals(data.getString("action"), "PUSH_INTENT_IM_FLAG")) {
            dispatchIMPush(data.getParcelable("intent"));
        }
    }

    /** Starts an IM push's intent one second later, if it is an activity of this app; null is ignored. */
    protected void dispatchIMPush(Intent intent) {
        if (intent != null && isOwnActivityIntent(intent)) {
            ThreadUtils.runOnUIThreadDelay(() -> startActivity(intent), 1000);
        }
    }

    /**
     * 仅允许打开本应用内的页面，并去掉 URI 授权标志: strips the URI grant flags from target (so a
     * forwarded intent never passes URI access on) and pins it to the activity of this package it
     * resolves to; an intent that resolves to none, or to another package's, is refused.
     */
    protected boolean isOwnActivityIntent(Intent target) {
        target.removeFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        ComponentName component = target.resolveActivity(getPackageManager());
        if (component == null || !TextUtils.equals(component.getPackageName(), getPackageName())) {
            return false;
        }
        target.setComponent(component);
        return true;
    }

    /**
     * Opens url at once as a pushed frame (navi 0) through Leoma's init_frame; a url asking for
     * isShowNavBar=true (any case) gets a bar with a back button. A null url does nothing.
     */
    protected void dispatchPushUrl(String url) {
        if (url == null) {
            return;
        }
        InitFrame frame = new InitFrame();
        frame.setFrame(new FrameInfo());
        frame.getFrame().setSite(url);
        frame.setNavi(0);
        frame.setNow(true);
        if (url.toLowerCase(Locale.ROOT).contains("isshownavbar=true")) {
            NavigationBarModel bar = new NavigationBarModel();
            bar.setLeft("返回");
            bar.setStyle(2);
            frame.setBar(bar);
        }
        Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance().generateLeomaHandler("AppNavigator.init_frame", frame), null);
    }
    @Override
    public boolean isAutoLogPage() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isNavigationPending) {
            // Runs a navigation that processPageOrDefer postponed while the activity was in the
            // background.
            processPage();
        }
    }

    public void popBackOrFinish() {
        if (fragmentMap.keySet().size() > 1) {
            pushToIndex = getIndex() - 2;
            navigateBackAndFinish();
        } else {
            // Unlike onKeyDown, the current web view's own history is not consulted here.
            CorpActivityNavigator.getInstance().onBackPressed(isAnimFromBottom ? NavigationType.modalBack : NavigationType.pushBack);
        }
    }

    public void startNavigation(InitFrame initFrame) {
        // pageFrame is assigned on the UI thread just before processing, so each posted run
        // handles its own frame.
        ThreadUtils.runOnUIThread(() -> {
            pageFrame = initFrame;
            processPageOrDefer();
        });
    }

    private void processPageOrDefer() {
        // A finishing activity ignores the request.
        if (isFinishing()) {
            return;
        }
        if (isActivityForeground) {
            processPage();
        } else {
            // Several deferred requests collapse into one processPage on resume, which uses the
            // latest pageFrame.
            isNavigationPending = true; // defer until resume
        }
    }

    public String getPageUrl() {
        // Null when there is no top fragment.
        return getCurrentFragment() != null ? getCurrentFragment().getUrl() : null;
    }
}
