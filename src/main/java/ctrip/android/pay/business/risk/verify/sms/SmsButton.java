/*
 * Draws a button that shows a text label, swaps it for an animated loading image while a code is
 * being requested, then counts down once per second before it can be pressed again. Two flags,
 * isLoading and isCountdown, drive the enabled state; starting a countdown ends any loading first.
 * The timer Runnable and postCountdown call each other through the view's Handler, lowering
 * current and reporting each step to SmsSendCallback until it reaches zero. The boolean
 * startCountdown also starts a shared CountdownClocks or RiskCountdownClocks instance, which
 * stopCountdown cancels.
 */
package ctrip.android.pay.business.risk.verify.sms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.common.util.CountdownClocks;
import ctrip.android.pay.business.common.util.RiskCountdownClocks;

/**
 * note：获取验证码逻辑
 */
public class SmsButton extends FrameLayout {
    private static final int TIME_COUNT_DOWN = 60;
    public TextView textView;
    public ImageView loadingView;
    private CharSequence text = "获取验证码";
    private SmsSendCallback callback;
    private AnimationDrawable loadingDrawable;
    /**
     * Used whenever startCountdown receives a time of zero or less; setCountdownTime changes it.
     */
    private int countdownTime = TIME_COUNT_DOWN; // 默认倒计时60s
    /**
     * Seconds still to go; postCountdown lowers it by one per tick and clamps it at 0.
     */
    private int current;
    private boolean isCountdown;
    private boolean isLoading;

    /**
     * One countdown tick; it checks isCountdown, so a tick that was already posted does nothing
     * once the flag is cleared.
     */
    private Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("babe7a174ce590c8d688b3e42417cd0d", 1) != null) {
                ASMUtils.getInterface("babe7a174ce590c8d688b3e42417cd0d", 1).accessFunc(1, new Object[0], this);
                return;
            }
            if (isCountdown) {
                postCountdown();
            }
        }
    };

    /**
     * 是否为风控场景下的倒计时
     */
    private boolean mIsRiskControl = false;

    public SmsButton(Context context) {
        this(context, null);
    }

    public SmsButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // addView without params gives each child WRAP_CONTENT params from
        // generateDefaultLayoutParams, and setCenterInParent relies on those.
        addView(textView = new TextView(context));
        addView(loadingView = new ImageView(context));

        setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        textView.setSingleLine();

        setCenterInParent(textView);

        loadingView.setVisibility(View.GONE);
        setCenterInParent(loadingView);
    }

    public void setText(CharSequence text) {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 2) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 2).accessFunc(2, new Object[]{text}, this);
            return;
        }
        this.text = text;
        textView.setText(text);
    }

    public void setTextAppearance(int textRes) {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 4) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 4).accessFunc(4, new Object[]{textRes}, this);
            return;
        }
        TextViewCompat.setTextAppearance(textView, textRes);
    }

    public void setCallback(SmsSendCallback callback) {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 3) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 3).accessFunc(3, new Object[]{callback}, this);
            return;
        }
        this.callback = callback;
    }

    public void setLoadingDrawable(AnimationDrawable loadingDrawable) {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 1) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 1).accessFunc(1, new Object[]{loadingDrawable}, this);
            return;
        }
        this.loadingDrawable = loadingDrawable;
        loadingView.setImageDrawable(loadingDrawable);
    }

    public void startLoading() {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 5) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Repeat calls are ignored, so onStartLoading fires once per loading phase.
        if (isLoading)
            return;

        setEnabled(false);
        if (loadingDrawable != null)
            loadingDrawable.start();
        loadingView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the label's space, so the wrap-content button keeps its
        // size while the image shows.
        textView.setVisibility(View.INVISIBLE);
        isLoading = true;

        if (callback != null)
            callback.onStartLoading(this);
    }

    public void stopLoading() {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 6) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (!isLoading)
            return;

        setEnabled(true);
        if (loadingDrawable != null)
            loadingDrawable.stop();
        loadingView.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
        isLoading = false;
    }

    public void startCountdown(int time) {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 7) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 7).accessFunc(7, new Object[]{time}, this);
            return;
        }
        // A call during a running countdown is ignored, so a new time does not restart it.
        if (isCountdown)
            return;

        isCountdown = true;
        // stopLoading re-enables the button, so it is disabled again right after.
        if (isLoading)
            stopLoading();

        setEnabled(false);
        // With the default of 60, startCountdown(-1) starts from 60 seconds.
        if (time <= 0)
            current = countdownTime;
        else
            current = time;
        // Run directly, not posted, so the first tick happens now: from 60, postCountdown reports
        // 59 at once, then reposts every 1000 ms.
        timer.run();
    }

    /**
     * 开始倒计时，并根据是否为风控场景启动对应的倒计时时钟
     *
     * @param isRiskControl true：风控场景，false：普通场景
     */
    public void startCountdown(boolean isRiskControl) {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 8) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 8).accessFunc(8, new Object[]{new Byte(isRiskControl ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        mIsRiskControl = isRiskControl;
        startCountdown(-1);
        if (!isRiskControl) {
            // The normal clock always gets a 60000 ms span, whatever countdownTime is set to,
            // while the risk clock gets the current wall-clock time.
            CountdownClocks.INSTANCE.start(60000L);
        } else {
            RiskCountdownClocks.INSTANCE.start(System.currentTimeMillis());
        }

    }

    private void postCountdown() {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 11) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Starting from 0 (after setCountdownTime(0)), the decrement gives -1, which is clamped to
        // 0, reported, and ends the countdown.
        if (--current < 0) {
            current = 0;
        }
        if (callback != null)
            callback.onCountdown(this, current);

        // At zero the countdown ends, the button is enabled again, and no further tick is posted.
        if (current == 0) {
            isCountdown = false;
            setEnabled(true);
        } else {
            // getHandler() is null while the view is detached; then no tick is posted and the
            // count stays where it is, with isCountdown still true.
            if (getHandler() != null) {
                getHandler().postDelayed(timer, 1000);
            }
        }
    }

    /**
     * 取消倒计时时钟并停止倒计时
     */
    private void stopCountdown() {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 10) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // The clock is cancelled even when no countdown is running, because this happens before
        // the early return.
        if (mIsRiskControl) {
            RiskCountdownClocks.INSTANCE.cancel();
        } else {
            CountdownClocks.INSTANCE.cancel();
        }
        if (!isCountdown)
            return;
        isCountdown = false;
        setEnabled(true);
        // Drops any pending tick; onCancel fires only when a running countdown was interrupted.
        removeCallbacks(timer);

        if (callback != null)
            callback.onCancel(this);
    }

    public boolean isCountdown() {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 13) != null) {
            return (Boolean) ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 13).accessFunc(13, new Object[0], this);
        }
        return isCountdown;
    }

    public void reset() {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 9) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // Both calls are no-ops when idle, except that the clock is still cancelled.
        stopLoading();
        stopCountdown();
    }

    @Override
    public FrameLayout.LayoutParams generateDefaultLayoutParams() {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 15) != null) {
            return (FrameLayout.LayoutParams) ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 15).accessFunc(15, new Object[0], this);
        }
        return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isCountdown) {
            removeCallbacks(timer);
            postDelayed(timer, 1000);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 16) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 16).accessFunc(16, new Object[0], this);
            return;
        }
        super.onDetachedFromWindow();
        // Clears the pending tick and the callback so a detached view reports nothing further.
        removeCallbacks(timer);
        callback = null;
    }

    public void setCenterInParent(View child) {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 12) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 12).accessFunc(12, new Object[]{child}, this);
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) child.getLayoutParams();
        if (params != null)
            params.gravity = Gravity.CENTER | Gravity.CLIP_HORIZONTAL;
        child.setLayoutParams(params);
    }

    /**
     * 用来设置倒计时间
     *
     * @param countdownTime 倒计时时间
     */
    public void setCountdownTime(int countdownTime) {
        if (ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 14) != null) {
            ASMUtils.getInterface("b31495bb7342f3925fe0b5431a67302f", 14).accessFunc(14, new Object[]{countdownTime}, this);
            return;
        }

        // Negative values are ignored; 0 is accepted, and a countdown started from it ends after
        // one tick reporting 0.
        if (countdownTime >= 0 && this.countdownTime != countdownTime) {
            this.countdownTime = countdownTime;
        }
    }

    /**
     * onStartLoading fires from startLoading, onCountdown fires on every tick with the seconds
     * left (including the final 0), and onCancel fires only from stopCountdown.
     */
    public interface SmsSendCallback {
        void onStartLoading(SmsButton loadingBtn);

        void onCountdown(SmsButton loadingBtn, int sec);

        void onCancel(SmsButton loadingBtn);
    }
}
