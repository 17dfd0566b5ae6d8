/*
 * Spaces the items of a RecyclerView and outlines the selected ones. getItemOffsets gives each
 * item a 12 dp gap on the left, top and bottom, and onDrawOver draws a stroked rectangle in the
 * given colour over every visible child whose holder is a
 * PreViewSelectImageAdapter.SelectImageHolder reporting isSelected. Both overrides defer to an
 * ASMUtils handler when one exists.
 */
package ctrip.business.pic.album.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.pic.album.ui.adapter.PreViewSelectImageAdapter;
import ctrip.business.pic.album.utils.DensityUtils;

public class SelectImageDecoration extends RecyclerView.ItemDecoration {
    private Paint paint;
    private int decorationColor;
    private int strokeWidth;

    public SelectImageDecoration(int color, int strokeWidth) {
        this.decorationColor = color;
        this.strokeWidth = strokeWidth;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(decorationColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (ASMUtils.getInterface("2245cecb06d1d13f66c48aa23743e2d2", 1) != null) {
            ASMUtils.getInterface("2245cecb06d1d13f66c48aa23743e2d2", 1).accessFunc(1, new Object[]{outRect, view, parent, state}, this);
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        Context context = view.getContext();
        int padding = DensityUtils.dp2px(context, 12);
        // Only left, top and bottom are set; the right edge keeps whatever super wrote.
        outRect.left = padding;
        outRect.top = padding;
        outRect.bottom = padding;
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (ASMUtils.getInterface("2245cecb06d1d13f66c48aa23743e2d2", 2) != null) {
            ASMUtils.getInterface("2245cecb06d1d13f66c48aa23743e2d2", 2).accessFunc(2, new Object[]{c, parent, state}, this);
            return;
        }
        super.onDrawOver(c, parent, state);
        int childCount = parent.getChildCount();

        // A stroke under 1 px draws nothing.
        if (strokeWidth < 1)
            return;
        // A stroke is centred on the rectangle's edge, so insetting by half the width keeps it
        // inside the child: width 6 gives step 3 and the stroke covers 0 to 6 px from each side.
        // Odd widths round down, so width 1 gives step 0.
        int step = strokeWidth / 2;

        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(child);
            if (viewHolder instanceof PreViewSelectImageAdapter.SelectImageHolder) {
                PreViewSelectImageAdapter.SelectImageHolder imageHolder = (PreViewSelectImageAdapter.SelectImageHolder) viewHolder;
                if (imageHolder.isSelected()) {
                    c.drawRect(child.getLeft() + step, child.getTop() + step, child.getRight() - step, child.getBottom() - step, paint);
                }
            }

        }
    }
}
