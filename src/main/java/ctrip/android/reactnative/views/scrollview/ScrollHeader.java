/*
 * Sizes a header view from values its manager supplies and turns two factor props into pixel
 * thresholds based on the measured height. It also forwards state and offset changes to JavaScript
 * as events. update stores a width and height that onMeasure reports regardless of the measure
 * specs. getReleaseHeight and getMaxPullHeight multiply the clamped factors by a cached height.
 * onHeaderStateChange and onHeaderOffsetChange drop repeated values and send the rest through
 * pushEvent. As in the managers, each method first defers to an ASMUtils handler when one exists
 * for its index.
 */
package ctrip.android.reactnative.views.scrollview;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.view.ReactViewGroup;
import com.hotfix.patchdispatcher.ASMUtils;

public class ScrollHeader extends ReactViewGroup {
    /**
     * This stays null when the view is built with a plain Context, and pushEvent then sends
     * nothing.
     */
    private ReactContext mReactContext;
    private boolean mAllowRefresh;
    /**
     * This is the fraction of the height used by getReleaseHeight. It is kept strictly between 0
     * and 1, with 0.75 as both the default and the fallback.
     */
    private double mTouchOffFactor = 0.75;
    /**
     * This is the fraction used by getMaxPullHeight. It is 0.999 by default and whenever
     * setMaxPullFactor rejects its input.
     */
    private double mMaxPullFactor = 0.999;

    private int mUpdatedWidth;
    private int mUpdatedHeight;
    /**
     * This cached height is 0 until the posted runnable or a threshold getter fills it. The
     * getters refresh it whenever the measured height is 1 or more, so later measures reach it.
     */
    private int mMeasureHeight;
    /**
     * Both values start at -1, so the first call with any other value always emits; a first call
     * with -1 emits nothing.
     */
    private int mLastScrollState;
    private int mLastTopOffset;

    public ScrollHeader(@NonNull Context context) {
        super(context);
        if (context instanceof ReactContext) {
            mReactContext = (ReactContext) context;
        }
        mLastScrollState = -1;
        mLastTopOffset = -1;
        mAllowRefresh = true;

        // The read is deferred through the view's message queue because the measured height is
        // still 0 inside the constructor.
        post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("7c3b1b0b8a1449a636db5f90ff953698", 1) != null) {
                    ASMUtils.getInterface("7c3b1b0b8a1449a636db5f90ff953698", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                mMeasureHeight = getMeasuredHeight();
            }
        });
    }

    public void update(int width, int height) {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 2) != null) {
            ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 2).accessFunc(2, new Object[]{width, height}, this);
            return;
        }
        mUpdatedWidth = width;
        mUpdatedHeight = height;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 1) != null) {
            ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 1).accessFunc(1, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
            return;
        }
        // Both measure specs are ignored and the size last given to update is used, which is 0 by
        // 0 until update is first called.
        setMeasuredDimension(mUpdatedWidth, mUpdatedHeight);
    }

    public void setEnableRefresh(boolean allowRefresh) {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 3) != null) {
            ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 3).accessFunc(3, new Object[]{(byte) (allowRefresh ? 1 : 0)}, this);
            return;
        }
        mAllowRefresh = allowRefresh;
    }

    public void setTouchOffFactor(double factor) {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 4) != null) {
            ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 4).accessFunc(4, new Object[]{factor}, this);
            return;
        }
        // Out-of-range input, including exactly 0 and 1, falls back to 0.75, while a value such as
        // 0.5 is kept.
        mTouchOffFactor = factor >= 1 || factor <= 0 ? 0.75 : factor;
    }

    public int getReleaseHeight() {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 5) != null)
            return (int) ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 5).accessFunc(5, new Object[0], this);
        // The measured height refreshes the cache whenever it is 1 or more, so later size changes
        // are seen.
        if (getMeasuredHeight() > 0) {
            mMeasureHeight = getMeasuredHeight();
        }
        // Fallback height when the view has not been measured yet
        if (mMeasureHeight < 1) {
            mMeasureHeight = 72;
        }
        // The result truncates toward zero: a 100-pixel header with factor 0.75 gives 75, and the
        // 72 fallback gives 54.
        return (int) (mTouchOffFactor * mMeasureHeight);
    }

    public void setMaxPullFactor(double factor) {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 6) != null) {
            ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 6).accessFunc(6, new Object[]{factor}, this);
            return;
        }
        // Values above 1, below 0 or below the current mTouchOffFactor are rejected, so the result
        // depends on which factor was set first. With a touch-off factor of 0.75, an input of 0.5
        // becomes 0.999 while 0.9 is kept.
        mMaxPullFactor = factor > 1 || factor < 0 || factor < mTouchOffFactor ? 0.999 : factor;
    }

    public int getMaxPullHeight() {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 7) != null)
            return (int) ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 7).accessFunc(7, new Object[0], this);
        if (getMeasuredHeight() > 0) {
            mMeasureHeight = getMeasuredHeight();
        }
        if (mMeasureHeight < 1) {
            mMeasureHeight = 72;
        }
        // With the 72 fallback and the default 0.999, this yields (int) 71.928 = 71.
        return (int) (mMaxPullFactor * mMeasureHeight);
    }

    public boolean enableRefresh() {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 8) != null)
            return (boolean) ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 8).accessFunc(8, new Object[0], this);
        return mAllowRefresh;
    }

    public void onHeaderStateChange(int currentState) {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 9) != null) {
            ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 9).accessFunc(9, new Object[]{currentState}, this);
            return;
        }
        // Only a change of state is forwarded, and the state is sent as a string, while the offset
        // below is sent as an int.
        if (mLastScrollState != currentState) {
            mLastScrollState = currentState;
            WritableMap event = new WritableNativeMap();
            event.putString("state", Integer.toString(mLastScrollState));
            pushEvent(this, "onHeaderStateChange", event);
        }
    }

    public void onHeaderOffsetChange(int currentOffset) {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 10) != null) {
            ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 10).accessFunc(10, new Object[]{currentOffset}, this);
            return;
        }
        // Repeated offsets are dropped so that only changed values cross to JavaScript.
        if (mLastTopOffset != currentOffset) {
            mLastTopOffset = currentOffset;
            WritableMap event = new WritableNativeMap();
            event.putInt("offset", mLastTopOffset);
            pushEvent(this, "onHeaderOffsetChange", event);
        }
    }

    public void pushEvent(View view, String name, WritableMap event) {
        if (ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 11) != null) {
            ASMUtils.getInterface("b0ed17447f62f2e5b0069ca24593aa57", 11).accessFunc(11, new Object[]{view, name, event}, this);
            return;
        }
        // The method returns without sending when no ReactContext was captured or the view is
        // null.
        if (mReactContext == null || view == null) {
            return;
        }
        // The event is addressed by the view's React tag from getId and uses the direct event
        // names the manager exports.
        mReactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), name, event);
    }
}
