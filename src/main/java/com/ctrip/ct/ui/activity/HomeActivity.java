/*
 * Runs the home screen: a bottom TabLayout switches between one React Native fragment at index 0
 * and WebViewComponent pages after it, all added once to R.id.container and then shown or hidden
 * rather than replaced. Three sequences share indexes and must change together: loadUrlList holds
 * each tab's URL, source holds its fragment, and the tab at that position shows the HomeTabConfig
 * that configMap keeps for the URL. onCreate builds them from Config.navigationList or from the
 * SharedPreferences copy that savePageInfo writes; EventBus events then add or remove tabs, toggle
 * red dots, show or hide the bar, switch tabs and pass network and load results to the selected
 * page. Push intents become Leoma init_frame navigations or started activities. Each method first
 * asks ASMUtils.getInterface for a handler under a fixed key and its own index, and when one
 * exists hands the call to accessFunc and skips its body.
 */
package com.ctrip.ct.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.R;
import com.ctrip.ct.ad.ADSDKUtils;
import com.ctrip.ct.common.BaseCorpWebActivity;
import com.ctrip.ct.common.CorpCommonUtils;
import com.ctrip.ct.common.ExCRNBaseFragmentKt;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.leoma.model.NavigationBarModel;
import com.ctrip.ct.model.crn.CorpMobileRN;
import com.ctrip.ct.model.dto.HomeTabConfig;
import com.ctrip.ct.model.event.DisplayHomePageEvent;
import com.ctrip.ct.model.event.DisplayHomeTabBarEvent;
import com.ctrip.ct.model.event.DisplayRedDotEvent;
import com.ctrip.ct.model.event.NotifyLoadResultEvent;
import com.ctrip.ct.model.event.NotifyNetWorkChangeEvent;
import com.ctrip.ct.model.event.RemoveRedDotEvent;
import com.ctrip.ct.model.event.SwitchHomeTabEvent;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.NoNetRetryListener;
import com.ctrip.ct.ui.fragment.WebViewComponent;
import com.ctrip.ct.util.AppUpdateUtil;
import com.ctrip.ct.util.CorpNetworkUtils;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.WVLoadMonitor;
import com.ctrip.ibu.localization.Shark;
import com.google.android.material.tabs.TabLayout;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.db.CTStorage;
import ctrip.android.basebusiness.utils.AppBootUtil;
import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPResponse;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.reactnative.CRNURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 首页
 */
@Route(path = "/Business/HomeActivity")
public class HomeActivity extends BaseCorpWebActivity {

    /**
     * Tag passed to CorpLog from the push and theme handlers; it is public and per instance, not
     * static.
     */
    public final String TAG = "CORP_DEBUG";
    /**
     * Filled by ARouter.inject in onCreate from the route's "pushUrl" extra; it is read only
     * later, when the launch-ad callback reaches afterShowAd.
     */
    @Autowired(name = "pushUrl")
    public String pushUrl;
    /**
     * Also injected by ARouter; started only when pushUrl is non-empty, so an IM intent without a
     * push URL is ignored at launch.
     */
    @Autowired(name = "IMIntent")
    public Intent imIntent;
    /**
     * Bound in initView; the event handlers and onKeyDown assume it is non-null, and only
     * switchTab and getCurrentWebView check for null.
     */
    private TabLayout tabLayout;
    /**
     * Tab URLs in display order, the same order as source. Entry 0 is the raw React Native URL;
     * later entries are expanded by CorpEngine.getEntireUrl, unless they were restored by
     * readCache.
     */
    private ArrayList<String> loadUrlList = new ArrayList<>();
    /**
     * URL to load into the tab at displayTabIndex before it is selected; taken from the launch
     * intent's NAVIGATION_DATA bundle.
     */
    private String displayTabUrl;
    /**
     * Tab to select 500 ms after the tab bar is built; -1, set in the constructor, means no tab is
     * requested.
     */
    private int displayTabIndex;
    /**
     * True until the launch ad or the React Native page first finishes; onCreate shows the gif
     * loading view only while it is still true.
     */
    private boolean needShowLaunchGifLoading;
    /**
     * Fragments in tab order: the CRNBaseFragment at 0 and WebViewComponents after it.
     * notifyTabSwitch and notifyNetworkChange cast any entry other than 0 to WebViewComponent.
     */
    private ArrayList<Fragment> source = new ArrayList<>();
    /**
     * Icon animations and translated title for each tab, keyed by the URL string exactly as
     * initData added it to loadUrlList.
     */
    private Map<String, HomeTabConfig> configMap = new HashMap<>();
    /**
     * Shark keys for the four default tab titles, matched by index to Config.navigationList and to
     * the two animation arrays below.
     */
    private final String[] titles = {"key.corp.tabbar.home", "key.corp.tabbar.admin", "key.corp.tabbar.help",  "key.corp.tabbar.my"};
    /**
     * Lottie assets played while a tab is unselected, one per default tab, in the same order as
     * titles.
     */
    private final String[] animArray = new String[]{
            "lottie/corp_home_tab_home_normal.json",
            "lottie/corp_home_tab_manage_normal.json",
            "lottie/corp_home_tab_customer_normal.json",
            "lottie/corp_home_tab_mine_normal.json",
    };
    /**
     * Lottie assets played when a tab becomes selected, in the same order as animArray.
     */
    private final String[] selectedAnimArray = new String[]{
            "lottie/corp_home_tab_home_selected.json",
            "lottie/corp_home_tab_manage_selected.json",
            "lottie/corp_home_tab_customer_selected.json",
            "lottie/corp_home_tab_mine_selected.json",
    };
    /**
     * Same value as the preferences file name that readCache and savePageInfo pass as literals.
     */
    private static final String CACHED_FILE_NAME = "CachedHomePage";
    /**
     * Same value as the count key that readCache and savePageInfo pass as literals; the cached
     * URLs themselves are stored under "page_0", "page_1" and so on.
     */
    private static final String CACHED_PAGE_NUMBER = "CachedPageNumber";
    /**
     * The React Native fragment shown in tab 0; it also receives key code 4 in onKeyDown while tab
     * 0 is selected.
     */
    private CRNBaseFragment crnBaseFragment;

    /**
     * Starts with no requested tab and with the launch loading view enabled.
     */
    public HomeActivity() {
        displayTabIndex = -1;
        needShowLaunchGifLoading = true;
    }

    /**
     * 用于处理本地消息以及IM消息的拉起
     */
    private void dispatchPushUrl(String pushUrl, Intent imIntent) {
        // When a handler is registered for this key and index 20, it gets the same arguments and
        // this activity, and the body below does not run.
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 20) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 20).accessFunc(20, new Object[]{pushUrl, imIntent}, this);
            return;
        }
        try {
            // An empty pushUrl does nothing, and imIntent is not started either.
            if (!TextUtils.isEmpty(pushUrl)) {
                InitFrame initFrame = new InitFrame();
                FrameInfo frameInfo = new FrameInfo();
                frameInfo.setSite(pushUrl);
                // Builds a frame request for the push URL: navi 0, now true and the URL as the
                // frame's site, then dispatches it through Leoma as "AppNavigator.init_frame".
                initFrame.setNavi(0);
                initFrame.setNow(true);
                initFrame.setFrame(frameInfo);
                // The match ignores case, so a URL with "isShowNavBar=true" also gets a navigation
                // bar with a "返回" left item and style 2; any other URL opens without a bar.
                if (pushUrl.toLowerCase().contains("isshownavbar=true")) {
                    NavigationBarModel navigationBarModel = new NavigationBarModel();
                    navigationBarModel.setLeft("返回");
                    navigationBarModel.setStyle(2);
                    initFrame.setBar(navigationBarModel);
                }
                LeomaInteractionBean leomaInteractionBean = LeomaHandlerGenerator.getInstance()
                        .generateLeomaHandler("AppNavigator.init_frame", initFrame);
                Leoma.getInstance().LeomaInterActionDispatcher(leomaInteractionBean, null);
                // The IM activity is started after the navigation has been dispatched.
                if (imIntent != null) {
                    startActivity(imIntent);
                }
            }
        } catch (Exception e) {
            // Any exception while building or dispatching is printed and dropped, so a bad push
            // URL does not stop onCreate or onNewIntent.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 2) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        // This window flag is cleared before super.onCreate runs.
        getWindow().clearFlags(16777216);
        super.onCreate(savedInstanceState);
        // Injection must come before the ad callback, because afterShowAd reads pushUrl and
        // imIntent.
        ARouter.getInstance().inject(this);
        // The callback reports whether a launch ad was shown; afterShowAd then runs the update
        // notice, the push dispatch and the update check in that order.
        CorpCommonUtils.displayLaunchADVIfNeed(this, isShowAD -> {
            afterShowAd(isShowAD);
        });
        // Intent extras are read before initView, because initTabLayout schedules a task that
        // reads displayTabIndex and displayTabUrl.
        initIntentExtras();
        // initData must run before initView: initTabLayout builds one tab for each entry in
        // loadUrlList and looks up configMap, both filled here.
        initData();
        getColorInfo();
        initView();
        registerEventBus();
        // Every other activity on ActivityStack is removed, so the home screen becomes the only
        // one.
        ActivityStack.Instance().popAllExcept(this);
        // The gif loading view appears only if nothing has cleared the flag yet and no ad from
        // ADSDKUtils is on screen.
        if (needShowLaunchGifLoading) {
            if (!ADSDKUtils.isShowing()) {
                showGifLoadingView();
            }
        }
    }

    /**
     * Runs when the launch ad step ends. If an ad was shown, the gif loading view is hidden and
     * will not be shown again by onCreate.
     */
    private void afterShowAd(boolean isShowAd) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 3) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 3)
                    .accessFunc(3, new Object[]{(byte) (isShowAd ? 1 : 0)}, this);
            return;
        }
        if (isShowAd) {
            needShowLaunchGifLoading = false;
            hideGifLoadingView();
        }
        AppUpdateUtil.appUpdateNotice();
        dispatchPushUrl(pushUrl, imIntent);
        // 广告-》 检测更新
        checkUpdate();
    }

    /**
     * Runs only when AppUpdateUtil.shouldCheckUpdateInHomePage is set; the check uses this
     * activity's support FragmentManager.
     */
    private void checkUpdate() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 13) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 13).accessFunc(13, new Object[0], this);
            return;
        }
        if (AppUpdateUtil.shouldCheckUpdateInHomePage) {
            AppUpdateUtil.checkUpdate(getSupportFragmentManager());
        }
    }

    /**
     * Fetches the app theme from MyCorpInfoService/getAppTheme and caches it in CTStorage for
     * other screens; nothing is rendered here.
     */
    private void getColorInfo() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 4) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 4).accessFunc(4, new Object[0], this);
            return;
        }
        HttpUtils.requestRestApi("MyCorpInfoService", "getAppTheme", new CTHTTPCallback<JSONObject>() {
            @Override
            public void onResponse(CTHTTPResponse<JSONObject> response) {
                if (ASMUtils.getInterface("83273746d679f5ff0e2b208bd234f312", 1) != null) {
                    ASMUtils.getInterface("83273746d679f5ff0e2b208bd234f312", 1)
                            .accessFunc(1, new Object[]{response}, this);
                    return;
                }
                // Stores only when status is 200, the body has a non-empty "Response" object, and
                // its "appTheme" array is non-empty; any other reply leaves the old cached value.
                if (response != null && response.statusCode == 200) {
                    if (response.responseBean != null) {
                        CorpLog.e("getAppTheme", "onSuccess: " + response.responseBean.toJSONString());
                        if (response.responseBean.containsKey("Response")) {
                            JSONObject jsonObject = response.responseBean.getJSONObject("Response");
                            if (jsonObject != null && jsonObject.size() > 0) {
                                if (jsonObject.containsKey("appTheme")) {
                                    JSONArray array = jsonObject.getJSONArray("appTheme");
                                    if (array != null && array.size() > 0) {
                                        CorpLog.e(TAG, "appTheme: " + array.toString());
                                        // The array is saved as a JSON string under domain
                                        // "corp_common" and key "corp_app_theme_style".
                                        CTStorage.getInstance().set("corp_common", "corp_app_theme_style", array.toString(), -1L);
                                    }
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onError(CTHTTPError e) {
                // A failed request does nothing beyond the handler check, so the cached theme
                // stays as it was.
                if (ASMUtils.getInterface("83273746d679f5ff0e2b208bd234f312", 2) != null) {
                    ASMUtils.getInterface("83273746d679f5ff0e2b208bd234f312", 2).accessFunc(2, new Object[]{e}, this);
                }
            }
        });
    }

    /**
     * Returns the first tab whose URL contains url as a substring, or -1. Only entry 0 is expanded
     * with getEntireUrl before the test. Example: with loadUrlList = [rnUrl, ".../Approval/Home",
     * ".../My/Home"] and url "My/Home", entry 2 is the first match and 2 is returned.
     */
    private int getIndex(String url) {
        // Unlike the void methods, this one returns the handler's result, cast to Integer.
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 29) != null) {
            return (Integer) ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 29)
                    .accessFunc(29, new Object[]{url}, this);
        }
        int size = loadUrlList.size();
        for (int i = 0; i < size; i++) {
            String entireUrl = i == 0 ? CorpEngine.getEntireUrl(loadUrlList.get(i)) : loadUrlList.get(i);
            if (entireUrl.contains(url)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Creates a WebViewComponent for one tab and starts loading its URL, reporting containerStart
     * and containerCreated to WVLoadMonitor around the setup.
     */
    private WebViewComponent createWebComponent(String loadUrl) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 8) != null) {
            return (WebViewComponent) ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 8)
                    .accessFunc(8, new Object[]{loadUrl}, this);
        }

        WVLoadMonitor.containerStart(loadUrl);
        WebViewComponent webViewComponent = new WebViewComponent();
        // Every home tab component gets index 0 and is flagged as a home tab load, whatever its
        // position in source.
        webViewComponent.updateIndex(0);
        webViewComponent.setContext(this);
        webViewComponent.initWebView();
        webViewComponent.setHomeTabLoad(true);
        // The site entrance is looked up with the homeLocation prefix removed from the URL. This
        // happens before Leoma's current site environment script is read and handed to the
        // component on the next line.
        CorpEngine.getCorpSiteEntranceByUrlAndGenerateSiteInjectJs(loadUrl.replace(CorpEngine.homeLocation().toString(), ""), null, 0);
        webViewComponent.setEnvironmentConfig(Leoma.getInstance().getCurrentSiteEnvironmentJs());
        WVLoadMonitor.containerCreated(loadUrl);
        // Loading starts here, before the fragment is attached by any transaction.
        webViewComponent.initWebView(loadUrl, null);
        return webViewComponent;
    }

    /**
     * Builds the tab URLs and configs, creates one fragment per URL and adds them all to the
     * container in a single transaction, with only tab 0 shown.
     */
    private void initData() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 6) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 6).accessFunc(6, new Object[0], this);
            return;
        }

        // Config.navigationList must have at most four entries, because titles, animArray and
        // selectedAnimArray each hold four; a fifth would throw ArrayIndexOutOfBoundsException.
        for (int i = 0, size = Config.navigationList.size(); i < size; ++i) {
            String loadUrl = Config.navigationList.get(i);
            // Entry 0 stays raw because it becomes the CRNURL below; the others are expanded to
            // full web URLs. configMap uses the same strings as keys.
            if (i != 0) {
                loadUrl = CorpEngine.getEntireUrl(loadUrl);
            }

            HomeTabConfig tabConfig = new HomeTabConfig();
            tabConfig.setNormalAnim(animArray[i]);
            tabConfig.setSelectAnim(selectedAnimArray[i]);
            tabConfig.setTitle(Shark.getString(titles[i]));
            configMap.put(loadUrl, tabConfig);
            loadUrlList.add(loadUrl);
        }

        // A non-zero cached page count replaces loadUrlList with the saved URLs, while configMap
        // keeps the defaults; tab configs are then found only for cached URLs that equal a default
        // one.
        readCache();
        // Outside "chs" and "cht" the customer service page is dropped from loadUrlList only,
        // before any fragment or tab is made from it; its configMap entry stays unused.
        if (!"chs".equals(Config.CURRENT_LANGUAGE) && !"cht".equals(Config.CURRENT_LANGUAGE)) {
            String entireUrl = CorpEngine.getEntireUrl("CustomerServer/Home/Home");
            loadUrlList.remove(entireUrl);
        }

        // Tab 0 is always the React Native page built from the first URL; its load callbacks lead
        // to loadCRNFinish.
        CRNURL crnurl = new CRNURL(loadUrlList.get(0));
        crnBaseFragment = new CRNBaseFragment();
        Bundle localBundle = new Bundle();
        localBundle.putString("CRNURLKey", crnurl.getUrl());
        crnBaseFragment.setArguments(localBundle);
        crnBaseFragment.setReactViewDisplayListener(() -> onCrnLoaded());
        crnBaseFragment.setLoadRNErrorListener((code, versionCode) -> {
            onCrnLoadFailed(code, versionCode);
        });
        source.add(crnBaseFragment);

        // Every URL after the first gets its own WebViewComponent, so source and loadUrlList end
        // with the same length and order.
        for (int i = 1, size = loadUrlList.size(); i < size; ++i) {
            String loadUrl = loadUrlList.get(i);
            source.add(createWebComponent(loadUrl));
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        for (int i = 0, size = source.size(); i < size; ++i) {
            Fragment fragment = source.get(i);
            if (i == 0) {
                // Fragments are tagged by simple class name, so all web tabs share one tag; the
                // code reaches them through source, not by tag.
                transaction.add(R.id.container, fragment, fragment.getClass().getSimpleName()).show(fragment);
            } else {
                transaction.add(R.id.container, fragment, fragment.getClass().getSimpleName()).hide(fragment);
            }
        }

        // Uses commit, unlike the later transactions; this runs inside onCreate, before any state
        // has been saved.
        transaction.commit();
    }

    /**
     * Reads "displayUrl" and "displayTab" from the launch intent's NAVIGATION_DATA bundle; with no
     * extras or no bundle the fields keep null and -1.
     */
    private void initIntentExtras() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 5) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 5).accessFunc(5, new Object[0], this);
            return;
        }
        Bundle bundle;
        if (getIntent() != null && getIntent().getExtras() != null) {
            bundle = getIntent().getExtras().getBundle("NAVIGATION_DATA");
            if (bundle == null) {
                return;
            }

            displayTabUrl = bundle.getString("displayUrl");
            displayTabIndex = bundle.getInt("displayTab", -1);
        }
    }

    /**
     * Rebuilds every tab from loadUrlList and configMap, installs the selection listener and
     * schedules the requested tab. It is called again after each tab add or remove, so
     * removeAllTabs and clearOnTabSelectedListeners keep tabs and listeners from piling up.
     */
    private void initTabLayout() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 10) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 10).accessFunc(10, new Object[0], this);
            return;
        }
        try {
            tabLayout.removeAllTabs();
            tabLayout.setVisibility(View.VISIBLE);

            for (int i = 0, size = loadUrlList.size(); i < size; ++i) {
                String url = loadUrlList.get(i);
                // A URL without a config makes config null; the resulting NullPointerException is
                // caught below and stops the loop, leaving only the tabs added so far.
                HomeTabConfig config = configMap.get(url);
                View customView = LayoutInflater.from(this).inflate(R.layout.item_tablayout, tabLayout, false);
                TextView textView = customView.findViewById(R.id.textView);
                LottieAnimationView imageView = customView.findViewById(R.id.imageView);
                // Tab 0 starts selected, so it gets the selected animation and colour here; the
                // listener changes them from then on.
                if (i == 0) {
                    imageView.setAnimation(config.getSelectAnim());
                    imageView.playAnimation();
                    textView.setTextColor(getResources().getColor(R.color.multi_thread_car_selected_color));
                } else {
                    imageView.setAnimation(config.getNormalAnim());
                }

                textView.setText(config.getTitle());
                tabLayout.addTab(tabLayout.newTab().setCustomView(customView));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // Runs even if the loop above stopped early, so tabs that were added still switch pages.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (ASMUtils.getInterface("6bf8bad0c121c914aa8e7be99a93d20f", 1) != null) {
                    ASMUtils.getInterface("6bf8bad0c121c914aa8e7be99a93d20f", 1).accessFunc(1, new Object[]{tab}, this);
                    return;
                }

                // The tab position is used directly as an index into source and loadUrlList, which
                // relies on all three keeping the same order.
                int position = tab.getPosition();
                // The page learns of the switch before the fragment transaction makes it visible.
                notifyTabSwitch(position);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                for (int index = 0; index < source.size(); ++index) {
                    if (index == position) {
                        transaction.show(source.get(index));
                    } else {
                        transaction.hide(source.get(index));
                    }
                }

                // commitAllowingStateLoss lets a switch go through even after the activity state
                // has been saved, for example one posted from the delayed task.
                transaction.commitAllowingStateLoss();
                String title = "";
                if (tab.getCustomView() != null) {
                    HomeTabConfig tabConfig = configMap.get(loadUrlList.get(position));
                    LottieAnimationView imageView = tab.getCustomView().findViewById(R.id.imageView);
                    imageView.setAnimation(tabConfig.getSelectAnim());
                    imageView.playAnimation();
                    TextView textView = tab.getCustomView().findViewById(R.id.textView);
                    textView.setTextColor(getResources().getColor(R.color.multi_thread_car_selected_color));
                }

                // The title is read again apart from the icon update, so a missing config only
                // leaves the logged title empty instead of stopping the trace.
                try {
                    title = configMap.get(loadUrlList.get(position)).getTitle();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                // Example trace for the third tab: index "2" and title set to its translated
                // title, logged as "c_corp_homepage_tab".
                HashMap data = new HashMap();
                data.put("index", "" + position);
                data.put("title", title);
                CtripActionLogUtil.logDevTrace("c_corp_homepage_tab", data);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (ASMUtils.getInterface("6bf8bad0c121c914aa8e7be99a93d20f", 2) != null) {
                    ASMUtils.getInterface("6bf8bad0c121c914aa8e7be99a93d20f", 2).accessFunc(2, new Object[]{tab}, this);
                    return;
                }

                // Restores the unselected animation and gray text on the tab losing selection; the
                // animation is set but not played.
                int position = tab.getPosition();
                if (tab.getCustomView() != null) {
                    HomeTabConfig tabConfig = configMap.get(loadUrlList.get(position));
                    View customView = tab.getCustomView();
                    LottieAnimationView imageView = customView.findViewById(R.id.imageView);
                    imageView.setAnimation(tabConfig.getNormalAnim());
                    TextView textView = tab.getCustomView().findViewById(R.id.textView);
                    textView.setTextColor(getResources().getColor(R.color.text_color_gray_default));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Selecting the current tab again does nothing here apart from the handler check.
                if (ASMUtils.getInterface("6bf8bad0c121c914aa8e7be99a93d20f", 3) != null) {
                    ASMUtils.getInterface("6bf8bad0c121c914aa8e7be99a93d20f", 3).accessFunc(3, new Object[]{tab}, this);
                }
            }
        });
        // Runs 500 ms later, so the tab bar and fragments exist before a tab requested by the
        // launch intent is applied.
        ThreadUtils.runOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("0588646bd3daa5ca5499001b2b61c5b9", 1) != null) {
                    ASMUtils.getInterface("0588646bd3daa5ca5499001b2b61c5b9", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                // Example: displayTab 2 and a non-empty displayUrl with three tabs loads that URL
                // into the web component at index 2, then selects tab 2. An index out of range
                // returns and no tab is switched.
                if (displayTabIndex >= 0 && displayTabIndex < loadUrlList.size()) {
                    if (!TextUtils.isEmpty(displayTabUrl)) {
                        // Index 0 holds the React Native fragment, so a displayUrl for tab 0 is
                        // not loaded.
                        Fragment fragment = source.get(displayTabIndex);
                        if (fragment instanceof WebViewComponent) {
                            ((WebViewComponent) fragment).loadUrl(displayTabUrl);
                        }
                    }
                } else {
                    return;
                }

                switchTab(displayTabIndex);
            }
        }, 500L);
    }

    /**
     * Binds the tab bar from the weichaitrip R class, sets fixed tabs and builds them; it must
     * follow initData.
     */
    private void initView() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 9) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 9).accessFunc(9, new Object[0], this);
            return;
        }
        tabLayout = this.findViewById(com.ctrip.ct.weichaitrip.R.id.tabLayout);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        initTabLayout();
    }

    /**
     * Shared end of the first React Native load. It clears the launch loading state and, on
     * failure, shows a bad network view whose retry reloads the React instance.
     */
    private void loadCRNFinish(boolean isSuccess) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 14) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 14)
                    .accessFunc(14, new Object[]{(byte) (isSuccess ? 1 : 0)}, this);
            return;
        }
        needShowLaunchGifLoading = false;
        hideGifLoadingView();
        if (isSuccess) {
            ExCRNBaseFragmentKt.hideBadNetworkView(crnBaseFragment);
        } else {
            // The retry lambda returns null to meet the Kotlin function type the helper expects.
            ExCRNBaseFragmentKt.showBadNetworkView(crnBaseFragment, () -> {
                retryCrnLoad();
                return null;
            });
        }
        // 100 ms later the current network status is sent to the selected page through
        // notifyNetworkChange with a null event.
        ThreadUtils.runOnUIThreadDelay(() -> {
            recheckNetwork();
        }, 100L);
    }

    /**
     * Display listener set on crnBaseFragment in initData; it marks the load as successful.
     */
    private void onCrnLoaded() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 41) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 41).accessFunc(41, new Object[0], this);
            return;
        }
        loadCRNFinish(true);
    }

    /**
     * Error listener set in initData; the error code and version are not used, any failure shows
     * the retry view.
     */
    private void onCrnLoadFailed(int code, String lastMobileRNVersionIfStandby) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 40) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 40)
                    .accessFunc(40, new Object[]{code, lastMobileRNVersionIfStandby}, this);
            return;
        }
        loadCRNFinish(false);
    }

    /**
     * Called from the bad network view's retry; crnBaseFragment is set in initData, so it is
     * non-null here.
     */
    private void retryCrnLoad() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 38) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 38).accessFunc(38, new Object[0], this);
            return;
        }
        crnBaseFragment.retryLoadReactInstance();
    }

    /**
     * Sends the current status as if a network change event had arrived; notifyNetworkChange never
     * reads the event.
     */
    private void recheckNetwork() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 37) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 37).accessFunc(37, new Object[0], this);
            return;
        }
        notifyNetworkChange(null);
    }

    /**
     * 选择某项TAB
     */
    private void selectTab(int i) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 39) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 39)
                    .accessFunc(39, new Object[]{i}, this);
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(i);
        Objects.requireNonNull(tab);
        tab.select();
    }

    /**
     * Ignores calls before tabLayout is bound and indexes outside loadUrlList. Posting to
     * tabLayout makes the selection run later on the UI thread instead of inside the caller.
     */
    private void switchTab(int targetIndex) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 11) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 11)
                    .accessFunc(11, new Object[]{targetIndex}, this);
            return;
        }
        if (tabLayout == null) {
            return;
        }

        if (targetIndex >= 0 && targetIndex < loadUrlList.size()) {
            tabLayout.post(() -> {
                selectTab(targetIndex);
            });
        }
    }

    /**
     * Sends {"position": index} to the page being shown: a "TabChangeEvent" to React Native for
     * tab 0, or window.TabChangeEvent(...) run as JavaScript for any other tab, which is cast to
     * WebViewComponent.
     */
    private void notifyTabSwitch(int index) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 12) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 12)
                    .accessFunc(12, new Object[]{index}, this);
            return;
        }
        org.json.JSONObject jsonObject = new org.json.JSONObject();

        try {
            jsonObject.put("position", index);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (index == 0) {
            CorpMobileRN.sendEventToCRN("TabChangeEvent", jsonObject);
        } else {
            WebViewComponent webViewComponent = (WebViewComponent) source.get(index);
            webViewComponent.executeJS("window.TabChangeEvent(" + jsonObject.toString() + ")", null);
        }

        // A web tab that reports shouldReload shows the loading view while a network type is
        // present; its listener's hide callback hides it. With no network type no loading view is
        // shown.
        Fragment fragment = source.get(index);
        if (fragment instanceof WebViewComponent) {
            WebViewComponent webViewComponent = (WebViewComponent) fragment;
            if (webViewComponent.shouldReload()) {
                if (!TextUtils.isEmpty(DeviceUtils.getNetWorkType())) {
                    if (webViewComponent.getWebViewListener() != null) {
                        webViewComponent.getWebViewListener().setHideLoadingListener(() -> {
                            hideLoading();
                            return null;
                        });
                    }
                    showLoading();
                }
            }
        }
    }

    /**
     * Replaces loadUrlList with the URLs saved by savePageInfo. A count of 0, also returned when
     * no cache exists, keeps the defaults. Example: CachedPageNumber 3 gives page_0 to page_2; a
     * missing entry is added as null.
     */
    private void readCache() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 7) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 7).accessFunc(7, new Object[0], this);
            return;
        }
        SharedPreferences sharedPreferences = getSharedPreferences("CachedHomePage", Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return;
        }

        int pageNumber = sharedPreferences.getInt("CachedPageNumber", 0);
        if (pageNumber == 0) {
            return;
        }

        loadUrlList.clear();

        for (int i = 0; i < pageNumber; ++i) {
            String objectString = sharedPreferences.getString("page_" + i, null);
            loadUrlList.add(objectString);
        }
    }

    /**
     * Reports launch time once per process: when AppBootUtil.record is set it returns at once.
     * Example: APP_BIRTH_TIME 1000 and current time 3500 report 2500 ms for FromType.HOME.
     */
    private void recordAppBootTime() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 18) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 18).accessFunc(18, new Object[0], this);
            return;
        }
        if (AppBootUtil.record) {
            return;
        }

        long launchTime = System.currentTimeMillis() - CorpConfig.appContext.APP_BIRTH_TIME;
        String message = "HomeActivity onResume, launchTime = " + launchTime;
        AppBootUtil.recordBootTime(AppBootUtil.FromType.HOME, launchTime, false, null);
    }

    /**
     * Keeps the cached tab list in step with source. With 4 fragments, the full default count, the
     * cache is cleared so readCache falls back to Config.navigationList; with any other count all
     * current URLs and their count are written.
     */
    private void savePageInfo() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 30) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 30).accessFunc(30, new Object[0], this);
            return;
        }
        SharedPreferences.Editor editor;
        if (source.size() != 4) {
            editor = getSharedPreferences("CachedHomePage", Context.MODE_PRIVATE).edit();
            editor.putInt("CachedPageNumber", loadUrlList.size());

            for (int i = 0; i < loadUrlList.size(); ++i) {
                editor.putString("page_" + i, loadUrlList.get(i));
            }

            editor.apply();
        } else {
            editor = getSharedPreferences("CachedHomePage", Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.apply();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 33) != null) {
            return (Boolean) ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 33)
                    .accessFunc(33, new Object[]{keyCode, event}, this);
        }

        // Key code 4 first hides the bad network view within 350 ms. On the React Native tab the
        // key is consumed and routed to crnBaseFragment.goBack; on a web tab the result of
        // CorpActivityNavigator.onBackPressed is returned.
        if (keyCode == 4) {
            hideBadNetworkView(350L);
            if (crnBaseFragment != null && source.get(tabLayout.getSelectedTabPosition()) == crnBaseFragment) {
                this.crnBaseFragment.goBack();
                return true;
            } else {
                return CorpActivityNavigator.getInstance().onBackPressed();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Handles intents delivered to the existing home screen. setIntent makes later getIntent calls
     * see this one; intents without extras return before notifications are cleared.
     */
    @Override
    public void onNewIntent(Intent intent) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 19) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 19).accessFunc(19, new Object[]{intent}, this);
            return;
        }
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent != null) {
            try {
                if (intent.getExtras() == null || intent.getExtras().size() <= 0) {
                    return;
                }

                // A top-level IM action launches the nested "intent" extra after a delay.
                // Otherwise a local push opens its "uri" after switching it to https, and a
                // NAVIGATION_DATA bundle can then also open a channel push URI, launch an IM
                // intent or open its "url" as given.
                if (TextUtils.equals(intent.getAction(), "PUSH_INTENT_IM_FLAG")) {
                    CorpLog.e(TAG, "onNewIntent: " + ChatUserManager.isLogin());
                    dispatchIMPush((Intent) intent.getParcelableExtra("intent"));
                } else {
                    if (TextUtils.equals(intent.getAction(), "PUSH_INTENT_LOCAL_FLAG")) {
                        dispatchPushUrl(HttpApis.replaceProtocolToHttps(intent.getStringExtra("uri")), null);
                    }
                    Bundle navInfo = intent.getExtras().getBundle("NAVIGATION_DATA");
                    if (navInfo != null) {
                        if (TextUtils.equals(navInfo.getString("action"), "PUSH_INTENT_CHANNEL_FLAG")) {
                            dispatchPushUrl(HttpApis.replaceProtocolToHttps(intent.getBundleExtra("NAVIGATION_DATA").getString("uri")), null);
                        } else if (TextUtils.equals(navInfo.getString("action"), "PUSH_INTENT_IM_FLAG")) {
                            dispatchIMPush((Intent) intent.getBundleExtra("NAVIGATION_DATA").getParcelable("intent"));
                        } else if (TextUtils.equals(navInfo.getString("action"), "INTENT_URL_TAB")) {
                            dispatchPushUrl(navInfo.getString("url"), null);
                        }
                    }
                }
                // All notifications are cleared once the intent has been handled; an exception
                // above skips this and is printed.
                cancelAllNotifications();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 用于处理IM消息的拉起
     */
    private void dispatchIMPush(Intent intent) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 21) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 21).accessFunc(21, new Object[]{intent}, this);
            return;
        }
        if (intent != null) {
            ThreadUtils.runOnUIThreadDelay(() -> {
                launchIntent(intent);
            }, 1000L);
        }
    }

    /**
     * Only starts the given intent; it is the step dispatchIMPush runs after its delay.
     */
    private void launchIntent(Intent intent) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 36) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 36).accessFunc(36, new Object[]{intent}, this);
            return;
        }
        startActivity(intent);
    }

    /**
     * After super.onResume, the launch time is recorded and the tab bar is made visible again if
     * another screen hid it through displayTabBar.
     */
    @Override
    public void onResume() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 17) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 17).accessFunc(17, new Object[0], this);
            return;
        }
        super.onResume();
        recordAppBootTime();
        if (tabLayout.getVisibility() != View.VISIBLE) {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the selected web tab's fragment, or null when nothing or tab 0 is selected, the
     * position is past source, or source is empty. Example: position 0 gives null because it is
     * the React Native fragment.
     */
    @Override
    public Fragment getCurrentWebView() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 15) != null) {
            return (Fragment) ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 15)
                    .accessFunc(15, new Object[0], this);
        }
        return tabLayout == null || tabLayout.getSelectedTabPosition() <= 0 || tabLayout.getSelectedTabPosition() >= source.size() || IOUtils.isListEmpty(source) ? null : source.get(tabLayout.getSelectedTabPosition());
    }

    /**
     * The index argument is not read; the result is always that of getCurrentWebView.
     */
    @Override
    public Fragment getWebViewByIndex(int index) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 16) != null) {
            return (Fragment) ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 16)
                    .accessFunc(16, new Object[]{index}, this);
        }
        return getCurrentWebView();
    }

    /**
     * Used by the base activity to set the layout that holds R.id.container and the tab bar.
     */
    @Override
    public void setContentView() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 1) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 1).accessFunc(1, new Object[0], this);
            return;
        }
        setContentView(R.layout.activity_home);
    }

    @Override
    public String generatePageCode() {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 34) != null) {
            return (String) ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 34)
                    .accessFunc(34, new Object[0], this);
        }
        return "10650066566";
    }

    @Override
    public void showBadNetworkView(NoNetRetryListener noNetRetryListener) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 35) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 35).accessFunc(35, new Object[]{noNetRetryListener}, this);
            return;
        }
        super.showBadNetworkView(noNetRetryListener);
    }

    /**
     * Adds or removes one web tab by URL, then rebuilds the tabs and updates the cache. Adding
     * needs fewer than 4 fragments, a position from 0 to 3 and a URL not yet present; removing
     * needs more than 3 fragments and a URL already present. Anything else returns without saving.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void displayHomePage(DisplayHomePageEvent event) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 23) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 23).accessFunc(23, new Object[]{event}, this);
            return;
        }
        boolean isDisplay = event.isDisplay;
        int position = event.position;
        String entireUrl = CorpEngine.getEntireUrl(event.url);
        if (!TextUtils.isEmpty(entireUrl)) {
            if (isDisplay) {
                if (source.size() == 4) {
                    return;
                }

                if (position > 3 || position < 0) {
                    return;
                }

                if (loadUrlList.contains(entireUrl)) {
                    return;
                }

                // The new page is added hidden and inserted at position in source and loadUrlList
                // together. Example: [rn, a, b] with position 1 becomes [rn, new, a, b], and
                // savePageInfo then clears the cache because the count is 4.
                WebViewComponent newFragment = createWebComponent(entireUrl);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.container, newFragment, newFragment.getClass().getSimpleName()).hide(newFragment);
                transaction.commitAllowingStateLoss();
                source.add(position, newFragment);
                loadUrlList.add(position, entireUrl);
                initTabLayout();
            } else {
                if (source.size() <= 3) {
                    return;
                }

                if (!loadUrlList.contains(entireUrl)) {
                    return;
                }

                // The fragment is taken out of the manager and both lists at the same index.
                // Example: removing b from [rn, a, b, c] leaves [rn, a, c], and savePageInfo
                // stores those three URLs.
                int index = loadUrlList.indexOf(entireUrl);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(source.get(index));
                transaction.commitAllowingStateLoss();
                source.remove(index);
                loadUrlList.remove(index);
                initTabLayout();
            }

            savePageInfo();
        }
    }

    /**
     * Shows the red dot on the tab that getIndex matches for the event URL; a miss, an index past
     * the tab count or a tab without its custom view changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void displayRedDot(DisplayRedDotEvent event) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 24) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 24).accessFunc(24, new Object[]{event}, this);
            return;
        }
        int index = getIndex(event.url);
        if (index != -1 && index < tabLayout.getTabCount()) {
            try {
                tabLayout.getTabAt(index).getCustomView().findViewById(R.id.iv_dot).setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the red dot found the same way as displayRedDot; lookup failures are printed and
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeRedDot(RemoveRedDotEvent event) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 25) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 25).accessFunc(25, new Object[]{event}, this);
            return;
        }
        int index = getIndex(event.url);
        if (index != -1 && index < tabLayout.getTabCount()) {
            try {
                tabLayout.getTabAt(index).getCustomView().findViewById(R.id.iv_dot).setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows or hides the tab bar, doing nothing when it is already in the requested state. While
     * another activity is current the visibility changes at once; otherwise it slides, and
     * visibility changes only when the animation ends.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void displayTabBar(DisplayHomeTabBarEvent event) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 26) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 26).accessFunc(26, new Object[]{event}, this);
            return;
        }
        if (event.isDisplay) {
            if (tabLayout.getVisibility() == View.VISIBLE) {
                return;
            }

            if (CorpEngine.currentActivity() != this) {
                tabLayout.setVisibility(View.VISIBLE);
                return;
            }

            startDisplayTabAnimation(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (ASMUtils.getInterface("d119f67fffc2a84fad6bd9c96201d0b5", 1) != null) {
                        ASMUtils.getInterface("d119f67fffc2a84fad6bd9c96201d0b5", 1)
                                .accessFunc(1, new Object[]{animation}, this);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (ASMUtils.getInterface("d119f67fffc2a84fad6bd9c96201d0b5", 3) != null) {
                        ASMUtils.getInterface("d119f67fffc2a84fad6bd9c96201d0b5", 3)
                                .accessFunc(3, new Object[]{animation}, this);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (ASMUtils.getInterface("d119f67fffc2a84fad6bd9c96201d0b5", 2) != null) {
                        ASMUtils.getInterface("d119f67fffc2a84fad6bd9c96201d0b5", 2)
                                .accessFunc(2, new Object[]{animation}, this);
                        return;
                    }

                    // clearAnimation removes the filled-after end state before the real visibility
                    // is set.
                    tabLayout.clearAnimation();
                    tabLayout.setVisibility(View.VISIBLE);
                }
            });
        } else {
            if (tabLayout.getVisibility() != View.VISIBLE) {
                return;
            }

            if (CorpEngine.currentActivity() != this) {
                tabLayout.setVisibility(View.GONE);
                return;
            }

            startHideTabAnimation(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (ASMUtils.getInterface("64a8c44562fe0fd5f50c9c8049330f4a", 1) != null) {
                        ASMUtils.getInterface("64a8c44562fe0fd5f50c9c8049330f4a", 1)
                                .accessFunc(1, new Object[]{animation}, this);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if (ASMUtils.getInterface("64a8c44562fe0fd5f50c9c8049330f4a", 3) != null) {
                        ASMUtils.getInterface("64a8c44562fe0fd5f50c9c8049330f4a", 3)
                                .accessFunc(3, new Object[]{animation}, this);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (ASMUtils.getInterface("64a8c44562fe0fd5f50c9c8049330f4a", 2) != null) {
                        ASMUtils.getInterface("64a8c44562fe0fd5f50c9c8049330f4a", 2)
                                .accessFunc(2, new Object[]{animation}, this);
                        return;
                    }

                    tabLayout.clearAnimation();
                    tabLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Selects the event's target tab, subject to the range check in switchTab.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchHomeTab(SwitchHomeTabEvent event) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 22) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 22).accessFunc(22, new Object[]{event}, this);
            return;
        }
        switchTab(event.targetIndex);
    }

    /**
     * Slides the bar up into place over 400 ms, moving its Y offset from 1.0 to 0.0 while X stays
     * 0; fill-after holds the end position until onAnimationEnd clears it.
     */
    private void startDisplayTabAnimation(Animation.AnimationListener listener) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 27) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 27).accessFunc(27, new Object[]{listener}, this);
            return;
        }
        Animation translateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(400L);
        if (listener != null) {
            translateAnimation.setAnimationListener(listener);
        }

        tabLayout.startAnimation(translateAnimation);
    }

    /**
     * Slides the bar down over 150 ms, moving its Y offset from 0.0 to 1.0; displayTabBar's
     * listener then sets it GONE.
     */
    private void startHideTabAnimation(Animation.AnimationListener listener) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 28) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 28).accessFunc(28, new Object[]{listener}, this);
            return;
        }
        Animation translateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(150L);
        if (listener != null) {
            translateAnimation.setAnimationListener(listener);
        }

        tabLayout.startAnimation(translateAnimation);
    }

    /**
     * No thread mode is given, so it runs on the posting thread. A URL that matches a tab after
     * getEntireUrl sets that web component's load result; other URLs and the React Native tab are
     * ignored.
     */
    @Subscribe
    public void notifyLoadResult(NotifyLoadResultEvent event) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 31) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 31).accessFunc(31, new Object[]{event}, this);
            return;
        }
        String entireUrl = CorpEngine.getEntireUrl(event.url);
        int index = loadUrlList.indexOf(entireUrl);
        if (index != -1) {
            Fragment fragment = source.get(index);
            if (fragment instanceof WebViewComponent) {
                WebViewComponent webViewComponent = (WebViewComponent) fragment;
                webViewComponent.setLoadSuccess(event.isSuccess);
            }
        }
    }

    /**
     * Sends the current network status from CorpNetworkUtils to the selected page, not to every
     * tab: a "NetWorkChange" event to React Native on tab 0, otherwise window.NetWorkChange(...)
     * as JavaScript. The event argument is never read, so recheckNetwork can pass null.
     */
    @Subscribe
    public void notifyNetworkChange(NotifyNetWorkChangeEvent event) {
        if (ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 32) != null) {
            ASMUtils.getInterface("4d1efb307bfa207d6ec62c81251b1da5", 32).accessFunc(32, new Object[]{event}, this);
            return;
        }
        org.json.JSONObject jsonObject = new org.json.JSONObject();

        try {
            jsonObject.put("status", CorpNetworkUtils.getNetWorkStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (tabLayout.getSelectedTabPosition() == 0) {
            CorpMobileRN.sendEventToCRN("NetWorkChange", jsonObject);
        } else {
            // Any selected tab other than 0 is treated as a WebViewComponent, relying on source
            // holding only web components after index 0.
            Fragment fragment = source.get(tabLayout.getSelectedTabPosition());
            ((WebViewComponent) fragment).executeJS("window.NetWorkChange(" + jsonObject.toString() + ")", null);
        }
    }
}
