/*
 * Lists service cities in a RecyclerView, one text row per CarServiceCity, and reports the tapped
 * city to an OnCityItemClickListener. As in the other adapters, each method first checks ASMUtils
 * for a replacement and returns early if one exists. On a tap, everything from the first comma
 * onward is cut from the city name before the city is passed on.
 */
package com.ctrip.ct.ride.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ctrip.ct.R;
import com.ctrip.ct.model.dto.CarServiceCity;
import com.ctrip.ct.ride.helper.OnCityItemClickListener;
import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class SearchCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CarServiceCity> mList;

    private OnCityItemClickListener mListener;


    public SearchCityAdapter(ArrayList<CarServiceCity> data, OnCityItemClickListener itemClickListener) {
        mList = data;
        mListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (ASMUtils.getInterface("a452e5a207c858bd630f09100bbec87b", 1) != null) {
            return (RecyclerView.ViewHolder) ASMUtils.getInterface("a452e5a207c858bd630f09100bbec87b", 1).accessFunc(1, new Object[]{parent, viewType}, this);
        }
        // Inflated against the parent without attaching, so the row's layout parameters from the
        // layout file apply.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_service_city, parent, false);
        return new CityHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (ASMUtils.getInterface("a452e5a207c858bd630f09100bbec87b", 2) != null) {
            ASMUtils.getInterface("a452e5a207c858bd630f09100bbec87b", 2).accessFunc(2, new Object[]{holder, position}, this);
            return;
        }
        final CarServiceCity city = mList.get(position);
        final CityHolder cityHolder = (CityHolder) holder;
        cityHolder.cityNameView.setText(city.getName());

        // A new listener is set on every bind, capturing the city for this position.
        cityHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("eba22919de912ecc44035ced0f162bc4", 1) != null) {
                    ASMUtils.getInterface("eba22919de912ecc44035ced0f162bc4", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                String cityName = city.getName();
                if (!TextUtils.isEmpty(cityName)) {
                    // Keeps only the text before the first comma, for example "Shanghai,China"
                    // becomes "Shanghai". The shortened name is written back into the list item,
                    // so later binds of this row show the shortened name.
                    String[] names = cityName.split(",");
                    cityName = names[0];
                    city.setName(cityName);
                }
                mListener.onItemClick(city);
            }
        });

    }

    @Override
    public int getItemCount() {
        if (ASMUtils.getInterface("a452e5a207c858bd630f09100bbec87b", 3) != null) {
            return (int) ASMUtils.getInterface("a452e5a207c858bd630f09100bbec87b", 3).accessFunc(3, new Object[0], this);
        }
        // The list passed to the constructor must not be null.
        return mList.size();
    }

    /**
     * The click target is the ll_root view, not itemView, so taps only register inside that view.
     */
    public class CityHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView cityNameView;

        public CityHolder(View itemView) {
            super(itemView);

            rootView = itemView.findViewById(R.id.ll_root);
            cityNameView = itemView.findViewById(R.id.tv_city_name);
        }
    }
}
