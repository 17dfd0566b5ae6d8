package ctrip.foundation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the application context for the foundation libraries and follows the activities of the
 * process: the one in front, how many are alive, when the app went to the background and the page
 * id of the last activity that left the front. FoundationLibConfig.init fills it; setContext may
 * fill the context alone earlier.
 */
public class FoundationContextHolder {

    public static Context context;
    private static Application application;
    private static WeakReference<Activity> currentActivity;
    private static int activityCount;
    private static int startedCount;
    private static long appOnBackgroundTime;
    private static long lastTouchTime;
    private static String lastActivityPageId;
    private static boolean lifecycleRegistered;
    private static final List<ActivityPageIDProvider> pageIDProviders = new CopyOnWriteArrayList<>();
    /** Activities started since the holder follows them; one started before (the consent page) is not counted. */
    private static final Set<Activity> startedActivities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    /**
     * Gives the page id of an activity, or null when the provider does not know it.
     */
    public interface ActivityPageIDProvider {
        String getPageIDForActivity(Activity activity);
    }

    public static void setContext(Context ctx) {
        if (ctx == null) {
            return;
        }
        context = ctx;
        if (application == null && ctx.getApplicationContext() instanceof Application) {
            setApplication((Application) ctx.getApplicationContext());
        }
    }

    public static Context getContext() {
        return context;
    }

    public static void setApplication(Application app) {
        if (app == null) {
            return;
        }
        application = app;
        if (context == null) {
            context = app;
        }
        registerLifecycle(app);
    }

    public static Application getApplication() {
        if (application == null && context != null && context.getApplicationContext() instanceof Application) {
            application = (Application) context.getApplicationContext();
        }
        return application;
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public static int getActivityCount() {
        return activityCount;
    }

    public static boolean isAppOnForeground() {
        return startedCount > 0;
    }

    /**
     * Time (ms) when the last activity of the app left the screen; 0 while the app is in front.
     */
    public static long getAppOnBackgroundTime() {
        return appOnBackgroundTime;
    }

    public static void setLastTouchTime(long time) {
        lastTouchTime = time;
    }

    public static long getLastTouchTime() {
        return lastTouchTime;
    }

    public static String getLastActivityPageId() {
        return lastActivityPageId;
    }

    public static void setActivityPageIDProviders(ActivityPageIDProvider provider) {
        if (provider != null && !pageIDProviders.contains(provider)) {
            pageIDProviders.add(provider);
        }
    }

    /**
     * Asks each registered provider in turn and gives the first non-empty page id, else null.
     */
    public static String getPageIDForActivity(Activity activity) {
        if (activity == null) {
            return null;
        }
        for (ActivityPageIDProvider provider : pageIDProviders) {
            String pageId = provider.getPageIDForActivity(activity);
            if (pageId != null && pageId.length() > 0) {
                return pageId;
            }
        }
        return null;
    }

    private static synchronized void registerLifecycle(Application app) {
        if (lifecycleRegistered) {
            return;
        }
        lifecycleRegistered = true;
        app.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activityCount++;
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities.add(activity);
                startedCount++;
                appOnBackgroundTime = 0;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                String pageId = getPageIDForActivity(activity);
                if (pageId != null) {
                    lastActivityPageId = pageId;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!startedActivities.remove(activity)) {
                    return;
                }
                if (startedCount > 0) {
                    startedCount--;
                }
                if (startedCount == 0) {
                    appOnBackgroundTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activityCount > 0) {
                    activityCount--;
                }
                if (getCurrentActivity() == activity) {
                    setCurrentActivity(null);
                }
            }
        });
    }
}
