package ctrip.android.tools.usecrash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.util.UBTLogUtil;

/**
 * Finds runs that ended without a crash report and without leaving the page (killed while a page
 * was in front, the "user crash"): each page's lifecycle step is recorded, and at the next start a
 * run whose last page step was not onStop/onDestroy is reported with the memory-trim count.
 */
public class LastPageChecker {
    private static final String SP_NAME = "LastPageChecker";
    private static SharedPreferences sp;
    private static UserCrashInfoProvider provider;

    public static synchronized void init(Application application, UserCrashInfoProvider infoProvider) {
        if (application == null || sp != null) {
            return;
        }
        provider = infoProvider;
        sp = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String lastPage = sp.getString("page", null);
        String lastStep = sp.getString("step", null);
        if (lastPage != null && !"onStop".equals(lastStep) && !"onDestroy".equals(lastStep)) {
            Map<String, Object> tags = new HashMap<>();
            tags.put("page", lastPage);
            tags.put("step", lastStep);
            tags.put("trimCount", String.valueOf(sp.getInt("trimCount", 0)));
            UBTLogUtil.logDevTrace("o_user_crash_last_page", tags);
        }
        sp.edit().clear().apply();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                setupLastPageCheck(activity, "onCreate");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                setupLastPageCheck(activity, "onStart");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setupLastPageCheck(activity, "onResume");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                setupLastPageCheck(activity, "onPause");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                setupLastPageCheck(activity, "onStop");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                setupLastPageCheck(activity, "onDestroy");
            }
        });
    }

    /**
     * Records that page (an activity or fragment) reached the lifecycle step; onStop and onDestroy
     * only of the page recorded last, so a page left behind does not hide the one in front.
     */
    public static void setupLastPageCheck(Object page, String step) {
        SharedPreferences preferences = sp;
        if (preferences == null || page == null) {
            return;
        }
        if (("onStop".equals(step) || "onDestroy".equals(step))
                && !page.getClass().getName().equals(preferences.getString("page", null))) {
            return;
        }
        preferences.edit()
                .putString("page", page.getClass().getName())
                .putString("step", step)
                .putInt("trimCount", provider == null ? 0 : provider.getTrimCount())
                .apply();
    }
}
