package com.ctrip.ct.ride.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.R;
import com.ctrip.ct.model.dto.CarServiceCity;
import com.ctrip.ct.ride.helper.OnCityItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The city list: the current city first (when known), then the hot cities, then all cities, in
 * the order CityChooseView keeps its section data. A current city without an id (not located)
 * asks to locate again instead of being chosen; one whose locate failed or is disabled says so
 * and asks to turn location on. In CityChooseView's six-span grid the hot cities stand three a row
 * (ChooseCityFragment pads them to full rows) and every other row takes the whole width.
 */
public class AllCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<CarServiceCity> rows = new ArrayList<>();
    private final CarServiceCity currentCity;
    private final OnCityItemClickListener listener;
    private final int hotStart;
    private final int hotEnd;

    public AllCityAdapter(List<CarServiceCity> allCities, List<CarServiceCity> hotCities, CarServiceCity currentCity,
                          OnCityItemClickListener listener) {
        this.currentCity = currentCity;
        this.listener = listener;
        if (currentCity != null) {
            rows.add(currentCity);
        }
        hotStart = rows.size();
        if (hotCities != null) {
            rows.addAll(hotCities);
        }
        hotEnd = rows.size();
        if (allCities != null) {
            rows.addAll(allCities);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position >= hotStart && position < hotEnd ? grid.getSpanCount() / 3 : grid.getSpanCount();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        TextView view = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        view.setPadding(pad, pad, pad, pad);
        view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CarServiceCity city = rows.get(position);
        // the current city's row tells its locate status (see ChooseCityFragment.updateLocateStatus)
        final int status = city == currentCity ? city.getLocateStatus() : CarServiceCity.LOCATION_SUCCESS;
        final boolean notLocated = status == CarServiceCity.LOCATION_FAILED || status == CarServiceCity.LOCATION_DISABLE;
        TextView nameView = (TextView) holder.itemView;
        if (status == CarServiceCity.LOCATION_GOING) {
            nameView.setText(R.string.progress_message);
        } else if (notLocated) {
            nameView.setText(R.string.failed_to_locate);
        } else {
            nameView.setText(city.getName());
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (notLocated) {
                listener.onOpenLocateClick();
            } else if (city == currentCity && TextUtils.isEmpty(city.getCityID())) {
                listener.onRefreshClick();
            } else {
                listener.onItemClick(city);
            }
        });
    }
}
