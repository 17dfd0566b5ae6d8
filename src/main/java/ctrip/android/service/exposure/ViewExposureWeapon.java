/*
 * Tracks view exposure for each Activity through one shared instance. init stores an outer
 * listener, applies the correlation flag, loads the "TrackConfig" mobile config asynchronously to
 * set enable and sectionCorrelation, and registers Activity lifecycle callbacks. Each Activity
 * gets an ExposurePageBullet in a concurrent map keyed by the Activity itself, created when the
 * Activity is created or on its first addTargetView. Started, stopped and destroyed then resume,
 * pause and end that entry, and destroy removes it. Every page reports through one inner listener,
 * which passes each event to the shared ViewExposureConsumer first and the outer listener second.
 */
package ctrip.android.service.exposure;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ViewExposureWeapon {

    /**
     * Stays false until TrackConfig turns it on, so lifecycle tracking does nothing before the
     * config arrives; addTargetView does not check this flag.
     */
    private boolean enable = false;
    /**
     * Sent to UBT by setExposureCorrelation as 1 when true and 0 when false.
     */
    private boolean sectionCorrelation = false;

    private ViewExposureListener viewExposureListener;

    /**
     * Entries are removed only by detach on destroy or by enablePageExposure(false).
     */
    private Map<Context, ExposurePageBullet> exposurePageDataMap = new ConcurrentHashMap<>();

    private ViewExposureConsumer exposureConsumer = new ViewExposureConsumer();

    /**
     * The holder idiom creates the instance when InstanceHolder is first loaded.
     */
    public static ViewExposureWeapon INSTANCE() {
        return InstanceHolder.instance;
    }

    public enum ExpusureStatus {
        NOT_EXPOSURE, // 未曝光
        IN_EXPOSURE, // 曝光中
        EXPOSURE_PAUSE, // 曝光暂停
        EXPOSURE_END // 曝光完成
    }

    /**
     * Every page entry shares this listener, so the consumer always sees an event before the outer
     * listener does.
     */
    private ViewExposureListener viewExposureListenerInner = new ViewExposureListener() {
        @Override
        public void onViewExposed(ExposureViewInfo exposureViewInfo) {
            exposureConsumer.consumerExposureInfo(exposureViewInfo);
            if (viewExposureListener != null) {
                viewExposureListener.onViewExposed(exposureViewInfo);
            }
        }

        @Override
        public void onViewStartExposed(ExposureViewInfo exposureViewInfo) {
            exposureConsumer.consumerStartExposureInfo(exposureViewInfo);
            if (viewExposureListener != null) {
                viewExposureListener.onViewStartExposed(exposureViewInfo);
            }
        }
    };

    private void attach(Context context) {
        attachIfNeed(context);
    }

    private void attachIfNeed(Context context) {
        // Only an Activity that is not finishing gets an entry, and an existing entry is never
        // replaced; any other context gets nothing, and addTargetView then returns without
        // tracking.
        if (!exposurePageDataMap.containsKey(context) && context instanceof Activity && !((Activity)context).isFinishing()) {
            exposurePageDataMap.put(context, new ExposurePageBullet(viewExposureListenerInner));
        }
    }

    private void detach(Context context) {
        exposurePageDataMap.remove(context);
    }

    private void setExposureCorrelation() {
        if (sectionCorrelation) {
            UBTLogPrivateUtil.setUBTDataCorrelation(1);
        } else {
            UBTLogPrivateUtil.setUBTDataCorrelation(0);
        }
    }

    /**
     * 添加需要埋点的View
     */
    public void addTargetView(View targetView, Activity activityContext, String pageId, Map<String, String> extraData) {
        if (activityContext == null) {
            return;
        }
        attachIfNeed(activityContext);
        ExposurePageBullet exposurePageData = exposurePageDataMap.get(activityContext);
        if (exposurePageData == null) {
            return;
        }
        // initialize runs before every trackView call, not only the first one.
        exposurePageData.initialize();
        exposurePageData.trackView(targetView, pageId, extraData);
    }

    /**
     * 切换页面
     */
    public void changeToPage(final Context context, final String pageId) {
        // Does nothing for a context that has no entry, for example one that was never attached or
        // was already destroyed.
        ExposurePageBullet exposurePageData = exposurePageDataMap.get(context);
        if (exposurePageData != null) {
            exposurePageData.switchPage(pageId);
        }
    }

    public void enablePageExposure(Activity activityContext, boolean enablePageExposure) {
        if (activityContext == null) {
            return;
        }
        // Passing true creates nothing; false drops the entry, so that Activity is untracked until
        // addTargetView attaches it again.
        if (!enablePageExposure) {
            exposurePageDataMap.remove(activityContext);
        }

    }

    public void init(Application application, ViewExposureListener viewExposureListener) {
        this.viewExposureListener = viewExposureListener;
        // Applied at once with the current value, false by default, so UBT gets 0 until the config
        // callback applies the loaded value.
        setExposureCorrelation();
        CtripMobileConfigManager.getMobileConfigModelByCategoryWhenReady("TrackConfig", new CtripMobileConfigManager.AsyncCtripMobileConfigCallBack() {
            @Override
            public void getCtripMobileConfigModel(CtripMobileConfigManager.CtripMobileConfigModel ctripMobileConfigModel) {
                if (ctripMobileConfigModel != null && ctripMobileConfigModel.configJSON() != null) {
                    // EnableExposure falls back to the current enable value, while
                    // SectionCorrelation falls back to false.
                    enable = ctripMobileConfigModel.configJSON().optBoolean("EnableExposure", enable);
                    sectionCorrelation = ctripMobileConfigModel.configJSON().optBoolean("SectionCorrelation", false);
                    setExposureCorrelation();
                }
            }
        });
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                if (!enable) {
                    return;
                }
                attach(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (!enable) {
                    return;
                }
                final long startTime = System.currentTimeMillis();
                ExposurePageBullet exposurePageData = exposurePageDataMap.get(activity);
                if (exposurePageData != null) {
                    exposurePageData.resumeExposure();
                }
                // The elapsed-time log for resuming is written only if
                // ExposureUtils.runIfXlgEnabled runs the task.
                ExposureUtils.runIfXlgEnabled(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("ViewExposure-检测耗时onActivityStarted", ""+(System.currentTimeMillis() - startTime));
                    }
                });

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Not gated by enable: every pause ends the page view unless the Activity
                // implements DisableAutoEndPageView.
                if (!(activity instanceof DisableAutoEndPageView)) {
                    LogUtil.endPageView();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (!enable) {
                    return;
                }
                final long startTime = System.currentTimeMillis();
                ExposurePageBullet exposurePageData = exposurePageDataMap.get(activity);
                if (exposurePageData != null) {
                    exposurePageData.pauseExposure();
                }
                ExposureUtils.runIfXlgEnabled(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("ViewExposure-检测耗时onActivityStopped", ""+(System.currentTimeMillis() - startTime));
                    }
                });
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Even when disabled, the entry is removed, so an Activity attached before enable
                // turned false does not stay in the map.
                if (!enable) {
                    detach(activity);
                    return;
                }
                final long startTime = System.currentTimeMillis();
                ExposurePageBullet exposurePageData = exposurePageDataMap.get(activity);
                if (exposurePageData != null) {
                    // The exposure is ended before detach removes the entry from the map.
                    exposurePageData.endExposure();
                }
                ExposureUtils.runIfXlgEnabled(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("ViewExposure-检测耗时onActivityDestroyed", ""+(System.currentTimeMillis() - startTime));
                    }
                });
                detach(activity);
            }
        });
    }


    public static class InstanceHolder {
        public static final ViewExposureWeapon instance = new ViewExposureWeapon();

        private InstanceHolder() {
        }
    }

    /**
     * The private constructor leaves INSTANCE() as the only way to get an instance.
     */
    private ViewExposureWeapon() {

    }

    /**
     * Callbacks for the outer listener, given to init, which receives each event after the
     * consumer has handled it.
     */
    public interface ViewExposureListener {

        public void onViewExposed(ExposureViewInfo exposureViewInfo);

        public void onViewStartExposed(ExposureViewInfo exposureViewInfo);
    }

}
