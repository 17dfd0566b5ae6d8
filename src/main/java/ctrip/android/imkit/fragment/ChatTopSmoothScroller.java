/*
 * Smoothly scrolls a RecyclerView so that the target item lines up with the start edge, at twice
 * the default speed. Each override first asks ASMUtils for a handler, and when one is returned,
 * that handler's accessFunc result is used instead of the local value.
 */
package ctrip.android.imkit.fragment;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

import com.hotfix.patchdispatcher.ASMUtils;

public class ChatTopSmoothScroller extends LinearSmoothScroller {
    public ChatTopSmoothScroller(Context context) {
        super(context);
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public int getHorizontalSnapPreference() {
        // -1 equals LinearSmoothScroller.SNAP_TO_START, so the target's left edge stops flush with
        // the list's left edge.
        return ASMUtils.getInterface("d615de327860b1d46ac92aa65f31c095", 1) != null ? ((Integer) ASMUtils.getInterface("d615de327860b1d46ac92aa65f31c095", 1).accessFunc(1, new Object[0], this)).intValue() : -1;
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public int getVerticalSnapPreference() {
        // The same -1 applies vertically, so the target item's top stops flush with the list's
        // top.
        return ASMUtils.getInterface("d615de327860b1d46ac92aa65f31c095", 2) != null ? ((Integer) ASMUtils.getInterface("d615de327860b1d46ac92aa65f31c095", 2).accessFunc(2, new Object[0], this)).intValue() : -1;
    }

    @Override // androidx.recyclerview.widget.LinearSmoothScroller
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Halving the milliseconds per pixel doubles the speed. For example, 0.4 ms per pixel
        // becomes 0.2, so a 500-pixel scroll takes 100 ms instead of 200.
        return ASMUtils.getInterface("d615de327860b1d46ac92aa65f31c095", 3) != null ? ((Float) ASMUtils.getInterface("d615de327860b1d46ac92aa65f31c095", 3).accessFunc(3, new Object[]{displayMetrics}, this)).floatValue() : super.calculateSpeedPerPixel(displayMetrics) * 0.5f;
    }
}
