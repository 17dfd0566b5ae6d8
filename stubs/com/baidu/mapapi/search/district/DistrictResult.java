/*
 * Stand-in for the Baidu Map search SDK (com.baidu.mapapi.search), which no registry serves. No
 * search service is reached: every search answers at once, on the main thread, that it found
 * nothing (ERRORNO.RESULT_NOT_FOUND).
 */
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class DistrictResult extends SearchResult {
    public LatLng centerPt;
    public String cityName;

    public LatLng getCenterPt() { return centerPt; }
}
