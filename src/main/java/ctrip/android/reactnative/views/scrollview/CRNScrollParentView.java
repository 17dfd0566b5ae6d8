/*
 * Wraps a React Native scroll view and decides, from the vertical drag distance, when to take the
 * touch stream away from that inner scroll view. It reports the drag to JavaScript as start, move
 * and end events. onInterceptTouchEvent records the start position on ACTION_DOWN and claims the
 * gesture once the drag passes the touch slop. onTouchEvent then keeps the gesture, sends move
 * deltas while mIsBeingDragged is set, and sends the final delta on up or cancel. The two handlers
 * share mInitialMotionY and mIsBeingDragged, and the expanded and scroll-enabled flags set from
 * props decide which drags count.
 */
package ctrip.android.reactnative.views.scrollview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.uimanager.PixelUtil;
import com.facebook.react.uimanager.events.NativeGestureUtil;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.facebook.react.views.scroll.ReactScrollView;
import com.facebook.react.views.view.ReactViewGroup;
import com.hotfix.patchdispatcher.ASMUtils;

public class CRNScrollParentView extends ReactViewGroup {
    /**
     * Platform minimum distance in pixels a finger must move before a drag counts, scaled for
     * screen density.
     */
    private int mTouchSlop;
    /**
     * Set once this view has claimed the current gesture; cleared on up or cancel.
     */
    private boolean mIsBeingDragged;
    /**
     * Raw screen Y of the last ACTION_DOWN. Every delta is measured from it, so both touch
     * handlers depend on the down having passed through onInterceptTouchEvent.
     */
    private int mInitialMotionY;

    private boolean isScrollEnabled = true;
    /**
     * When true, only a downward drag while the inner list sits at its top is taken; when false,
     * any vertical drag past the slop is taken.
     */
    private boolean isExpanded = false;

    public CRNScrollParentView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When ASMUtils supplies an interface for this key and index, its accessFunc result
        // replaces the whole method body; the same guard opens every method in these files.
        if (ASMUtils.getInterface("2ad239a6b8d6f9f15a762ddbbe5e84b5", 1) != null) {
            return (boolean) ASMUtils.getInterface("2ad239a6b8d6f9f15a762ddbbe5e84b5", 1).accessFunc(1, new Object[]{ev}, this);
        }
        final int action = ev.getAction();

        // Once the gesture is claimed, later moves are taken at once without rechecking, even if
        // scrolling has since been disabled.
        if (action == MotionEvent.ACTION_MOVE && mIsBeingDragged) {
            return true;
        }

        if (!isScrollEnabled) {
            return false;
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Raw screen coordinates do not shift when this view's own position changes, so
                // the delta follows the finger alone.
                mInitialMotionY = (int) ev.getRawY();
                mIsBeingDragged = false;

                // Touch start always reports an offset of zero.
                final WritableMap event = makeTouchEvent(0);
                ((ReactContext)getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(
                        getId(),
                        CRNScrollParentViewManager.EVENT_TOUCH_START,
                        event);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final ScrollView scrollView = getChildScrollView();

                if (scrollView != null) {
                    final int deltaY = (int) ev.getRawY() - mInitialMotionY;
                    // Example with a slop of 24: when expanded with scrollY 0, a deltaY of 30 is
                    // taken and a deltaY of -30 is left to the list; when collapsed, both 30 and
                    // -30 are taken.
                    final boolean shouldInterceptTouch = (isExpanded && scrollView.getScrollY() == 0 && deltaY > mTouchSlop)
                            || (!isExpanded && Math.abs(deltaY) > mTouchSlop);

                    // A vertical nested scroll already in progress keeps the gesture with the
                    // nested child.
                    if (shouldInterceptTouch && (getNestedScrollAxes() & ViewCompat.SCROLL_AXIS_VERTICAL) == 0) {
                        mIsBeingDragged = true;
                        final ViewParent parent = getParent();
                        if (parent != null) {
                            // Stops ancestors from taking over the rest of this gesture.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        // Tells React Native's touch handling that a native gesture has taken
                        // over.
                        NativeGestureUtil.notifyNativeGestureStarted(this, ev);
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                mIsBeingDragged = false;
                break;
            }
        }

        // True only after the slop test has passed, which makes the framework send the rest of the
        // gesture to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ASMUtils.getInterface("2ad239a6b8d6f9f15a762ddbbe5e84b5", 2) != null) {
            return (boolean) ASMUtils.getInterface("2ad239a6b8d6f9f15a762ddbbe5e84b5", 2).accessFunc(2, new Object[]{ev}, this);
        }
        // Returning false when disabled declines the stream, so no move or end events reach
        // JavaScript.
        if (!isScrollEnabled) {
            return false;
        }

        WritableMap event;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                final ScrollView scrollView = getChildScrollView();

                // With no scroll child, the stream is still consumed but nothing is reported.
                if (scrollView == null) return true;

                final int deltaY = (int) ev.getRawY() - mInitialMotionY;
                final boolean shouldInterceptTouch = (isExpanded && scrollView.getScrollY() == 0 && deltaY > mTouchSlop)
                        || (!isExpanded && Math.abs(deltaY) > mTouchSlop);

                // Repeats the intercept test for streams that arrive here without having been
                // intercepted first, such as when no child consumed the down.
                if (!mIsBeingDragged && shouldInterceptTouch && (getNestedScrollAxes() & ViewCompat.SCROLL_AXIS_VERTICAL) == 0) {
                    mIsBeingDragged = true;
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    NativeGestureUtil.notifyNativeGestureStarted(this, ev);
                }

                if (mIsBeingDragged) {
                    // Each move reports the total offset from the down point, not the step since
                    // the last move.
                    event = makeTouchEvent(deltaY);
                    ((ReactContext)getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(
                            getId(),
                            CRNScrollParentViewManager.EVENT_TOUCH_MOVE,
                            event);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                final int y = (int) ev.getRawY();

                // End is always reported with the full offset, even when no drag was ever claimed;
                // for example, down at 500 and up at 380 gives -120 pixels before conversion.
                event = makeTouchEvent(y - mInitialMotionY);
                ((ReactContext)getContext()).getJSModule(RCTEventEmitter.class).receiveEvent(
                        getId(),
                        CRNScrollParentViewManager.EVENT_TOUCH_END,
                        event);

                mIsBeingDragged = false;
                break;
            }
        }
        // Always true, so this view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Returns the first direct child that is a ReactScrollView, or null; deeper descendants are
     * not searched.
     */
    private ReactScrollView getChildScrollView() {
        if (ASMUtils.getInterface("2ad239a6b8d6f9f15a762ddbbe5e84b5", 6) != null) {
            return (ReactScrollView) ASMUtils.getInterface("2ad239a6b8d6f9f15a762ddbbe5e84b5", 6).accessFunc(6, new Object[]{}, this);
        }
        final int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child instanceof ReactScrollView) {
                return (ReactScrollView) child;
            }
        }
        return null;
    }

    /**
     * Builds {contentOffset: {y}} with y converted from pixels to dp and truncated; for example,
     * 95 pixels at density 3 gives 31.
     */
    private WritableMap makeTouchEvent(int delta) {
        if (ASMUtils.getInterface("2ad239a6b8d6f9f15a762ddbbe5e84b5", 3) != null) {
            return (WritableMap) ASMUtils.getInterface("2ad239a6b8d6f9f15a762ddbbe5e84b5", 3).accessFunc(3, new Object[]{delta}, this);
        }
        WritableMap contentOffset = new WritableNativeMap();
        contentOffset.putInt("y",(int)PixelUtil.toDIPFromPixel(delta));

        WritableMap event = Arguments.createMap();
        event.putMap("contentOffset", contentOffset);
        return event;
    }

    public void setExpanded(boolean expanded) {
        if (ASMUtils.getInterface("2ad239a6b8d6f9f15a762ddbbe5e84b5", 5) != null) {
            // The boolean is passed to the dispatcher as a byte, 1 for true and 0 for false.
            ASMUtils.getInterface("2ad239a6b8d6f9f15a762ddbbe5e84b5", 5).accessFunc(5, new Object[]{Byte.valueOf(expanded ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isExpanded = expanded;
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        if (ASMUtils.getInterface("2ad239a6b8d6f9f15a762ddbbe5e84b5", 4) != null) {
            ASMUtils.getInterface("2ad239a6b8d6f9f15a762ddbbe5e84b5", 4).accessFunc(4, new Object[]{Byte.valueOf(scrollEnabled ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isScrollEnabled = scrollEnabled;
    }
}
