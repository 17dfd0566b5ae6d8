/*
 * Tracks whether any activity of the application is started and tells registered observers when
 * that turns on or off. init registers activity lifecycle callbacks, whose start and stop events
 * go through dispatchStart and dispatchStop into onStart and onStop. Those adjust a running count
 * of started activities and pass the resulting visibility to markVisibility. markVisibility stores
 * the flag under one lock and, only when it really changed, notifies every observer under a second
 * lock. One shared instance is used, obtained through get. Every method first asks ASMUtils for a
 * dispatcher and, if one is returned, hands the call to it and skips its own body.
 */
package com.ctrip.apm.lib.report.appvisibility;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import java.util.ArrayList;
import java.util.List;

public class AppVisibilityChangeObservable {

    public static final String TAG = "ibu.app.visibility";
    /**
     * Observers notified on each visibility change, in registration order; adds, removes and the
     * notification loop all hold mMutexForObserver. Duplicates are kept, so an observer registered
     * twice gets two callbacks per change.
     */
    private List<AppVisibilityChangeObserver> mAppVisibilityChangeObservers = new ArrayList<>();
    private final Object mMutexForObserver = new Object();
    private final Object mMutexForVisibility = new Object();
    /**
     * Last value accepted by markVisibility; it starts false, so the first started activity
     * produces a change to true. Volatile so isVisible can read it without taking
     * mMutexForVisibility.
     */
    private volatile boolean mIsVisible;
    /**
     * Activities between onActivityStarted and onActivityStopped. Starting A then B gives 2;
     * stopping A gives 1 and visibility stays true; stopping B gives 0 and visibility turns false.
     */
    private int mActivityCount = 0;

    /**
     * Private so the instance held by InstanceHolder is the only one created here.
     */
    private AppVisibilityChangeObservable() {
    }

    /**
     * The shared instance is created when this nested class is first initialized, which the first
     * getInstance call triggers.
     */
    public static class InstanceHolder {
        private static AppVisibilityChangeObservable sInstance = new AppVisibilityChangeObservable();

        private InstanceHolder() {
        }

        public static AppVisibilityChangeObservable getInstance() {
            return sInstance;
        }
    }

    /**
     * Returns the shared instance unless a dispatcher for index 4 is present, in which case its
     * result is cast and returned instead.
     */
    public static AppVisibilityChangeObservable get() {
        IChangeDispatcher hotfixCallSuper__get = ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 4);
        if (hotfixCallSuper__get != null) {
            return (AppVisibilityChangeObservable) hotfixCallSuper__get.accessFunc(4, new Object[0], (Object) null);
        } else {
            return InstanceHolder.getInstance();
        }
    }

    public void init(Application application) {
        IChangeDispatcher hotfixCallSuper__init = ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 1);
        if (hotfixCallSuper__init != null) {
            hotfixCallSuper__init.accessFunc(1, new Object[]{application}, this);
            return;
        }
        // Only started and stopped events change state; the other callbacks do nothing unless a
        // dispatcher takes them. Calling init twice registers a second set of callbacks, so every
        // start and stop would then be counted twice.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                IChangeDispatcher hotfixCallSuper__onActivityCreated = ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 1);
                if (hotfixCallSuper__onActivityCreated != null) {
                    hotfixCallSuper__onActivityCreated.accessFunc(1, new Object[]{activity, bundle}, this);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                IChangeDispatcher hotfixCallSuper__onActivityStarted = ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 2);
                if (hotfixCallSuper__onActivityStarted != null) {
                    hotfixCallSuper__onActivityStarted.accessFunc(2, new Object[]{activity}, this);
                } else {
                    // The outer instance is named explicitly because this, inside the callback,
                    // refers to the anonymous callback object.
                    dispatchStart(AppVisibilityChangeObservable.this);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                IChangeDispatcher hotfixCallSuper__onActivityResumed = ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 3);
                if (hotfixCallSuper__onActivityResumed != null) {
                    hotfixCallSuper__onActivityResumed.accessFunc(3, new Object[]{activity}, this);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                IChangeDispatcher hotfixCallSuper__onActivityPaused = ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 4);
                if (hotfixCallSuper__onActivityPaused != null) {
                    hotfixCallSuper__onActivityPaused.accessFunc(4, new Object[]{activity}, this);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                IChangeDispatcher hotfixCallSuper__onActivityStopped = ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 5);
                if (hotfixCallSuper__onActivityStopped != null) {
                    hotfixCallSuper__onActivityStopped.accessFunc(5, new Object[]{activity}, this);
                } else {
                    dispatchStop(AppVisibilityChangeObservable.this);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                IChangeDispatcher hotfixCallSuper__onActivitySaveInstanceState = ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 6);
                if (hotfixCallSuper__onActivitySaveInstanceState != null) {
                    hotfixCallSuper__onActivitySaveInstanceState.accessFunc(6, new Object[]{activity, bundle}, this);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                IChangeDispatcher hotfixCallSuper__onActivityDestroyed = ASMUtils.getInterface("1d2b5cd2371b90d1da85f4ed74e409dc", 7);
                if (hotfixCallSuper__onActivityDestroyed != null) {
                    hotfixCallSuper__onActivityDestroyed.accessFunc(7, new Object[]{activity}, this);
                }
            }
        });
    }

    /**
     * Reads the volatile flag without locking, so a caller racing a change may see the value from
     * just before it.
     */
    public boolean isVisible() {
        IChangeDispatcher hotfixCallSuper__isVisible = ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 5);
        if (hotfixCallSuper__isVisible != null) {
            return ((Boolean) hotfixCallSuper__isVisible.accessFunc(5, new Object[0], this)).booleanValue();
        }
        return this.mIsVisible;
    }

    public void register(AppVisibilityChangeObserver appVisibilityObserver) {
        IChangeDispatcher hotfixCallSuper__register = ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 2);
        if (hotfixCallSuper__register != null) {
            hotfixCallSuper__register.accessFunc(2, new Object[]{appVisibilityObserver}, this);
            return;
        }
        synchronized (mMutexForObserver) {
            mAppVisibilityChangeObservers.add(appVisibilityObserver);
        }
    }

    /**
     * ArrayList.remove drops only the first matching entry, so an observer registered twice keeps
     * one callback per change.
     */
    public void unregister(AppVisibilityChangeObserver appVisibilityObserver) {
        IChangeDispatcher hotfixCallSuper__unregister = ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 3);
        if (hotfixCallSuper__unregister != null) {
            hotfixCallSuper__unregister.accessFunc(3, new Object[]{appVisibilityObserver}, this);
            return;
        }
        synchronized (mMutexForObserver) {
            mAppVisibilityChangeObservers.remove(appVisibilityObserver);
        }
    }

    private void markVisibility(boolean isVisible) {
        IChangeDispatcher hotfixCallSuper__markVisibility = ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 6);
        if (hotfixCallSuper__markVisibility != null) {
            // The boolean reaches the dispatcher boxed as a Byte, 1 for true and 0 for false.
            hotfixCallSuper__markVisibility.accessFunc(6, new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        synchronized (mMutexForVisibility) {
            // Equal values are ignored, so starting a second activity while one is already visible
            // (count 1 to 2, flag already true) sends no callback.
            if (mIsVisible && isVisible) {
                return;
            }

            if (!mIsVisible && !isVisible) {
                return;
            }

            mIsVisible = isVisible;

        }
        // Observers run after the visibility lock is released, on the thread that delivered the
        // lifecycle event, while the observer lock makes register and unregister from other
        // threads wait until the loop ends.
        synchronized (mMutexForObserver) {
            for (AppVisibilityChangeObserver observer : mAppVisibilityChangeObservers) {
                observer.onAppVisibilityChange(isVisible);
            }
        }
    }

    private void onStart() {
        IChangeDispatcher hotfixCallSuper__onStart = ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 7);
        if (hotfixCallSuper__onStart != null) {
            hotfixCallSuper__onStart.accessFunc(7, new Object[0], this);
            return;
        }
        mActivityCount++;
        // Any start means at least one activity is started, so true is passed without consulting
        // the count.
        markVisibility(true);
    }

    private void onStop() {
        IChangeDispatcher hotfixCallSuper__onStop = ASMUtils.getInterface("5da064666319d21bc1ed867c14eae245", 8);
        if (hotfixCallSuper__onStop != null) {
            hotfixCallSuper__onStop.accessFunc(8, new Object[0], this);
            return;
        }
        mActivityCount--;
        // With counts 2 to 1 the flag stays true and nothing is sent; with 1 to 0 observers
        // receive false.
        markVisibility(mActivityCount > 0);
    }

    /**
     * Static entry points the lifecycle callbacks use to reach the private onStart and onStop.
     */
    public static void dispatchStart(AppVisibilityChangeObservable appVisibilityChangeObservable) {
        appVisibilityChangeObservable.onStart();
    }

    public static void dispatchStop(AppVisibilityChangeObservable appVisibilityChangeObservable) {
        appVisibilityChangeObservable.onStop();
    }
}
