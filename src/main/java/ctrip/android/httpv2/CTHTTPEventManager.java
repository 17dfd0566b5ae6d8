/*
 * Holds a registry of CTHTTPEventListener objects and forwards each perform call to every one of
 * them, in the order they were added. Each perform call runs on the caller's thread, and an
 * exception thrown by a listener propagates and skips the listeners after it. The event methods
 * cover a request's stages, from start and serialization through cache, deserialization and SOA
 * ack to success or error and finish.
 */
package ctrip.android.httpv2;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Fans each lifecycle event of a request out to the registered listeners. */
public class CTHTTPEventManager {

    /** Listeners override the events they want; every event is a no-op by default. */
    public static abstract class CTHTTPEventListener {
        public void performRequestStart(CTHTTPRequest request) {
        }

        public void performRequestStartExecute(CTHTTPRequest request) {
        }

        public void performRequestSerialize(CTHTTPClient.RequestDetail requestDetail) {
        }

        public void performCacheFetched(CTHTTPClient.RequestDetail requestDetail, CTHTTPClient.CacheResponse cacheResponse) {
        }

        /**
         * Gets both the deserialized bean and the SOA ResponseStatus read from the reply.
         */
        public void performResponseDeserializeEnd(CTHTTPClient.RequestDetail requestDetail, Object responseBean, CTSOAReponseBean soaReponseBean) {
        }

        public void performSOAAckFail(CTHTTPClient.RequestDetail requestDetail, CTSOAReponseBean soaReponseBean) {
        }

        /**
         * isSuccess and statusCode come from the HTTP exchange, before the SOA status is checked.
         */
        public void performRequestSuccess(CTHTTPClient.RequestDetail requestDetail, boolean isSuccess, int statusCode, String statusMessage, byte[] data) {
        }

        public void performRequestError(CTHTTPClient.RequestDetail requestDetail, Throwable throwable) {
        }

        /**
         * Carries either a response or an error for the finished request, together with extra log
         * fields.
         */
        public void performRequestFinish(CTHTTPClient.RequestDetail requestDetail, boolean isSuccess, int statusCode, CTHTTPResponse response, CTHTTPError error, Map<String, String> extLogInfo) {
        }
    }

    /**
     * A copy-on-write list, so each dispatch loops over a snapshot: a listener added during
     * dispatch misses the current event and no ConcurrentModificationException occurs.
     */
    private final List<CTHTTPEventListener> listeners = new CopyOnWriteArrayList<>();

    public void addCTHTTPEventListener(CTHTTPEventListener listener) {
        // A null listener is ignored, and one already present, by equals, is not added twice, so
        // no listener gets an event twice.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Each method below is the same loop over the current listeners.
     */
    public void performRequestStart(CTHTTPRequest request) {
        for (CTHTTPEventListener l : listeners) l.performRequestStart(request);
    }

    public void performRequestStartExecute(CTHTTPRequest request) {
        for (CTHTTPEventListener l : listeners) l.performRequestStartExecute(request);
    }

    public void performRequestSerialize(CTHTTPClient.RequestDetail requestDetail) {
        for (CTHTTPEventListener l : listeners) l.performRequestSerialize(requestDetail);
    }

    public void performCacheFetched(CTHTTPClient.RequestDetail requestDetail, CTHTTPClient.CacheResponse cacheResponse) {
        for (CTHTTPEventListener l : listeners) l.performCacheFetched(requestDetail, cacheResponse);
    }

    public void performResponseDeserializeEnd(CTHTTPClient.RequestDetail requestDetail, Object responseBean, CTSOAReponseBean soaReponseBean) {
        for (CTHTTPEventListener l : listeners) l.performResponseDeserializeEnd(requestDetail, responseBean, soaReponseBean);
    }

    public void performSOAAckFail(CTHTTPClient.RequestDetail requestDetail, CTSOAReponseBean soaReponseBean) {
        for (CTHTTPEventListener l : listeners) l.performSOAAckFail(requestDetail, soaReponseBean);
    }

    public void performRequestSuccess(CTHTTPClient.RequestDetail requestDetail, boolean isSuccess, int statusCode, String statusMessage, byte[] data) {
        for (CTHTTPEventListener l : listeners) l.performRequestSuccess(requestDetail, isSuccess, statusCode, statusMessage, data);
    }

    public void performRequestError(CTHTTPClient.RequestDetail requestDetail, Throwable throwable) {
        for (CTHTTPEventListener l : listeners) l.performRequestError(requestDetail, throwable);
    }

    /**
     * The last event of a request, with the response or the error and the extra log map passed
     * unchanged to each listener.
     */
    public void performRequestFinish(CTHTTPClient.RequestDetail requestDetail, boolean isSuccess, int statusCode, CTHTTPResponse response, CTHTTPError error, Map<String, String> extLogInfo) {
        for (CTHTTPEventListener l : listeners) l.performRequestFinish(requestDetail, isSuccess, statusCode, response, error, extLogInfo);
    }
}
