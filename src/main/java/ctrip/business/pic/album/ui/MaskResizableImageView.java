/*
 * An image view whose height follows the picture's aspect ratio once its pixel size is known.
 * setPicWidthHeight stores the size and requests layout, and onMeasure then keeps the offered
 * width and scales the height; both methods defer to an ASMUtils handler when one exists.
 */
package ctrip.business.pic.album.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.hotfix.patchdispatcher.ASMUtils;

public class MaskResizableImageView extends AppCompatImageView {
    private int picWidth;
    private int picHeight;

    public MaskResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskResizableImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ASMUtils.getInterface("07fd942d325e929e49f8a42b5280c4d3", 2) != null) {
            ASMUtils.getInterface("07fd942d325e929e49f8a42b5280c4d3", 2).accessFunc(2, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
            return;
        }
        // Both sizes must be positive, otherwise normal image view measuring is used. Example: a
        // 400x300 picture offered 1080 px of width measures 1080x810, the float result truncated
        // to int.
        if (picWidth > 0 && picHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            float height = (float) (picHeight * width) / (float) picWidth;
            setMeasuredDimension(width, (int) height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setPicWidthHeight(int widthPx, int heightPx) {
        if (ASMUtils.getInterface("07fd942d325e929e49f8a42b5280c4d3", 1) != null) {
            ASMUtils.getInterface("07fd942d325e929e49f8a42b5280c4d3", 1).accessFunc(1, new Object[]{widthPx, heightPx}, this);
            return;
        }
        this.picWidth = widthPx;
        this.picHeight = heightPx;
        this.requestLayout();
    }
}
