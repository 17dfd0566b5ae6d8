package ctrip.android.httpv2.onroad;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.cache.CacheKeyProvider;

/**
 * Keeps the requests in flight by key (url, method and body, or the cache key). A second identical
 * request joins the first one's waiter list instead of going to the network; the list is handed
 * out once when the first one finishes.
 */
public class CTHTTPOnLoadHandler {

    public static class OnLoadData {
        public CTHTTPClient.RequestDetail requestDetail;
        public CTHTTPCallback callback;

        public OnLoadData(CTHTTPClient.RequestDetail requestDetail, CTHTTPCallback callback) {
            this.requestDetail = requestDetail;
            this.callback = callback;
        }
    }

    private final Map<String, List<OnLoadData>> onLoadMap = new HashMap<>();

    private static String keyOf(CTHTTPClient.RequestDetail requestDetail) {
        String cacheKey = requestDetail.cacheConfig != null ? requestDetail.cacheConfig.cacheKey : null;
        if (TextUtils.isEmpty(cacheKey) && requestDetail.bodyBytes == null) {
            return null;
        }
        return CacheKeyProvider.cacheKeyWrap(cacheKey, requestDetail);
    }

    /** True when an identical request is already on the road and this one was added as a waiter. */
    public synchronized <V> boolean requestOnLoad(CTHTTPClient.RequestDetail requestDetail, CTHTTPCallback<V> callback) {
        if (requestDetail == null || Boolean.FALSE.equals(requestDetail.enableRoad)) {
            return false;
        }
        String key = keyOf(requestDetail);
        if (key == null) {
            return false;
        }
        List<OnLoadData> list = onLoadMap.get(key);
        if (list == null) {
            list = new ArrayList<>();
            list.add(new OnLoadData(requestDetail, callback));
            onLoadMap.put(key, list);
            return false;
        }
        list.add(new OnLoadData(requestDetail, callback));
        return true;
    }

    /** Removes and returns everyone waiting on this request (the request itself included). */
    public synchronized List<OnLoadData> getOnLoadCallbacks(CTHTTPClient.RequestDetail requestDetail) {
        if (requestDetail == null || requestDetail.fromOnRoad) {
            return null;
        }
        String key = keyOf(requestDetail);
        if (key == null) {
            return null;
        }
        List<OnLoadData> list = onLoadMap.get(key);
        if (list == null || list.isEmpty() || list.get(0).requestDetail != requestDetail) {
            return null;
        }
        onLoadMap.remove(key);
        return list;
    }

    public synchronized boolean isOnLoad(String key) {
        return key != null && onLoadMap.containsKey(key);
    }

    /**
     * Drops the waiters with this tag; a cancelled waiter gets no callback. The request on the road
     * keeps its entry when cancelled: its end (the executor's retry, or the cancel error) is handed
     * out to the waiters as usual. Over SOTP a cancelled task never ends, so there the whole entry
     * goes, and later identical requests are sent again.
     */
    public synchronized void cancelOnLoad(String requestTag) {
        if (TextUtils.isEmpty(requestTag)) {
            return;
        }
        Iterator<Map.Entry<String, List<OnLoadData>>> it = onLoadMap.entrySet().iterator();
        while (it.hasNext()) {
            List<OnLoadData> list = it.next().getValue();
            CTHTTPClient.RequestDetail onRoad = list.get(0).requestDetail;
            if (requestTag.equals(onRoad.requestTag) && onRoad.pipeType == CTHTTPClient.PipeType.SOTP) {
                it.remove();
                continue;
            }
            Iterator<OnLoadData> dataIt = list.listIterator(1);
            while (dataIt.hasNext()) {
                OnLoadData data = dataIt.next();
                if (requestTag.equals(data.requestDetail.requestTag)) {
                    dataIt.remove();
                }
            }
            if (list.isEmpty()) {
                it.remove();
            }
        }
    }
}
