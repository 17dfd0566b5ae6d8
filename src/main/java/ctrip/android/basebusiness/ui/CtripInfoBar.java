package ctrip.android.basebusiness.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ctrip.android.basebusiness.ui.text.CtripTextView;

/**
 * One row of a form or list: a label on the left, a value filling the rest, and an arrow on the
 * right. The constructor builds the children in createChildViews, which subclasses may replace
 * with their own row, and then styles them in initFromAttributes. The label is reachable as
 * labelTextView, labelView and mLabelText, the value as valueView and mValueText (the names the
 * subclasses use); they are set from labelTextView / valueTextView once the children exist.
 */
public class CtripInfoBar extends LinearLayout {

    protected CtripTextView labelTextView;
    protected CtripTextView valueTextView;
    protected CtripTextView labelView;
    protected CtripTextView valueView;
    protected CtripTextView mLabelText;
    protected CtripTextView mValueText;
    /** The label again, under the name the pay rows use for it. */
    protected CtripTextView statusView;
    protected ImageView arrowView;

    /** The label's width in pixels; 0 lets it wrap its text. */
    protected int labelWidth;
    /** The gap between the icon (setIconDrawable) and the label text, in pixels. */
    protected int iconRightMargin;
    protected boolean hasArrow = true;

    public CtripInfoBar(Context context) {
        this(context, null);
    }

    public CtripInfoBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CtripInfoBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        createChildViews();
        labelView = mLabelText = statusView = labelTextView;
        valueView = mValueText = valueTextView;
        initFromAttributes(context, attrs, defStyle);
    }

    /** Adds label, value and arrow, in that order. */
    public void createChildViews() {
        labelTextView = new CtripTextView(getContext());
        labelTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(labelTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        valueTextView = new CtripTextView(getContext());
        valueTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        addView(valueTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        arrowView = new ImageView(getContext());
        arrowView.setImageDrawable(new ArrowDrawable());
        int arrowSize = dip(12);
        LayoutParams arrowParams = new LayoutParams(arrowSize, arrowSize);
        arrowParams.leftMargin = dip(5);
        addView(arrowView, arrowParams);
    }

    /** The row's default look: children centred vertically, 16sp label and value. */
    public void initFromAttributes(Context context, AttributeSet attrs, int defStyle) {
        setGravity(Gravity.CENTER_VERTICAL);
        if (labelTextView != null) {
            labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            labelTextView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        }
        if (valueTextView != null) {
            valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            valueTextView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        }
        setHasArrow(hasArrow);
    }

    private int dip(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public CtripTextView getmLabelText() {
        return mLabelText;
    }

    public CtripTextView getmValueText() {
        return mValueText;
    }

    public void setLabelText(CharSequence text) {
        if (mLabelText != null) {
            mLabelText.setText(text);
        }
    }

    public void setValueText(CharSequence text) {
        if (mValueText != null) {
            mValueText.setText(text);
        }
    }

    public void setHasArrow(boolean hasArrow) {
        this.hasArrow = hasArrow;
        if (arrowView != null) {
            arrowView.setVisibility(hasArrow ? View.VISIBLE : View.GONE);
        }
    }

    /** The label's width in pixels (0: as wide as its text). */
    public void setLabelWidth(int spec) {
        labelWidth = spec;
        if (mLabelText != null && mLabelText.getLayoutParams() instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) mLabelText.getLayoutParams();
            params.width = spec > 0 ? spec : LayoutParams.WRAP_CONTENT;
            mLabelText.setLayoutParams(params);
        }
    }

    public void setValueGravity(int gravity) {
        if (mValueText != null) {
            mValueText.setGravity(gravity);
        }
    }

    /** Shows iconDrawable left of the label text, sized widthInPixel x heightInPixel, iconRightMargin away. */
    public void setIconDrawable(Drawable iconDrawable, int heightInPixel, int widthInPixel) {
        if (labelTextView == null) {
            return;
        }
        labelTextView.setCompoundDrawablePadding(iconRightMargin);
        labelTextView.setCompoundDrawable(iconDrawable, 0, widthInPixel, heightInPixel);
    }

    /** The right-pointing arrow at the end of the row. */
    private static class ArrowDrawable extends Drawable {
        private final android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);

        ArrowDrawable() {
            paint.setColor(Color.rgb(0x99, 0x99, 0x99));
            paint.setStyle(android.graphics.Paint.Style.STROKE);
            paint.setStrokeWidth(3);
        }

        @Override
        public void draw(android.graphics.Canvas canvas) {
            android.graphics.Rect b = getBounds();
            float w = b.width();
            float h = b.height();
            canvas.drawLine(b.left + w * 0.3f, b.top + h * 0.1f, b.left + w * 0.7f, b.top + h * 0.5f, paint);
            canvas.drawLine(b.left + w * 0.7f, b.top + h * 0.5f, b.left + w * 0.3f, b.top + h * 0.9f, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(android.graphics.ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return android.graphics.PixelFormat.TRANSLUCENT;
        }
    }
}
