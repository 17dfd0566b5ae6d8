/*
 * Places one shared float view in an activity's content FrameLayout and keeps its text in step
 * with the call engine. Adding the view starts a 500ms polling loop on the main looper that shows
 * either the connecting text, the calling text or the talk time. When the engine reports the call
 * finished, the loop removes the view and calls its click listener. attach and detach move the
 * view between containers as activities change. The current container is held only through a weak
 * reference.
 */
package ctrip.voip.uikit.floatview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import ctrip.voip.uikit.R;
import ctrip.voip.uikit.plugin.FoundationContextHolder;
import ctrip.voip.uikit.plugin.VoipCallEngine;
import ctrip.voip.uikit.plugin.VoipCallStatus;
import ctrip.voip.uikit.util.DeviceInfoUtil;
import ctrip.voip.uikit.util.StringUtil;
import ctrip.voip.uikit.util.VoIPSharkUtil;

import java.lang.ref.WeakReference;

public class VoIPFloatViewManager {
    private static volatile VoIPFloatViewManager instance;
    private VoIPDialingFloatView voIPDialingFloatView;
    private Handler handler;
    /**
     * Weak, so a finished activity's content view can be collected even if detach was never
     * called.
     */
    private WeakReference<FrameLayout> mContainer;

    public static VoIPFloatViewManager getInstance() {
        if (instance == null) {
            synchronized (VoIPFloatViewManager.class) {
                if (instance == null) {
                    instance = new VoIPFloatViewManager();
                }
            }
        }
        return instance;
    }


    /**
     * 创建一条 Runnable 来更新 float status text
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (voIPDialingFloatView == null) {
                return;
            }
            if (VoipCallEngine.getCallStatus() == VoipCallStatus.CallStatus.FINISHED) {
                // remove only posts its work, so the view field is still set when the listener is
                // read on the next line.
                remove();
                if (voIPDialingFloatView.getClickListener() != null) {
                    voIPDialingFloatView.getClickListener().onClick(voIPDialingFloatView);
                }
            } else if (VoipCallEngine.getInstance().isInComing()
                    && VoipCallEngine.getCallStatus() == VoipCallStatus.CallStatus.COMMING) {
                voIPDialingFloatView.updateStatusText(VoIPSharkUtil.getString(R.string.uikit_key_voip_label_connecting,
                        FoundationContextHolder.context.getString(R.string.uikit_try_connecting)));
                updateVoIPStatus();
            } else {
                if (VoipCallEngine.getCallStatus() == VoipCallStatus.CallStatus.TALKING) {
                    // Talking shows the elapsed time formatted by StringUtil.getTalkTime; any
                    // other non-finished state shows the calling text.
                    int duration = VoipCallEngine.getInstance().getCallDuration();
                    String dealTime = StringUtil.getTalkTime(duration);
                    voIPDialingFloatView.updateStatusText(dealTime);
                } else {
                    voIPDialingFloatView.updateStatusText(VoIPSharkUtil.getString(R.string.uikit_key_voip_label_calling,
                            FoundationContextHolder.context.getString(R.string.uikit_try_calling)));
                }
                updateVoIPStatus();
            }

        }
    };

    /**
     * Does nothing before ensureFloatingView has created the handler.
     */
    private void updateVoIPStatus() {
        if (handler != null) {
            handler.postDelayed(mRunnable, 500);
        }
    }

    /**
     * First placement: bottom-right with 10dp right and 140dp bottom margins. It is silently
     * skipped when no container has been attached yet.
     */
    private void addViewToWindow(View view) {
        FrameLayout container = getContainer();
        if (container == null) return;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.rightMargin = DeviceInfoUtil.getPixelFromDip(
                FoundationContextHolder.context.getResources().getDisplayMetrics(), 10);
        params.bottomMargin = DeviceInfoUtil.getPixelFromDip(
                FoundationContextHolder.context.getResources().getDisplayMetrics(), 140);
        container.addView(view, params);
    }

    /**
     * Order matters: the view is stored and placed before the handler exists, then its text is
     * cleared and the first poll is scheduled.
     */
    private void ensureFloatingView(VoIPDialingFloatView view) {
        synchronized (this) {
            if (view == null) {
                return;
            }
            this.voIPDialingFloatView = view;
            addViewToWindow(this.voIPDialingFloatView);
            if (handler != null) {
                handler.removeCallbacks(mRunnable);
            }
            handler = new Handler(Looper.getMainLooper());
            this.voIPDialingFloatView.updateStatusText("");
            updateVoIPStatus();
        }
    }

    public void add(VoIPDialingFloatView view) {
        ensureFloatingView(view);
    }

    public void attach(Activity target) {
        attach(getActivityRoot(target));
    }

    public void detach(Activity target) {
        detach(getActivityRoot(target));
    }

    /**
     * Returns null for a null activity or on any lookup exception (printing the stack trace),
     * which makes the attach and detach overloads treat it as no container.
     */
    private @Nullable FrameLayout getActivityRoot(Activity target) {
        if (target == null) return null;
        try {
            FrameLayout root = target.getWindow().getDecorView().findViewById(android.R.id.content);
            return root;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With no view yet, or a null target, only the target is recorded, so a later add places the
     * view there. If the view already sits in the target, nothing changes. Otherwise it leaves the
     * old container first, because a view can have only one parent. Plain addView reuses the
     * view's existing layout params when it has them.
     */
    public void attach(FrameLayout target) {
        if (target != null && voIPDialingFloatView != null) {
            ViewParent parent = voIPDialingFloatView.getParent();
            if (parent == target) {
                return;
            }
            if (getContainer() != null && voIPDialingFloatView.getParent() == getContainer()) {
                getContainer().removeView(voIPDialingFloatView);
            }
            mContainer = new WeakReference<>(target);
            target.addView(voIPDialingFloatView);
        } else {
            mContainer = new WeakReference<>(target);
        }
    }

    /**
     * Removes the view only while it is attached to a window. The container is cleared only when
     * it is this target, so detaching an old activity after a new one attached keeps the new
     * container.
     */
    public void detach(FrameLayout target) {
        if (voIPDialingFloatView != null && target != null) {
            if (ViewCompat.isAttachedToWindow(voIPDialingFloatView)) {
                target.removeView(voIPDialingFloatView);
            }
        }
        if (getContainer() == target) {
            mContainer = null;
        }
    }

    private @Nullable FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }

    /**
     * Posted to the main looper so callers on any thread can use it. Nulling the field also ends
     * the polling loop on its next run.
     */
    public void remove() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (voIPDialingFloatView == null) {
                    return;
                }
                if (ViewCompat.isAttachedToWindow(voIPDialingFloatView) && getContainer() != null) {
                    getContainer().removeView(voIPDialingFloatView);
                }
                voIPDialingFloatView = null;
            }
        });
    }
}
