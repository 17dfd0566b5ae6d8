package ctrip.android.basebusiness.ui.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical wheel of text items. The current item is drawn in the middle row with the selected
 * colour and size, its neighbours above and below with the normal ones. Dragging moves the wheel;
 * when the finger lifts it settles on the nearest item and, if that item changed, tells the
 * listener. With the selector wrapping, the wheel runs round from the last item to the first.
 */
public class WheelPickerView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPickerView wheelPicker, int position);
    }

    private static final int VISIBLE_ROWS = 5;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private boolean wrapSelectorWheel = true;

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();

    private float lastTouchY;
    /** The item when the finger went down: a drag moves the wheel row by row, and lifting reports it against this one. */
    private int touchDownItem;
    /** How far the wheel has been dragged from the current item, in pixels (down is positive). */
    private float dragOffset;

    public WheelPickerView(Context context) {
        this(context, null);
    }

    public WheelPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(Color.GRAY);
        normalPaint.setTextSize(sp(15));
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextSize(sp(17));
        linePaint.setColor(Color.LTGRAY);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        dragOffset = 0;
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves the wheel to position without telling the listener; out-of-range positions are clamped. */
    public void setCurrentItem(int position) {
        int count = getItemsCount();
        currentItem = count == 0 ? 0 : Math.max(0, Math.min(position, count - 1));
        dragOffset = 0;
        invalidate();
    }

    public void setWrapSelectorWheel(boolean wrap) {
        this.wrapSelectorWheel = wrap;
        invalidate();
    }

    public void setNormalTextColor(int color) {
        normalPaint.setColor(color);
        invalidate();
    }

    public void setNormalTextSize(int textSizePx) {
        normalPaint.setTextSize(textSizePx);
        requestLayout();
        invalidate();
    }

    public void setSelectedTextColor(int color) {
        selectedPaint.setColor(color);
        invalidate();
    }

    public void setSelectedTextSize(int textSizePx) {
        selectedPaint.setTextSize(textSizePx);
        requestLayout();
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float getRowHeight() {
        return Math.max(normalPaint.getTextSize(), selectedPaint.getTextSize()) * 2.2f;
    }

    /** The item index at offset rows from the current one, or -1 where there is none. */
    private int indexAt(int offset) {
        int count = getItemsCount();
        if (count == 0) {
            return -1;
        }
        int index = currentItem + offset;
        if (wrapSelectorWheel) {
            return ((index % count) + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (getRowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = getRowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - rowHeight / 2, getWidth(), centerY - rowHeight / 2, linePaint);
        canvas.drawLine(0, centerY + rowHeight / 2, getWidth(), centerY + rowHeight / 2, linePaint);
        int half = VISIBLE_ROWS / 2 + 1;
        for (int offset = -half; offset <= half; offset++) {
            int index = indexAt(offset);
            if (index < 0) {
                continue;
            }
            Object item = adapter.getItem(index);
            String text = item == null ? "" : item.toString();
            float rowCenter = centerY + offset * rowHeight + dragOffset;
            Paint paint = Math.abs(rowCenter - centerY) < rowHeight / 2 ? selectedPaint : normalPaint;
            float baseline = rowCenter - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                touchDownItem = currentItem;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                scrollByRows();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int before = touchDownItem;
                int rows = Math.round(dragOffset / getRowHeight());
                dragOffset = 0;
                moveBy(-rows);
                invalidate();
                if (currentItem != before && onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(this, currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the current item along while the drag passes whole rows, so the offset stays within one row. */
    private void scrollByRows() {
        float rowHeight = getRowHeight();
        while (Math.abs(dragOffset) >= rowHeight) {
            int step = dragOffset > 0 ? -1 : 1;
            int before = currentItem;
            moveBy(step);
            if (currentItem == before) {
                // At an end of a wheel that doesn't wrap: no further drag that way.
                dragOffset = 0;
                return;
            }
            dragOffset += step * rowHeight;
        }
    }

    private void moveBy(int rows) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int index = currentItem + rows;
        currentItem = wrapSelectorWheel ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
    }
}
