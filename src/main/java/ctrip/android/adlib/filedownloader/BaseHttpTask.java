/*
 * Runs one HTTP request of a download synchronously on the calling thread: performRequest builds
 * the request with createRequest, hands it to the call's configured HttpAdapter, blocks until the
 * listener answers, then passes the response to handleResponse. Failures arrive as HttpException
 * and go to a retry policy kept per task, after which the request is built and sent again.
 */
package ctrip.android.adlib.filedownloader;

import ctrip.android.adlib.filedownloader.http.HttpRequest;
import ctrip.android.adlib.filedownloader.http.HttpResponse;
import ctrip.android.adlib.http.ADHttpListener;
import ctrip.android.adlib.http.base.VolleyError;
import ctrip.android.adlib.util.AdLogUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * One HTTP step of a download (size probe or range download) run on a worker thread: builds its
 * request, waits for the adapter's answer and handles it, retrying recoverable failures as
 * RetryPolicy allows.
 */
public abstract class BaseHttpTask {
    private static final long WAIT_SECONDS = 60;

    protected final DefaultDownloadCall mCall;
    private final RetryPolicy mRetryPolicy = new RetryPolicy();

    public BaseHttpTask(DefaultDownloadCall call) {
        this.mCall = call;
    }

    /**
     * Same as performRequest, for callers that run the task in place.
     */
    public void execute() throws HttpException {
        performRequest();
    }

    public String getName() {
        return getTaskName();
    }

    /**
     * Leaves the loop only by returning after handleResponse succeeds or by an exception escaping,
     * for instance one from mRetryPolicy.handleError; an HttpException thrown by handleResponse is
     * retried like a network one.
     */
    public void performRequest() throws HttpException {
        while (true) {
            try {
                handleResponse(execute(createRequest()));
                return;
            } catch (HttpException e) {
                mRetryPolicy.handleError(e);
                AdLogUtil.d(getTaskName(), "retry after: " + e.getMessage());
            }
        }
    }

    /**
     * Turns the adapter's callback into a blocking call: whichever listener method fires releases
     * the latch, and the AtomicReferences carry the outcome back to this thread.
     */
    private HttpResponse execute(HttpRequest request) throws HttpException {
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicReference<HttpResponse> result = new AtomicReference<>();
        final AtomicReference<VolleyError> failure = new AtomicReference<>();
        mCall.getConfig().getHttpAdapter().performRequest(request, new ADHttpListener<HttpResponse>() {
            @Override
            public void onSuccess(HttpResponse response) {
                result.set(response);
                latch.countDown();
            }

            @Override
            public void onFailed(VolleyError error) {
                failure.set(error);
                latch.countDown();
            }
        });
        try {
            // Waits at most 60 seconds; a silent adapter yields TASK_TIME_OUT, and an interrupt is
            // wrapped as an HTTP_ERROR.
            if (!latch.await(WAIT_SECONDS, TimeUnit.SECONDS)) {
                throw new HttpException(DownloadException.TASK_TIME_OUT, "request timed out");
            }
        } catch (InterruptedException e) {
            throw new HttpException(e);
        }
        if (failure.get() != null) {
            throw new HttpException(DownloadException.HTTP_ERROR, String.valueOf(failure.get().getMessage()));
        }
        return result.get();
    }

    public abstract void handleResponse(HttpResponse response) throws HttpException;

    public abstract HttpRequest createRequest();

    public abstract String getTaskName();
}
