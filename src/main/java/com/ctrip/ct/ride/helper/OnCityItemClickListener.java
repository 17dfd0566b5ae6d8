package com.ctrip.ct.ride.helper;

import com.ctrip.ct.model.dto.CarServiceCity;

/**
 * Clicks in the city list: a city, "turn on location" and "locate again".
 */
public interface OnCityItemClickListener {
    void onItemClick(CarServiceCity city);

    void onOpenLocateClick();

    void onRefreshClick();
}
