/*
 * A FrameLayout that inflates a layout holding a RecyclerView and lists CTShareTemplateItem
 * entries in it horizontally. The first setTemplatesData call sets up the layout manager, spacing
 * decoration, adapter and click listener. Later calls replace the data and refresh the whole list.
 * Spacing comes from fixed values, 16 at the edges and 8 between items, each passed through
 * DeviceUtil.getPixelFromDip.
 */
package ctrip.business.share.content.template;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.share.R;
import ctrip.business.share.content.bean.CTShareTemplateItem;
import ctrip.foundation.util.DeviceUtil;

import java.util.List;

public class CTShareTemplatesWidget extends FrameLayout {
    private RecyclerView mRecyclerView;
    private CTShareTemplatesAdapter mAdapter;

    public CTShareTemplatesWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public CTShareTemplatesWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Runs from both constructors so mRecyclerView is found before any data call; the layout is
     * attached to this widget.
     */
    private void initView() {
        if (ASMUtils.getInterface("14c908ff8e096cd04db0a58854b826c4", 1) != null) {
            ASMUtils.getInterface("14c908ff8e096cd04db0a58854b826c4", 1)
                    .accessFunc(1, new Object[]{}, this);
            return;
        }
        View rootView = View
                .inflate(getContext(), R.layout.common_share_templates_widget_layout, this);
        mRecyclerView = rootView.findViewById(R.id.share_templates_list_rv);
    }

    /**
     * Can be called again to replace the list. Only the first call's listener is applied to the
     * adapter.
     */
    public void setTemplatesData(List<CTShareTemplateItem> templateItemList,
                                 CTShareTemplatesAdapter.OnItemClickListener onItemClickListener) {
        if (ASMUtils.getInterface("14c908ff8e096cd04db0a58854b826c4", 2) != null) {
            ASMUtils.getInterface("14c908ff8e096cd04db0a58854b826c4", 2)
                    .accessFunc(2, new Object[]{templateItemList, onItemClickListener}, this);
            return;
        }
        // Building only once keeps a single decoration on the RecyclerView; adding another on each
        // call would stack the offsets.
        if (mAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.addItemDecoration(new CTShareTemplateSpacingItemDecoration());

            mAdapter = new CTShareTemplatesAdapter(getContext());
            // Data goes in before setAdapter, so the first layout shows the items without an
            // explicit notify.
            mAdapter.setData(templateItemList);
            mAdapter.setOnItemClickListener(onItemClickListener);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(templateItemList);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Computes offsets again on each layout, so after a refresh the right margin moves to
     * whichever item is now last.
     */
    public class CTShareTemplateSpacingItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (ASMUtils.getInterface("ea385d2d191bc9c952e0e5cb929b0d83", 1) != null) {
                ASMUtils.getInterface("ea385d2d191bc9c952e0e5cb929b0d83", 1)
                        .accessFunc(1, new Object[]{outRect, view, parent, state}, this);
                return;
            }
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            int totalCount = parent.getAdapter().getItemCount();
            int lastPosition = totalCount - 1;

            // For example, with three items at positions 0, 1 and 2, the left offsets come from
            // 16, 8 and 8.
            if (childAdapterPosition == 0) {
                outRect.left = DeviceUtil.getPixelFromDip(16.0F);
            } else {
                outRect.left = DeviceUtil.getPixelFromDip(8.0F);
            }

            // Only the last item gets a right offset; RecyclerView zeroes outRect beforehand, so
            // the others keep 0.
            if (lastPosition == childAdapterPosition) {
                outRect.right = DeviceUtil.getPixelFromDip(16.0F);
            }
        }
    }
}
