/*
 * Shows a list of car service addresses in a RecyclerView, with an optional trailing footer
 * holding a clear-history button. getItemCount, getItemViewType and isPositionFooter treat every
 * position past the last address as the footer. onCreateViewHolder inflates either a footer or an
 * address row, and onBindViewHolder fills rows and wires their clicks. A row click reports the
 * address with the adapter's dataType to the item listener, while a footer click empties the list,
 * hides the footer and calls the optional ClearSearchHistoryListener. Each method first checks
 * ASMUtils.getInterface for its index and hands the call to accessFunc when an interface is
 * returned.
 */
package com.ctrip.ct.ride.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.R;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.model.dto.CarServiceAddress;
import com.ctrip.ct.ride.helper.OnAddressItemClickListener;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;
    private final OnAddressItemClickListener mItemListener;
    private boolean needFooter;
    /**
     * The caller's own list object, not a copy: addList, removeAll and the clear-history click all
     * change it in place, so the caller sees those changes.
     */
    private List<CarServiceAddress> list;
    private ClearSearchHistoryListener mListener;
    /**
     * Passed back unchanged to the item listener with every clicked address.
     */
    private String dataType;

    public AddressAdapter(List<CarServiceAddress> list, String dataType, boolean needFooter, OnAddressItemClickListener itemListener) {
        this.list = list;
        this.needFooter = needFooter;
        this.mItemListener = itemListener;
        this.dataType = dataType;
    }

    private boolean isPositionFooter(int position) {
        if (ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 7) != null) return (boolean) ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 7).accessFunc(7, new Object[]{new Integer(position)}, this);
        // With three addresses and needFooter set, getItemCount is 4 and only position 3 counts as
        // the footer.
        return position >= list.size();
    }

    public void addList(ArrayList<CarServiceAddress> tmpList) {
        if (ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 4) != null) {
            ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 4).accessFunc(4, new Object[]{tmpList}, this);
            return;
        }
        // An empty batch leaves the list alone and skips the refresh.
        if (IOUtils.isListEmpty(tmpList)) {
            return;
        }
        list.addAll(tmpList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 3) != null) return (int) ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 3).accessFunc(3, new Object[]{}, this);
        // An empty list yields zero rows, so the footer and its clear button disappear along with
        // the last address even when needFooter is true.
        if (list.isEmpty()) {
            return 0;
        }
        return needFooter ? list.size() + 1 : list.size();  // add 1 Footer view
    }

    @Override
    public int getItemViewType(int position) {
        if (ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 6) != null) return (int) ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 6).accessFunc(6, new Object[]{new Integer(position)}, this);
        // When needFooter is false, getItemCount never exceeds list.size(), so this branch is not
        // reached for valid positions.
        if (isPositionFooter(position)) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        if (ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 2) != null) {
            ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 2).accessFunc(2, new Object[]{holder, new Integer(position)}, this);
            return;
        }
        // Binding runs again whenever a holder is reused, so the click listener is set on each
        // bind, with the current position's address captured in the lambda.
        if (holder instanceof TextHolder) {
            final CarServiceAddress item = list.get(position);
            TextHolder h = (TextHolder) holder;
            h.addressText.setText(item.getAddress());
            // Shows the travel text when present and falls back to the detail text when travel is
            // null or empty.
            h.detailText.setText(TextUtils.isEmpty(item.getTravel()) ? item.getDetail() : item.getTravel());
            h.rootView.setOnClickListener(v -> dispatchItemClick(item, v));
        } else if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            footerHolder.itemView.setVisibility(View.VISIBLE);
            footerHolder.clearHistoryButton.setOnClickListener(v -> onClearHistoryClick(holder, v));
        }
    }

    private void onClearHistoryClick(RecyclerView.ViewHolder holder, View v) {
        if (ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 9) != null) {
            ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 9).accessFunc(9, new Object[]{holder, v}, this);
            return;
        }
        // Clearing and notifying first makes getItemCount return 0. The footer view is then
        // hidden, and only after that is the outside listener, if one is set, called.
        list.clear();
        this.notifyDataSetChanged();
        // The cast holds because this method is reached only from the footer's button listener.
        FooterHolder footerHolder = (FooterHolder) holder;
        footerHolder.hide();

        if (mListener != null) {
            mListener.clearSearchHistory();
        }
    }

    private void dispatchItemClick(CarServiceAddress item, View v) {
        if (ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 10) != null) {
            ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 10).accessFunc(10, new Object[]{item, v}, this);
            return;
        }
        // mItemListener is used without a null check, so the constructor's itemListener must be
        // non-null for row clicks to work.
        mItemListener.onItemClick(dataType, item);
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 1) != null) return (RecyclerView.ViewHolder) ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 1).accessFunc(1, new Object[]{parent, new Integer(viewType)}, this);
        RecyclerView.ViewHolder holder;
        View view;
        // The footer layout is used only when needFooter is also true; any other viewType gets an
        // address row.
        if (viewType == TYPE_FOOTER && needFooter) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer_car_service_list, parent, false);
            holder = new FooterHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_service_address, parent, false);
            holder = new TextHolder(view);
        }
        return holder;
    }

    public void removeAll() {
        if (ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 5) != null) {
            ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 5).accessFunc(5, new Object[]{}, this);
            return;
        }
        // Same effect as the clear-history click, but without hiding the footer or calling the
        // listener.
        list.clear();
        this.notifyDataSetChanged();
    }

    public void setListener(ClearSearchHistoryListener listener) {
        if (ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 8) != null) {
            ASMUtils.getInterface("97f880264ce10012f4cefbdf08a511e3", 8).accessFunc(8, new Object[]{listener}, this);
            return;
        }
        this.mListener = listener;
    }

    public interface ClearSearchHistoryListener {
        void clearSearchHistory();
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {

        public Button clearHistoryButton;
        private View footerView;

        public FooterHolder(View itemView) {
            super(itemView);
            footerView = itemView;
            clearHistoryButton = (Button) itemView.findViewById(R.id.btn_clear_search_history);
        }

        /**
         * Hides the whole footer row with GONE so it takes no space; it uses its own ASMUtils key,
         * separate from the adapter's.
         */
        public void hide() {
            if (ASMUtils.getInterface("66d4fcd3a170e74c5dfe0f583bfc531c", 1) != null) {
                ASMUtils.getInterface("66d4fcd3a170e74c5dfe0f583bfc531c", 1).accessFunc(1, new Object[]{}, this);
                return;
            }
            footerView.setVisibility(View.GONE);
        }
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        public TextView addressText;
        public TextView detailText;
        public TextView distanceText;
        public View rootView;

        public TextHolder(View itemView) {
            super(itemView);
            addressText = (TextView) itemView.findViewById(R.id.tv_address);
            detailText = (TextView) itemView.findViewById(R.id.tv_detail_address);
            distanceText = (TextView) itemView.findViewById(R.id.tv_distance);
            rootView = itemView.findViewById(R.id.rl_root);
        }
    }

    public static class DataType {
        public static String item_station = "STATION";
        public static String item_history = "HISTORY";
        public static String item_company = "COMPANY";
        public static String item_fuzzy_search = "FUZZY_SEARCH";
        public static String item_map = "MAP";
    }

}
