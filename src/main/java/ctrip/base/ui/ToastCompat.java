package ctrip.base.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * A toast for when the app's notifications are switched off (system toasts are then hidden on some
 * systems): on an Activity its view is shown in the activity's own window for the toast's duration;
 * on any other Context it falls back to a system Toast.
 */
public class ToastCompat {

    private static final long SHORT_DURATION_MS = 2000;
    private static final long LONG_DURATION_MS = 3500;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;
    private int duration = Toast.LENGTH_SHORT;
    private int gravity = Gravity.CENTER;
    private int xOffset;
    private int yOffset;
    private Toast systemToast;
    private boolean showing;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public ToastCompat(Context context) {
        this.context = context;
    }

    /**
     * Makes a toast with the given text and shows it at once.
     */
    public static ToastCompat makeText(Context context, CharSequence text, int duration) {
        ToastCompat toast = new ToastCompat(context);
        TextView textView = new TextView(context);
        textView.setText(text);
        toast.setView(textView);
        toast.setDuration(duration);
        toast.show();
        return toast;
    }

    public void setView(View view) {
        this.view = view;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    public void show() {
        if (view == null) {
            return;
        }
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            systemToast = new Toast(context);
            systemToast.setView(view);
            systemToast.setDuration(duration);
            systemToast.setGravity(gravity, xOffset, yOffset);
            systemToast.show();
            return;
        }
        cancel();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.gravity = gravity;
        params.x = xOffset;
        params.y = yOffset;
        ((Activity) context).getWindowManager().addView(view, params);
        showing = true;
        // Toast.LENGTH_SHORT is 0 and LENGTH_LONG 1; any other value is taken as milliseconds.
        long time = duration == Toast.LENGTH_SHORT ? SHORT_DURATION_MS : duration == Toast.LENGTH_LONG ? LONG_DURATION_MS : duration;
        handler.postDelayed(hideRunnable, time);
    }

    public void cancel() {
        handler.removeCallbacks(hideRunnable);
        if (systemToast != null) {
            systemToast.cancel();
            systemToast = null;
        }
        if (showing && view != null) {
            showing = false;
            try {
                ((Activity) context).getWindowManager().removeViewImmediate(view);
            } catch (RuntimeException ignored) {
                // the activity's window is already gone
            }
        }
    }
}
