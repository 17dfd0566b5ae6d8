package com.ctrip.apm.uiwatch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Entry of the page render watch ("white screen" detection). After init it follows the app's
 * activities: a page gets a WatchEntry when it is created and is watched from each resume until
 * its content shows, it fails, the user leaves or 15 s pass (Watch does the checking). Pages that
 * measure themselves (CTUIWatchSkipInterface, unless they are CRN/H5 containers) and black-listed
 * activities are left out. Results go to the init callback and to every added outer callback.
 */
public class CTUIWatch {
    private static final CTUIWatch INSTANCE = new CTUIWatch();

    private final List<WatchCallback> outCallbacks = new CopyOnWriteArrayList<>();
    private WatchCallback mainCallback;
    private Set<String> activityBlackList = new HashSet<>();
    private volatile boolean watchOpen;

    /**
     * Called when a watch has actually started on a page.
     */
    public interface StartWatchCallback {
        void startWatch();
    }

    /**
     * Sends the render log of a page; force = true when the watch ended with an error.
     */
    public interface LogRenderSender {
        void doLog(boolean force);
    }

    /**
     * Records the memory in use when a page's render log is written.
     */
    public interface LogRenderMemCollector {
        void collect(WatchEntry entry);
    }

    /**
     * What init needs: the CRN and H5 container classes, debug output and the activities not to
     * watch.
     */
    public static class CTUIWatchConfig {
        public final Set<Class> crnClasses = new HashSet<>();
        public final Set<Class> h5Classes = new HashSet<>();
        public boolean debug;
        public Set<String> watchBlackList = new HashSet<>();
    }

    public static class CTUIWatchConfigBuilder {
        private final CTUIWatchConfig config = new CTUIWatchConfig();

        public CTUIWatchConfigBuilder addCrnBaseClass(Class c) {
            config.crnClasses.add(c);
            return this;
        }

        public CTUIWatchConfigBuilder addH5BaseClass(Class c) {
            config.h5Classes.add(c);
            return this;
        }

        public CTUIWatchConfigBuilder setDEBUG(boolean debug) {
            config.debug = debug;
            return this;
        }

        public CTUIWatchConfigBuilder setWatchBlackList(Set<String> blackList) {
            if (blackList != null) {
                config.watchBlackList = new HashSet<>(blackList);
            }
            return this;
        }

        public CTUIWatchConfig build() {
            return config;
        }
    }

    public static CTUIWatch getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application, CTUIWatchConfig config, WatchCallback callback) {
        if (watchOpen) {
            return;
        }
        Watch.crnClasses = config.crnClasses;
        Watch.h5Classes = config.h5Classes;
        Watch.DEBUG = config.debug;
        activityBlackList = config.watchBlackList;
        mainCallback = callback;
        Watch.getInstance().setWatchCallback(new WatchCallback() {
            @Override
            public void startCheck() {
                if (mainCallback != null) {
                    mainCallback.startCheck();
                }
                for (WatchCallback c : outCallbacks) {
                    c.startCheck();
                }
            }

            @Override
            public void callback(WatchEntry entry) {
                if (mainCallback != null) {
                    mainCallback.callback(entry);
                }
                for (WatchCallback c : outCallbacks) {
                    c.callback(entry);
                }
            }
        });
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (autoWatch(activity)) {
                    onHostCreated(activity, activity, activity.getClass().getName(), false, false);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (autoWatch(activity)) {
                    onHostResume(activity, activity, activity.getClass().getName());
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                WatchEntry entry = getWatchEntry(activity);
                if (entry != null && entry.isActive() && activity.isFinishing()) {
                    Watch.getInstance().onUserLeavePage(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                WatchEntry entry = getWatchEntry(activity);
                if (entry != null) {
                    entry.cancelTimeout();
                }
                Watch.getInstance().setActivityWatching(activity.hashCode(), false);
                Watch.getInstance().removeEntry(activity.hashCode());
            }
        });
        watchOpen = true;
    }

    private boolean autoWatch(Activity activity) {
        if (activityBlackList.contains(activity.getClass().getName())) {
            return false;
        }
        String type = Watch.getInstance().getPageType(activity.getClass());
        return !(activity instanceof CTUIWatchSkipInterface) || !"Native".equalsIgnoreCase(type);
    }

    public boolean isWatchOpen() {
        return watchOpen;
    }

    /**
     * Gives the page its watch entry; the render time counts from here.
     */
    public void onHostCreated(Activity activity, Object page, String className, boolean customWatch, boolean background) {
        if (!watchOpen || activity == null) {
            return;
        }
        int hashCode = activity.hashCode();
        WatchEntry entry = Watch.getInstance().getCurrentEntry(hashCode);
        if (entry == null) {
            entry = new WatchEntry();
            Watch.getInstance().putEntry(hashCode, entry);
        }
        entry.reset(false);
        entry.setClassName(className);
        entry.setCustomWatch(customWatch);
        entry.setBackground(background);
        entry.setStartTime(System.currentTimeMillis());
        entry.setActive(true);
    }

    /**
     * Starts watching the page's render when it is shown and its entry still waits for a result.
     */
    public void onHostResume(Activity activity, Object page, String className) {
        if (!watchOpen || activity == null) {
            return;
        }
        WatchEntry entry = getWatchEntry(activity);
        if (entry == null || !entry.isActive()) {
            return;
        }
        entry.setResumedTime(System.currentTimeMillis());
        Watch.getInstance().startWatching(activity, entry.isCustomWatch(), true, true,
                entry.getH5Options() != null, null);
    }

    public WatchEntry getWatchEntry(Activity activity) {
        return activity == null ? null : Watch.getInstance().getCurrentEntry(activity.hashCode());
    }

    /**
     * enable = false stops the watch of the page without a result (the page opted out).
     */
    public void enableWatch(Activity activity, boolean enable) {
        WatchEntry entry = getWatchEntry(activity);
        if (entry == null) {
            return;
        }
        if (!enable) {
            entry.cancelTimeout();
            entry.setActive(false);
            Watch.getInstance().setActivityWatching(activity.hashCode(), false);
        }
    }

    public void h5ErrorCallback(Activity activity) {
        Watch.getInstance().onH5LoadFail(activity);
    }

    public JSONObject getH5Options(Activity activity) {
        WatchEntry entry = getWatchEntry(activity);
        return entry == null ? null : entry.getH5Options();
    }

    public void setH5Options(Activity activity, JSONObject options) {
        WatchEntry entry = getWatchEntry(activity);
        if (entry != null) {
            entry.setH5Options(options);
        }
    }

    public void addOutWatchCallback(WatchCallback callback) {
        if (callback != null) {
            outCallbacks.add(callback);
        }
    }

    public void setUIWatchJsProvider(WebviewWatchExecutor.UIWatchJSProvider provider) {
        WebviewWatchExecutor.instance().setUIWatchJSProvider(provider);
    }
}
