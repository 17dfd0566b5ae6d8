package ctrip.android.httpv2.onroad;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ctrip.android.httpv2.CTHTTPCallback;
import ctrip.android.httpv2.CTHTTPClient;
import ctrip.android.httpv2.CTHTTPError;
import ctrip.android.httpv2.CTHTTPException;
import ctrip.android.httpv2.cache.CacheKeyProvider;
import ctrip.foundation.util.threadUtils.ThreadUtils;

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
     * Drops the waiters with this tag; a cancelled waiter gets no callback. A cancelled request on
     * the road never ends (neither SOTPClient nor CtripHTTPClientV2 answers a cancelled call), so
     * its whole entry goes (later identical requests are sent again) and its other waiters get the
     * cancel error here.
     */
    public void cancelOnLoad(String requestTag) {
        if (TextUtils.isEmpty(requestTag)) {
            return;
        }
        List<OnLoadData> orphans = new ArrayList<>();
        synchronized (this) {
            Iterator<Map.Entry<String, List<OnLoadData>>> it = onLoadMap.entrySet().iterator();
            while (it.hasNext()) {
                List<OnLoadData> list = it.next().getValue();
                CTHTTPClient.RequestDetail onRoad = list.get(0).requestDetail;
                boolean onRoadGone = requestTag.equals(onRoad.requestTag);
                Iterator<OnLoadData> dataIt = list.listIterator(1);
                while (dataIt.hasNext()) {
                    OnLoadData data = dataIt.next();
                    if (requestTag.equals(data.requestDetail.requestTag)) {
                        dataIt.remove();
                    } else if (onRoadGone) {
                        orphans.add(data);
                    }
                }
                if (onRoadGone || list.isEmpty()) {
                    it.remove();
                }
            }
        }
        for (OnLoadData data : orphans) {
            failAsCancelled(data);
        }
    }

    /** The cancel as an error, as the executor would hand out a failed call's end to its waiters. */
    private static void failAsCancelled(final OnLoadData data) {
        if (data.callback == null || data.requestDetail.disableCallback) {
            return;
        }
        final CTHTTPError error = new CTHTTPError();
        error.fromOnRoad = true;
        error.exception = new CTHTTPException(CTHTTPException.HTTP_IO_ERROR, "Canceled", null);
        Runnable deliver = new Runnable() {
            @Override
            public void run() {
                data.callback.onError(error);
            }
        };
        if (data.requestDetail.callbackToMainThread) {
            ThreadUtils.runOnUiThread(deliver);
        } else {
            deliver.run();
        }
    }
}
