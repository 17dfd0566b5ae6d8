/*
 * Runs each added request on a lazily created pool of four threads: the network fetches raw bytes,
 * the request parses them, and deliver hands the outcome to the request's own callbacks. start
 * creates the pool and queues the cache's initialize on it. stop shuts the pool down and clears
 * it, and the next add builds a fresh one.
 */
package ctrip.android.adlib.http.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs requests on a small pool of network threads and delivers their results on the main
 * thread (stream answers on the network thread, see Request.streamResponse).
 */
public class RequestQueue {
    private static final int THREADS = 4;

    private final Cache mCache;
    private final Network mNetwork;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService mExecutor;

    public RequestQueue(Cache cache, Network network) {
        this.mCache = cache;
        this.mNetwork = network;
    }

    public synchronized void start() {
        if (mExecutor == null) {
            mExecutor = Executors.newFixedThreadPool(THREADS);
            if (mCache != null) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        mCache.initialize();
                    }
                });
            }
        }
    }

    public synchronized void stop() {
        if (mExecutor != null) {
            // shutdown lets queued requests finish but takes no new tasks on this pool; clearing
            // the field makes the next start create a new pool.
            mExecutor.shutdown();
            mExecutor = null;
        }
    }

    public <T> Request<T> add(final Request<T> request) {
        start();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Cancellation is checked before any network work and again at delivery, so a
                // request cancelled while in flight gets no callback.
                if (request.isCanceled()) {
                    return;
                }
                Response response;
                try {
                    response = request.parseNetworkResponse(mNetwork.performRequest(request));
                } catch (VolleyError e) {
                    response = Response.error(e);
                } catch (Exception e) {
                    response = Response.error(new VolleyError(e));
                }
                deliver(request, response);
            }
        });
        return request;
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(final Request<T> request, final Response response) {
        Runnable delivery = new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    request.deliverResponse((T) response.result);
                } else {
                    // A null parse result is reported as a failure with a generic error.
                    request.deliverError(response == null ? new VolleyError("no response") : response.error);
                }
            }
        };
        // Stream answers are delivered on this worker thread so the listener can read the body
        // stream off the main thread; all others are posted to the main looper.
        if (request.streamResponse()) {
            delivery.run();
        } else {
            mMainHandler.post(delivery);
        }
    }
}
