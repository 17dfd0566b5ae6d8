/*
 * Gives every RecyclerView item a left gap of space pixels and gives the last item a matching
 * right gap, so a row of n items has n+1 equal gaps. RecyclerView asks for these offsets per item
 * during layout.
 */
package ctrip.business.pic.edit.filter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

public class CTLeftSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public CTLeftSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (ASMUtils.getInterface("b001c0d5d8f2a7a5d75162e8030a5666", 1) != null) {
            ASMUtils.getInterface("b001c0d5d8f2a7a5d75162e8030a5666", 1).accessFunc(1, new Object[]{rect, view, parent, state}, this);
            return;
        }
        super.getItemOffsets(rect, view, parent, state);
        int pos = parent.getChildAdapterPosition(view);// 单个布局的索引值
        // The parent must already have an adapter. For example, with 5 items only position 4 gets
        // the right gap.
        int itemCount = parent.getAdapter().getItemCount();// item的项数
        rect.left = space;
        // An item whose adapter position is unknown (-1) never matches here, so it gets only the
        // left gap.
        if (pos == itemCount - 1) {// 设置最后一项的右偏移量
            rect.right = space;
        }
    }
}
