/*
 * Acts as the launch gate that decides where the app opens. If boot permission has not been
 * granted, a dialog runs first; otherwise, or once the dialog is accepted, init reads the login
 * state, handles the ad, update and guide checks, registers the IM receiver and collects push
 * targets from the intent before the version check. A successful version check (from cache, from a
 * CheckVersionEvent, or from the bundled version2.json) leads to readyToStart, directly or after
 * domain validation. readyToStart picks an init code. performInitAction then runs on the UI thread
 * and shows the guide, shows a login page, or routes through ARouter to a home or web view screen
 * and finishes this activity once that screen arrives. Shared fields such as isEngineStarted,
 * isCheckedByCache, isLogin and loadingUrl keep the cache path, the event path and the validation
 * callback from starting twice.
 */
package com.ctrip.ct.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.common.CorpCommonUtils;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.CorpSiteConfigManager;
import com.ctrip.ct.config.LoginConfig;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.corpfoundation.base.RealSystemLanguageConfig;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.debug.CorpDebugConstants;
import com.ctrip.ct.launch.BootPermissionManager;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.CorpSite;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.model.event.CheckVersionEvent;
import com.ctrip.ct.model.event.JumpToPolicyPageEvent;
import com.ctrip.ct.model.event.JumpToPwdModifyPageEvent;
import com.ctrip.ct.model.event.JumpToRegisterPageEvent;
import com.ctrip.ct.model.event.LoginEvent;
import com.ctrip.ct.model.event.LoginSuccessEvent;
import com.ctrip.ct.model.handler.NativeStorage;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.model.leoma.frame.LeomaCheckDM;
import com.ctrip.ct.model.leoma.frame.LeomaStorageShift;
import com.ctrip.ct.model.protocol.IWebFragmentListener;
import com.ctrip.ct.ui.fragment.LoginFragment;
import com.ctrip.ct.ui.presenter.BusinessPresenter;
import com.ctrip.ct.ui.widget.BootPermissionDialog;
import com.ctrip.ct.ui.widget.GuideView;
import com.ctrip.ct.util.AppUpdateUtil;
import com.ctrip.ct.util.CookieUtils;
import com.ctrip.ct.util.CorpNetworkUtils;
import com.ctrip.ct.util.SharedPrefUtils;
import com.ctrip.ct.util.WVLoadMonitor;

import ctrip.android.basebusiness.utils.AppBootUtil;
import ctrip.android.common.CommonHolder;
import ctrip.android.imkit.dependent.ChatUserManager;
import ctrip.android.imkit.receiver.MessageReceiver;
import ctrip.android.imkit.utils.Constants;
import ctrip.foundation.util.NetworkStateUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/Business/BusinessActivity")
public class BusinessActivity extends BaseCorpActivity {
    /**
     * Log tag for this activity's CorpLog calls; the static nested listener repeats the same
     * literal because it cannot reach this instance field.
     */
    private final String TAG = "CORP_DEBUG";
    /**
     * Set only when the H5 login page is hosted inside this activity (init code 1007); otherwise
     * it stays null and the back key gets the default handling.
     */
    private IWebFragmentListener mWebView;
    /**
     * Registered on the application context rather than the activity, so onDestroy has to
     * unregister it explicitly.
     */
    private MessageReceiver onlineMessageReceiver;
    /**
     * Push or deep-link target read from intent extras; when it is non-empty, readyToStart ignores
     * the login state, code 1007 loads it instead of the entrance page, and it is forwarded as
     * "pushUrl".
     */
    private String loadingUrl;
    /**
     * IM intent taken from push extras and forwarded unchanged to the next screen as "IMIntent".
     */
    private Intent imIntent;
    /**
     * isEngineStarted becomes true in readyToStart and blocks any later start attempt; isLogin
     * starts from LoginConfig and changes on codes 1006 and 1009; isCheckedByCache is true when
     * the cached version JSON was processed, and then CheckVersionEvent results are ignored.
     */
    private boolean isEngineStarted, isLogin, isCheckedByCache;
    private String lastCheckPermission;

    /**
     * Time in milliseconds when the boot permission dialog was accepted; it stays -1 when
     * permission was already granted, and in that case no first-install boot time is recorded.
     */
    private long closeBootPermissionDialog = -1l;

    /**
     * Runs after boot permission is granted. When a launcher MAIN intent reaches an activity that
     * is not the task root, an existing task is already running beneath it, so this instance
     * finishes before init and registers no receiver.
     */
    private void startCreateProcedure() {
        cancelAllNotifications();
        registerEventBus();
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {
            finish();
            return;
        }
        init();
    }

    /**
     * Clears the window background when the system uses traditional Chinese with the English app
     * language, or when the system language matches the app language. In every other case,
     * including any exception, the background is white.
     */
    private void setWindowBackground() {
        try {
            if (RealSystemLanguageConfig.isZHHant && "en".equals(Config.CURRENT_LANGUAGE)) {
                getWindow().setBackgroundDrawable(null);
            } else if (RealSystemLanguageConfig.isZHHant) {
                getWindow().setBackgroundDrawableResource(R.color.white);
            } else if (RealSystemLanguageConfig.isSameToAppLanguage) {
                getWindow().setBackgroundDrawable(null);
            } else {
                getWindow().setBackgroundDrawableResource(R.color.white);
            }
        } catch (Exception e) {
            e.printStackTrace();
            getWindow().setBackgroundDrawableResource(R.color.white);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setWindowBackground();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);

        // The static grant flag decides whether startup continues now or waits for the user's
        // answer in the dialog.
        if (BootPermissionManager.isBootPermissionGranted) {
            /** 已经获得了默认权限，可继续加载 */
            startCreateProcedure();
        } else {
            /** 未获得默认权限，弹窗等待权限再进行首页加载 */
            displayBootPermissionDialog();
        }
    }

    /**
     * The positive button records the accept time, marks permission as granted and resumes
     * startup. The negative button ends the whole process through System.exit(0), so no further
     * lifecycle code runs.
     */
    private void displayBootPermissionDialog() {
        BootPermissionDialog dialog = new BootPermissionDialog(this);

        dialog.setOnPositiveButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken before startup continues, so the boot time measured later covers all
                // loading after the user's click.
                closeBootPermissionDialog = System.currentTimeMillis();
                dialog.dismiss();
                BootPermissionManager.onBootPermissionGranted();

                startCreateProcedure();
            }
        });

        dialog.setOnNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /** 退出应用 */
                System.exit(0);
            }
        });

        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the version and network traces are logged
        // each time the activity comes back to the front.
        logVersionCode();
        logNetworkStateInfo();
    }

    private void logNetworkStateInfo() {
        // Starts network quality detection before the current network status is logged as a dev
        // trace.
        NetworkStateUtil.startNetworkQualityDetect();
        CtripActionLogUtil.logDevTrace("o_network_status", CorpNetworkUtils.getNetWorkStatus());
    }

    private void logVersionCode() {
        // Logs fixed version name and code strings alongside the inner version from CommonHolder.
        Map<String, String> map = new HashMap<>();
        map.put("VERSION_NAME", "8.8.0");
        map.put("VERSION_CODE", "808000");
        map.put("CORP_INNER_VERSION", CommonHolder.INNER_VERSION);
        CtripActionLogUtil.logDevTrace("o_app_version_code", map);
    }

    /**
     * Order matters here. checkLoginStatus must set isLogin before the ad, update and app status
     * checks read it. parseExtrasData must fill loadingUrl before checkVersion, because the cache
     * path can reach readyToStart synchronously and read loadingUrl there.
     */
    private void init() {
        checkLoginStatus();
        showLaunchAdvIfNeed();
        checkAppStatus();
        registerIMReceiver();
        parseExtrasData();
        checkVersion();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides the loading indicator that onRestoreInstanceState can show.
        hideLoading();
    }

    private void checkLoginStatus() {
        // Only a signed-in user is bound for UBT here; a user who signs in later gets isLogin set
        // through code 1009 instead.
        if (LoginConfig.isLogined()) {
            isLogin = true;
            registerUID();
        }
    }

    private void registerUID() {
        /*UBT绑定UID*/
        try {
            // The stored UID can carry JSON quotes: a stored value of "\"123\"" becomes 123 before
            // it is set as the common and UBT user id. Empty values are skipped, and storage
            // exceptions are only printed.
            String userId = NativeStorage.getValueFromStorage("UID");
            if (!TextUtils.isEmpty(userId)) {
                userId = userId.replace("\"", "");
                CommonHolder.USER_ID = userId;
                CtripActionLogUtil.updateUBTUserID(userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkAppStatus() {
        // Update deliberately falls through: a signed-in updater stops at the break, while an
        // updater who is not signed in is treated like a new install. The guide (1003) is shown
        // unless the package is one of the two excluded package names; other statuses do nothing.
        switch (CorpEngine.getInstance().appStatus()) {
            case Update:
                if (isLogin) break;
            case NewInstall:
                if ((!Objects.equals(getPackageName(), "com.ctrip.ct.huaruntrip")) && (!Objects.equals(getPackageName(), "com.ctrip.ct.sanxiatrip")))
                    handleInitMessage(1003);
                break;
        }
    }

    private void registerIMReceiver() {
        onlineMessageReceiver = new MessageReceiver();
        IntentFilter tempFilter = new IntentFilter();
        tempFilter.addAction(Constants.ACTION_ONLINE_MESSAGE);
        // Listens for online IM messages under a single action filter.
        CorpConfig.appContext.registerReceiver(onlineMessageReceiver, tempFilter);
    }

    /**
     * 解析自定义传入的数据
     */
    private void parseExtrasData() {
        Intent intent = getIntent();
        // Precedence rules: a top-level IM action takes both the uri and the IM intent. Otherwise
        // a local push sets the uri, and a NAVIGATION_DATA bundle can then overwrite it with a
        // channel, IM or tab URL. The tab "url" is used as is, without the https rewrite.
        if (intent != null && intent.getExtras() != null && intent.getExtras().size() != 0) {
            CorpLog.e(TAG, "handleIntent: " + intent.getAction());
            if (TextUtils.equals(intent.getAction(), "PUSH_INTENT_IM_FLAG")) {
                loadingUrl = HttpApis.replaceProtocolToHttps(intent.getStringExtra("uri"));
                imIntent = intent.getParcelableExtra("intent");
            } else {
                if (TextUtils.equals(intent.getAction(), "PUSH_INTENT_LOCAL_FLAG")) {
                    loadingUrl = HttpApis.replaceProtocolToHttps(intent.getStringExtra("uri"));
                }
                Bundle bundle = intent.getExtras().getBundle("NAVIGATION_DATA");
                if (bundle != null) {
                    if (TextUtils.equals(bundle.getString("action"), "PUSH_INTENT_CHANNEL_FLAG")) {
                        loadingUrl = HttpApis.replaceProtocolToHttps(bundle.getString("uri"));
                    } else if (TextUtils.equals(bundle.getString("action"), "PUSH_INTENT_IM_FLAG")) {
                        imIntent = bundle.getParcelable("intent");
                        loadingUrl = HttpApis.replaceProtocolToHttps(bundle.getString("uri"));
                    } else if (TextUtils.equals(bundle.getString("action"), "INTENT_URL_TAB")) {
                        loadingUrl = bundle.getString("url");
                    }
                }
            }
        }
    }

    private void checkVersion() {
        String cachedAppVersionJson = CorpConfig.appVersion;
        // A cached version JSON counts only if the presenter accepts it; otherwise the result
        // comes later through CheckVersionEvent.
        isCheckedByCache = !TextUtils.isEmpty(cachedAppVersionJson) && BusinessPresenter.getInstance().processCachedAppVersion(cachedAppVersionJson);
        if (isCheckedByCache) {
            handleCheckVersionResult(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkVersionFinish(CheckVersionEvent event) {
        // Once the cache path has been taken, the network result arrives too late to matter and is
        // dropped.
        if (isCheckedByCache) return;
        handleCheckVersionResult(event.isSuccess());
    }

    private void checkNeedLoadDirectly() {
        // Fast path: with a cached DNS and a cache-based version check, the home location is set
        // and startup begins immediately, while validation runs with no listener. Otherwise
        // startup waits for the listener's loadHomeUrl callback.
        if (!TextUtils.isEmpty(CorpConfig.cachedDNS) && isCheckedByCache && !isEngineStarted) {
            CorpLog.e(TAG, "checkNeedLoadDirectly: Engine start ready to go");
            CorpEngine.getInstance().updateHomeLocation(CorpConfig.cachedDNS);
            readyToStart();
            LeomaCheckDM.getInstance().startValidate(null);
            return;
        }
        LeomaCheckDM.getInstance().startValidate(new MyILocalStorageMoveListener(BusinessActivity.this));
    }

    /**
     * Static, and holds the activity only through a WeakReference, so a pending validation does
     * not keep a destroyed activity alive. The callback starts the engine only if the activity
     * still exists, is not finishing and has not started yet.
     */
    public static class MyILocalStorageMoveListener implements LeomaStorageShift.ILocalStorageMoveListener {
        private WeakReference<BusinessActivity> weakReference;

        public MyILocalStorageMoveListener(BusinessActivity businessActivity) {
            weakReference = new WeakReference<>(businessActivity);
        }

        @Override
        public void loadHomeUrl() {
            BusinessActivity businessActivity = weakReference.get();
            CorpLog.e("CORP_DEBUG", "loadHomeUrl: Check DM success");
            if (businessActivity != null && !businessActivity.isFinishing() && !businessActivity.isEngineStarted) {
                businessActivity.readyToStart();
                CorpLog.e("CORP_DEBUG", "loadHomeUrl: Normal start ready to go");
            }
        }
    }

    private void handleCheckVersionResult(boolean isSuccess) {
        // Both guards matter because this method can be reached from the cache path, the event and
        // the recursive fallback below.
        if (isFinishing()) return;
        if (isEngineStarted) return;

        if (isSuccess) {
            hideBadNetworkView();
            if (Env.isDebug) {
                String key = "current_url_key";
                String prefName = "switch_urls_share_pref_name";
                SharedPreferences sharedPreferences = SharedPrefUtils.getSharedPreferences(prefName);
                // Debug builds only: with "isLock" off, the normal path runs and the current home
                // location is saved for later locking. With the lock on and a saved URL, that URL
                // becomes the home location and PREF_DNS, and startup begins without domain
                // validation.
                CorpDebugConstants.LockURL = SharedPrefUtils.getBoolean(sharedPreferences, "isLock", false);
                if (!CorpDebugConstants.LockURL) {
                    checkNeedLoadDirectly();
                    SharedPrefUtils.putString(sharedPreferences, key, CorpEngine.homeLocation().toString());
                } else {
                    String urlFromPrefs = SharedPrefUtils.getString(sharedPreferences, key, "");
                    if (TextUtils.isEmpty(urlFromPrefs)) {
                        checkNeedLoadDirectly();
                    } else {
                        CorpEngine.getInstance().updateHomeLocation(urlFromPrefs);
                        SharedPrefUtils.putString("PREF_DNS", urlFromPrefs);
                        readyToStart();
                    }
                }
            } else {
                checkNeedLoadDirectly();
            }
        } else {
            // When the network check fails, the bundled version2.json is processed as if it were
            // cached, and the method calls itself with true; the recursion ends because the
            // success branch never reaches this code.
            String localVersionJsonContent = JsonUtils.readJsonFile(this, "version2.json");
            if (!TextUtils.isEmpty(localVersionJsonContent)) {
                BusinessPresenter.getInstance().processCachedAppVersion(localVersionJsonContent);
                handleCheckVersionResult(true);
            } else {
                // Without any version data, a bad-network view is shown; its retry restarts the
                // check against the last host, and that result comes back through
                // checkVersionFinish.
                showBadNetworkView(() -> {
                    /*retry*/
                    BusinessPresenter.getInstance().startCheckVersion(CorpEngine.getInstance().lastHost());
                });
            }
            // Logged after either fallback, whether the bundled file was used or the retry view
            // was shown.
            CtripActionLogUtil.logDevTrace("o_corp_common_version2_backup", null);
        }
    }

    private void readyToStart() {
        if (isFinishing()) return;
        // Set before any routing, so every later caller that checks this flag returns early.
        isEngineStarted = true;
        if (CookieUtils.getHomeLocationCookie() != null) {
            CookieUtils.syncCookies();
        }
        if (!TextUtils.isEmpty(LeomaStorageShift.getInstance().getCookieStorage())) {
            // Moves the stored cookie value into a cookie of the form token=<value>.
            String token = "token=" + LeomaStorageShift.getInstance().getCookieStorage();
            CookieUtils.shiftCookies(token);
        }
        boolean forceOpen = SharedPrefUtils.getBoolean("forceOpen", false);
        // Routing rules: with no push URL, a signed-in user goes to 1007 when the navigation list
        // is empty or forceOpen is set, and to 1002 otherwise, while a user who is not signed in
        // goes to 1006. With a push URL, the signed-in rule applies whatever the login state.
        // Example: a user who is not signed in, with a push URL, a non-empty list and forceOpen
        // false, ends on 1002.
        if (TextUtils.isEmpty(loadingUrl)) {
            if (isLogin) {
                if (IOUtils.isListEmpty(Config.navigationList) || forceOpen) {
                    handleInitMessage(1007);
                } else {
                    handleInitMessage(1002);
                }
            } else {
                handleInitMessage(1006);
                ThreadUtils.runOnUIThread(() -> {
                    // Records boot time only on the sign-in path, which is the path a fresh
                    // install takes.
                    recordAppBootTimeForFirstInstall();
                });
            }
        } else {
            if (IOUtils.isListEmpty(Config.navigationList) || forceOpen) {
                handleInitMessage(1007);
            } else {
                handleInitMessage(1002);
            }
        }
        AppUpdateUtil.appUpdateNotice();
    }

    private void recordAppBootTimeForFirstInstall() {
        // Example: dialog accepted at 1000 ms and this line reached at 3500 ms gives a boot time
        // of 2500 ms; with the default -1, nothing is recorded.
        if (closeBootPermissionDialog > 0) {
            long appCreateFinishedTimeStamp = System.currentTimeMillis();
            long bootTime = appCreateFinishedTimeStamp - closeBootPermissionDialog;
            AppBootUtil.recordBootTime(AppBootUtil.FromType.HOME, bootTime, true, null);
        }
    }

    private void showLaunchAdvIfNeed() {
        // A signed-in user never sees the launch ad and goes straight to the update handling;
        // otherwise the ad helper calls afterShowAd when done, and the displayed flag is set right
        // away.
        if (isLogin) {
            afterShowAd(false);
        } else {
            CorpCommonUtils.displayLaunchADVIfNeed(this, this::afterShowAd);
            CorpConfig.isLaunchAdvDisplayed = true;
        }
    }

    private void checkUpdate() {
        // A signed-in user has the update check deferred to the home page through a static flag;
        // otherwise it runs now on this activity's fragment manager.
        if (isLogin) {
            AppUpdateUtil.shouldCheckUpdateInHomePage = true;
        } else {
            AppUpdateUtil.checkUpdate(getSupportFragmentManager());
        }
    }

    private String getSiteEntrance() {
        // Native login or a signed-in user uses the saved "entrance" preference. Otherwise: if the
        // site config is missing or lacks the key named by ENTRANCE_H5LOGIN, that constant itself
        // is returned; if the entry parses and a home location exists, the result is home location
        // plus remote site; any other case, including JSONException, falls back to the preference.
        if (Config.NATIVELOGIN || isLogin) {
            return SharedPrefUtils.getString("entrance", "");
        } else {
            JSONObject corpSiteConfig = CorpSiteConfigManager.getInstance().getCorpSiteConfig();
            try {
                if (corpSiteConfig == null || !corpSiteConfig.has(CorpConfig.ENTRANCE_H5LOGIN)) {
                    return CorpConfig.ENTRANCE_H5LOGIN;
                }
                JSONObject object = corpSiteConfig.getJSONObject(CorpConfig.ENTRANCE_H5LOGIN);
                CorpSite data = JsonUtils.fromJson(object.toString(), CorpSite.class);
                if (data != null && CorpEngine.homeLocation() != null) {
                    return CorpEngine.homeLocation().toString() + data.getRemoteSite();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return SharedPrefUtils.getString("entrance", "");
        }
    }

    private LeomaInteractionBean generateInitFrameReqByPush(String url, boolean isHome) {
        // Builds an AppNavigator.init_frame request with navi 0, the given now flag and a frame
        // whose site is the URL.
        InitFrame frame = new InitFrame();
        FrameInfo info = new FrameInfo();
        info.setSite(url);
        frame.setNavi(0);
        frame.setNow(isHome);
        frame.setFrame(info);
        return LeomaHandlerGenerator.getInstance().generateLeomaHandler("AppNavigator.init_frame", frame);
    }

    /**
     * Any LoginEvent sends the user to the login page (1006), which also clears isLogin.
     */
    @Subscribe
    public void login(LoginEvent logoutEvent) {
        handleInitMessage(1006);
    }

    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent loginEvent) {
        handleInitMessage(1009);
    }


    @Subscribe
    public void jumpToPolicyPage(JumpToPolicyPageEvent event) {
        // Policy, register and password pages open as non-home init frames through the Leoma
        // dispatcher, without leaving this activity.
        Leoma.getInstance().LeomaInterActionDispatcher(generateInitFrameReqByPush(CorpConfig.ENTRANCE_POLICY, false), null);
    }

    @Subscribe
    public void jumpToRegisterPage(JumpToRegisterPageEvent event) {
        Leoma.getInstance().LeomaInterActionDispatcher(generateInitFrameReqByPush(CorpConfig.ENTRANCE_REGISTER, false), null);
    }

    @Subscribe
    public void jumpToPwdModifyPage(JumpToPwdModifyPageEvent event) {
        Leoma.getInstance().LeomaInterActionDispatcher(generateInitFrameReqByPush(CorpConfig.ENTRANCE_PASS_MODIFY, false), null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The hosted web view takes the back key when it has history; otherwise the activity
            // handles it as usual.
            if (mWebView != null && mWebView.goBack()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化处理
     */
    private void handleInitMessage(int initMessage) {
        // All init codes pass through here so that they run on the UI thread. Code 1009 calls
        // performInitAction directly because it is already running there.
        ThreadUtils.runOnUIThread(() -> performInitAction(initMessage));
    }

    /**
     * 处理初始化消息
     *
     * @param initMessage handler message
     */
    private void performInitAction(int initMessage) {
        // Drops late messages once a navigation callback or the task-root check has finished the
        // activity.
        if (isFinishing()) return;
        switch (initMessage) {
            // 引导页
            case 1003:
                initGuidePage();
                break;

            // 登录页
            case 1006:
                isLogin = false;
                // Opens the native LoginFragment when native login is configured or no H5 login
                // entrance exists; otherwise it falls through to 1007, which can host the H5 login
                // page.
                if (Config.NATIVELOGIN || TextUtils.isEmpty(CorpConfig.ENTRANCE_H5LOGIN)) {
                    LoginFragment loginFragment = LoginFragment.newInstance();
                    Leoma.getInstance().LeomaInterActionDispatcher(Leoma.getInstance().generateNativeNavigatorRequest(loginFragment, 2), null);
                } else {
                    handleInitMessage(1007);
                }
                break;

            // 登录成功: on to the home page as a signed-in start would go (readyToStart)
            case 1009:
                isLogin = true;
                // Applies the same empty-list or forceOpen rule as readyToStart, now that the user
                // is signed in.
                performInitAction(IOUtils.isListEmpty(Config.navigationList) || SharedPrefUtils.getBoolean("forceOpen", false) ? 1007 : 1002);
                break;

            // 原生首页
            case 1002:
                getLocalClassName();
                // Passing finishAfterLeave means this activity finishes only after HomeActivity
                // has actually arrived.
                ARouter.getInstance().build("/Business/HomeActivity")
                        .withString("pushUrl", loadingUrl)
                        .withParcelable("IMIntent", imIntent)
                        .withTransition(R.anim.no_animation, R.anim.no_animation)
                        .navigation(this, finishAfterLeave);
                break;

            // H5 登录页或 WebView 首页
            case 1007:
                final String entranceWebPage = getSiteEntrance();

                // An H5 login entrance is hosted inside this activity in R.id.content, tagged with
                // its URL, and kept in mWebView for back handling. The method returns without
                // navigating, so this activity stays open. commitAllowingStateLoss avoids a
                // failure if the state was already saved.
                if (!TextUtils.isEmpty(entranceWebPage) && entranceWebPage.contains("BeforeLogin/Login/Login")) {
                    WVLoadMonitor.containerStart(entranceWebPage);
                    CorpEngine.getCorpSiteEntranceByUrlAndGenerateSiteInjectJs(entranceWebPage, null, 0);
                    mWebView = CorpEngine.getInstance().createWebFragment(this, entranceWebPage, false, 0, null);
                    WVLoadMonitor.containerCreated(entranceWebPage);
                    mWebView.initWebView(entranceWebPage, null);

                    FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
                    mFragmentTransaction.add(R.id.content, mWebView.getFragment(), mWebView.getUrl());
                    mFragmentTransaction.commitAllowingStateLoss();
                    return;
                }

                // A push URL wins over the entrance page. Only an exact "Home/Home/Home" selects
                // HomeWebViewActivity. Example: no push URL and entrance "Home/Home/Home" gives
                // HomeWebViewActivity; any other URL gives WebViewActivity.
                String loadUrl = entranceWebPage;
                if (!TextUtils.isEmpty(loadingUrl)) loadUrl = loadingUrl;

                String homePageCode = "Home/Home/Home";
                String router = homePageCode.equals(loadUrl) ? "/Business/HomeWebViewActivity" : "/Business/WebViewActivity";

                ARouter.getInstance().build(router)
                        .withSerializable("pageData", (Serializable) generateInitFrameReqByPush(loadUrl, true).getData())
                        .withString("pushUrl", loadingUrl)
                        .withParcelable("IMIntent", imIntent)
                        .withTransition(R.anim.no_animation, R.anim.no_animation)
                        .navigation(this, finishAfterLeave);

                WVLoadMonitor.containerStart(loadUrl);
                break;
        }
    }

    private void initGuidePage() {
        ArrayList<Integer> guideList = new ArrayList<>();
        // Both Chinese settings (chs and cht) get the same three Chinese images, and every other
        // language gets the three English ones; the guide is drawn over R.id.root.
        if (Config.CURRENT_LANGUAGE.equals("chs") || Config.CURRENT_LANGUAGE.equals("cht")) {
            guideList.add(R.drawable.bg_splash_guide_1);
            guideList.add(R.drawable.bg_splash_guide_2);
            guideList.add(R.drawable.bg_splash_guide_3);
        } else {
            guideList.add(R.drawable.bg_splash_guide_1_en);
            guideList.add(R.drawable.bg_splash_guide_2_en);
            guideList.add(R.drawable.bg_splash_guide_3_en);
        }
        GuideView guideView = new GuideView(this, (ViewGroup) findViewById(R.id.root));
        guideView.setPictures(guideList);
        guideView.display();
    }

    private void afterShowAd(boolean isAppJustGetForeground) {
        // The ad flag is ignored; finishing the ad only triggers the update check.
        checkUpdate();
    }

    private NavCallback finishAfterLeave = new NavCallback() {
        @Override
        public void onArrival(Postcard postcard) {
            // Finishes this activity once the routed screen has arrived, so the back key cannot
            // return to this launch screen.
            finish();
        }
    };


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        overridePendingTransition(R.animator.frame_anim_from_right, R.animator.frame_anim_to_left);
        // Replaces the stored intent so that later getIntent calls see the new one.
        setIntent(intent);
        if (intent == null) return;
        try {
            // Unlike parseExtrasData, each recognized push here triggers 1007 at once, whatever
            // the login state, and the tab URL action is not handled. Notifications are cancelled
            // only when extras are present.
            if (intent.getExtras() != null && intent.getExtras().size() > 0) {
                if (TextUtils.equals(intent.getAction(), "PUSH_INTENT_IM_FLAG")) {
                    loadingUrl = HttpApis.replaceProtocolToHttps(intent.getStringExtra("uri"));
                    CorpLog.e(TAG, "onNewIntent: " + ChatUserManager.isLogin());
                    imIntent = intent.getParcelableExtra("intent");
                    handleInitMessage(1007);
                } else {
                    if (TextUtils.equals(intent.getAction(), "PUSH_INTENT_LOCAL_FLAG")) {
                        loadingUrl = HttpApis.replaceProtocolToHttps(intent.getStringExtra("uri"));
                        handleInitMessage(1007);
                    }
                    Bundle bundle = intent.getExtras().getBundle("NAVIGATION_DATA");
                    if (bundle != null) {
                        if (TextUtils.equals(bundle.getString("action"), "PUSH_INTENT_CHANNEL_FLAG")) {
                            loadingUrl = HttpApis.replaceProtocolToHttps(bundle.getString("uri"));
                            handleInitMessage(1007);
                        } else if (TextUtils.equals(bundle.getString("action"), "PUSH_INTENT_IM_FLAG")) {
                            imIntent = bundle.getParcelable("intent");
                            loadingUrl = HttpApis.replaceProtocolToHttps(bundle.getString("uri"));
                            handleInitMessage(1007);
                        }
                    }
                }
                cancelAllNotifications();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering a receiver that was never registered, for example when the permission
            // dialog was still open, throws IllegalArgumentException; the catch keeps onDestroy
            // going.
            CorpConfig.appContext.unregisterReceiver(onlineMessageReceiver);
            CorpLog.e(TAG, "unregisterReceivers");
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onRestoreInstanceState(@NotNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After a restore, the loading indicator is shown.
        showLoading();
    }

    @Override
    public String generatePageCode() {
        return "10650047978";
    }

}
