/*
 * Shows installment stage options as selectable tiles, either as a horizontally scrolling row or
 * as a two-column grid, depending on the IS_NEED_SMALL_SCREEN_FIT flag in PayDataStore. setData
 * copies items into a list that the inner adapter shares, and a style string decides whether each
 * tile shows a corner mark, a discount line, or both. A tap on a tile goes through selectStage and
 * select to a wrapping listener. That listener logs a trace code by stage count, then calls the
 * caller's listener. The selected state is read from each item's mIsSelected flag.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.pay.R;
import ctrip.android.pay.business.utils.SpaceItemDecoration;
import ctrip.android.pay.business.utils.TakeSpendUtils;
import ctrip.android.pay.business.viewmodel.StageInfoWarpModel;
import ctrip.android.pay.foundation.data.PayDataStore;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil;
import ctrip.android.pay.foundation.util.PayResourcesUtilKt;
import ctrip.android.pay.foundation.util.Views;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView that owns its adapter and item list. The constructors only attach the adapter, so
 * the owner has to call initLayoutManager. The same flag is read during layout setup, tile
 * creation and binding, and these reads are expected to agree.
 */
public class TakeSpendRecyclerView extends RecyclerView {

    /**
     * Returned by getSelectedPosition when no item has mIsSelected set; getSelectedItem maps it to
     * null.
     */
    public static final int INVALID_POSITION = -1;
    /**
     * A single list instance, handed to the adapter at construction. setData changes it in place
     * instead of replacing it, which keeps the adapter and the last-item check in the decoration
     * looking at the same data.
     */
    private List<StageInfoWarpModel> stageMethods = new ArrayList<>();
    private TakeSpendAdapter adapter = new TakeSpendAdapter(stageMethods);
    private OnStageSelectedListener onStageSelectedListener;
    /**
     * Starts as a fresh model, so trace logging has something to pass even if setLogTraceViewModel
     * is never called.
     */
    private LogTraceViewModel logTraceViewModel = new LogTraceViewModel();
    /**
     * Recomputed in setData from the current items. Only onCreateViewHolder reads it, to choose
     * tile heights.
     */
    private boolean takeSpendHasBeacon;
    /**
     * Raw style value. The adapter maps it through TakeSpendUtils.getRealVersion on every bind to
     * pick style A, B, C or the default.
     */
    private String mLoanPayStyle;

    /**
     * Forwards a tap to the listener after filtering. Nothing happens for an empty list, for a
     * position at or past the end, or for an item already selected, so tapping the current choice
     * neither logs nor notifies. It does not change mIsSelected or refresh the adapter itself.
     */
    private void select(int position) {
        // When ASMUtils supplies a handler for this method index, the call is delegated to it and
        // the local body is skipped. Every method here opens with the same pattern.
        if (ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 7) != null) {
            ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 7)
                    .accessFunc(7, new Object[]{new Integer(position)}, this);
            return;
        }
        if (CommonUtil.isListEmpty(stageMethods))
            return;

        if (position >= stageMethods.size())
            return;

        if (stageMethods.get(position).mIsSelected)
            return;

        // With no listener registered, the tap is dropped silently.
        if (onStageSelectedListener != null)
            onStageSelectedListener.onStageSelected(position, stageMethods.get(position));
    }

    /**
     * Returns null when nothing is selected, rather than throwing.
     */
    public StageInfoWarpModel getSelectedItem() {
        if (ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 5) != null) {
            return (StageInfoWarpModel) ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 5)
                    .accessFunc(5, new Object[0], this);
        }
        int selectedPosition = getSelectedPosition();
        if (selectedPosition == INVALID_POSITION)
            return null;
        return stageMethods.get(selectedPosition);
    }

    public int getSelectedPosition() {
        if (ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 4) != null) {
            return (Integer) ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 4)
                    .accessFunc(4, new Object[0], this);
        }
        // Linear scan that returns the first flagged item. If positions 1 and 3 are both flagged,
        // the result is 1.
        for (int i = 0; i < stageMethods.size(); i++) {
            if (stageMethods.get(i).mIsSelected)
                return i;
        }
        return INVALID_POSITION;
    }

    public void initLayoutManager() {
        if (ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 1) != null) {
            ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 1).accessFunc(1, new Object[0], this);
            return;
        }
        // This flag is read again in onCreateViewHolder and onBindViewHolder, so tile sizes and
        // text sizes follow the same mode as the layout manager chosen here.
        if (PayDataStore.getBooleanValue("IS_NEED_SMALL_SCREEN_FIT", false)) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            setLayoutManager(linearLayoutManager);
            // Nested scrolling is enabled in horizontal mode and disabled in grid mode.
            setNestedScrollingEnabled(true);
            // addItemDecoration accumulates, so every call to this method adds one more decoration
            // and stacks the spacing.
            addItemDecoration(new SpaceItemDecoration(getContext(), 10) {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                    if (ASMUtils.getInterface("0a4e3abdf9949a64e5101f0544333fbf", 1) != null) {
                        ASMUtils.getInterface("0a4e3abdf9949a64e5101f0544333fbf", 1).accessFunc(1, new Object[]{outRect, view, parent, state}, this);
                        return;
                    }
                    super.getItemOffsets(outRect, view, parent, state);
                    // extra right spacing after the last item in horizontal mode
                    if (((LayoutParams) view.getLayoutParams()).getViewLayoutPosition() == stageMethods.size() - 1) {
                        outRect.right = PayResourcesUtilKt.getDimensionPixelOffset(R.dimen.DP_10);
                    }
                }
            });
        } else {
            // In grid mode the trailing gap comes from view padding on the right edge instead of
            // from a per-item offset.
            int rightPadding = PayResourcesUtilKt.getDimensionPixelOffset(R.dimen.DP_10);
            setPadding(0, 0, rightPadding, 0);
            // Two columns: with five items, the fifth sits alone in the third row.
            setLayoutManager(new GridLayoutManager(getContext(), 2));
            setNestedScrollingEnabled(false);
            addItemDecoration(new SpaceItemDecoration(getContext(), 10));
        }
    }

    /**
     * Binds StageInfoWarpModel items to tiles. It reads outer fields such as takeSpendHasBeacon
     * and mLoanPayStyle directly, which is why it is an inner class and not a static one.
     */
    public class TakeSpendAdapter extends RecyclerView.Adapter<TakeSpendAdapter.ViewHolder> {

        /**
         * Shadows the outer field but refers to the same list object, passed in when the outer
         * field is initialised.
         */
        private List<StageInfoWarpModel> stageMethods;

        /**
         * Holds the four TextViews, looked up once per inflated tile so that binding does not
         * search the view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public View rootView;
            public TextView stageView, feeView, cornerMarkView, discountFeeView;

            public ViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
                stageView = (TextView) Views.findViewById(itemView, R.id.tv_stage);
                feeView = (TextView) Views.findViewById(itemView, R.id.tv_fee);
                cornerMarkView = (TextView) Views.findViewById(itemView, R.id.pay_tv_take_spend_stage_item_corner_mark);
                discountFeeView = (TextView) Views.findViewById(itemView, R.id.pay_tv_discountFeeDesc);
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 1) != null) {
                return (ViewHolder) ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 1)
                        .accessFunc(1, new Object[]{parent, new Integer(viewType)}, this);
            }
            // Inflated with attachToRoot set to false, because the RecyclerView attaches the view
            // itself.
            View viewRoot = LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_layout_take_spend_item, parent, false);
            if (PayDataStore.getBooleanValue("IS_NEED_SMALL_SCREEN_FIT", false)) {
                int horizontalPadding = PayResourcesUtilKt.getDimensionPixelSize(R.dimen.DP_10);
                // Uses the RecyclerView's measured width at creation time, minus DP_10 on each
                // side. For example, a width of 1080px with DP_10 at 30px gives 1020, and dividing
                // by 2.5 gives 408px tiles, so about two and a half tiles are visible.
                int recyclerViewWidth = getMeasuredWidth() - 2 * horizontalPadding;
                // Fixed height: DP_70 when any item carries a beacon, DP_67 otherwise.
                int height = takeSpendHasBeacon ? PayResourcesUtilKt.getDimensionPixelOffset(R.dimen.DP_70) : PayResourcesUtilKt.getDimensionPixelOffset(R.dimen.DP_67);
                viewRoot.setLayoutParams(new LinearLayout.LayoutParams((int) (recyclerViewWidth / 2.5f), height));
            } else {
                // Grid tiles fill their column and wrap their content, with a minimum height of
                // pay_dimen_76dp when a beacon exists and DP_70 otherwise.
                int minHeight = takeSpendHasBeacon ? PayResourcesUtilKt.getDimensionPixelOffset(R.dimen.pay_dimen_76dp) : PayResourcesUtilKt.getDimensionPixelOffset(R.dimen.DP_70);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewRoot.setMinimumHeight(minHeight);
                viewRoot.setLayoutParams(lp);
            }
            return new ViewHolder(viewRoot);
        }

        /**
         * Picks dp text sizes for title, fee and discount by the flag: 13, 10 and 10 in
         * small-screen mode, 14, 12 and 12 otherwise.
         */
        private void adapterSmallScreen(ViewHolder holder, boolean isNeedSmallScreenFit, StageInfoWarpModel item) {
            if (ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 3) != null) {
                ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 3)
                        .accessFunc(3, new Object[]{holder, new Byte(isNeedSmallScreenFit ? (byte) 1 : (byte) 0), item}, this);
                return;
            }
            if (isNeedSmallScreenFit) {
                adjustTextSize(holder.stageView, item.getTitleText(), 13);
                adjustTextSize(holder.feeView, item.getDescText(), 10);
                // Dereferences mStageInformationModel, as initBeaconView and
                // initMarketingWordsView also do, so every bound item needs that model to be
                // non-null.
                adjustTextSize(holder.discountFeeView, item.mStageInformationModel.discountFeeDesc, 10);
            } else {
                adjustTextSize(holder.stageView, item.getTitleText(), 14);
                adjustTextSize(holder.feeView, item.getDescText(), 12);
                adjustTextSize(holder.discountFeeView, item.mStageInformationModel.discountFeeDesc, 12);
            }
        }

        private void adjustTextSize(final TextView textView, final String text, final int textSize) {
            if (ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 9) != null) {
                ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 9).accessFunc(9, new Object[]{textView, text, new Integer(textSize)}, this);
                return;
            }
            // post defers the size change to a later UI-thread message instead of running it
            // during binding. The TextView, text and size are captured as finals for the Runnable.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("49b010136ddd8c66213f8e77f1b32f50", 1) != null) {
                        ASMUtils.getInterface("49b010136ddd8c66213f8e77f1b32f50", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // The base dp size is applied before Views.adjustTextSize runs, so that helper
                    // starts from the size chosen in adapterSmallScreen.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                    int maxWidth = getResources().getDimensionPixelOffset(R.dimen.DP_2);
                    Views.adjustTextSize(textView, text, maxWidth);
                }
            });
        }

        public TakeSpendAdapter(List<StageInfoWarpModel> beans) {
            this.stageMethods = beans;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            if (ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 2) != null) {
                ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 2).accessFunc(2, new Object[]{holder, new Integer(position)}, this);
                return;
            }
            // Binding order is: texts, then the selection background and colours, then the
            // style-dependent extras, then the text sizes, then the click handler.
            final StageInfoWarpModel item = stageMethods.get(position);
            holder.stageView.setText(item.getTitleText());
            holder.feeView.setText(item.getDescText());
            // Background level 1 marks the selected tile and level 0 the rest, so the background
            // drawable can switch by level. The texts turn white when selected and 0xFF666666 grey
            // otherwise.
            holder.rootView.getBackground().setLevel(item.mIsSelected ? 1 : 0);
            holder.stageView.setTextColor(item.mIsSelected ? Color.WHITE : 0xFF666666);
            holder.feeView.setTextColor(item.mIsSelected ? Color.WHITE : 0xFF666666);

            // The style is resolved on every bind, so a new setLoanPayStyle value appears only
            // after the next rebind.
            String currentStylePayType = TakeSpendUtils.getRealVersion(mLoanPayStyle);
            initBeaconAndMarketingWords(currentStylePayType, holder, item);

            boolean isNeedSmallScreenFit = PayDataStore.getBooleanValue("IS_NEED_SMALL_SCREEN_FIT", false);
            adapterSmallScreen(holder, isNeedSmallScreenFit, item);

            // The position captured here is the bind-time one, and it is passed unchanged to
            // selectStage on tap.
            holder.rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("bdd3cc46e70084fcf0fbe1e2896e91ce", 1) != null) {
                        ASMUtils.getInterface("bdd3cc46e70084fcf0fbe1e2896e91ce", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    selectStage(TakeSpendRecyclerView.this, position);
                }
            });

        }

        @Override
        public long getItemId(int position) {
            if (ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 7) != null) {
                return (Long) ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 7).accessFunc(7, new Object[]{new Integer(position)}, this);
            }
            // Uses the adapter position itself as the item id.
            return position;
        }

        @Override
        public int getItemCount() {
            if (ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 8) != null) {
                return (Integer) ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 8).accessFunc(8, new Object[0], this);
            }
            return stageMethods.size();
        }

        // A: corner mark only, B: corner mark and marketing words, C: marketing words only
        public void initBeaconAndMarketingWords(String currentStyle, ViewHolder holder, StageInfoWarpModel itemBean) {
            if (ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 4) != null) {
                ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 4).accessFunc(4, new Object[]{currentStyle, holder, itemBean}, this);
                return;
            }
            // Unrecognised values fall to the default branch, which behaves like "A". Every branch
            // sets the visibility of both optional views, either here or in the helpers, so a
            // recycled tile never keeps a stale corner mark or discount line.
            switch (currentStyle) {
                case "A":
                    initBeaconView(currentStyle, holder, itemBean);
                    holder.discountFeeView.setVisibility(View.GONE);
                    break;
                case "B":
                    initBeaconView(currentStyle, holder, itemBean);
                    initMarketingWordsView(currentStyle, holder, itemBean);
                    break;
                case "C":
                    initMarketingWordsView(currentStyle, holder, itemBean);
                    holder.cornerMarkView.setVisibility(View.GONE);
                    break;
                default:
                    initBeaconView(currentStyle, holder, itemBean);
                    holder.discountFeeView.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * currentStyle is not read. The corner mark is shown only when termNoSubscript is neither
         * null nor empty.
         */
        public void initBeaconView(String currentStyle, ViewHolder holder, StageInfoWarpModel itemBean) {
            if (ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 6) != null) {
                ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 6).accessFunc(6, new Object[]{currentStyle, holder, itemBean}, this);
                return;
            }
            if (StringUtil.emptyOrNull(itemBean.mStageInformationModel.termNoSubscript)) {
                holder.cornerMarkView.setVisibility(GONE);
            } else {
                holder.cornerMarkView.setText(itemBean.mStageInformationModel.termNoSubscript);
                holder.cornerMarkView.setVisibility(VISIBLE);
            }
        }

        /**
         * Applies the same rule to discountFeeDesc. When the line is shown, it is white on the
         * selected tile and pay_color_FF7700 otherwise.
         */
        public void initMarketingWordsView(String currentStyle, ViewHolder holder, StageInfoWarpModel itemBean) {
            if (ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 5) != null) {
                ASMUtils.getInterface("94b7b3d4aec09d9e04df8aaf014654f3", 5).accessFunc(5, new Object[]{currentStyle, holder, itemBean}, this);
                return;
            }
            if (StringUtil.emptyOrNull(itemBean.mStageInformationModel.discountFeeDesc)) {
                holder.discountFeeView.setVisibility(GONE);
            } else {
                holder.discountFeeView.setText(itemBean.mStageInformationModel.discountFeeDesc);
                holder.discountFeeView.setTextColor(itemBean.mIsSelected ? Color.WHITE : PayResourcesUtilKt.getColor(R.color.pay_color_FF7700));
                holder.discountFeeView.setVisibility(VISIBLE);
            }
        }

    }

    public TakeSpendRecyclerView(Context context) {
        this(context, null);
    }

    public TakeSpendRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, attaching the single adapter instance once. The layout manager is
     * left to initLayoutManager.
     */
    public TakeSpendRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAdapter(adapter);
    }

    /**
     * Refills in place: clears the shared list, copies in the input if it is non-empty, recomputes
     * takeSpendHasBeacon, then notifies the adapter. A null or empty list leaves the view empty.
     * Because the elements are copied into the owned list, later edits to the caller's list are
     * not seen until setData runs again.
     */
    public void setData(List<StageInfoWarpModel> list) {
        if (ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 2) != null) {
            ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 2).accessFunc(2, new Object[]{list}, this);
            return;
        }
        stageMethods.clear();
        if (!CommonUtil.isListEmpty(list))
            stageMethods.addAll(list);
        // Computed before notifyDataSetChanged, so tiles created for the new data use the new
        // height rule.
        takeSpendHasBeacon = TakeSpendUtils.isTakeSpendHasBeacon(stageMethods);
        adapter.notifyDataSetChanged();
    }

    public void setLoanPayStyle(String loanPayStyle) {
        if (ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 8) != null) {
            ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 8).accessFunc(8, new Object[]{loanPayStyle}, this);
            return;
        }

        // Only stores the value; nothing is refreshed here.
        mLoanPayStyle = loanPayStyle;
    }

    public void setLogTraceViewModel(LogTraceViewModel vm) {
        if (ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 3) != null) {
            ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 3).accessFunc(3, new Object[]{vm}, this);
            return;
        }
        // Read at tap time inside the wrapping listener, so replacing the model after
        // setOnStageSelectedListener still changes later logs.
        logTraceViewModel = vm;
    }

    /**
     * Wraps the caller's listener. Stage counts 0 and 1 share c_payNQH05, and counts 3, 6, 9 and
     * 12 each get their own code. Any other count, for example 24, logs nothing but is still
     * forwarded.
     */
    public void setOnStageSelectedListener(final OnStageSelectedListener listener) {
        if (ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 6) != null) {
            ASMUtils.getInterface("87f36fec93b8ffb2e7cd538d082bbb22", 6).accessFunc(6, new Object[]{listener}, this);
            return;
        }
        onStageSelectedListener = new OnStageSelectedListener() {
            @Override
            public void onStageSelected(int position, StageInfoWarpModel item) {
                if (ASMUtils.getInterface("3a998552d6fc9bcbd8a07abda0d9dd3d", 1) != null) {
                    ASMUtils.getInterface("3a998552d6fc9bcbd8a07abda0d9dd3d", 1).accessFunc(1, new Object[]{new Integer(position), item}, this);
                    return;
                }
                switch (item.mStageInformationModel.stageCount) {
                    case 0:
                    case 1:
                        PayLogTraceUtil.logCode(logTraceViewModel, "c_payNQH05");
                        break;
                    case 3:
                        PayLogTraceUtil.logCode(logTraceViewModel, "c_payNQH01");
                        break;
                    case 6:
                        PayLogTraceUtil.logCode(logTraceViewModel, "c_payNQH02");
                        break;
                    case 9:
                        PayLogTraceUtil.logCode(logTraceViewModel, "c_payNQH03");
                        break;
                    case 12:
                        PayLogTraceUtil.logCode(logTraceViewModel, "c_payNQH04");
                        break;
                }
                // Forwards the position and item unchanged, whichever log case matched.
                listener.onStageSelected(position, item);
            }
        };
    }

    /**
     * Static entry point that the adapter's click handler uses to reach the private select.
     */
    public static void selectStage(TakeSpendRecyclerView recyclerView, int position) {
        recyclerView.select(position);
    }

    /**
     * Receives the position and item of a tapped tile that was not already selected.
     */
    public interface OnStageSelectedListener {
        void onStageSelected(int position, StageInfoWarpModel item);
    }
}
