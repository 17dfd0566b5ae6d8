/*
 * Shows paged fuzzy-search address results in a RecyclerView, with one footer row after the
 * results whose text and visibility follow loadState. Callers fill the list through resetList,
 * addList or clearList and move the footer with setLoadState, and each of these redraws every row.
 * Each result row builds its views in code. When an address has sub-addresses, the row binds a
 * nested SubAddressAdapter over a fresh list of at most six of them, and that same list is handed
 * to the expand and collapse arrow listeners.
 */
package com.ctrip.ct.ride.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.model.dto.CarServiceAddress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Results of the fuzzy address search, page by page, with a footer that shows the load state.
 * An address with sub-addresses (e.g. the gates of a station) lists the first six of them, and
 * the arrows expand or collapse the rest.
 */
public class FuzzySearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Load states of the footer. */
    public static final int LOAD_NONE = -1;
    public static final int LOAD_LOADING = 1;
    public static final int LOAD_MORE = 2;
    public static final int LOAD_END = 3;
    /**
     * Sub-addresses listed before folding starts; the down arrow appears only from seven upward.
     */
    private static final int SUB_ADDRESS_FOLDED = 6;
    /**
     * The footer sits at position list.size(), and every other position is an address.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    public interface OnItemClickListener {
        /**
         * position is read when the row is tapped and can be RecyclerView.NO_POSITION if the row
         * has already left the adapter.
         */
        void onItemClick(View parent, int position);
    }

    public interface OnChildItemClickListener {
        /**
         * parent is the result row's view, position is that row's adapter position, and
         * childPosition is the position inside the nested sub-address list.
         */
        void onChildItemClick(View parent, int position, int childPosition);
    }

    /**
     * getList returns this live list, so changes made through it are not drawn until a notify
     * call.
     */
    private final List<CarServiceAddress> list = new ArrayList<>();
    /**
     * Read only when the footer is bound; LOAD_NONE hides the footer.
     */
    private int loadState = LOAD_NONE;
    private OnItemClickListener onItemClickListener;
    private OnChildItemClickListener onChildItemClickListener;

    public List<CarServiceAddress> getList() {
        return list;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public void clearList() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the given items in place of the old ones; a null argument throws in addAll.
     */
    public void resetList(List<CarServiceAddress> addresses) {
        list.clear();
        list.addAll(addresses);
        notifyDataSetChanged();
    }

    public void addList(List<CarServiceAddress> addresses) {
        list.addAll(addresses);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.onChildItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 rows, so no footer appears and setLoadState alone shows nothing.
        // With 20 results the count is 21 and position 20 is the footer.
        return list.isEmpty() ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == list.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    private static int dp(Context context, float value) {
        // Converts dp to pixels for this display and truncates, e.g. 12dp at density 3.0 gives 36.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * The size is in sp, so it follows the user's font scale.
     */
    private static TextView text(Context context, float sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(color);
        return view;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The footer is a bare TextView filling the width with 10dp vertical padding; FooterHolder
        // only wraps it.
        if (viewType == TYPE_FOOTER) {
            TextView footer = text(context, 13, Color.GRAY);
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, dp(context, 10), 0, dp(context, 10));
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FooterHolder(footer);
        }
        return new FuzzySearchHolder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterHolder) {
            TextView footer = (TextView) holder.itemView;
            // LOAD_LOADING shows an ellipsis, LOAD_END a dash, and any other state, such as
            // LOAD_MORE, empty text.
            footer.setText(loadState == LOAD_LOADING ? "…" : loadState == LOAD_END ? "—" : "");
            // The footer is hidden only for LOAD_NONE, so LOAD_MORE leaves a blank padded row.
            footer.setVisibility(loadState == LOAD_NONE ? View.GONE : View.VISIBLE);
            return;
        }
        final FuzzySearchHolder item = (FuzzySearchHolder) holder;
        CarServiceAddress address = list.get(position);
        item.addressText.setText(address.getAddress());
        item.detailText.setText(address.getDetail());
        // The position is read at tap time rather than captured here, because rows can move
        // without being rebound.
        item.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, item.getAdapterPosition());
            }
        });
        CarServiceAddress[] subAddress = address.getSubAddress();
        // Hiding all three views here also clears what a recycled holder showed for an earlier
        // address.
        if (subAddress == null || subAddress.length == 0) {
            item.subAddress.setVisibility(View.GONE);
            item.arrowDownIv.setVisibility(View.GONE);
            item.arrowUpIv.setVisibility(View.GONE);
            return;
        }
        // Copies the first min(6, length) sub-addresses into a new ArrayList that can grow or
        // shrink, unlike a subList of Arrays.asList. Nine sub-addresses give six here, and four
        // give four.
        ArrayList<CarServiceAddress> shown = new ArrayList<>(Arrays.asList(subAddress).subList(0, Math.min(SUB_ADDRESS_FOLDED, subAddress.length)));
        item.subAddress.setVisibility(View.VISIBLE);
        // A new nested adapter is created on every bind. A child tap reports the outer row's
        // current position along with the child's.
        item.subAddress.setAdapter(new SubAddressAdapter(shown, childPosition -> {
            if (onChildItemClickListener != null) {
                onChildItemClickListener.onChildItemClick(item.itemView, item.getAdapterPosition(), childPosition);
            }
        }));
        // The up arrow is always hidden here, so every bind starts folded. With exactly six
        // sub-addresses, both arrows stay hidden.
        boolean foldable = subAddress.length > SUB_ADDRESS_FOLDED;
        item.arrowDownIv.setVisibility(foldable ? View.VISIBLE : View.GONE);
        item.arrowUpIv.setVisibility(View.GONE);
        if (foldable) {
            // Both arrow listeners get the same shown list that the nested adapter reads, plus the
            // address and this holder.
            item.arrowDownIv.setOnClickListener(new ExpandSubAddressClickListener(shown, address, item));
            item.arrowUpIv.setOnClickListener(new CollapseSubAddressClickListener(shown, address, item));
        }
    }

    /**
     * The row is laid out top to bottom as address, detail, nested sub-address list, down arrow,
     * up arrow.
     */
    public static class FuzzySearchHolder extends RecyclerView.ViewHolder {
        public final TextView addressText;
        public final TextView detailText;
        public final RecyclerView subAddress;
        public final ImageView arrowDownIv;
        public final ImageView arrowUpIv;

        FuzzySearchHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = dp(context, 12);
            root.setPadding(pad, pad, pad, pad);
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            addressText = text(context, 15, Color.rgb(0x33, 0x33, 0x33));
            detailText = text(context, 12, Color.GRAY);
            subAddress = new RecyclerView(context);
            // Without a layout manager the nested RecyclerView would lay out nothing.
            subAddress.setLayoutManager(new LinearLayoutManager(context));
            arrowDownIv = new ImageView(context);
            arrowDownIv.setImageResource(android.R.drawable.arrow_down_float);
            arrowUpIv = new ImageView(context);
            arrowUpIv.setImageResource(android.R.drawable.arrow_up_float);
            root.addView(addressText);
            root.addView(detailText);
            root.addView(subAddress);
            root.addView(arrowDownIv);
            root.addView(arrowUpIv);
        }
    }

    static class FooterHolder extends RecyclerView.ViewHolder {
        FooterHolder(View itemView) {
            super(itemView);
        }
    }

    interface OnSubAddressClick {
        void onClick(int childPosition);
    }

    /** The sub-addresses of one result; the list object is shared with the expand/collapse arrows. */
    static class SubAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Held by reference, not copied, so edits other holders make to this list appear once this
         * adapter is notified.
         */
        private final List<CarServiceAddress> items;
        private final OnSubAddressClick click;

        SubAddressAdapter(List<CarServiceAddress> items, OnSubAddressClick click) {
            this.items = items;
            this.click = click;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = text(parent.getContext(), 13, Color.rgb(0x26, 0x81, 0xFF));
            view.setPadding(dp(parent.getContext(), 8), dp(parent.getContext(), 6), 0, dp(parent.getContext(), 6));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position).getAddress());
            // The position is read at tap time, and click is invoked without a null check.
            holder.itemView.setOnClickListener(v -> click.onClick(holder.getAdapterPosition()));
        }
    }
}
