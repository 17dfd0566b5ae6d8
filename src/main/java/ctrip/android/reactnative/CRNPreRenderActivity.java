/*
 * Delays loading of a React Native page while a transparent frame is shown, then slides the
 * container into place and restores normal window state. onCreate reads a per-URL delay, and
 * delayLoadPreRenderRunnable posts loadPreRenderContent after that delay. loadPreRenderContent
 * records the real delay, resumes the shadow, clears isPreRendering and starts a 350 ms slide.
 * restoreStateAfterAnim then checks the status bar at the slide's midpoint and, at its end,
 * corrects the current activity, emits preRenderViewDidShow and makes the window opaque.
 * mConvertFromTranslucentDone and mBaiduMapViewLoadedOn form a handshake: whichever of
 * restoreLastActivityStopState and onCRNBaiduMapLoaded runs second converts the window back to
 * translucent.
 */
package ctrip.android.reactnative;

import android.app.Activity;
import android.app.ActivityOptions;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.modules.statusbar.StatusBarModule;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.reactnative.manager.CRNInstanceManager;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CRNPreRenderActivity extends CRNBaseActivity implements OnCRNBaiduMapLoaded {

    /**
     * Set in delayLoadPreRenderRunnable just before the task is posted; loadPreRenderContent
     * subtracts it from the current time to get mRealPreRenderDelayMS.
     */
    public long mEntryTimeMills;
    /**
     * Configured delay read from CRNConfig for the URL in onCreate, and used as the postDelayed
     * delay; -1 until then.
     */
    public long mPreRenderDelayMS = -1;
    /**
     * Measured time from posting to running loadPreRenderContent; stays -1 if content was never
     * loaded. With a configured 300 ms, a value of 320 means the task ran 20 ms late.
     */
    private long mRealPreRenderDelayMS = -1;

    /**
     * Found in loadComponentViews and made visible there; nothing in this class hides it again.
     */
    public FrameLayout mTransparentView;

    /**
     * True after onPause or onStop, false after onResume; the end-of-slide task skips correcting
     * the current activity while it is true.
     */
    private boolean isActivityPausedOrStoped;

    /**
     * Starts true; cleared either when content loads or when delayLoadPreRenderRunnable has
     * nothing to load.
     */
    private boolean isPreRendering = true;

    /**
     * Set by onCRNBaiduMapLoaded; one half of the translucency handshake.
     */
    private boolean mBaiduMapViewLoadedOn;
    /**
     * Set once restoreLastActivityStopState has tried convertFromTranslucent, whether or not the
     * reflective call succeeded.
     */
    private boolean mConvertFromTranslucentDone;

    /**
     * Reported by needToSkipUIWatch; stays true until loadPreRenderContent has sent CTUIWatch its
     * create and resume events.
     */
    private boolean mNeedToSkipUIWatch = true;

    @Override
    public long getPreRenderDelayMS() {
        // When ASMUtils supplies an interface for this method's index, its result is returned and
        // the body is skipped; every method in both classes opens with this same check.
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 14) != null) {
            return (Long) ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 14)
                    .accessFunc(14, new Object[0], this);
        }
        return mPreRenderDelayMS;
    }

    @Override
    public long getRealPreRenderDelayMS() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 15) != null) {
            return (Long) ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 15)
                    .accessFunc(15, new Object[0], this);
        }
        return mRealPreRenderDelayMS;
    }

    @Override
    public boolean isPreRendering() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 1) != null) {
            return (Boolean) ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 1)
                    .accessFunc(1, new Object[0], this);
        }
        return isPreRendering;
    }

    @Override
    public void loadComponentViews() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 7) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 7).accessFunc(7, new Object[0], this);
            return;
        }
        super.loadComponentViews();
        // Requires the layout prepared by super.loadComponentViews to contain transparent_temp_fl.
        mTransparentView = (FrameLayout) findViewById(R.id.transparent_temp_fl);
        // Puts the container into pre-render mode; it slides horizontally unless the URL asks to
        // slide in from the bottom.
        mCRNContainerLayout.setSupportPreRender(true);
        mCRNContainerLayout.setHorizontalSlide(!mCRNURL.isSlidingFromBottom());
        mTransparentView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean needToSkipUIWatch() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 2) != null) {
            return (Boolean) ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 2)
                    .accessFunc(2, new Object[0], this);
        }
        return mNeedToSkipUIWatch;
    }

    private void checkStatusBar() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 11) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Without a live React context there is no StatusBarModule to consult, so the default
        // style is applied directly.
        if (getReactInstanceManager() != null && getReactInstanceManager().getCurrentReactContext() != null) {
            StatusBarModule statusBarModule = getReactInstanceManager().getCurrentReactContext().getNativeModule(StatusBarModule.class);
            // The default is applied only if the page has not already set the status bar; both
            // module flags are then reset so the next check starts clean.
            // React Native 0.63's StatusBarModule has no "already set by the page" flag; only the
            // CRN fork had isAreadlySet/setAreadlySet/setDelaySet. Without it the default style is
            // applied, as when the page has set nothing:
            // if (!statusBarModule.isAreadlySet()) {
            if (statusBarModule != null) {
                setDefaultStatusBarStyle();
            }
            // statusBarModule.setAreadlySet(false);
            // statusBarModule.setDelaySet(false);
        } else {
            setDefaultStatusBarStyle();
        }
    }

    public void setDefaultStatusBarStyle() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 8) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 8).accessFunc(8, new Object[0], this);
            return;
        }
        CtripStatusBarUtil.setStatusBarLightMode(this, false);
        CtripStatusBarUtil.setStatusBarColor(this, Color.BLACK);
    }

    private void loadPreRenderContent() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 10) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // Measured from mEntryTimeMills, so it includes any scheduling lag on top of
        // mPreRenderDelayMS.
        mRealPreRenderDelayMS = System.currentTimeMillis() - mEntryTimeMills;
        CTUIWatch.getInstance().onHostCreated(this, this, getClass().getName(), false, false);
        //加载内容
        if (crnActivityShadow != null) {
            crnActivityShadow.onResume(this);
        }
        // Cleared before the slide starts, so isPreRendering already reports false during the
        // animation.
        isPreRendering = false;
        // One duration drives the slide and both follow-up tasks: the status bar is checked at 175
        // ms, half of it, and the window is restored at 350 ms.
        int animDelay = 350;
        mCRNContainerLayout.slide2CorrectPosition(animDelay);
        restoreStateAfterAnim(animDelay);
        CTUIWatch.getInstance().onHostResume(this, this, getClass().getName());
        mNeedToSkipUIWatch = false;
    }

    public void delayLoadPreRenderRunnable() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 9) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // With a failed container or no URL nothing is posted; pre-rendering just ends and
        // mRealPreRenderDelayMS stays -1.
        if (mLoadContainerError || mCRNURL == null) {
            isPreRendering = false;
            return;
        }
        mEntryTimeMills = System.currentTimeMillis();
        // Inside the anonymous Runnable, this is the Runnable, so that is what its ASMUtils
        // interface receives.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("78cf18f6efe720018aef79f6babe8233", 1) != null) {
                    ASMUtils.getInterface("78cf18f6efe720018aef79f6babe8233", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Nothing in this class cancels the task, so it also runs if the activity was
                // paused or stopped meanwhile.
                loadPreRenderContent();
            }
        }, mPreRenderDelayMS);
    }

    private void restoreLastActivityStopState() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 13) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 13).accessFunc(13, new Object[0], this);
            return;
        }
        try {
            // convertFromTranslucent is not public, so it is reached by reflection; any failure is
            // only logged, and the flag below is set regardless.
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        mConvertFromTranslucentDone = true;
        // If onCRNBaiduMapLoaded already ran, the window is made translucent again at once;
        // otherwise that callback does it when it sees mConvertFromTranslucentDone.
        if (mBaiduMapViewLoadedOn) {
            convertActivityToTranslucent();
        }
    }

    private void restoreStateAfterAnim(final int animDelay) {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 12) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 12)
                    .accessFunc(12, new Object[]{Integer.valueOf(animDelay)}, this);
            return;
        }
        // The first task runs at half the delay, 175 ms for 350, so the status bar is settled
        // mid-slide.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("5e1cd56b487b93bc795b17bb4cbd2575", 1) != null) {
                    ASMUtils.getInterface("5e1cd56b487b93bc795b17bb4cbd2575", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                checkStatusBar();
            }
        }, animDelay / 2);
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("fd4a4be8dcea6c66227bf4edb5822d21", 1) != null) {
                    ASMUtils.getInterface("fd4a4be8dcea6c66227bf4edb5822d21", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // The current-activity correction is skipped if the activity went to the
                // background during the slide.
                if (!isActivityPausedOrStoped && mActivityShadow != null) {
                    CRNConfig.getContextConfig().correctCurrentActivity(CRNPreRenderActivity.this);
                }
                // preRenderViewDidShow is emitted only when the React instance is ready; otherwise
                // it is dropped, not queued.
                if (CRNInstanceManager.isReactInstanceReady(getReactInstanceManager())) {
                    CRNInstanceManager.emitDeviceEventMessage(getReactInstanceManager(), "preRenderViewDidShow", Arguments.createMap());
                }
                // Pages that need a transparent background keep the window translucent; all others
                // are made opaque.
                if (!mCRNURL.needTransparentBackground()) {
                    restoreLastActivityStopState();
                }
            }
        }, animDelay);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 3) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 3).accessFunc(3, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // With no URL the delayed load is never scheduled, so isPreRendering stays true and no
        // delay is read.
        if (mCRNURL == null || TextUtils.isEmpty(mCRNURL.urlStr)) {
            return;
        }
        // The handshake flags are cleared before the load task is posted, since the chain it
        // starts reads them later.
        mBaiduMapViewLoadedOn = false;
        mConvertFromTranslucentDone = false;
        mPreRenderDelayMS = CRNConfig.getPreRenderDelayMS(mCRNURL.urlStr);
        delayLoadPreRenderRunnable();
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 5) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 5).accessFunc(5, new Object[0], this);
            return;
        }
        super.onPause();
        isActivityPausedOrStoped = true;
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 4) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // If super.onResume throws, mCalled is forced true so the framework's check that the super
        // call was made does not fail; the exception itself is not rethrown.
        try {
            super.onResume();
        } catch (Exception e) {
            try {
                // mCalled is not public, so it has to be looked up as a declared field
                Field field = Activity.class.getDeclaredField("mCalled");
                field.setAccessible(true);
                field.set(this, true);
            } catch (NoSuchFieldException | IllegalAccessException ex) {
                ex.printStackTrace();
            }
        }

        // Runs whether or not super.onResume threw.
        isActivityPausedOrStoped = false;
    }

    @Override
    public void onStop() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 6) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 6).accessFunc(6, new Object[0], this);
            return;
        }
        super.onStop();
        isActivityPausedOrStoped = true;
    }

    private void convertActivityToTranslucent() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 17) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 17).accessFunc(17, new Object[0], this);
            return;
        }
        // The two variants exist because the reflective convertToTranslucent signature differs:
        // the Lollipop-and-later one also takes ActivityOptions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            convertActivityToTranslucentAfterL(this);
        } else {
            convertActivityToTranslucentBeforeL(this);
        }
    }

    private void convertActivityToTranslucentAfterL(Activity activity) {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 19) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 19).accessFunc(19, new Object[]{activity}, this);
            return;
        }
        try {
            // getActivityOptions is not public, so the options are fetched reflectively and passed
            // through unchanged.
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            // The listener type is nested and not public, so it is found by name; if several
            // nested classes match, the last one wins.
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                    translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            // A null listener is passed, so nothing reports when conversion finishes; any failure
            // leaves the window as it was.
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable t) {
        }
    }

    private void convertActivityToTranslucentBeforeL(Activity activity) {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 18) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 18).accessFunc(18, new Object[]{activity}, this);
            return;
        }
        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class<?> clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz);
            convertToTranslucent.setAccessible(true);
            // Wrapping null in an Object array passes it as the single argument instead of as a
            // null varargs array.
            convertToTranslucent.invoke(activity, new Object[] {null});
        } catch (Throwable t) {
        }
    }

    @Override
    public void onCRNBaiduMapLoaded() {
        if (ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 16) != null) {
            ASMUtils.getInterface("973dd64f5e7fd9deba92dcf4de5bdd21", 16).accessFunc(16, new Object[0], this);
            return;
        }
        // The flag update and conversion are posted through ThreadUtils, the same helper that runs
        // restoreStateAfterAnim's tasks.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("6c32c420264e61fa08ade20963cd5334", 1) != null) {
                    ASMUtils.getInterface("6c32c420264e61fa08ade20963cd5334", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                mBaiduMapViewLoadedOn = true;
                // Converts only if restoreLastActivityStopState has already made the window
                // opaque; otherwise that method converts when it runs.
                if (mConvertFromTranslucentDone) {
                    convertActivityToTranslucent();
                }
            }
        });
    }
}
