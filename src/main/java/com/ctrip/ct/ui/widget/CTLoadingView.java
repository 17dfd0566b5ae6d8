/*
 * Keeps one transparent, full-size overlay with a centred ProgressBar. It is added to the
 * container when shown and removed when hidden. updateLoading is the only public way in. It first
 * cancels any pending delayed show, then either hides, or shows at once or after the delay. The
 * listener hears true when the overlay appears and false when a requested show ends. All calls,
 * the delayed show included, run view changes, so they belong on the main thread.
 */
package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ctrip.ct.model.protocol.OnLoadingViewListener;

/**
 * A loading spinner laid over a container. While touchable is false the overlay takes every
 * touch, so the page below can't be used; a delay postpones showing (hiding cancels it).
 */
public class CTLoadingView {

    private final ViewGroup container;
    private final FrameLayout overlay;
    /**
     * Posts the delayed show to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLoadingViewListener listener;
    /**
     * True from the moment a show is requested until hide, including the wait before a delayed
     * show appears.
     */
    private boolean loading;
    /**
     * The posted delayed show, kept so that the next call can cancel it.
     */
    private Runnable pendingShow;

    public CTLoadingView(ViewGroup container, Context context, OnLoadingViewListener listener) {
        this.container = container;
        this.listener = listener;
        overlay = new FrameLayout(context);
        overlay.setBackgroundColor(Color.TRANSPARENT);
        ProgressBar progressBar = new ProgressBar(context);
        overlay.addView(progressBar, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setListener(OnLoadingViewListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void updateLoading(boolean show, boolean touchable) {
        updateLoading(show, touchable, 0);
    }

    public void updateLoading(boolean show, final boolean touchable, long delay) {
        // Every call cancels a pending show. Example: a show with a 500 ms delay, then a hide at
        // 200 ms, never displays the overlay.
        if (pendingShow != null) {
            handler.removeCallbacks(pendingShow);
            pendingShow = null;
        }
        if (!show) {
            hide();
            return;
        }
        // Set before any delay, so isLoading is true during the wait and a hide during it still
        // reports false.
        loading = true;
        if (delay > 0) {
            pendingShow = () -> {
                // Cleared first, so a later call does not try to remove a callback that has
                // already run.
                pendingShow = null;
                show(touchable);
            };
            handler.postDelayed(pendingShow, delay);
        } else {
            show(touchable);
        }
    }

    private void show(boolean touchable) {
        // With no container nothing appears and the listener is not told, yet loading stays true.
        if (container == null) {
            return;
        }
        // When not touchable, the overlay is clickable and its touch listener consumes every
        // event, so nothing reaches the views below. When touchable, both are turned off and
        // touches pass through.
        overlay.setClickable(!touchable);
        overlay.setOnTouchListener(touchable ? null : (v, event) -> true);
        // The overlay is added only when detached, since addView throws for a view that already
        // has a parent.
        if (overlay.getParent() == null) {
            container.addView(overlay, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Keeps the overlay above any views added to the container after it.
        overlay.bringToFront();
        if (listener != null) {
            listener.onLoadingChanged(true);
        }
    }

    private void hide() {
        boolean wasLoading = loading;
        loading = false;
        if (overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        // Reports false only when a show had been requested, so repeated hides notify once.
        if (wasLoading && listener != null) {
            listener.onLoadingChanged(false);
        }
    }
}
