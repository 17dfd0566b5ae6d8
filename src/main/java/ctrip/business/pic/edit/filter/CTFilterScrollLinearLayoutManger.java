/*
 * A LinearLayoutManager whose smoothScrollToPosition builds a scroller that can centre the target
 * item and run at one of two speeds. The flags that choose this are set through setIsScrollCenter.
 * They live on the manager and are read by every scroller it creates, and a scroller may itself
 * clear isFast for short distances. Each method defers to an ASMUtils handler when one is
 * returned.
 */
package ctrip.business.pic.edit.filter;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

public class CTFilterScrollLinearLayoutManger extends LinearLayoutManager {

    /**
     * When true, the scrolled-to item is centred in the parent instead of using start-snap
     * alignment.
     */
    private boolean isScrollCenter;

    /**
     * Selects the quicker per-pixel speed. calculateTimeForScrolling clears it for short scrolls,
     * and only setIsScrollCenter sets it again.
     */
    private boolean isFast;

    public CTFilterScrollLinearLayoutManger(Context context) {
        super(context);
    }

    /**
     * Call this before smoothScrollToPosition; the values persist for all later scrolls.
     */
    public void setIsScrollCenter(boolean scrollCenter, boolean isFast) {
        if (ASMUtils.getInterface("7ddc6006e1f1cd616a957ec9dde97df5", 2) != null) {
            ASMUtils.getInterface("7ddc6006e1f1cd616a957ec9dde97df5", 2).accessFunc(2, new Object[]{new Byte(scrollCenter ? (byte) 1 : (byte) 0), new Byte(isFast ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.isScrollCenter = scrollCenter;
        this.isFast = isFast;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (ASMUtils.getInterface("7ddc6006e1f1cd616a957ec9dde97df5", 1) != null) {
            ASMUtils.getInterface("7ddc6006e1f1cd616a957ec9dde97df5", 1).accessFunc(1, new Object[]{recyclerView, state, position}, this);
            return;
        }

        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {

            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                           int snapPreference) {
                if (ASMUtils.getInterface("9305d76191acbe7986f2009094352e51", 3) != null) {
                    return (int) ASMUtils.getInterface("9305d76191acbe7986f2009094352e51", 3).accessFunc(3, new Object[]{viewStart, viewEnd, boxStart, boxEnd, snapPreference}, this);
                }

                // Centre-to-centre offset. Example: box 0..1080 and view 100..300 give 540 - 200 =
                // 340, so the view moves 340 px toward the centre.
                if(isScrollCenter) {
                    return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
                }
                return super.calculateDtToFit(viewStart, viewEnd, boxStart, boxEnd, snapPreference);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                if (ASMUtils.getInterface("9305d76191acbe7986f2009094352e51", 1) != null) {
                    return (float) ASMUtils.getInterface("9305d76191acbe7986f2009094352e51", 1).accessFunc(1, new Object[]{displayMetrics}, this);
                }

                // Milliseconds per pixel scale inversely with screen density. Example at 480 dpi:
                // fast is 30/480 = 0.0625 ms/px, and normal is 100/480 ≈ 0.21 ms/px.
                if (isFast)
                    return 30f / displayMetrics.densityDpi;
                else
                    return 100f / displayMetrics.densityDpi;
            }

            @Override
            public int calculateTimeForScrolling(int dx) {
                if (ASMUtils.getInterface("9305d76191acbe7986f2009094352e51", 2) != null) {
                    return (int) ASMUtils.getInterface("9305d76191acbe7986f2009094352e51", 2).accessFunc(2, new Object[]{dx}, this);
                }

                // A distance of 300 px or less clears isFast on the manager itself. Later speed
                // calculations then use the slower rate until setIsScrollCenter sets it again.
                if (dx <= 300) {
                    isFast = false;
                }
                // Capping dx at 5000 bounds how long long jumps take; for example, dx 8000 is
                // timed as 5000.
                return super.calculateTimeForScrolling(dx >= 5000 ? 5000 : dx);
            }

            @Override
            public int getHorizontalSnapPreference() {
                if (ASMUtils.getInterface("9305d76191acbe7986f2009094352e51", 4) != null) {
                    return (int) ASMUtils.getInterface("9305d76191acbe7986f2009094352e51", 4).accessFunc(4, new Object[0], this);
                }
                // Start alignment is what calculateDtToFit's default path uses when isScrollCenter
                // is false.
                return SNAP_TO_START;
            }

            @Override
            public int getVerticalSnapPreference() {
                if (ASMUtils.getInterface("9305d76191acbe7986f2009094352e51", 5) != null) {
                    return (int) ASMUtils.getInterface("9305d76191acbe7986f2009094352e51", 5).accessFunc(5, new Object[0], this);
                }
                return SNAP_TO_START;
            }
        };

        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
