/*
 * show adds the view to the activity's content frame with wrap-content size, the set gravity and
 * margins from the offsets. It then schedules hide on a main-looper Handler. cancel removes that
 * pending hide and detaches the view from whatever parent holds it.
 */
package ctrip.android.basebusiness.toast;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

/**
 * A toast drawn inside the activity's own window, for devices where app notifications (and so
 * system toasts) are switched off. It is removed after its duration or on cancel.
 */
public class CToast {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private int duration = Toast.LENGTH_SHORT;
    private int gravity = android.view.Gravity.CENTER;
    private int xOffset;
    private int yOffset;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public CToast(Activity activity) {
        this.activity = activity;
    }

    public void setView(View view) {
        this.view = view;
    }

    /** Toast.LENGTH_SHORT, Toast.LENGTH_LONG, or a time in milliseconds. */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public void show() {
        if (view == null || activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup root = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        // Detaching first keeps addView from throwing for a view that is still attached, and it
        // restarts the timer.
        cancel();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        // The offset goes to the margin on the anchored side: RIGHT uses rightMargin, other
        // horizontal gravities use leftMargin; BOTTOM uses bottomMargin, others use topMargin.
        if ((gravity & android.view.Gravity.HORIZONTAL_GRAVITY_MASK) == android.view.Gravity.RIGHT) {
            params.rightMargin = xOffset;
        } else {
            params.leftMargin = xOffset;
        }
        if ((gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK) == android.view.Gravity.BOTTOM) {
            params.bottomMargin = yOffset;
        } else {
            params.topMargin = yOffset;
        }
        root.addView(view, params);
        // LENGTH_LONG (1) gives 3500 ms and LENGTH_SHORT (0) gives 2000 ms. Any other value is
        // taken as milliseconds, so 5000 shows for five seconds.
        long ms = duration == Toast.LENGTH_LONG ? 3500 : (duration == Toast.LENGTH_SHORT ? 2000 : duration);
        handler.postDelayed(hide, ms);
    }

    public void cancel() {
        handler.removeCallbacks(hide);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
