/*
 * A Scroller whose scrolls all run for one stored duration rather than the duration each caller
 * asks for: setDuration stores the value and startScroll applies it.
 */
package ctrip.android.adlib.nativead.view;

import android.content.Context;
import android.widget.Scroller;

import com.hotfix.patchdispatcher.ASMUtils;

public class ADFixedSpeedScroller extends Scroller {

    /**
     * Milliseconds passed to every startScroll; it stays 0 until setDuration is called.
     */
    private int scrollDuration;

    public ADFixedSpeedScroller(Context context) {
        super(context);
    }

    public int getScrollDuration() {
        // hotfix patch takes over when one is installed
        if (ASMUtils.getInterface("7e8ece04ca139ea2f88d2c46ff626640", 3) != null) {
            // The patch result is unboxed from Integer, so a patch must return a non-null Integer.
            return (Integer) ASMUtils.getInterface("7e8ece04ca139ea2f88d2c46ff626640", 3)
                    .accessFunc(3, new Object[0], this);
        }
        return scrollDuration;
    }

    public void setDuration(int scrollDuration) {
        if (ASMUtils.getInterface("7e8ece04ca139ea2f88d2c46ff626640", 2) != null) {
            ASMUtils.getInterface("7e8ece04ca139ea2f88d2c46ff626640", 2)
                    .accessFunc(2, new Object[]{scrollDuration}, this);
            return;
        }
        this.scrollDuration = scrollDuration;
    }

    // ignores the requested duration and always uses the fixed one
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        if (ASMUtils.getInterface("7e8ece04ca139ea2f88d2c46ff626640", 1) != null) {
            ASMUtils.getInterface("7e8ece04ca139ea2f88d2c46ff626640", 1)
                    .accessFunc(1, new Object[]{startX, startY, dx, dy, duration}, this);
            return;
        }
        // The caller's duration argument is dropped here, so a stored duration of 0 makes the
        // scroll finish as soon as it starts.
        super.startScroll(startX, startY, dx, dy, this.scrollDuration);
    }
}
