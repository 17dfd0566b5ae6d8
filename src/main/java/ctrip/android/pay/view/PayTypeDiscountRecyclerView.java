/*
 * The list of discounts on the discount half screen: one row per discount (title and its rule),
 * a tap on the row or on the rule reported with the row's position, and a loading mark on the row
 * being applied.
 */
package ctrip.android.pay.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.pay.view.viewmodel.IPayDiscountItemModel;

/**
 * Sets up its own vertical layout manager and adapter; callers only pass rows through setDiscounts
 * and hear taps through the two listeners.
 */
public class PayTypeDiscountRecyclerView extends RecyclerView {

    /**
     * Used for both row taps and rule taps; position is the row's adapter position at the moment
     * of the tap, an index into the list last passed to setDiscounts.
     */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position);
    }

    /**
     * A separate list filled from the caller's, so later changes to the caller's list show only
     * after another setDiscounts; the items themselves are shared.
     */
    private final List<IPayDiscountItemModel> mDiscounts = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemClickListener mRuleClickListener;
    /**
     * The one row that shows the spinner, or NO_POSITION (-1) for none; as a single index, only
     * one row can load at a time.
     */
    private int mLoadingIndex = NO_POSITION;

    public PayTypeDiscountRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public PayTypeDiscountRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new DiscountAdapter());
    }

    /**
     * A null list empties the view, and every row is rebound either way.
     */
    public void setDiscounts(List<IPayDiscountItemModel> discounts) {
        mDiscounts.clear();
        if (discounts != null) {
            mDiscounts.addAll(discounts);
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setRuleClickListener(OnItemClickListener listener) {
        mRuleClickListener = listener;
    }

    /**
     * Moves the spinner to position, hiding it on whatever row had it before; the value is not
     * range-checked, so a position with no row shows no spinner anywhere.
     */
    public void startLoading(int position) {
        mLoadingIndex = position;
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Acts only if position still owns the spinner, so a late stop for an older row leaves a newer
     * one alone: startLoading(1), startLoading(3), stopLoading(1) keeps the spinner on row 3.
     */
    public void stopLoading(int position) {
        if (mLoadingIndex == position) {
            mLoadingIndex = NO_POSITION;
            getAdapter().notifyDataSetChanged();
        }
    }

    private class DiscountAdapter extends Adapter<DiscountHolder> {

        @NonNull
        @Override
        public DiscountHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DiscountHolder(parent.getContext());
        }

        @Override
        public void onBindViewHolder(@NonNull final DiscountHolder holder, int position) {
            IPayDiscountItemModel discount = mDiscounts.get(position);
            holder.title.setText(discount.getTitle());
            holder.rule.setText(discount.getRule());
            // An empty rule takes no space, so the title alone fills the row.
            holder.rule.setVisibility(TextUtils.isEmpty(discount.getRule()) ? GONE : VISIBLE);
            holder.loading.setVisibility(position == mLoadingIndex ? VISIBLE : GONE);
            // Invalid discounts are only dimmed to 40 %; both click listeners are still set on
            // them.
            holder.itemView.setAlpha(discount.isValidate() ? 1f : 0.4f);
            // The position is read from the holder at tap time, not taken from bind time, because
            // rows can move after binding; taps while the position is unknown are dropped.
            holder.itemView.setOnClickListener(v -> {
                if (mOnItemClickListener != null && holder.getAdapterPosition() != NO_POSITION) {
                    mOnItemClickListener.onItemClick(PayTypeDiscountRecyclerView.this, v, holder.getAdapterPosition());
                }
            });
            // The rule view takes its own taps, so a tap on the rule goes only to the rule
            // listener and not to the row listener.
            holder.rule.setOnClickListener(v -> {
                if (mRuleClickListener != null && holder.getAdapterPosition() != NO_POSITION) {
                    mRuleClickListener.onItemClick(PayTypeDiscountRecyclerView.this, v, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDiscounts.size();
        }
    }

    private static class DiscountHolder extends ViewHolder {
        final TextView title;
        final TextView rule;
        final ProgressBar loading;

        DiscountHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // 15 dp in pixels; the row gets it on both sides and half of it, rounded down, on top
            // and bottom (45 px at 3x density gives 22 px), and the spinner is twice it square.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
            row.setPadding(padding, padding / 2, padding, padding / 2);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            title = new TextView(context);
            title.setTextColor(Color.parseColor("#333333"));
            rule = new TextView(context);
            rule.setTextColor(Color.parseColor("#ff7d13"));
            texts.addView(title);
            texts.addView(rule);
            // Zero width with weight 1 lets the text column take all the width the spinner leaves.
            row.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            loading = new ProgressBar(context);
            loading.setVisibility(GONE);
            row.addView(loading, new LinearLayout.LayoutParams(padding * 2, padding * 2));
        }
    }
}
