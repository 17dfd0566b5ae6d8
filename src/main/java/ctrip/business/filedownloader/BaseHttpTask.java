/*
 * Base for one HTTP download task: subclasses supply the request, the response handling and a task
 * name. performDownload renames the current thread to the task name and then loops. On each pass
 * it builds a new request, checks the wifi rule, runs the request through the adapter from the
 * call's config and passes the response to handleResponse. Any HttpException goes to the
 * RetryPolicy, which either returns, so the loop runs again and a retry metric is logged, or
 * throws, so an exception metric is logged and the error propagates. The thread's original name is
 * restored in every case.
 */
package ctrip.business.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.Map;

public abstract class BaseHttpTask {

    private final HttpAdapter mHttpAdapter;
    /**
     * Created per task, so retry state is never shared between tasks.
     */
    private final RetryPolicy mRetryPolicy;

    public final DefaultDownloadCall call;
    public final String url;
    public final boolean wifiOnly;

    public BaseHttpTask(DefaultDownloadCall call) {
        this.call = call;
        // The adapter, wifi flag and URL are read once from the call's config, so later config
        // changes do not affect a running task.
        mHttpAdapter = call.getConfig().getHttpAdapter();
        wifiOnly = call.getConfig().isWifiOnly();
        url = call.getConfig().getUrl();
        mRetryPolicy = new RetryPolicy();
    }

    public void performDownload() throws HttpException {
        if( ASMUtils.getInterface("96faa580200831811b7e486c100288a6", 1) !=null ) {
            ASMUtils.getInterface("96faa580200831811b7e486c100288a6", 1).accessFunc(1, new Object[0], this);
            return;
        }

        // Saved before renaming, so the finally block can give the thread back its previous name
        // even when the method throws.
        final String currentName = Thread.currentThread().getName();
        Thread.currentThread().setName(getTaskName());
        LogUtil.d(getTaskName(), String.format("thread %s start run", getTaskName()));
        try {
            while (true) // loop because of retry
            {
                // A new request is built on every pass, so a retry never reuses the previous
                // request object.
                HttpRequest request = buildRequest();
                try {
                    if (isReadyToPerformRequest(wifiOnly)) {
                        handleResponse(mHttpAdapter.performRequest(request));
                        // The loop ends normally only here, after handleResponse completes without
                        // throwing.
                        return;
                    } else {
                        // A missing wifi connection is thrown as error code 8 into the same catch,
                        // so the retry policy treats it like any other failed attempt.
                        throw new HttpException(8, "wifi not connect");
                    }
                } catch (HttpException e) {
                    try {
                        // Returning normally from retryOrThrow means another attempt is allowed;
                        // the retry metric is logged and the loop repeats.
                        mRetryPolicy.retryOrThrow(e);
                        Map<String, Object> extraInfo = Utils.getActionLogExtraMap(wifiOnly, url);
                        UBTLogUtil.logMetric("c_thread_new_download_retry", 1.0, extraInfo);
                    } catch (HttpException e2) {
                        Map<String, Object> extraInfo = Utils.getActionLogExtraMap(wifiOnly, url);
                        UBTLogUtil.logMetric("c_thread_new_download_exception", 1.0, extraInfo);
                        // The policy's exception is rethrown rather than the original, so callers
                        // see whatever the policy chose to throw.
                        throw e2;
                    }
                }
            }
        } finally {
            Thread.currentThread().setName(currentName);
        }
    }

    // a wifi-only request may only run while wifi is connected
    private static boolean isReadyToPerformRequest(boolean wifiOnly) {
        if( ASMUtils.getInterface("96faa580200831811b7e486c100288a6", 2) !=null ) {
            return (Boolean)ASMUtils.getInterface("96faa580200831811b7e486c100288a6", 2).accessFunc(2, new Object[]{new Byte(wifiOnly ? (byte) 1 : (byte) 0)}, null);
        }
        // When wifiOnly is false, the check short-circuits without reading connectivity.
        return !wifiOnly || Utils.isWifiConnect(FileDownloader.getContext());
    }

    /**
     * handle response. if success, throw no exception. otherwise throw exception with specific error code
     */
    public abstract void handleResponse(HttpResponse response) throws HttpException;

    /**
     * Called at the start of every attempt, retries included.
     */
    public abstract HttpRequest buildRequest();

    /**
     * Used both as the thread name and as the log tag, and called twice before the first attempt.
     */
    public abstract String getTaskName();
}
