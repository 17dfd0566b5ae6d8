package ctrip.android.map;

import com.baidu.mapapi.map.MapBaseIndoorMapInfo;

/**
 * The indoor map of the building targeted came into view, or could not be found.
 */
public interface OnIndoorMapInfoObtainedListener {
    void onResult(MapBaseIndoorMapInfo indoorMapInfo);

    void onError();
}
