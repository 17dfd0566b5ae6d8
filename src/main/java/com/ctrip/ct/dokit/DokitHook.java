package com.ctrip.ct.dokit;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.ctrip.ct.corpfoundation.base.Env;
import com.ctrip.ct.debug.CorpDebugActivity;
import com.ctrip.ct.debug.CorpDebugView;

import ctrip.foundation.ActivityLifecycleCallbacksImpl;

/**
 * Debug tooling hook: in debug builds every page gets the floating debug button (CorpDebugView)
 * that opens the debug menu; release builds get nothing.
 */
public class DokitHook {

    private static boolean installed;

    public static void initDokit(Application application) {
        if (!Env.isDebug || installed || application == null) {
            return;
        }
        installed = true;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!(activity instanceof CorpDebugActivity)) {
                    new CorpDebugView(activity).showDebugView();
                }
            }
        });
    }
}
