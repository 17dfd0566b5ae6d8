package com.ctrip.ct.launch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.corpfoundation.base.RealSystemLanguageConfig;
import com.ctrip.ct.corpfoundation.utils.Utils;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.SharedPrefUtils;

import java.io.File;

import ct.feedback.business.ScreenShotFeedbackLifecycle;

import ctrip.foundation.ActivityLifecycleCallbacksImpl;
import ctrip.foundation.FoundationContextHolder;

/**
 * The corporate app's Application. It fills the context holders, keeps every page in the app's
 * ActivityStack, counts memory trims (read by BaseLibsInit's crash info) and hands start-up to
 * BootPermissionManager: until the user has agreed to the privacy terms only the block switches
 * are set; after that the libraries start.
 */
public class MainApplication extends Application {

    private static final String TAG = "MainApplication";

    /** How often the system asked this process to trim memory. */
    public static int TRIM_MEMORY_COUNT = 0;

    /** When this process's Application was made; the home pages report launch time from it. */
    public final long APP_BIRTH_TIME = System.currentTimeMillis();

    @Override
    public void onCreate() {
        super.onCreate();
        CorpConfig.appContext = this;
        CorpContextHolder.setApplication(this);
        FoundationContextHolder.setApplication(this);
        Env.isDebug = AppUtils.isDebuggable(this);
        CorpConfig.isDebuggable = Env.isDebug;
        CorpConfig.CACHE_FOLDER = getCacheDir().getAbsolutePath();
        CorpConfig.WEBRESOURCE_FILE_PATH = new File(getFilesDir(), "webresource").getAbsolutePath();
        Config.appName = getString(R.string.app_name);
        // the app's language: the one the user chose at an earlier run (DeviceUtils keeps it), else the device's
        RealSystemLanguageConfig.init();
        DeviceUtils.shouldUpdateAppLanguage(Utils.getSystemLanguage(), true);
        // the version2 answer and checked home address an earlier run saved: BusinessActivity's cached start
        CorpConfig.appVersion = SharedPrefUtils.getString("PREF_APP_VERSION", null);
        CorpConfig.cachedDNS = SharedPrefUtils.getString("PREF_DNS", null);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                CorpActivityNavigator.getInstance().pushActivityToStack(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                CorpActivityNavigator.getInstance().popActivityFromStack(activity, false);
            }
        });
        // Screenshot feedback: watches for screenshots while a page is in front.
        registerActivityLifecycleCallbacks(new ScreenShotFeedbackLifecycle());

        try {
            if (Env.isDebug) {
                ARouter.openLog();
                ARouter.openDebug();
            }
            ARouter.init(this);
        } catch (Throwable t) {
            // Without the generated route tables pages are opened by class only.
            CorpLog.e(TAG, "ARouter init failed: " + t);
        }

        BootPermissionManager.doInitForBootPermission();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        TRIM_MEMORY_COUNT++;
    }
}
