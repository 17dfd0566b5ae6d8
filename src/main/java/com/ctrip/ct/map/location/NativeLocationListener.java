package com.ctrip.ct.map.location;

import com.ctrip.ct.map.model.LocationInfo;

/**
 * Result of one device location request.
 */
public interface NativeLocationListener {
    void onLocateSuccess(LocationInfo locationInfo);

    void onLocateFailed(String err);
}
