/*
 * RecyclerView calls getItemOffsets for each row. A row that starts a group gets headerHeight of
 * space above it. onDrawOver then paints a grey band with the group's title into that space, after
 * the rows are drawn. The first child always gets its group's header pinned at the top, and the
 * next group's header pushes it up. The callback supplies group ids and titles by adapter position
 * and must answer for any position in the adapter.
 */
package com.ctrip.ct.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Section headers for a grouped list: each group's first row gets a header line (the group's
 * title), and the header of the top group stays pinned while its rows scroll under it.
 */
public class PinnedSectionDecoration extends RecyclerView.ItemDecoration {

    public interface DecorationCallback {
        /**
         * Adjacent rows with equal ids form one group. Ids are compared only with the previous
         * row, so the same id in two separate runs makes two groups.
         */
        long getGroupId(int position);

        /**
         * The header's title; null draws the band without text.
         */
        String getGroupFirstLine(int position);
    }

    private final DecorationCallback callback;
    private final Paint background = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int headerHeight;
    private final int padding;

    public PinnedSectionDecoration(Context context, DecorationCallback callback) {
        this.callback = callback;
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, context.getResources().getDisplayMetrics());
        padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        background.setColor(Color.rgb(0xF2, 0xF2, 0xF2));
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, context.getResources().getDisplayMetrics()));
    }

    private boolean isGroupStart(int position) {
        // Position 0 always starts a group. Any other row starts one when its id differs from the
        // row above.
        return position == 0 || callback.getGroupId(position) != callback.getGroupId(position - 1);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // NO_POSITION, for example for a view being removed, gets no extra space.
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isGroupStart(position)) {
            // The header is later drawn into this gap above the row.
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // Child 0 is taken as the top row; its group's header is drawn even when the row does
            // not start the group.
            if (i == 0) {
                // pinned header of the top group, pushed up by the next group's header
                int bottom = Math.max(headerHeight, child.getTop());
                int next = position + 1;
                // When the next row starts a new group and this row's bottom has risen above
                // headerHeight, the band follows that bottom. Example: headerHeight 56 and bottom
                // 30 draw the band from -26 to 30, partly off screen.
                if (next < state.getItemCount() && isGroupStart(next) && child.getBottom() < headerHeight) {
                    bottom = child.getBottom();
                }
                drawHeader(c, parent, bottom, callback.getGroupFirstLine(position));
            } else if (isGroupStart(position)) {
                // Every other group start fills its reserved gap, with the band's bottom at the
                // row's top.
                drawHeader(c, parent, child.getTop(), callback.getGroupFirstLine(position));
            }
        }
    }

    private void drawHeader(Canvas c, RecyclerView parent, int bottom, String title) {
        // The band runs between the parent's horizontal padding and spans headerHeight up from
        // bottom.
        c.drawRect(parent.getPaddingLeft(), bottom - headerHeight, parent.getWidth() - parent.getPaddingRight(), bottom, background);
        if (title != null) {
            // The baseline sits a third of the band above its bottom. For example, headerHeight 56
            // puts it about 18.7 above bottom.
            c.drawText(title, parent.getPaddingLeft() + padding, bottom - headerHeight / 3f, textPaint);
        }
    }
}
