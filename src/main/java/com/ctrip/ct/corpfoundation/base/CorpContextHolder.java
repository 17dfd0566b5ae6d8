package com.ctrip.ct.corpfoundation.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The application and its context for the corporate app's own code, and a handler on the main
 * thread. MainApplication fills it before anything else runs.
 */
public class CorpContextHolder {

    private static Application application;
    private static Handler uiHandler;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static Context getContext() {
        return application;
    }

    public static synchronized Handler getUIHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }
}
