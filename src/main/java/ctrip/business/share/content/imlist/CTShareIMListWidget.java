/*
 * A FrameLayout that inflates a layout holding a RecyclerView and shows CTShareIMUserItem entries
 * in it as one horizontal row. The first setIMListData call builds the layout manager, the spacing
 * decoration and the adapter. Later calls only swap the data and refresh. The inner decoration
 * gives the first item a left margin reduced by CTShareViewCalculateUtil.getMoveLeftWidth(), gives
 * other items a fixed gap, and gives the last item a right margin.
 */
package ctrip.business.share.content.imlist;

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
import ctrip.business.share.content.bean.CTShareIMUserItem;
import ctrip.business.share.util.CTShareViewCalculateUtil;
import ctrip.foundation.FoundationContextHolder;

import java.util.List;

public class CTShareIMListWidget extends FrameLayout {
    private RecyclerView mRecyclerView;
    private CTShareIMListAdapter mAdapter;

    public CTShareIMListWidget(@NonNull Context context) {
        super(context);
        initView();
    }

    public CTShareIMListWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Both constructors call this. Inflating with this as root attaches the layout to the widget,
     * and mRecyclerView must be found here before setIMListData can use it.
     */
    private void initView() {
        if (ASMUtils.getInterface("a7133ba688a1fca85cdc058732a2ba26", 1) != null) {
            ASMUtils.getInterface("a7133ba688a1fca85cdc058732a2ba26", 1)
                    .accessFunc(1, new Object[]{}, this);
            return;
        }
        View rootView = View
                .inflate(getContext(), R.layout.common_share_im_users_widget_layout, this);
        mRecyclerView = rootView.findViewById(R.id.share_im_users_list_rv);
    }

    /**
     * Does nothing before the first setIMListData, since no adapter exists yet.
     */
    public void notifyDataSetChanged() {
        if (ASMUtils.getInterface("a7133ba688a1fca85cdc058732a2ba26", 3) != null) {
            ASMUtils.getInterface("a7133ba688a1fca85cdc058732a2ba26", 3)
                    .accessFunc(3, new Object[]{}, this);
            return;
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setIMListData(List<CTShareIMUserItem> userItemList,
                              CTShareIMListAdapter.OnItemClickListener itemClickListener) {
        if (ASMUtils.getInterface("a7133ba688a1fca85cdc058732a2ba26", 2) != null) {
            ASMUtils.getInterface("a7133ba688a1fca85cdc058732a2ba26", 2)
                    .accessFunc(2, new Object[]{userItemList, itemClickListener}, this);
            return;
        }
        // Setup runs only once, because each addItemDecoration call would add more spacing. The
        // click listener is applied only here, so a listener passed in a later call is not used
        // and the first one stays.
        if (mAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.addItemDecoration(new CTShareIMListSpacingItemDecoration());

            mAdapter = new CTShareIMListAdapter(getContext());
            // Data is set before setAdapter, so the first layout already sees the items without a
            // notify.
            mAdapter.setData(userItemList);
            mAdapter.setOnItemClickListener(itemClickListener);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(userItemList);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * The margins are read once, when the decoration is created, from the dimension resources of
     * FoundationContextHolder's context.
     */
    public class CTShareIMListSpacingItemDecoration extends RecyclerView.ItemDecoration {
        public int leftMargin =
                FoundationContextHolder.getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.share_sdk_horizontal_item_margin_left);
        public int itemSpace =
                FoundationContextHolder.getContext().getResources()
                        .getDimensionPixelOffset(R.dimen.share_sdk_horizontal_item_space);

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (ASMUtils.getInterface("da2f190e161f731c10d2c8a6e7aa7951", 1) != null) {
                ASMUtils.getInterface("da2f190e161f731c10d2c8a6e7aa7951", 1)
                        .accessFunc(1, new Object[]{outRect, view, parent, state}, this);
                return;
            }
            // totalCount comes from the adapter, so the last-item check follows the current data
            // after each refresh.
            int childAdapterPosition = parent.getChildAdapterPosition(view);
            int totalCount = parent.getAdapter().getItemCount();
            int lastPosition = totalCount - 1;

            int moveLeftWidth = CTShareViewCalculateUtil.getMoveLeftWidth();
            // For example, with leftMargin 40, moveLeftWidth 10 and itemSpace 12, the first item
            // gets left 30 and every other item gets left 12. A single item gets both the
            // first-item left value and the right margin.
            if (childAdapterPosition == 0) {
                outRect.left = leftMargin - moveLeftWidth;
            } else {
                outRect.left = itemSpace;
            }

            // RecyclerView clears outRect before each call, so every item except the last keeps a
            // right offset of 0.
            if (lastPosition == childAdapterPosition) {
                outRect.right = leftMargin;
            }
        }
    }
}
