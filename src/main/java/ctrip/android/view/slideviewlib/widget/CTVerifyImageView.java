/*
 * Draws a background bitmap stretched to fill the view and lets the user tap to place numbered
 * markers on it, up to a maximum count. A tap on empty space adds a small square centred on the
 * touch point. A tap on an existing marker removes that marker and every later one. Each tap
 * notifies the listener and triggers a redraw. onDraw recomputes the scale from the measured size
 * on every pass and then draws each marker with its 1-based position in the list.
 */
package ctrip.android.view.slideviewlib.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ctrip.android.view.slideviewlib.ImageClickListener;
import ctrip.android.view.slideviewlib.R;

import java.util.ArrayList;

public class CTVerifyImageView extends View {
    private Paint bgPaint;
    private Paint countPaint;
    /**
     * Field initializers run after the super constructor, so getContext is already available to
     * dip2px here; these sizes apply when the parent does not impose an exact size.
     */
    private final int DEFAULT_WIDTH = dip2px(300f);
    private final int DEFAULT_HEIGHT = dip2px(200f);
    private int countColor = 0xff2eb02c;

    /**
     * Both ratios stay 0 until the first draw with a bitmap set, so getScale returns 0 before
     * that.
     */
    private float scaleH;//缩放的高度比
    private float scaleW;//缩放的宽度比
    //绘制源图
    private Bitmap bitmap;
    //顺序标记
    private Bitmap countBmp;

    private int lastMoiveX;
    private int lastMoiveY;

    /**
     * 点击监听
     */
    private ImageClickListener onClickListener;

    private RectF bigImgRectF = new RectF();

    /**
     * Taps on empty space are ignored once the list holds this many markers.
     */
    private int maxCount = 5;

    /**
     * 顺序数目
     */
    private ArrayList<Rect> countList = new ArrayList<>();

    public CTVerifyImageView(Context context) {
        this(context, null);
    }

    public CTVerifyImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CTVerifyImageView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        initFromAttributes(context, attrs);
        init();
    }

    private void initFromAttributes(Context context, AttributeSet attrs) {
    }

    private void drawBg(Canvas canvas) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            //按照控件尺寸与源图尺寸计算缩放比例
            bigImgRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            // Width and height are scaled independently, so the aspect ratio is not kept; e.g. a
            // 600px-wide view over a 300px-wide bitmap gives scaleW 2.0.
            scaleW = bigImgRectF.width() * 1.0f / bitmap.getWidth();
            scaleH = bigImgRectF.height() * 1.0f / bitmap.getHeight();

            matrix.setScale(scaleW, scaleH);
            canvas.drawBitmap(bitmap, matrix, bgPaint);
        }

    }

    private void drawCount(Canvas canvas) {
        if (countList.size() > 0) {
            for (int i = 0; i < countList.size(); i++) {
                Rect rect = countList.get(i);
                // The marker bitmap is drawn at its natural size from the rect's top-left corner,
                // not stretched to the rect.
                canvas.drawBitmap(countBmp, rect.left, rect.top, countPaint);
                Paint.FontMetrics fontMetrics = countPaint.getFontMetrics();
                float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
                // Centres the font box vertically in the rect; e.g. a 20px rect with a 13px font
                // height and bottom 3 puts the baseline 6.5 + 3 = 9.5px above rect.bottom.
                float offY = rect.bottom - (rect.height() - fontTotalHeight) / 2 - fontMetrics.bottom;
                canvas.drawText((i + 1) + "", rect.left + rect.width() / 2, offY, countPaint);
            }
        }

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBg(canvas);
        drawCount(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = getMeasuredSize(widthMeasureSpec, DEFAULT_WIDTH);
        int measuredHeight = getMeasuredSize(heightMeasureSpec, DEFAULT_HEIGHT);

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int getMeasuredSize(int measureSpec, int defaultSize) {
        int measuredSize;

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            measuredSize = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            // e.g. AT_MOST 1000 with a default of 600 yields 600, while AT_MOST 400 yields 400.
            measuredSize = Math.min(size, defaultSize);
        } else {
            measuredSize = defaultSize;
        }

        return measuredSize;
    }

    private void init() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(countColor);

        countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        countPaint.setStrokeCap(Paint.Cap.ROUND);
        countPaint.setColor(0xffffffff);
        countPaint.setTextAlign(Paint.Align.CENTER);
        countPaint.setTextSize(dip2px(10));

        countBmp = ((BitmapDrawable) getResources().getDrawable(R.drawable.captcha)).getBitmap();
    }

    private void initDefaultSize() {
        bigImgRectF.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastMoiveX = (int) event.getX();
            lastMoiveY = (int) event.getY();
            // The loop walks a copy so that removing from countList does not shift the indices
            // being iterated; once a hit is found, every later marker is removed too, e.g. a tap
            // on marker 2 of 4 leaves only marker 1.
            ArrayList<Rect> cloneArr = (ArrayList<Rect>) countList.clone();
            boolean isClickOn = false;
            // 点中已有标记时，移除该标记及其之后的所有标记
            for (int i = 0; i < cloneArr.size(); i++) {
                Rect rect = cloneArr.get(i);
                if (isClickOn || isClickBtnOnEvent(rect, event)) {
                    countList.remove(rect);
                    isClickOn = true;
                }
            }
            // A tap that lands on a marker only removes and never adds a new one.
            if (!isClickOn && countList.size() < maxCount) {
                Rect rect = new Rect();
                // The rect is a 20dp square centred on the tap and may extend past the view's
                // edges.
                rect.set(lastMoiveX - dip2px(10), lastMoiveY - dip2px(10), lastMoiveX + dip2px(10)
                        , lastMoiveY + dip2px(10));
                countList.add(rect);

            }

            if (onClickListener != null) {
                // The listener receives whether any marker remains after this tap.
                onClickListener.onClick(countList.size() > 0);
            }

            invalidate();
        }

        // Returning true for every event keeps the rest of the gesture coming to this view, but
        // only ACTION_DOWN changes state.
        return true;
    }

    private boolean isClickBtnOnEvent(Rect rect, MotionEvent event) {

        return rect.contains((int) event.getX(), (int) event.getY());
    }


    /**
     * dp转换为px
     **/
    public int dip2px(float dipValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to nearest; e.g. 10dp at density 2.75 gives 28.
        int pixValue = (int) (dipValue * scale + 0.5f);
        return pixValue;
    }

    public void setImageClickListener(ImageClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * The live list is returned, so a caller's changes show up on the next draw.
     */
    public ArrayList<Rect> getRectList() {
        return countList;
    }

    /**
     * A null bitmap keeps the previous one, and no redraw is requested here.
     */
    public void setImageBg(Bitmap bitmap) {
        if (bitmap != null) {
            this.bitmap = bitmap;
        }
    }

    public float getScale() {
        return scaleW;
    }

    public void reFreshAndClear() {

        // The listener is not notified of this reset.
        countList.clear();
        invalidate();
    }
}
