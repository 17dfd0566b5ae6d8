/*
 * Computes the insets for each item in the horizontal share-channel row. Pixel sizes are read once
 * from resources at construction. getItemOffsets then sets left, right, top and bottom gaps based
 * on the item's adapter position.
 */
package ctrip.business.share;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.share.util.CTShareViewCalculateUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DeviceUtil;

/**
 * Spacing for horizontally listed share items: edge margins on the first and last item, a fixed gap between the others.
 */
public class CTShareHorizontalSpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Edge inset in pixels, used on the left of the first item and on the right of the last item.
     */
    public int itemMarginLeft;
    public int itemSpace;

    public CTShareHorizontalSpacingItemDecoration() {
        itemMarginLeft = FoundationContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.share_sdk_horizontal_item_margin_left);
        itemSpace = FoundationContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.share_sdk_horizontal_item_space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (ASMUtils.getInterface("7ae1f41aa5ecfaae4de5adcf98eb312e", 1) != null) {
            ASMUtils.getInterface("7ae1f41aa5ecfaae4de5adcf98eb312e", 1).accessFunc(1, new Object[]{outRect, view, parent, state}, this);
            return;
        }
        int pos = parent.getChildAdapterPosition(view);
        // count is the last position, so in a one-item list that item is both first and last and
        // gets both edge insets.
        int count = parent.getAdapter().getItemCount() - 1;
        // Example: a 16px margin and a 4px move-left width give the first item a 12px left inset.
        // Every later item gets itemSpace on its left.
        int currentMoveLeftWidth = CTShareViewCalculateUtil.getMoveLeftWidth();
        if (pos == 0) {
            outRect.left = itemMarginLeft - currentMoveLeftWidth;
        } else {
            outRect.left = itemSpace;
        }

        if (count == pos) {
            outRect.right = itemMarginLeft;
        }

        // Every item gets 14dp above and below it, whatever its position.
        outRect.top = DeviceUtil.getPixelFromDip(14.0f);
        outRect.bottom = DeviceUtil.getPixelFromDip(14.0f);
    }
}
