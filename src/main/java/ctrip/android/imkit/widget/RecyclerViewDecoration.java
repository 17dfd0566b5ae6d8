/*
 * Draws a line of setSize px in setColor under every row of a vertical list except the last.
 */
package ctrip.android.imkit.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private int size = 1;

    public RecyclerViewDecoration() {
        paint.setColor(0xFFDDDDDD);
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // Only the last adapter position gets no bottom space. With 5 items, positions 0 to 3 get
        // size px and position 4 gets 0. An empty or missing adapter gives count 0.
        outRect.set(0, 0, 0, position < count - 1 ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The loop skips the last attached child, which is the bottom row on screen, whatever its
        // adapter position. Each line is drawn from the child's bottom, inside the space
        // getItemOffsets reserved.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            c.drawRect(left, top, right, top + size, paint);
        }
    }
}
