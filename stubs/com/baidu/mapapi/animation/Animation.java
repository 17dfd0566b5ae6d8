/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. No map engine is
 * rebuilt: this keeps what the app sets so the code runs.
 */
package com.baidu.mapapi.animation;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.map.Marker;

/**
 * A marker animation. Nothing is drawn: start() reports onAnimationStart at once and, after the
 * duration, applies the end state to the marker and reports onAnimationEnd (repeats included).
 */
public abstract class Animation {
    public enum RepeatMode {
        RESTART,
        REVERSE
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    protected long duration;
    protected int repeatCount;
    protected RepeatMode repeatMode = RepeatMode.RESTART;
    protected AnimationListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setRepeatMode(RepeatMode repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public long getTotalDuration() {
        return duration * (Math.max(repeatCount, 0) + 1);
    }

    /** What the marker looks like once the animation has run. */
    protected abstract void applyEnd(Marker marker);

    public void start(final Marker marker) {
        cancel();
        if (listener != null) {
            listener.onAnimationStart();
        }
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                applyEnd(marker);
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        };
        handler.postDelayed(pending, repeatCount < 0 ? duration : getTotalDuration());
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
            if (listener != null) {
                listener.onAnimationCancel();
            }
        }
    }
}
