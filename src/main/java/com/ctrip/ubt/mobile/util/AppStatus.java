/*
 * Keeps a single application context and, through the activity callbacks it registers, a weak
 * reference to the most recently resumed activity; getCurrentActivity returns that activity or
 * null.
 */
package com.ctrip.ubt.mobile.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the app's activities so the SDK can show a dialog on the one in front.
 */
public class AppStatus implements Application.ActivityLifecycleCallbacks {
    private static final AppStatus INSTANCE = new AppStatus();

    private Context applicationContext;
    private WeakReference<Activity> currentActivity;

    public static AppStatus getInstance() {
        return INSTANCE;
    }

    public synchronized void setApplicationContext(Context context) {
        // Only the first non-null context is used; later calls change nothing, so the callbacks
        // are registered at most once.
        if (context == null || applicationContext != null) {
            return;
        }
        // The application context is preferred; the callbacks are registered only when the kept
        // context is an Application.
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(this);
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // A weak reference, so holding the current activity does not keep a finished activity in
        // memory.
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is still the current one, because another
        // activity may already have been resumed.
        if (getCurrentActivity() == activity) {
            currentActivity = null;
        }
    }
}
