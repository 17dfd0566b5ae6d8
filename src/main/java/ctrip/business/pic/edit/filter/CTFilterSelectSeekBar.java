/*
 * A SeekBar that can draw its current progress as a number above the bar and can ignore touches
 * entirely. init reads text colour, text size and the touch flag from XML attributes, and sizes a
 * text area from the widest label, "100". It then pads the bar on each side by half that width, so
 * a label centred over either end stays inside the view. onDraw draws the label only when both
 * isShowTopText and isSupportShowTopText are true, and setShowText and onMyProgressChanged trigger
 * redraws. Every method defers to an ASMUtils handler when one is returned.
 */
package ctrip.business.pic.edit.filter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.commoncomponent.R;
import ctrip.foundation.util.DeviceUtil;

public class CTFilterSelectSeekBar extends AppCompatSeekBar {

    public CTFilterSelectSeekBar(Context context) {
        super(context);
        init(context, null);
    }

    public CTFilterSelectSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CTFilterSelectSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    private int mTextColor;                         // text color
    private float mTextSize;                        // text size
    private int mTextAreaWidth;                     // text area width
    /**
     * The gap and height, in pixels, reserved above the bar for the label when top text is
     * supported; the label's baseline sits at mTextAreaHeight.
     */
    private final int textMarginTop = DeviceUtil.getPixelFromDip(4);
    private final int mTextAreaHeight = DeviceUtil.getPixelFromDip(18);   // text area height

    private String mText;                           // text
    private Paint mPaint;

    /**
     * 是否展示顶部text
     */
    private boolean isShowTopText;
    /**
     * Seek Bar不需要点击事件
     */
    private boolean mCancelTouch;
    /**
     * 是否支持展示顶部
     */
    private boolean isSupportShowTopText;

    /**
     * Gets the bounding rectangle of the specified string. You can measure the width and height of the string and use them to properly arrange the strings on your view.
     * @param str the string to measure
     * @param paint the paint for the text
     * @return the string width
     */
    private int getTextWidth(String str, Paint paint) { // obtaining the width of the string
        if (ASMUtils.getInterface("2aeff367d2cde77a647b7e5c44f18405", 5) != null) {
            return (int) ASMUtils.getInterface("2aeff367d2cde77a647b7e5c44f18405", 5).accessFunc(5, new Object[]{str, paint}, this);
        }

        // Returns the right edge of the text bounds (left offset plus width), so any leading
        // bearing is counted in the width.
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.left + rect.width();
    }

    private void init(Context context, final AttributeSet attributeSet) {
        if (ASMUtils.getInterface("2aeff367d2cde77a647b7e5c44f18405", 1) != null) {
            ASMUtils.getInterface("2aeff367d2cde77a647b7e5c44f18405", 1).accessFunc(1, new Object[]{context, attributeSet}, this);
            return;
        }

        // Without attributes, colour and size stay 0, which means transparent, zero-size text, and
        // touches stay enabled.
        if (attributeSet != null) {
            TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.CTFilterSelectSeekBar);

            int N = a.getIndexCount();
            for (int i = 0; i < N; ++i) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.CTFilterSelectSeekBar_textColor) {// get the text color
                    mTextColor = a.getColor(attr, Color.WHITE);
                } else if (attr == R.styleable.CTFilterSelectSeekBar_textSize) {// get the text size
                    // getDimension returns a pixel value already converted from the XML unit.
                    mTextSize = a.getDimension(attr, 14);
                } else if (attr == R.styleable.CTFilterSelectSeekBar_cancelTouch) {// get the touch state
                    mCancelTouch = a.getBoolean(attr, false);
                }
            }
            a.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(mTextColor);
        mPaint.setTextSize(mTextSize);

        //init text area width with max text "100"
        mTextAreaWidth = getTextWidth("100", mPaint) + 3;

        // Half of the label area goes on each side. Example: if "100" measures 27 px, the area is
        // 30 px and 15 px of padding goes on the left and right.
        int horizonalMargin = Math.round(mTextAreaWidth / 2f);
        // Top padding reserves the gap and the label height only when isSupportShowTopText is
        // already true at this point.
        setPadding(horizonalMargin, this.isSupportShowTopText ? (textMarginTop + Math.round(mTextAreaHeight)) : 0, horizonalMargin, 0);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        if (ASMUtils.getInterface("2aeff367d2cde77a647b7e5c44f18405", 4) != null) {
            ASMUtils.getInterface("2aeff367d2cde77a647b7e5c44f18405", 4).accessFunc(4, new Object[]{canvas}, this);
            return;
        }

        super.onDraw(canvas);
        if (isShowTopText && this.isSupportShowTopText) {
            mText = String.valueOf(getProgress());
            Rect rect = getProgressDrawable().getBounds();
            // Multiplying before dividing by getMax keeps integer precision. Example: bar 600 px,
            // progress 50, max 100, and label "50" 18 px wide in a 30 px area give offset 6 and x
            // = 6 + 30000/100 = 306.
            int spot = rect.width() * getProgress();
            float textWidth = getTextWidth(mText, mPaint);
            //get initial offset
            float offesetX = (mTextAreaWidth - textWidth) / 2f;
            float initStartX = offesetX + (float) spot / getMax();
            // The baseline y equals the text-area height, so the label sits inside the top
            // padding.
            float initStartY = mTextAreaHeight;

            canvas.drawText(mText, initStartX, initStartY, mPaint);
        }
    }

    /**
     * when Progress change invalidate onDraw
     */
    public void onMyProgressChanged() {
        if (ASMUtils.getInterface("2aeff367d2cde77a647b7e5c44f18405", 3) != null) {
            ASMUtils.getInterface("2aeff367d2cde77a647b7e5c44f18405", 3).accessFunc(3, new Object[0], this);
            return;
        }

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("2aeff367d2cde77a647b7e5c44f18405", 6) != null) {
            return (boolean) ASMUtils.getInterface("2aeff367d2cde77a647b7e5c44f18405", 6).accessFunc(6, new Object[]{event}, this);
        }

        // With cancelTouch set, every touch event is refused so the user cannot drag the thumb;
        // progress can still be changed from code.
        if (mCancelTouch) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Redraws at once so the label appears or disappears immediately; it is drawn only if
     * isSupportShowTopText is also true.
     */
    public void setShowText(boolean isShowText) {
        if (ASMUtils.getInterface("2aeff367d2cde77a647b7e5c44f18405", 2) != null) {
            ASMUtils.getInterface("2aeff367d2cde77a647b7e5c44f18405", 2).accessFunc(2, new Object[]{new Byte(isShowText ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        this.isShowTopText = isShowText;
        invalidate();
    }
}
