package ctrip.android.adlib.nativead.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * The banner carousel's pager: swiping can be switched off (setViewTouchMode(true)), page changes
 * scroll with a fixed duration, and the window's visibility is reported so rotation can pause.
 */
public class ADBannerViewPager extends ViewPager {

    /**
     * Told when the pager's window is hidden or shown again.
     */
    public interface WindowVisibilityChange {
        void onViewNoVisible();

        void onViewVisible();
    }

    private final WindowVisibilityChange visibilityChange;
    private boolean touchDisabled;
    private ADFixedSpeedScroller scroller;

    public ADBannerViewPager(Context context, WindowVisibilityChange visibilityChange) {
        super(context);
        this.visibilityChange = visibilityChange;
    }

    /**
     * true turns swiping off (the pager then moves only by code).
     */
    public void setViewTouchMode(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }

    /**
     * Scroll time in ms of a page change made by code.
     */
    public void setDuration(int duration) {
        try {
            if (scroller == null) {
                scroller = new ADFixedSpeedScroller(getContext());
                Field field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                field.set(this, scroller);
            }
            scroller.setDuration(duration);
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !touchDisabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !touchDisabled && super.onTouchEvent(ev);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibilityChange != null) {
            if (visibility == VISIBLE) {
                visibilityChange.onViewVisible();
            } else {
                visibilityChange.onViewNoVisible();
            }
        }
    }
}
