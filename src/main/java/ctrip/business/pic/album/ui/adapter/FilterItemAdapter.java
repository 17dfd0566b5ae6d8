/*
 * Binds the filter camera's list of FilterModel to a horizontal strip of cells. Each bind looks up
 * the icon drawable by the name stored in imageUrl, sets the name, and marks the cell at
 * selectedPosition as selected. It also tags the cell with its position as a string and attaches
 * the shared click listener, which must parse that tag to find the filter.
 */
package ctrip.business.pic.album.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.album.filter.FilterModel;

/**
 * The filter camera's strip of filters: each cell shows the filter's icon (the drawable named by
 * its imageUrl) and name, the selected one marked. A tap goes to the click listener with the
 * cell's position as its tag (a string).
 */
public class FilterItemAdapter extends RecyclerView.Adapter<FilterItemAdapter.FilterViewHolder> {

    private final Context context;
    private final List<FilterModel> filters;
    /**
     * Starts at 0, so the first filter is marked until the caller sets another one.
     */
    private int selectedPosition;
    private View.OnClickListener clickFilterListener;

    public FilterItemAdapter(Context context, List<FilterModel> filters) {
        this.context = context;
        this.filters = filters;
    }

    /**
     * Only stores the position. The marks change only after the caller rebinds the cells, for
     * example with a notify call.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Must be set before the cells are bound. Cells bound earlier keep the old listener until they
     * are bound again.
     */
    public void setClickFilterListener(View.OnClickListener listener) {
        this.clickFilterListener = listener;
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_filter_item, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterViewHolder holder, int position) {
        FilterModel filter = filters.get(position);
        // getIdentifier returns 0 when no drawable has that name, so a missing or unknown name
        // ends up in the else branch.
        int resId = filter.getImageUrl() == null ? 0
                : context.getResources().getIdentifier(filter.getImageUrl(), "drawable", context.getPackageName());
        if (resId != 0) {
            holder.icon.setImageResource(resId);
        } else {
            // Clearing the icon keeps a recycled cell from showing the previous filter's icon.
            holder.icon.setImageDrawable(null);
        }
        holder.name.setText(filter.getCtripName());
        holder.itemView.setSelected(position == selectedPosition);
        holder.name.setSelected(position == selectedPosition);
        // The tag is the position as text, for example "3", not an Integer.
        holder.itemView.setTag(String.valueOf(position));
        holder.itemView.setOnClickListener(clickFilterListener);
    }

    @Override
    public int getItemCount() {
        // A null filter list shows an empty strip.
        return filters == null ? 0 : filters.size();
    }

    /**
     * Caches the icon and name views so that binding does not search the view tree again.
     */
    static class FilterViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        FilterViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.filter_item_icon);
            name = itemView.findViewById(R.id.filter_item_name);
        }
    }
}
