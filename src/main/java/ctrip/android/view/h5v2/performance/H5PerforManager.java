package ctrip.android.view.h5v2.performance;

import java.util.HashMap;
import java.util.Map;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

/**
 * Collects page performance of the v2 container: the time native code saw each .js/.css request
 * start (addStartMap), the page's performance JSON once it reports onload (addEndMap), and the
 * paint metrics reported per page when the page has finished (onPageFinished).
 */
public class H5PerforManager {

    private static H5PerforManager instance;

    private final Map<String, Long> startMap = new HashMap<>();
    private String lastEndValue;

    public static synchronized H5PerforManager instance() {
        if (instance == null) {
            instance = new H5PerforManager();
        }
        return instance;
    }

    public synchronized void addStartMap(String url, long startTime) {
        if (url != null) {
            startMap.put(url, startTime);
        }
    }

    public synchronized void addEndMap(String perfValue) {
        lastEndValue = perfValue;
    }

    /**
     * Sends the page's performance JSON with the number of resources that native code saw start,
     * then forgets them, so the next page starts counting afresh.
     */
    public synchronized void onPageFinished(String perfValue, int pageKey) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageKey", pageKey);
        params.put("nativeResourceCount", startMap.size());
        params.put("perf", perfValue);
        if (lastEndValue != null) {
            params.put("onload", lastEndValue);
        }
        LogUtil.d("H5PerforManager", "page " + pageKey + " finished, resources " + startMap.size());
        UBTLogUtil.logDevTrace("o_h5_page_perf", params);
        startMap.clear();
        lastEndValue = null;
    }
}
