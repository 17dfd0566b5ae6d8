/*
 * Measures vertical scroll speed of a RecyclerView as dy pixels per millisecond between
 * consecutive onScrolled callbacks and exposes it through speed and getSpeed. Reaching the idle
 * state resets both the timer and the speed, so each gesture starts fresh.
 */
package ctrip.android.reactnative.views.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

public class OnCRNScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Its sign follows dy; dx is never used.
     */
    public double speed = 0;
    private long previousEventTime = 0;

    public double getSpeed() {
        if (ASMUtils.getInterface("69f80df58453edd7e22b54e8a0a039d1", 3) != null)
            return ((Double) ASMUtils.getInterface("69f80df58453edd7e22b54e8a0a039d1", 3).accessFunc(3, new Object[0], this)).doubleValue();

        return speed;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (ASMUtils.getInterface("69f80df58453edd7e22b54e8a0a039d1", 1) != null) {
            ASMUtils.getInterface("69f80df58453edd7e22b54e8a0a039d1", 1).accessFunc(1, new Object[]{recyclerView, new Integer(newState)}, this);
            return;
        }

        super.onScrollStateChanged(recyclerView, newState);
        // State 0 is RecyclerView's idle state; clearing previousEventTime makes the next scroll
        // only record a start time.
        if (newState == 0) {
            previousEventTime = 0;
            speed = 0;
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (ASMUtils.getInterface("69f80df58453edd7e22b54e8a0a039d1", 2) != null) {
            ASMUtils.getInterface("69f80df58453edd7e22b54e8a0a039d1", 2).accessFunc(2, new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this);
            return;
        }

        super.onScrolled(recyclerView, dx, dy);
        //刚开始滑动时
        if (previousEventTime == 0) {
            // The first callback after a reset has no interval to divide by, so it only stamps the
            // time and speed stays 0.
            previousEventTime = System.currentTimeMillis();
            return;
        }

        long currentTimeMillis = System.currentTimeMillis() - previousEventTime;
        previousEventTime = System.currentTimeMillis();
        // Two callbacks in the same millisecond are skipped, which keeps the double division from
        // giving infinity or NaN; speed keeps its last value.
        if (currentTimeMillis == 0) {
            return;
        }

        // For example dy = 30 over 10 ms gives speed 3.0.
        speed = (double) dy / currentTimeMillis;

    }
}
