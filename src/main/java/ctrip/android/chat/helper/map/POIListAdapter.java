/*
 * The list of places of the location screen (nearby places or search results): name and
 * address per row, the selected place marked; a tap tells the POIClickListener.
 */
package ctrip.android.chat.helper.map;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.imkit.utils.DensityUtils;

public class POIListAdapter extends RecyclerView.Adapter<POIListAdapter.POIHolder> {

    public interface POIClickListener {
        void onClick(POIInfo poi, boolean fromSearchList);
    }

    private final Context context;
    /**
     * Rows in display order; setData appends to them unless told to clear.
     */
    private final List<POIInfo> pois = new ArrayList<>();
    private POIClickListener poiClickListener;
    private boolean fromSearchList;
    /**
     * Compared by identity in onBindViewHolder, so only the very object in the list is
     * highlighted, not an equal copy.
     */
    public POIInfo currentSelected;

    public POIListAdapter(Context context) {
        this.context = context;
    }

    public void setPoiClickListener(POIClickListener listener) {
        this.poiClickListener = listener;
    }

    /**
     * The places to show and the one selected (-1 none); clear drops the old rows first. With
     * hasExtraSelect the selected row is kept even when it is not in the new list.
     */
    public void setData(List<POIInfo> list, int selected, boolean clear, boolean hasExtraSelect) {
        if (clear) {
            pois.clear();
        }
        if (list != null) {
            pois.addAll(list);
        }
        // A list given with no selected index counts as search results: setData(results, -1, true,
        // false) makes taps report true, setData(nearby, 0, true, false) false, and a null list
        // false.
        fromSearchList = selected < 0 && list != null;
        // The index counts over pois after appending, so with clear false it counts from the first
        // old row.
        if (selected >= 0 && selected < pois.size()) {
            currentSelected = pois.get(selected);
        } else if (!hasExtraSelect) {
            currentSelected = null;
        }
        // All rows are rebound, which also moves the highlight.
        notifyDataSetChanged();
    }

    public void clearData() {
        pois.clear();
        currentSelected = null;
        notifyDataSetChanged();
    }

    /**
     * A POIInfo that is not in the list is kept as currentSelected but highlights no row.
     */
    public void updateSelection(POIInfo poi) {
        currentSelected = poi;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pois.size();
    }

    @Override
    public POIHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // 12dp on every side, converted to pixels for the screen density.
        int padding = DensityUtils.dp2px(context, 12);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        TextView subTitle = new TextView(context);
        subTitle.setTextColor(Color.GRAY);
        row.addView(title);
        row.addView(subTitle);
        return new POIHolder(row, title, subTitle);
    }

    @Override
    public void onBindViewHolder(POIHolder holder, int position) {
        final POIInfo poi = pois.get(position);
        holder.title.setText(poi.title);
        holder.subTitle.setText(poi.subTitle);
        // The selected row's title is opaque blue (0xFF0086F6), every other title black.
        holder.title.setTextColor(poi == currentSelected ? 0xFF0086F6 : Color.BLACK);
        // The flag is copied at bind time, so a row reports the source it was bound with until it
        // is rebound.
        final boolean search = fromSearchList;
        holder.itemView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (poiClickListener != null) {
                    poiClickListener.onClick(poi, search);
                }
            }
        });
    }

    public static class POIHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subTitle;

        POIHolder(LinearLayout itemView, TextView title, TextView subTitle) {
            super(itemView);
            this.title = title;
            this.subTitle = subTitle;
        }
    }
}
