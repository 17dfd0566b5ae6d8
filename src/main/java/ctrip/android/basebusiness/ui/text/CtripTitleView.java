package ctrip.android.basebusiness.ui.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A page's title bar: a back (logo) button on the left, the title in the middle and an optional
 * button on the right (setTitleBtnView). Taps on the two buttons go to the OnTitleClickListener;
 * a tap on the back button then sends Back to the page's activity.
 */
public class CtripTitleView extends RelativeLayout {

    public interface OnTitleClickListener {
        void onLogoClick(View v);

        void onButtonClick(View v);
    }

    /** An OnTitleClickListener whose methods do nothing: override the ones needed. */
    public static class SimpleTitleClickListener implements OnTitleClickListener {
        @Override
        public void onLogoClick(View v) {
        }

        @Override
        public void onButtonClick(View v) {
        }
    }

    private final TextView leftButton;
    private final TextView titleTextView;
    private View titleButton;
    private boolean titleButtonEnable = true;
    private OnTitleClickListener onTitleClickListener;

    public CtripTitleView(Context context) {
        this(context, null);
    }

    public CtripTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(dip(48));
        setBackgroundColor(Color.WHITE);

        leftButton = new TextView(context);
        leftButton.setText("\u2039");
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        leftButton.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        leftButton.setGravity(Gravity.CENTER);
        leftButton.setPadding(dip(15), 0, dip(15), 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftButton, leftParams);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTitleClickListener != null) {
                    onTitleClickListener.onLogoClick(v);
                }
                // as the V2 title's default: Back to the page, as the hardware key sends it
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    ((Activity) getContext()).getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
            }
        });

        titleTextView = new TextView(context);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleTextView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        titleTextView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleTextView, titleParams);
    }

    private int dip(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.onTitleClickListener = listener;
    }

    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    public void setTitleText(int resId) {
        titleTextView.setText(resId);
    }

    public void setLeftButtonIconfontColor(int color) {
        leftButton.setTextColor(color);
    }

    /**
     * Puts view at the right end of the bar, widthInDp x heightInDp, centred vertically; its
     * taps go to onButtonClick. It replaces any button set before.
     */
    public void setTitleBtnView(View view, float widthInDp, float heightInDp) {
        if (titleButton != null) {
            removeView(titleButton);
        }
        titleButton = view;
        if (view == null) {
            return;
        }
        LayoutParams params = new LayoutParams(dip(widthInDp), dip(heightInDp));
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);
        addView(view, params);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleButtonEnable && onTitleClickListener != null) {
                    onTitleClickListener.onButtonClick(v);
                }
            }
        });
        view.setVisibility(titleButtonEnable ? VISIBLE : GONE);
    }

    /** Whether the right button is shown and answers taps. */
    public void setTitleButtonEnable(boolean enable) {
        titleButtonEnable = enable;
        if (titleButton != null) {
            titleButton.setVisibility(enable ? VISIBLE : GONE);
        }
    }
}
