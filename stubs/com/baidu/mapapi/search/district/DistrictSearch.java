/*
 * Stand-in for the Baidu Map search SDK (com.baidu.mapapi.search), which no registry serves. No
 * search service is reached: every search answers at once, on the main thread, that it found
 * nothing (ERRORNO.RESULT_NOT_FOUND).
 */
package com.baidu.mapapi.search.district;

import android.os.Handler;
import android.os.Looper;

public class DistrictSearch {
    private OnGetDistricSearchResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchDistrict(final DistrictSearchOption option) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    DistrictResult result = new DistrictResult();
                    result.cityName = option == null ? null : option.cityName;
                    listener.onGetDistrictResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
