/*
 * Base activity for the app's screens. It adds lifecycle logging, page-view tracking, event bus
 * registration, a contact-pick callback, and lookup of the current web view through the activity
 * navigator. It also fixes the font scale, wraps the context with a language, and manages three
 * overlays (bad network view, loading view, GIF loading view) that are built lazily and changed on
 * the UI thread. Each method first asks ASMUtils.getInterface for a handler keyed by the class
 * string and that method's own index. onDestroy removes the loading overlays and the event bus
 * registration, so subclasses only have to register.
 */
package com.ctrip.ct.common;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.Config;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.base.MyContextWrapper;
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.model.dto.Contact;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.protocol.IWebFragmentListener;
import com.ctrip.ct.model.protocol.NoNetRetryListener;
import com.ctrip.ct.model.protocol.OnLoadingViewListener;
import com.ctrip.ct.model.protocol.OnPickListener;
import com.ctrip.ct.ui.widget.BadNetworkView;
import com.ctrip.ct.ui.widget.CTLoadingView;
import com.ctrip.ct.ui.widget.CorpLoadingGifView;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.ContactUtil;
import com.ctrip.ct.util.DeviceUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.pay.facekit.LivenessManager;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * Abstract, so each screen subclasses it. A screen's page view is logged by returning a non-empty
 * getPageCode() or by overriding isAutoLogPage to return true.
 */
public abstract class BaseCorpActivity extends CtripBaseActivity {

    /**
     * Created on the first showBadNetworkView that passes its finishing check and reused
     * afterwards. Its retry and back listeners are the ones passed to that first call.
     */
    private BadNetworkView splashView;
    /**
     * Created by initLoadingView inside the window's content container. Only changed on the main
     * thread.
     */
    private CTLoadingView loadingView;
    /**
     * Set to this in onCreate and null before that.
     */
    public Context activityContext;
    /**
     * True from onResume until onPause.
     */
    public boolean isActivityForeground;//标识当前是否在前台

    /**
     * Receives the outcome of request code 101 in onActivityResult. It stays set until
     * setPickListener replaces it.
     */
    private OnPickListener mOnPickListener;

    private boolean taskCanceled;

    /**
     * Built by the first showGifLoadingView that gets past its checks. The back listener, timeout
     * policy and delay are fixed at that moment.
     */
    private CorpLoadingGifView loadingGifView;

    /**
     * Checks isRegistered first, so repeated calls never register twice. Nothing in this class
     * calls it, so a subclass that wants events must call it itself; onDestroy undoes it.
     */
    public void registerEventBus() {
        // When a handler exists for this index, the call and its arguments (booleans boxed as byte
        // 1 or 0) go to it and the body below is skipped. Every method here opens with this same
        // check.
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 3) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 4) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Unregisters only if registered, so this does nothing when registerEventBus was never
        // called.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /***
     * 清除所有的notification
     */
    public void cancelAllNotifications() {

        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 6) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // getSystemService may return null, hence the check. cancelAll removes every notification
        // this app has posted.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 2) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // Lets code holding this field reach the activity as a Context once onCreate has run.
        activityContext = this;
        setAlwaysCallSuperOnActivityResult(true);
        // Screen info is generated only while Config.ScreenWidth is 1 or less. A value of 0
        // triggers generateScreenInfo; a value of 1080 skips it.
        if (Config.ScreenWidth <= 1) {
            AppUtils.generateScreenInfo(this);
        }
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 5) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 5).accessFunc(5, new Object[0], this);
            return;
        }
        super.onResume();
        // Cleared again in onPause, so it reads true only while the activity is resumed.
        isActivityForeground = true;

        // Page logging runs on a background thread, so onResume does not wait for it; logPageView
        // therefore touches no views.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                logPageView();
            }
        });
    }

    private void logPageView() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 43) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 43).accessFunc(43, new Object[0], this);
            return;
        }
        CorpLog.i(getClass().getSimpleName(), "onResume " + getClass().getSimpleName());
        // A non-empty page code takes priority and is logged together with the inherited pageInfo,
        // and isAutoLogPage is then never consulted. Without a page code, the class's simple name
        // is logged only when isAutoLogPage returns true; otherwise nothing is logged.
        if (!TextUtils.isEmpty(getPageCode())) {
            CtripActionLogUtil.logPage(getPageCode(), pageInfo);
        } else if (isAutoLogPage()) {
            CtripActionLogUtil.logPage(getClass().getSimpleName());
        }
    }

    /**
     * Returns false unless overridden, so by default a page that has no page code produces no page
     * log.
     */
    public boolean isAutoLogPage() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 37) != null) {
            return (Boolean) ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 37)
                    .accessFunc(37, new Object[0], this);
        }
        return false;
    }

    @Override
    public void onStop() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 9) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 9).accessFunc(9, new Object[0], this);
            return;
        }
        super.onStop();
        CorpLog.i(getClass().getSimpleName(), "onStop " + getClass().getSimpleName());
    }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 7) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 7).accessFunc(7, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onRestoreInstanceState(savedInstanceState);
        CorpLog.i(getClass().getSimpleName(), "onRestoreInstanceState " + getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 8) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 8).accessFunc(8, new Object[0], this);
            return;
        }
        super.onPause();
        // Any GIF loading overlay is dismissed whenever the activity leaves the foreground. The
        // hide itself is posted to the UI thread.
        isActivityForeground = false;
        hideGifLoadingView();
        CorpLog.i(getClass().getSimpleName(), "onPause " + getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 10) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // Teardown runs after super. hideLoading acts only if the loading view exists and is still
        // loading, and unregistering is skipped when there is no registration.
        super.onDestroy();
        CorpLog.i(getClass().getSimpleName(), "onDestroy " + getClass().getSimpleName());
        hideLoading();
        hideGifLoadingView();
        unregisterEventBus();
    }


    @Override
    public void onNewIntent(Intent intent) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 11) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 11).accessFunc(11, new Object[]{intent}, this);
            return;
        }
        super.onNewIntent(intent);
        CorpLog.i(getClass().getSimpleName(), "onNewIntent " + getClass().getSimpleName());
    }

    @Override
    public void onConfigurationChanged(@NotNull Configuration newConfig) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 12) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 12)
                    .accessFunc(12, new Object[]{newConfig}, this);
            return;
        }
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 13) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 13)
                    .accessFunc(13, new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this);
            return;
        }
        // super runs first for every request code. The switch adds handling only for 101 and 1024,
        // and any other code ends at super.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // contact picker result
            case 101:
                // A contact is resolved only for RESULT_OK together with a non-null Intent. A
                // cancelled result or a null Intent both report onPickCancel, and with no listener
                // set the outcome is dropped.
                if (resultCode == RESULT_OK && data != null) {
                    Contact contact = ContactUtil.getContactByUri(data.getData());
                    if (mOnPickListener != null) {
                        mOnPickListener.onPickFinish(contact);
                    }
                } else {
                    if (mOnPickListener != null) {
                        mOnPickListener.onPickCancel();
                    }
                }
                break;
            // forwarded to the current web fragment
            case 1024:
            case 10000: // the web page's file chooser (H5Fragment.FILE_CHOOSER_RESULT_CODE)
                // currentWebView() is read once for the null check and again for the call. Nothing
                // is forwarded when no web view is current.
                if (CorpEngine.getInstance().currentWebView() != null) {
                    CorpEngine.getInstance().currentWebView().getFragment().
                            onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    /**
     * 设置回调
     */
    public void setPickListener(OnPickListener onPickListener) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 14) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 14)
                    .accessFunc(14, new Object[]{onPickListener}, this);
            return;
        }
        // Replaces any earlier listener. Passing null silences later results for request code 101.
        mOnPickListener = onPickListener;
    }


    @Override
    public void attachBaseContext(Context newBase) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 1) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 1).accessFunc(1, new Object[]{newBase}, this);
            return;
        }
        // The incoming context is wrapped with Config.CURRENT_LANGUAGE before the superclass sees
        // it, so resources this activity loads resolve through that wrapper.
        super.attachBaseContext(MyContextWrapper.wrap(newBase, Config.CURRENT_LANGUAGE));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 15) != null) {
            return (Boolean) ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 15)
                    .accessFunc(15, new Object[]{new Integer(keyCode), event}, this);
        }
        // Back hides a showing bad network view with an exit delay of 350. The key event still
        // goes to super, so the usual back handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideBadNetworkView(350);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the fragment of the web view that currentWV reports, or null when there is none.
     */
    public Fragment currentView() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 16) != null) {
            return (Fragment) ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 16)
                    .accessFunc(16, new Object[0], this);
        }
        IWebFragmentListener webview = currentWV();
        if (webview != null) {
            return webview.getFragment();
        }
        return null;
    }


    public IWebFragmentListener wvOfIndex(int index) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 17) != null) {
            return (IWebFragmentListener) ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 17)
                    .accessFunc(17, new Object[]{new Integer(index)}, this);
        }
        // The lookup uses whichever activity the navigator reports as current, not this instance.
        // It returns null when that activity is not a BaseCorpWebActivity or has no web view at
        // the given index.
        Activity activity = CorpActivityNavigator.getInstance().currentActivity();
        if (activity instanceof BaseCorpWebActivity) {
            BaseCorpWebActivity webActivity = ((BaseCorpWebActivity) activity);
            if (webActivity.getWebViewByIndex(index) != null) {
                return (IWebFragmentListener) webActivity.getWebViewByIndex(index);
            }
        }
        return null;
    }


    public IWebFragmentListener currentWV() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 18) != null) {
            return (IWebFragmentListener) ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 18)
                    .accessFunc(18, new Object[0], this);
        }
        // Also resolved through the navigator, not this instance. It yields null when there is no
        // current web activity or that activity has no current web view.
        BaseCorpWebActivity webActivity = CorpActivityNavigator.getInstance().currentWebActivity();
        if (webActivity == null) {
            return null;
        }
        if (webActivity.getCurrentWebView() != null) {
            return (IWebFragmentListener) webActivity.getCurrentWebView();
        }
        return null;
    }

    @Override
    public Resources getResources() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 19) != null) {
            return (Resources) ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 19)
                    .accessFunc(19, new Object[0], this);
        }
        // A non-default font scale is reset to 1 and the resources are rebuilt from a
        // configuration context, so a system font scale of 1.3 still renders text at scale 1. At
        // scale 1, the superclass resources are returned unchanged.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1) {
            configuration.fontScale = 1;
            Context context = createConfigurationContext(configuration);
            resources = context.getResources();
        }
        return resources;
    }

    @Deprecated
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Also answers a running face check's camera request, which the check asks of this Activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (LivenessManager.running != null) {
            LivenessManager.running.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void showBadNetworkView(NoNetRetryListener listener) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 20) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 20).accessFunc(20, new Object[]{listener}, this);
            return;
        }
        // Same as the two-argument form with no back listener.
        showBadNetworkView(listener, null);
    }

    public void showBadNetworkView(NoNetRetryListener listener, BadNetworkView.OnBackClickListener onBackClickListener) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 21) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 21)
                    .accessFunc(21, new Object[]{listener, onBackClickListener}, this);
            return;
        }
        // Delay 0 is passed on to show or reset.
        showBadNetworkView(listener, onBackClickListener, 0);
    }

    public void showBadNetworkView(NoNetRetryListener listener, BadNetworkView.OnBackClickListener onBackClickListener, long delay) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 22) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 22)
                    .accessFunc(22, new Object[]{listener, onBackClickListener, new Long(delay)}, this);
            return;
        }
        // Nothing is created or shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // The retry and back listeners are bound only when the view is first created. Later calls
        // keep those first listeners.
        if (splashView == null) {
            splashView = new BadNetworkView<>(this, listener, onBackClickListener);
        }
        // A view already on screen is reset with the new delay instead of being shown a second
        // time.
        if (splashView.isShowing()) {
            splashView.reset(delay);
        } else {
            splashView.show(delay);
        }
    }

    public void hideBadNetworkView() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 23) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 23).accessFunc(23, new Object[0], this);
            return;
        }
        hideBadNetworkView(0);
    }

    public void hideBadNetworkView(long exitDelay) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 24) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 24)
                    .accessFunc(24, new Object[]{new Long(exitDelay)}, this);
            return;
        }
        // Once the activity is finishing, hide is skipped as well.
        if (isFinishing()) {
            return;
        }
        // Hiding does nothing when the view was never created or is not showing.
        if (splashView != null && splashView.isShowing()) {
            splashView.hide(exitDelay);
        }
    }

    public void showLoading() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 26) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 26).accessFunc(26, new Object[0], this);
            return;
        }
        // Defaults are touchable true and a delay of 5000 (5 * 1000).
        showLoading(true, 5 * 1000L);
    }

    public void showLoading(boolean touchable, long delay) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 27) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 27)
                    .accessFunc(27, new Object[]{new Byte(touchable ? (byte) 1 : (byte) 0), new Long(delay)}, this);
            return;
        }
        showLoading(touchable, delay, null);
    }

    public void showLoading(final boolean touchable, final long delay,
                            final OnLoadingViewListener listener) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 28) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 28)
                    .accessFunc(28, new Object[]{new Byte(touchable ? (byte) 1 : (byte) 0), new Long(delay), listener}, this);
            return;
        }
        // Views may only change on the main thread. On it, the view is updated directly; from any
        // other thread, the same three steps run later through showLoadingOnUi with the captured
        // final arguments.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            initLoadingView();
            loadingView.setListener(listener);
            loadingView.updateLoading(true, touchable, delay);
        } else {
            ThreadUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingOnUi(listener, touchable, delay);
                }
            });
        }
    }

    public void hideLoading() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 29) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 29).accessFunc(29, new Object[0], this);
            return;
        }
        // The isLoading check happens on the calling thread. Off the main thread the hide is
        // posted, and hideLoadingOnUi relies on loadingView being non-null, which holds because
        // nothing in this class resets it to null.
        if (loadingView != null && loadingView.isLoading()) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                loadingView.updateLoading(false, false);
            } else {
                ThreadUtils.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingOnUi();
                    }
                });
            }
        }
    }

    private void initLoadingView() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 25) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 25).accessFunc(25, new Object[0], this);
            return;
        }
        // Created once and reused, so repeated showLoading calls update the same view rather than
        // adding new ones.
        if (loadingView == null) {
            // The loading view is attached to the window's android.R.id.content container, so it
            // covers the activity's content area.
            ViewGroup container = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
            loadingView = new CTLoadingView(container, this, null);
        }
    }

    private void hideLoadingOnUi() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 41) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 41).accessFunc(41, new Object[0], this);
            return;
        }
        loadingView.updateLoading(false, false);
    }

    private void showLoadingOnUi(OnLoadingViewListener listener, boolean touchable, long delay) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 42) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 42)
                    .accessFunc(42, new Object[]{listener, new Byte(touchable ? (byte) 1 : (byte) 0), new Long(delay)}, this);
            return;
        }
        // Repeats the main-thread branch of showLoading once the posted runnable runs.
        initLoadingView();
        loadingView.setListener(listener);
        loadingView.updateLoading(true, touchable, delay);
    }


    public void showGifLoadingView() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 30) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 30).accessFunc(30, new Object[0], this);
            return;
        }
        // Non-cancelable, with policy true and errorTime 10 as defaults.
        showGifLoadingView(false);
    }

    public void showGifLoadingView(boolean cancelable) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 31) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 31)
                    .accessFunc(31, new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Defaults are policy true, errorTime 10 and no back listener.
        showGifLoadingView(cancelable, true, 10, null);
    }


    public void showGifLoadingView(boolean cancelable, View.OnClickListener onBackClickListener) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 32) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 32)
                    .accessFunc(32, new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0), onBackClickListener}, this);
            return;
        }
        // Same defaults as the one-argument form, plus the given back listener.
        showGifLoadingView(cancelable, true, 10, onBackClickListener);
    }

    public void showGifLoadingView(boolean policy, int errorTime) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 33) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 33)
                    .accessFunc(33, new Object[]{new Byte(policy ? (byte) 1 : (byte) 0), new Integer(errorTime)}, this);
            return;
        }
        // cancelable is false and there is no back listener; only policy and errorTime come from
        // the caller.
        this.showGifLoadingView(false, policy, errorTime, null);
    }

    public void showGifLoadingView(boolean cancelable, boolean policy, int errorTime, View.OnClickListener onBackClickListener) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 34) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 34)
                    .accessFunc(34,
                    new Object[]{new Byte(cancelable ? (byte) 1 : (byte) 0), new Byte(policy ? (byte) 1 : (byte) 0),
                    new Integer(errorTime), onBackClickListener}, this);
            return;
        }
        // No GIF overlay is shown while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // Nothing is shown when DeviceUtils.getNetWorkType() returns null or an empty string.
        if (TextUtils.isEmpty(DeviceUtils.getNetWorkType())) {
            return;
        }
        // The back listener, policy and errorTime are applied only here, at creation. For example,
        // a first call with errorTime 10 and a later one with 20 keeps 10.
        if (loadingGifView == null) {
            loadingGifView = new CorpLoadingGifView(this);
            loadingGifView.setBackClickListener(onBackClickListener);
            loadingGifView.autoTimeOutPolicy = policy;
            loadingGifView.timeOutDelay = errorTime;
        }
        // A show request while the overlay is already showing is ignored rather than restarted.
        if (loadingGifView.isShowing()) {
            return;
        }
        // cancelable is passed on each call, with a delay of 0.
        loadingGifView.showLoadingGif(cancelable, 0);
    }

    public void hideGifLoadingView() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 35) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 35).accessFunc(35, new Object[0], this);
            return;
        }
        // Handed to ThreadUtils.runOnUIThreadDelay with delay 0, so callers on any thread can use
        // it. The state checks happen later, in hideGifLoadingViewNow.
        ThreadUtils.runOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                hideGifLoadingViewNow();
            }
        }, 0);
    }

    private void hideGifLoadingViewNow() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 40) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 40).accessFunc(40, new Object[0], this);
            return;
        }
        // Checked when the posted runnable runs, not when hideGifLoadingView was called.
        if (isFinishing()) {
            return;
        }
        // Hiding does nothing when the overlay was never built or is not showing.
        if (loadingGifView != null && loadingGifView.isShowing()) {
            loadingGifView.hideLoadingGif();
        }
    }

    public void logTrace(String tag) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 36) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 36).accessFunc(36, new Object[]{tag}, this);
            return;
        }
        // Logs the tag with null as the extra data.
        CtripActionLogUtil.logTrace(tag, null);
    }

    /***
     * 设置沉浸式
     */
    public void setTransparentStatusBar() {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 38) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 38).accessFunc(38, new Object[0], this);
            return;
        }
        // On API 23 (M) and above, content is laid out under the status bar and the bar is made
        // transparent. On older versions the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public void setStatusBarColorCompat(@ColorInt int color) {
        if (ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 39) != null) {
            ASMUtils.getInterface("9e554a9b1d2afc0ad552b6c552996170", 39)
                    .accessFunc(39, new Object[]{new Integer(color)}, this);
            return;
        }
        // The color applies only on API 21 and 22. Below 21 and from 23 on, the status bar color
        // is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(color);
        }
    }


}
