/*
 * Stand-in for the AndroidGodEye performance-monitoring SDK (cn.hikyson.godeye), which no
 * registry serves: the engine that the app starts once and installs its modules on, each of which
 * then publishes what it measures (moduleObservable):
 * - LEAK_CANARY: an activity still reachable LEAK_CHECK_DELAY_MS after it was destroyed (and a GC)
 *   is a leak, with the leak config's reference-info provider's answer for it;
 * - PAGELOAD: from an activity's creation to the first pass of its window after it resumed, with
 *   the page-load config's page-info provider's answer for it;
 * - SM: a main-looper message that runs at least the sm config's short block threshold is a block,
 *   with the main thread's stack sampled once that threshold had passed;
 * - APP_SIZE: the app's code (its package file), data and cache sizes, measured once on install.
 * Installing again takes the earlier modules down first.
 */
package cn.hikyson.godeye.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Printer;

import cn.hikyson.godeye.core.exceptions.UninstallException;
import cn.hikyson.godeye.core.internal.modules.appsize.AppSizeInfo;
import cn.hikyson.godeye.core.internal.modules.leakdetector.LeakQueue;
import cn.hikyson.godeye.core.internal.modules.leakdetector.LeakRefInfoProvider;
import cn.hikyson.godeye.core.internal.modules.pageload.PageInfoProvider;
import cn.hikyson.godeye.core.internal.modules.pageload.PageLifecycleEventInfo;
import cn.hikyson.godeye.core.internal.modules.sm.BlockInfo;
import cn.hikyson.godeye.core.utils.L;
import ctrip.foundation.ActivityLifecycleCallbacksImpl;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class GodEye {
    public interface ModuleName {
        String LEAK_CANARY = "LEAK_CANARY";
        String PAGELOAD = "PAGELOAD";
        String SM = "SM";
        String APP_SIZE = "APP_SIZE";
    }

    static final long LEAK_CHECK_DELAY_MS = 5000;

    private static final GodEye INSTANCE = new GodEye();

    private Application application;
    private final Map<String, Subject<Object>> modules = new ConcurrentHashMap<>();
    private final List<Runnable> uninstalls = new ArrayList<>();

    public static GodEye instance() {
        return INSTANCE;
    }

    public synchronized GodEye init(Application application) {
        this.application = application;
        return this;
    }

    /**
     * Only the leak, pageload, sm and appsize settings are installed in this stub. AndroidGodEye
     * also installs modules such as cpu, fps, network and traffic.
     */
    public synchronized GodEye install(GodEyeConfig config) {
        for (Runnable uninstall : uninstalls) {
            uninstall.run();
        }
        uninstalls.clear();
        modules.clear();
        if (config.getLeakConfig() != null) {
            installLeak(config.getLeakConfig());
        }
        if (config.getPageloadConfig() != null) {
            installPageload(config.getPageloadConfig());
        }
        if (config.getSmConfig() != null) {
            installSm(config.getSmConfig());
        }
        if (config.getAppSizeConfig() != null) {
            installAppSize();
        }
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> Observable<T> moduleObservable(String moduleName) throws UninstallException {
        Subject<Object> module = modules.get(moduleName);
        if (module == null) {
            throw new UninstallException("module " + moduleName + " is not installed");
        }
        return (Observable<T>) (Observable<?>) module;
    }

    /**
     * Leaks are found by a weak reference checked after one gc call, with no heap dump or
     * reference path. The config's debug and debugNotification flags are never read.
     * AndroidGodEye's leak module, by contrast, builds on LeakCanary.
     */
    private void installLeak(GodEyeConfig.LeakConfig config) {
        final Subject<Object> module = PublishSubject.create().toSerialized();
        final LeakRefInfoProvider provider = newProvider(config.leakRefInfoProvider, LeakRefInfoProvider.class);
        final Handler main = new Handler(Looper.getMainLooper());
        watchActivities(new ActivityLifecycleCallbacksImpl() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                final WeakReference<Activity> ref = new WeakReference<>(activity);
                final String name = activity.getClass().getName();
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Runtime.getRuntime().gc();
                        Activity leaked = ref.get();
                        if (leaked != null) {
                            LeakQueue.LeakMemoryInfo info = new LeakQueue.LeakMemoryInfo();
                            info.referenceName = name;
                            try {
                                info.leakRefInfo = provider == null ? null : provider.getInfoByLeakRef(leaked);
                            } catch (RuntimeException e) {
                                L.e("leak ref info of " + name + ": " + e);
                            }
                            module.onNext(info);
                        }
                    }
                }, LEAK_CHECK_DELAY_MS);
            }
        });
        uninstalls.add(new Runnable() {
            @Override
            public void run() {
                main.removeCallbacksAndMessages(null);
            }
        });
        modules.put(ModuleName.LEAK_CANARY, module);
    }

    private void installPageload(GodEyeConfig.PageloadConfig config) {
        final Subject<Object> module = PublishSubject.create().toSerialized();
        final PageInfoProvider provider = newProvider(config.pageInfoProvider, PageInfoProvider.class);
        final Map<Activity, Long> created = new WeakHashMap<>();
        watchActivities(new ActivityLifecycleCallbacksImpl() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                created.put(activity, SystemClock.elapsedRealtime());
            }

            @Override
            public void onActivityResumed(final Activity activity) {
                final Long start = created.remove(activity);
                if (start == null || activity.getWindow() == null) {
                    return;
                }
                activity.getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        PageLifecycleEventInfo info = new PageLifecycleEventInfo();
                        info.pageClassName = activity.getClass().getName();
                        info.loadTimeMillis = SystemClock.elapsedRealtime() - start;
                        try {
                            info.pageInfo = provider == null ? null : provider.getInfoByPage(activity);
                        } catch (RuntimeException e) {
                            L.e("page info of " + info.pageClassName + ": " + e);
                        }
                        module.onNext(info);
                    }
                });
            }
        });
        modules.put(ModuleName.PAGELOAD, module);
    }

    private void installSm(GodEyeConfig.SmConfig config) {
        final Subject<Object> module = PublishSubject.create().toSerialized();
        // Only the short threshold is read here, and each message that runs at least that long
        // gives one block. longBlockThresholdMillis and debugNotification are ignored, unlike
        // AndroidGodEye, which tells long blocks from short ones.
        final long threshold = config.shortBlockThresholdMillis;
        final Thread mainThread = Looper.getMainLooper().getThread();
        final ScheduledExecutorService sampler = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "godeye-sm");
            thread.setDaemon(true);
            return thread;
        });
        final List<String> stack = new java.util.concurrent.CopyOnWriteArrayList<>();
        final Runnable sample = new Runnable() {
            @Override
            public void run() {
                for (StackTraceElement element : mainThread.getStackTrace()) {
                    stack.add(element.toString());
                }
            }
        };
        Looper.getMainLooper().setMessageLogging(new Printer() {
            private long start;
            private long threadStart;
            private ScheduledFuture<?> pending;

            @Override
            public void println(String x) {
                if (x.startsWith(">>>>>")) {
                    start = System.currentTimeMillis();
                    threadStart = SystemClock.currentThreadTimeMillis();
                    stack.clear();
                    pending = sampler.schedule(sample, threshold, TimeUnit.MILLISECONDS);
                } else if (x.startsWith("<<<<<") && pending != null) {
                    pending.cancel(false);
                    pending = null;
                    long end = System.currentTimeMillis();
                    if (end - start >= threshold) {
                        BlockInfo info = new BlockInfo();
                        info.timeStart = start;
                        info.timeEnd = end;
                        info.blockTime = end - start;
                        info.blockThreadTime = SystemClock.currentThreadTimeMillis() - threadStart;
                        info.threadStackEntries = new ArrayList<>(stack);
                        module.onNext(info);
                    }
                }
            }
        });
        uninstalls.add(new Runnable() {
            @Override
            public void run() {
                Looper.getMainLooper().setMessageLogging(null);
                sampler.shutdownNow();
            }
        });
        modules.put(ModuleName.SM, module);
    }

    private void installAppSize() {
        final Subject<Object> module = ReplaySubject.create().toSerialized();
        final Application app = application;
        Thread measure = new Thread(new Runnable() {
            @Override
            public void run() {
                AppSizeInfo info = new AppSizeInfo();
                String sourceDir = app.getApplicationInfo().sourceDir;
                info.codeSize = sourceDir == null ? 0 : new File(sourceDir).length();
                info.cacheSize = sizeOf(app.getCacheDir());
                String dataDir = app.getApplicationInfo().dataDir;
                info.dataSize = dataDir == null ? 0 : Math.max(0, sizeOf(new File(dataDir)) - info.cacheSize);
                info.totalSize = info.codeSize + info.dataSize + info.cacheSize;
                module.onNext(info);
            }
        }, "godeye-appsize");
        measure.setDaemon(true);
        measure.start();
        modules.put(ModuleName.APP_SIZE, module);
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /** The provider a config names by class; null when none is named or it can't be made. */
    private static <T> T newProvider(String className, Class<T> type) {
        if (className == null) {
            return null;
        }
        try {
            return type.cast(Class.forName(className).getDeclaredConstructor().newInstance());
        } catch (Exception e) {
            L.e("provider " + className + ": " + e);
            return null;
        }
    }

    private void watchActivities(final ActivityLifecycleCallbacksImpl lifecycle) {
        final Application app = application;
        app.registerActivityLifecycleCallbacks(lifecycle);
        uninstalls.add(new Runnable() {
            @Override
            public void run() {
                app.unregisterActivityLifecycleCallbacks(lifecycle);
            }
        });
    }
}
