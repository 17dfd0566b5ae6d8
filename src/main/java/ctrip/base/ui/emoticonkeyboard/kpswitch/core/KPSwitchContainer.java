package ctrip.base.ui.emoticonkeyboard.kpswitch.core;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches a window for the soft keyboard: the part of the window the keyboard covers is its
 * height; the keyboard counts as shown when that is over 100dp. Listeners hear when it shows or
 * hides and when its height changes.
 */
public class KPSwitchContainer {

    /** Both events do nothing unless overridden. */
    public static class OnSoftInputChangedListener {
        public void onSoftInputShowChanged(boolean showSoftInput) {
        }

        public void onKeyboardHeightChange(int height) {
        }
    }

    private final List<OnSoftInputChangedListener> listeners = new ArrayList<>();
    private View decorView;
    private boolean keyboardShowing;
    private int lastKeyboardHeight;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            check();
        }
    };

    public void addSoftInputChangedListener(OnSoftInputChangedListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void attach(Window window) {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        decorView = window == null ? null : window.getDecorView();
        if (decorView != null) {
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    private void check() {
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int covered = decorView.getRootView().getHeight() - visible.bottom;
        float density = decorView.getResources().getDisplayMetrics().density;
        boolean showing = covered > 100 * density;
        if (showing && covered != lastKeyboardHeight) {
            lastKeyboardHeight = covered;
            KPSwitchConfig.setKeyboardHeight(covered);
            for (OnSoftInputChangedListener listener : new ArrayList<>(listeners)) {
                listener.onKeyboardHeightChange(covered);
            }
        }
        if (showing != keyboardShowing) {
            keyboardShowing = showing;
            for (OnSoftInputChangedListener listener : new ArrayList<>(listeners)) {
                listener.onSoftInputShowChanged(showing);
            }
        }
    }

    /** Re-checks after a change this side made (the panel shown or hidden). */
    public void refresh() {
        if (decorView != null) {
            for (OnSoftInputChangedListener listener : new ArrayList<>(listeners)) {
                listener.onSoftInputShowChanged(keyboardShowing);
            }
        }
    }
}
