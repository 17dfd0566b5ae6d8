/*
 * Shows a draggable overlay button, drawn above other windows, that toggles the Shark editor on
 * and off. A single shared instance builds the window once in createWindow, after which touches on
 * the image go through onTouch into a gesture detector. Drags move the window with the finger, a
 * tap flips SharkEditor's enable flag and notifies the listener, and every finger lift snaps the
 * button to the nearer side, waits two seconds and slides it mostly off screen. All movement
 * writes the shared mWindowParams through one mAnimator, which each new movement cancels first.
 */
package com.ctrip.ibu.localization.shark.sharkeditor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.GestureDetectorCompat;

import com.ctrip.ibu.localization.android.R;
import com.hotfix.patchdispatcher.ASMUtils;

public class SharkEditFloatingWindow implements View.OnTouchListener {
    /**
     * Created eagerly at class load; the constructor is private, so getInstance is the only way in
     * and every caller shares the same window state.
     */
    private static SharkEditFloatingWindow instance = new SharkEditFloatingWindow();

    public static SharkEditFloatingWindow getInstance() {
        // As in every method here, if a replacement is registered under this index it takes over
        // and the local body is skipped.
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 1) != null) {
            return (SharkEditFloatingWindow) ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 1).accessFunc(1, new Object[]{}, null);
        }
        return instance;
    }

    /**
     * Told the new enabled state of SharkEditor each time a single tap flips it.
     */
    public interface OnSharkEditorSingleTapListener {
        void onEditorEnable(boolean enable);
    }

    /**
     * Timing of the two animations: 300 ms to slide to the edge, a 2000 ms start delay before
     * hiding, then 300 ms to slide partly off screen.
     */
    private final long DURATION_TO_EDGE = 300;
    private final long DURATION_TO_STAY = 2000;
    private final long DURATION_TO_HIDE = 300;
    /**
     * Pixels left on screen when hidden; createWindow replaces the initial 50 with a third of the
     * image's measured width.
     */
    private int IN_SCREEN_OFFSET = 50;

    private GestureDetectorCompat mGestureDetectorCompat;
    private FrameLayout mFloatLayout;
    private ImageView mFloatView;

    private WindowManager.LayoutParams mWindowParams;
    private WindowManager mWindowManager;
    /**
     * Screen metrics are captured once in createWindow from the activity's default display;
     * nothing later updates them.
     */
    private int mScreenHeight;
    private int mHalfOfScreenWidth;
    private int mStatusBarHeight;

    /**
     * The one position animation in flight; each new drag or snap cancels it first so two
     * animators never write mWindowParams.x at once.
     */
    private ValueAnimator mAnimator;

    private OnSharkEditorSingleTapListener onSingleTapListener;

    private SharkEditFloatingWindow() {
    }

    /**
     * 退到边缘，并开始隐藏屏幕
     * @param start 最初在的位置
     * @param end 要去的位置
     */
    private void animateToEdge(int start, final int end) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 6) != null) {
            ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 6).accessFunc(6, new Object[]{new Integer(start), new Integer(end)}, this);
            return;
        }
        // Animates the window's x from start to end; each frame writes the value into the shared
        // params and re-lays out the window only while it is still attached, since destroyWindow
        // may have removed it mid-animation.
        mAnimator = ObjectAnimator.ofInt(start, end);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (ASMUtils.getInterface("94ce3ced680dce97998a2ea494fdeda3",1) != null) {
                    ASMUtils.getInterface("94ce3ced680dce97998a2ea494fdeda3",1).accessFunc(1, new Object[]{animation},this);
                    return;
                }
                mWindowParams.x = (int) animation.getAnimatedValue();
                if (mFloatLayout.getParent() != null) {
                    mWindowManager.updateViewLayout(mFloatLayout, mWindowParams);
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (ASMUtils.getInterface("b709df6184b321136934d39290c53c8c",1) != null) {
                    ASMUtils.getInterface("b709df6184b321136934d39290c53c8c",1).accessFunc(1, new Object[]{animation},this);
                    return;
                }
                super.onAnimationEnd(animation);
                if (mCancelled) {
                    return;
                }
                // The side is picked from where the slide ended: on a 1080 px screen half is 540,
                // so ending at 0 hides to the left and ending at 960 hides to the right.
                if (mWindowParams.x<mHalfOfScreenWidth){
                    hideInEdge(-1);
                } else {
                    hideInEdge(1);
                }
            }
        });
        mAnimator.setDuration(DURATION_TO_EDGE).start();
    }

    /**
     * 判断是否可以绘制在上层
     */
    public static boolean canDrawOverlays(Activity activity) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 12) != null) {
            return (boolean) ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 12).accessFunc(12, new Object[]{activity}, null);
        }
        // Up to API 24 no permission is checked and true is returned; API 26 alone is read from
        // AppOpsManager's system alert window op, and other newer levels use
        // Settings.canDrawOverlays.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                return checkDrawOverlayPermissionV26(activity);
            } else {
                return Settings.canDrawOverlays(activity);
            }
        } else {
            return true;
        }
    }

    private static boolean checkDrawOverlayPermissionV26(Activity activity) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 13) != null) {
            return (boolean) ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 13).accessFunc(13, new Object[]{activity}, null);
        }
        AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // Allowed only when the op mode is exactly MODE_ALLOWED; any other mode counts as denied.
        int result = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, android.os.Process.myUid(), activity.getPackageName());
        return result == AppOpsManager.MODE_ALLOWED;
    }

    private static int dip2px(Context context, float dpValue) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 15) != null) {
            return (int) ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 15).accessFunc(15, new Object[]{context, new Float(dpValue)}, null);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds to nearest for positive values: 75 dp at density
        // 2.75 is 206.25, plus 0.5 gives 206.75, truncated to 206.
        return (int) (dpValue * dm.density + 0.5f);
    }

    private static int px2dip(Context context, float pxValue) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 14) != null) {
            return (int) ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 14).accessFunc(14, new Object[]{context, new Float(pxValue)}, null);
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (pxValue / dm.density + 0.5f);
    }

    /**
     * 开始隐藏
     * @param direction 退的方向
     */
    private void hideInEdge(int direction) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 7) != null) {
            ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 7).accessFunc(7, new Object[]{new Integer(direction)}, this);
            return;
        }
        // A left hide slides x from 0 to minus (image width minus offset), leaving offset pixels
        // of the button visible at the left edge.
        int measuredWidth = mFloatView.getMeasuredWidth() - IN_SCREEN_OFFSET;
        if (direction < 0) {
            mAnimator = ObjectAnimator.ofInt(0, -measuredWidth);
        } else {
            // A right hide starts at screen width minus layout width and ends at screen width
            // minus offset; with a 1080 px screen, a 120 px layout and a 40 px offset that is 960
            // to 1040.
            mAnimator = ObjectAnimator.ofInt(mHalfOfScreenWidth*2-mFloatLayout.getMeasuredWidth(), mHalfOfScreenWidth * 2 - IN_SCREEN_OFFSET);
        }
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (ASMUtils.getInterface("c251c56fb6a96058b4e8685a9f94cf62",1) != null) {
                    ASMUtils.getInterface("c251c56fb6a96058b4e8685a9f94cf62",1).accessFunc(1, new Object[]{animation},this);
                    return;
                }
                mWindowParams.x = (int) animation.getAnimatedValue();
                if (mFloatLayout.getParent() != null) {
                    mWindowManager.updateViewLayout(mFloatLayout, mWindowParams);
                }
            }
        });
        // The start delay keeps the button fully visible at the edge for two seconds; a drag in
        // that time cancels this animator before it moves.
        mAnimator.setStartDelay(DURATION_TO_STAY);
        mAnimator.setDuration(DURATION_TO_HIDE).start();
    }

    /**
     * 依附悬浮窗到边缘
     */
    private void stickToEdge(int halfOfScreenWidth) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 5) != null) {
            ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 5).accessFunc(5, new Object[]{new Integer(halfOfScreenWidth)}, this);
            return;
        }
        // Cancelling stops a pending hide or an earlier slide from fighting the new one over
        // mWindowParams.x.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The parameter holds the window's current x, as passed by onTouch; left of the screen
        // middle snaps to 0, otherwise to screen width minus image width, e.g. x 600 on a 1080 px
        // screen with a 120 px image goes to 960.
        if (halfOfScreenWidth < mHalfOfScreenWidth) {
            animateToEdge(halfOfScreenWidth, 0);
        } else {
            animateToEdge(halfOfScreenWidth, mHalfOfScreenWidth * 2 - mFloatView.getMeasuredWidth());
        }
    }

    /**
     * 依托着悬浮窗在屏幕上走
     */
    private void updatePosition(int rawX, int rawY) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 4) != null) {
            ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 4).accessFunc(4, new Object[]{new Integer(rawX), new Integer(rawY)}, this);
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The move applies only while rawY keeps the image's centre within these vertical bounds;
        // outside them the window stays where it was.
        if (rawY >= mStatusBarHeight + mFloatView.getMeasuredHeight() / 2 && rawY <= mScreenHeight - mFloatView.getMeasuredHeight() / 2) {
            // Centres the image on the finger, with y further offset by mStatusBarHeight.
            mWindowParams.x = rawX - mFloatView.getMeasuredWidth() / 2;
            mWindowParams.y = rawY - mFloatView.getMeasuredHeight() / 2 - mStatusBarHeight;
            // The layout update is posted to the image's message queue, so it runs on the UI
            // thread after the current touch event is handled.
            mFloatView.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("1be2dae44d4292c510c9cc5283f57312",1) != null) {
                        ASMUtils.getInterface("1be2dae44d4292c510c9cc5283f57312",1).accessFunc(1, new Object[]{},this);
                        return;
                    }
                    if (mFloatLayout.getParent() != null) {
                        mWindowManager.updateViewLayout(mFloatLayout, mWindowParams);
                    }
                }
            });
        }
    }

    /**
     * 添加悬浮窗
     */
    public void createWindow(Activity activity) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 2) != null) {
            ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 2).accessFunc(2, new Object[]{activity}, this);
            return;
        }
        // Does nothing if the layout is already attached or overlay permission is missing, so
        // repeated calls from several activities add only one window.
        if (!isWindowCreated() && canDrawOverlays(activity)) {
            Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            mHalfOfScreenWidth = point.x / 2;
            mScreenHeight = point.y;
            int statusBarResId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            mStatusBarHeight = statusBarResId > 0 ? activity.getResources().getDimensionPixelSize(statusBarResId) : 0;
            mWindowParams = new WindowManager.LayoutParams();
            mWindowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            // Window type follows API level: application overlay from API 26, phone type on API
            // 25, and toast type on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
                mWindowParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                mWindowParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
            mWindowParams.gravity = Gravity.START | Gravity.TOP;
            mWindowParams.format = PixelFormat.TRANSLUCENT;
            // Not focusable keeps key input with the app underneath; no limits lets x go negative
            // or past the screen edge, which the hide animation relies on.
            mWindowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            mWindowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mWindowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Inflated with the application context, so the window does not hold the activity that
            // created it.
            mFloatLayout = (FrameLayout) LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.localization_floatingview_sharkedit, null);
            if (mFloatLayout.getParent() != null) {
                mWindowManager.removeView(mFloatLayout);
            }
            mFloatView = mFloatLayout.findViewById(R.id.iv_shark_edit);
            // Measuring with an unspecified spec gives the image's natural size before it is
            // attached, which the offset and starting x need.
            mFloatView.measure(0, 0);
            IN_SCREEN_OFFSET = mFloatView.getMeasuredWidth() / 3;
            // Starts flush against the right edge, x equal to screen width minus image width, and
            // 75 dp above the bottom of the display.
            mWindowParams.x = 2 * mHalfOfScreenWidth - mFloatView.getMeasuredWidth();
            mWindowParams.y = point.y - dip2px(activity, 75);
            mGestureDetectorCompat = new GestureDetectorCompat(activity.getApplicationContext(), new GestureListener());
            // Touches are taken on the image, not the layout; being clickable lets it keep
            // receiving the move and up events of a gesture.
            mFloatView.setOnTouchListener(this);
            mFloatView.setClickable(true);
            mWindowManager.addView(mFloatLayout, mWindowParams);
        }
    }

    /**
     * 移除悬浮窗
     */
    public void destroyWindow() {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 11) != null) {
            ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 11).accessFunc(11, new Object[]{}, this);
            return;
        }
        // Only detaches the view; the fields stay set, so isWindowCreated turns false and the next
        // createWindow inflates a fresh layout.
        if (mFloatLayout != null && mWindowManager != null) {
            if (mFloatLayout.getParent() != null) {
                mWindowManager.removeView(mFloatLayout);
            }
        }
    }

    /**
     * 隐藏悬浮框
     */
    public void hideFloatingWindow() {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 8) != null) {
            ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 8).accessFunc(8, new Object[]{}, this);
            return;
        }
        if (mFloatLayout == null) {
            return;
        }
        // GONE keeps the layout attached, so isWindowCreated stays true and createWindow will not
        // add a second one.
        mFloatLayout.setVisibility(View.GONE);
    }

    public boolean isWindowCreated() {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 16) != null) {
            return (boolean) ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 16).accessFunc(16, new Object[]{}, this);
        }
        // Created means inflated and still attached to the window manager, not merely inflated.
        return mFloatLayout != null && mFloatLayout.getParent() != null;
    }

    /**
     * 该悬浮框是否被隐藏
     */
    public boolean isWindowHidden() {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 10) != null) {
            return (boolean) ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 10).accessFunc(10, new Object[]{}, this);
        }
        return mFloatLayout == null || mFloatLayout.getVisibility() == View.GONE;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 3) != null) {
            return (boolean) ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 3).accessFunc(3, new Object[]{v, event}, this);
        }
        // Every finger lift, whether tap or drag, starts the snap to the nearer edge before the
        // gesture detector sees the event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            stickToEdge(mWindowParams.x);
        }
        return mGestureDetectorCompat.onTouchEvent(event);
    }

    public void setOnSingleTapListener(OnSharkEditorSingleTapListener onSingleTapListener) {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 17) != null) {
            ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 17).accessFunc(17, new Object[]{onSingleTapListener}, this);
            return;
        }
        this.onSingleTapListener = onSingleTapListener;
    }

    /**
     * 显示悬浮窗
     */
    public void showFloatingWindow() {
        if (ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 9) != null) {
            ASMUtils.getInterface("9fc4bbb67bac4709918e2167b7a23fec", 9).accessFunc(9, new Object[]{}, this);
            return;
        }
        if (mFloatLayout == null) {
            return;
        }
        mFloatLayout.setVisibility(View.VISIBLE);
        // Only showing updates SharkEditor's open flag in this class; hiding leaves it as it is.
        SharkEditor.INSTANCE.setFloatViewOpen(true);
    }

    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private GestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (ASMUtils.getInterface("2070519330cb8e476dd4612efb59e42e",1) != null) {
                return (boolean)ASMUtils.getInterface("2070519330cb8e476dd4612efb59e42e",1).
                        accessFunc(1, new Object[]{e},this);
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (ASMUtils.getInterface("2070519330cb8e476dd4612efb59e42e",2) != null) {
                return (boolean)ASMUtils.getInterface("2070519330cb8e476dd4612efb59e42e",2).
                        accessFunc(2, new Object[]{e1, e2, new Float(distanceX), new Float(distanceY)},this);
            }
            // Raw screen coordinates are used because the window itself moves under the finger,
            // which would shift view-relative coordinates.
            updatePosition((int) e2.getRawX(), (int) e2.getRawY());
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (ASMUtils.getInterface("2070519330cb8e476dd4612efb59e42e",3) != null) {
                return (boolean)ASMUtils.getInterface("2070519330cb8e476dd4612efb59e42e",3).
                        accessFunc(3, new Object[]{e},this);
            }
            SharkEditor editor = SharkEditor.INSTANCE;

            // Flips the enable flag, then reads it back to choose the icon: red while editing is
            // enabled, plain otherwise.
            editor.setEnable(!editor.getEnable());
            if (editor.getEnable()) {
                mFloatView.setImageResource(R.drawable.localization_shark_red);
            } else {
                mFloatView.setImageResource(R.drawable.localization_shark);
            }
            if (onSingleTapListener != null) {
                // The listener, if set, receives the state after the flip.
                onSingleTapListener.onEditorEnable(editor.getEnable());
            }
            return true;
        }
    }
}
