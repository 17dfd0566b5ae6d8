/*
 * A FrameLayout holding an ad view's public surface: refresh overloads, lifecycle hooks,
 * visible-rect reporting and ad size. Each method forwards to the delegate returned by
 * ASMUtils.getInterface under the class key and its own index, with ints boxed as Integer and
 * booleans as a Byte of 1 or 0. Only the refresh overloads and the size accessors have local
 * bodies. The overloads fill in missing arguments and funnel into the six-argument onRefresh, and
 * the size accessors read and write adWidth and adHeight. setVisibleRect, the six-argument
 * onRefresh and the lifecycle methods do no more than the forwarding.
 */
package ctrip.android.adlib.nativead.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.nativead.listener.AdResultCallBack;

public class TripAdSdkView extends FrameLayout {
    /**
     * These alias RelativeLayout rule verbs, so they are meant for
     * RelativeLayout.LayoutParams.addRule even though this class is a FrameLayout.
     */
    public static final int LEFT = RelativeLayout.ALIGN_PARENT_LEFT;
    public static final int RIGHT = RelativeLayout.ALIGN_PARENT_RIGHT;
    public static final int CENTER = RelativeLayout.CENTER_IN_PARENT;
    /**
     * Plain stored values, 0 until set. Nothing in this class applies them to the view's own
     * layout.
     */
    private int adHeight;
    private int adWidth;

    public TripAdSdkView(@NonNull Context context) {
        super(context);
    }

    public TripAdSdkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TripAdSdkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    public TripAdSdkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Arguments come in left, right, top, bottom order, not the left, top, right, bottom order of
     * android.graphics.Rect.
     */
    public void setVisibleRect(int left, int right, int top, int bottom) {
        if (ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 6) != null) {
            ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 6).accessFunc(6, new Object[]{new Integer(left), new Integer(right), new Integer(top), new Integer(bottom)}, this);
        }
    }

    public void onRefresh() {
        if (ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 1) != null) {
            ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // Defaults for the six-argument form: -1 for width and height, null page id, tag and
        // callback, and linkCurRecord false.
        onRefresh(-1, -1, null, null, null, false);
    }

    public void onRefresh(AdResultCallBack callBack) {
        if (ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 3) != null) {
            ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 3).accessFunc(3, new Object[]{callBack}, this);
            return;
        }
        // Same defaults as the no-argument form, but passes the caller's AdResultCallBack through.
        onRefresh(-1, -1, null, null, callBack, false);
    }

    public void onLinkCurRefresh() {
        if (ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 2) != null) {
            ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // The only overload that passes linkCurRecord as true; everything else takes the defaults.
        onRefresh(-1, -1, null, null, null, true);
    }

    public void onRefresh(int width, int height) {
        if (ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 4) != null) {
            ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 4).accessFunc(4, new Object[]{new Integer(width), new Integer(height)}, this);
            return;
        }
        // Passes the given size, with null page id, tag and callback and linkCurRecord false.
        onRefresh(width, height, null, null, null, false);
    }

    public void onRefresh(int width, int height, String pageId, String tracTag, AdResultCallBack callBack, boolean linkCurRecord) {
        if (ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 5) != null) {
            // With no return after forwarding, control still ends here, because nothing follows in
            // the body. The same shape holds for setVisibleRect and the lifecycle methods below.
            ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 5).accessFunc(5, new Object[]{new Integer(width), new Integer(height), pageId, tracTag, callBack, new Byte(linkCurRecord ? (byte) 1 : (byte) 0)}, this);
        }
    }

    /**
     * Lifecycle hooks onStop, onPause, onResume and onDestroy only forward their calls. Each uses
     * its own index, 7 to 10.
     */
    public void onStop() {
        if (ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 7) != null) {
            ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 7).accessFunc(7, new Object[0], this);
        }
    }

    public void onPause() {
        if (ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 8) != null) {
            ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 8).accessFunc(8, new Object[0], this);
        }
    }

    public void onResume() {
        if (ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 9) != null) {
            ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 9).accessFunc(9, new Object[0], this);
        }
    }

    public void onDestroy() {
        if (ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 10) != null) {
            ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 10).accessFunc(10, new Object[0], this);
        }
    }

    public int getAdWidth() {
        if (ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 11) != null) {
            // The delegate's Object result is cast to Integer and unboxed into the int return.
            return (Integer) ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 11).accessFunc(11, new Object[0], this);
        }
        return adWidth;
    }

    public int getAdHeight() {
        if (ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 12) != null) {
            return (Integer) ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 12).accessFunc(12, new Object[0], this);
        }
        return adHeight;
    }

    /**
     * The setters only store the value; they call neither requestLayout nor invalidate, so the
     * view's measured size is unchanged.
     */
    public void setAdWidth(int width) {
        if (ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 13) != null) {
            ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 13).accessFunc(13, new Object[]{new Integer(width)}, this);
            return;
        }
        adWidth = width;
    }

    public void setAdHeight(int height) {
        if (ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 14) != null) {
            ASMUtils.getInterface("a3488cfea80526122fbab1294d83204a", 14).accessFunc(14, new Object[]{new Integer(height)}, this);
            return;
        }
        adHeight = height;
    }
}
