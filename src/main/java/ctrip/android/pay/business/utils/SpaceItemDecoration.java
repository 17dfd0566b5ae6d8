/*
 * A RecyclerView decoration that gives every item the same left and top offset. The constructor
 * converts the spacing from dp to pixels once, using the context's display metrics, and keeps it
 * in mSpace. getItemOffsets then writes mSpace into each item's rect.
 */
package ctrip.android.pay.business.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 描述：一个通用的RecycleView的itemDecoration，在左、上留出相同的距离
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;

    public SpaceItemDecoration(Context context, int space) {
        mSpace = dp2px(context, space);
    }

    private int dp2px(Context context, int dp) {
        if (ASMUtils.getInterface("0143ac438cbcbc53056ee20b8756c672", 2) != null) {
            return (int) ASMUtils.getInterface("0143ac438cbcbc53056ee20b8756c672", 2).accessFunc(2, new Object[]{context, dp}, this);
        }
        // applyDimension returns a float, and the cast truncates it. At a density of 1.5, 3dp
        // gives 4.5, which becomes 4 px.
        return (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP,dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (ASMUtils.getInterface("0143ac438cbcbc53056ee20b8756c672", 1) != null) {
            ASMUtils.getInterface("0143ac438cbcbc53056ee20b8756c672", 1).accessFunc(1, new Object[]{outRect, view, parent, state}, this);
            return;
        }

        // Right and bottom are not set here, so the space appears only before and above each item.
        outRect.left = outRect.top = mSpace;
    }
}
