/*
 * Shows a list of payment methods in a RecyclerView with a white background, a vertical
 * LinearLayoutManager and divider lines, optionally headed by a header view. setData creates the
 * inner PayListAdapter once, over the first list it receives; later calls only refresh. The
 * adapter shifts positions by one when a header is present and binds each row's name, extra text,
 * card icon and loading spinner. Row taps pass a fast-double-click check and then go to the
 * listener from setOnItemClickListener, which is dropped when the view detaches. startLoading and
 * cancelLoading change both the visible ProgressBar and the item's loading flag, so a rebind shows
 * the same spinner state.
 */
package ctrip.android.pay.view.commonview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.pay.R;
import ctrip.android.pay.business.utils.CardIconUtil;
import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.foundation.util.Views;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.view.commonview.decoration.SimpleDividerDecoration;
import ctrip.android.pay.view.viewmodel.PayListItemModel;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.List;

public class PaymentMethodView extends RecyclerView {
    /**
     * The listener is read through getItemClickListener at tap time, not at bind time, so a
     * listener set after the rows were bound still receives taps.
     */
    private OnItemClickListener onItemClickListener;
    private PayListAdapter adapter;

    public PaymentMethodView(@NonNull Context context) {
        this(context, null);
    }

    public PaymentMethodView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentMethodView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.WHITE);
        setLayoutManager(new LinearLayoutManager(context));
        addItemDecoration(new SimpleDividerDecoration());
    }

    public void setData(List<PayListItemModel> allLists, View headView) {
        if (ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b", 1) != null) {
            ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b", 1).accessFunc(1, new Object[]{allLists, headView}, this);
            return;
        }
        // A null list returns early and leaves any existing adapter and data as they are.
        if (allLists == null) {
            return;
        }
        // Only the first non-null list is kept; later lists are ignored, so changing the content
        // means changing that same list object before calling setData again.
        if (payList == null) {
            this.payList = allLists;
        }

        // The adapter and its header are set up only on the first call; a headView passed to later
        // calls is not attached.
        if (getAdapter() == null) {
            adapter = new PayListAdapter(this.payList);
            if (headView != null) {
                adapter.setHeaderView(headView);
            }
            setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        if (ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b", 2) != null) {
            ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b", 2).accessFunc(2, new Object[]{onItemClickListener}, this);
            return;
        }
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View itemView, int position);
    }


    /**
     * This is the same list object the adapter reads, so loading flags written here are what
     * onBindViewHolder restores when it rebinds a row.
     */
    private List<PayListItemModel> payList;

    /** 1 when a header row stands above the items, shifting their adapter positions; else 0. */
    private int headerCount() {
        return adapter != null && adapter.getHeaderView() != null ? 1 : 0;
    }

    public void startLoading(int position) {
        if (ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b", 3) != null) {
            ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b", 3).accessFunc(3, new Object[]{new Integer(position)}, this);
            return;
        }
        // Only a holder currently laid out is found; for a row that is off screen nothing happens,
        // not even the flag update.
        ViewHolder holder = findViewHolderForAdapterPosition(position + headerCount());
        if (holder instanceof PayListAdapter.PayViewHolder) {
            // 找到目标
            ((PayListAdapter.PayViewHolder) holder).pbLoading.setVisibility(VISIBLE);
            payList.get(position).loading = true;
        }
    }

    public void cancelLoading() {
        if (ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b", 4) != null) {
            ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Every data row's adapter position is tried, but only holders currently on screen are found; those
        // get their spinner hidden and their flag cleared.
        Adapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        int offset = headerCount();
        for (int i = offset; i < count; i++) {
            ViewHolder holder = findViewHolderForAdapterPosition(i);
            if (holder instanceof PayListAdapter.PayViewHolder) {
                // 找到目标
                ProgressBar loadingView = ((PayListAdapter.PayViewHolder) holder).pbLoading;
                if (loadingView != null) {
                    loadingView.setVisibility(GONE);
                }
                payList.get(i - offset).loading = false;
            }
        }
    }

    public class PayListAdapter extends RecyclerView.Adapter<ViewHolder> {
        private List<PayListItemModel> items;
        /**
         * A header can only be at position 0; every other position, and every position when there
         * is no header, is TYPE_NORMAL.
         */
        private static final int TYPE_HEADER = 1;  //说明是带有Header的
        private static final int TYPE_NORMAL = 0;  //说明是不带有header的
        private View mHeaderView = null;

        public PayListAdapter(List<PayListItemModel> items) {
            this.items = items;
        }

        public View getHeaderView() {
            if (ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881", 2) != null) {
                return (View) ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881", 2).accessFunc(2, new Object[0], this);
            }
            return mHeaderView;
        }

        public void setHeaderView(View headView) {
            if (ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881", 1) != null) {
                ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881", 1).accessFunc(1, new Object[]{headView}, this);
                return;
            }
            mHeaderView = headView;
            // Position 0 is announced as inserted because getItemCount grows by one as soon as
            // mHeaderView is set.
            notifyItemInserted(0);
        }

        @Override
        public int getItemViewType(int position) {
            if (ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881", 3) != null) {
                return (int) ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881", 3).accessFunc(3, new Object[]{new Integer(position)}, this);
            }
            if (mHeaderView == null) return TYPE_NORMAL;
            if (position == 0) {
                //第一个item应该加载Header
                return TYPE_HEADER;
            }
            return TYPE_NORMAL;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881", 4) != null) {
                return (ViewHolder) ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881", 4).accessFunc(4, new Object[]{parent, new Integer(viewType)}, this);
            }
            // The header holder wraps the single mHeaderView instance rather than inflating a new
            // view.
            if (mHeaderView != null && viewType == TYPE_HEADER) {
                return new PayViewHolder(mHeaderView);
            }
            View layout = LayoutInflater.from(getContext()).
                    inflate(R.layout.pay_layout_payment_method_item, parent, false);
            return new PayViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
            if (ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881", 5) != null) {
                ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881", 5).accessFunc(5, new Object[]{holder, new Integer(position)}, this);
                return;
            }
            // Header rows have no data to bind, and their holder's child fields stay null.
            if (getItemViewType(position) == TYPE_HEADER) return;
            if (!(holder instanceof PayViewHolder)) return;
            PayViewHolder payHolder = (PayViewHolder) holder;
            // When a header exists, adapter positions are shifted to item indices; for example, 3
            // items plus a header give a count of 4, and position 3 binds items.get(2).
            if (getPayAdapter(PaymentMethodView.this).getHeaderView() != null) {
                position = position - 1;
            }
            final PayListItemModel item = items.get(position);
            // 支付渠道名称
            payHolder.tvPayName.setText(item.payName);
            // 支付渠道额外信息
            if (!StringUtil.emptyOrNull(item.payNameExtra)) {
                payHolder.tvPayNameExtra.setText(item.payNameExtra);
                payHolder.tvPayNameExtra.setVisibility(View.VISIBLE);

                final PayViewHolder finalHolder = payHolder;
                // Posting defers the measurement until after layout, when llPayNameView has a
                // width. The name is capped at the container width minus the extra text's width;
                // for example, a 600px container and a 150px extra text give a 450px limit.
                payHolder.tvPayNameExtra.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("e2264c11b7ab65275bea8d3b9e825724", 1) != null) {
                            ASMUtils.getInterface("e2264c11b7ab65275bea8d3b9e825724", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        TextPaint paint = finalHolder.tvPayNameExtra.getPaint();
                        int maxWidth = (int) (finalHolder.llPayNameView.getWidth() - paint.measureText(item.payNameExtra));
                        finalHolder.tvPayName.setMaxWidth(maxWidth);
                    }
                });
            } else {
                payHolder.tvPayNameExtra.setVisibility(View.GONE);
            }

            // 支付渠道icon
            int ivPadding = DeviceInfoUtil.getPixelFromDip(2f);
            PayInfoModel viewData = item.viewData;
            if (viewData != null) {
                CreditCardViewItemModel selCardModel = viewData.selectCardModel;
                if (selCardModel != null && selCardModel.isOverSea) {
                    ivPadding = 0;
                }
            }
            payHolder.ivLogo.setPadding(0, 0, ivPadding, 0);
            CardIconUtil.setBankCardIcon(getContext(), item.logo, payHolder.ivLogo);
            // The spinner is driven by the item's loading flag, so a recycled row shows the right
            // state after scrolling.
            if (item.loading) {
                payHolder.pbLoading.setVisibility(VISIBLE);
            } else {
                payHolder.pbLoading.setVisibility(GONE);
            }

            // The captured position is already reduced by the header offset, so the listener
            // receives an index into the item list, not the adapter position.
            final int clickPosition = position;
            payHolder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("894b4dd98b70833e87d2b8f3989eaacc", 1) != null) {
                        ASMUtils.getInterface("894b4dd98b70833e87d2b8f3989eaacc", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }
                    // Taps that CheckDoubleClick reports as a fast double click are dropped before
                    // they reach the listener.
                    if (CheckDoubleClick.isFastDoubleClick()) {
                        return;
                    }

                    if (getItemClickListener(PaymentMethodView.this) != null) {
                        // 当获取到点击事件时，回调监听器的onItemClick()方法
                        getItemClickListener(PaymentMethodView.this).onItemClick(PaymentMethodView.this, holder.itemView, clickPosition);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            if (ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881", 6) != null) {
                return (int) ASMUtils.getInterface("9be476f5f1c9f4a5ffa56cafd0704881", 6).accessFunc(6, new Object[0], this);
            }
            if (mHeaderView == null) {
                return items.size();
            }
            // The header adds exactly one row on top of the data items.
            return items.size() + 1;
        }

        public class PayViewHolder extends ViewHolder {
            public LinearLayout llPayNameView;
            public TextView tvPayName;
            public TextView tvPayNameExtra;
            public SVGImageView ivLogo;
            public ProgressBar pbLoading;

            public PayViewHolder(View view) {
                super(view);
                // For the header view the child fields are left null; the header return in
                // onBindViewHolder keeps binding from touching them.
                if (view == mHeaderView) return;
                ivLogo = (SVGImageView) Views.findViewById(view, R.id.iv_logo);
                tvPayName = (TextView) Views.findViewById(view, R.id.tv_pay_name);
                tvPayNameExtra = (TextView) Views.findViewById(view, R.id.tv_pay_name_extra);
                pbLoading = (ProgressBar) Views.findViewById(view, R.id.pb_loading);
                llPayNameView = (LinearLayout) Views.findViewById(view, R.id.ll_pay_name_view);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b", 5) != null) {
            ASMUtils.getInterface("057c4253630f74a8e736c74b7be01d3b", 5).accessFunc(5, new Object[0], this);
            return;
        }
        super.onDetachedFromWindow();
        // The listener is cleared on detach, so a view that is attached again needs
        // setOnItemClickListener to be called again.
        onItemClickListener = null;
    }

    // getter
    public static PayListAdapter getPayAdapter(PaymentMethodView _this) {
        // These static accessors let the inner adapter and its anonymous click listener reach the
        // outer view's private fields.
        return _this.adapter;
    }

    public static View getHeaderViewOf(PayListAdapter _this) {
        return _this.mHeaderView;
    }

    public static OnItemClickListener getItemClickListener(PaymentMethodView _this) {
        return _this.onItemClickListener;
    }
}
