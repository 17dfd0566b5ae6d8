package com.ctrip.ct.ride.helper;

import com.ctrip.ct.model.dto.CarServiceAddress;

/**
 * An address picked in one of the address lists (dataType names the list).
 */
public interface OnAddressItemClickListener {
    void onItemClick(String dataType, CarServiceAddress item);
}
