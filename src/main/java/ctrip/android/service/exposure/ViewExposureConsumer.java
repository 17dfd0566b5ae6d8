/*
 * Turns exposure records into log output. Finished exposures shorter than 200 ms are dropped, and
 * longer ones are only written to the error log. Exposure starts are built into a JSON map on a
 * single background thread and sent through UBTLogPrivateUtil.logExposure. Because there is one
 * worker thread, start events are logged in the order they were submitted and never run on the
 * caller's thread.
 */
package ctrip.android.service.exposure;

import android.util.Pair;

import com.alibaba.fastjson.JSON;

import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogPrivateUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ViewExposureConsumer {

    private ExecutorService viewExposureExecutor;

    public ViewExposureConsumer() {
        this.viewExposureExecutor = Executors.newSingleThreadExecutor();
    }

    public void consumerExposureInfo(ExposureViewInfo exposureViewInfo) {
        // The test is a strict less-than, so an exposure of exactly 200 ms is kept and one of 199
        // ms is dropped.
        if (exposureViewInfo.getExposureTime() < 200) { // 曝光不足200毫秒时忽略
            return;
        }
        LogUtil.e("VISIABLE_CHAGE", exposureViewInfo.watchId + ", 曝光了" + exposureViewInfo.getExposureTime());
    }

    public void consumerStartExposureInfo(final ExposureViewInfo exposureViewInfo) {
        viewExposureExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> eventValue = new HashMap<>();
                // The pair's first element becomes viewId, and its second is used both as the
                // "key" field and as the log key.
                Pair<String, String> viewPair = exposureViewInfo.parseWatchId();

                eventValue.put("key", viewPair.second);
                eventValue.put("viewId", viewPair.first);
                eventValue.put("mapping_id", exposureViewInfo.uuid);
                eventValue.put("refId", exposureViewInfo.refId);

                Map<String, String> userData = exposureViewInfo.userData;
                if (userData != null) {
                    // User data is merged last, so an entry named key, viewId, mapping_id or refId
                    // overwrites the built-in value.
                    eventValue.putAll(userData);
                }
                String eventValueStr = JSON.toJSONString(eventValue);
                UBTLogPrivateUtil.logExposure(viewPair.second, 1, eventValueStr, null);
            }
        });
    }

}
