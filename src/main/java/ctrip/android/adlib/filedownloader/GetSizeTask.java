/*
 * Issues a request built from the call's own request with its method set to 4, and records the
 * response and its content length so the caller can size the download. handleResponse stores both
 * values and getLength and getResponse read them back. They are meaningful only after a response
 * has been handled.
 */
package ctrip.android.adlib.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.filedownloader.http.HttpRequest;
import ctrip.android.adlib.filedownloader.http.HttpResponse;
import ctrip.android.adlib.util.AdLogUtil;

/**
 * 获取文件的大小
 */
public final class GetSizeTask extends BaseHttpTask {
    /**
     * Stays 0 until handleResponse runs; afterwards it holds whatever getContentLength() returned.
     */
    private long mLength;

    private static final String TAG = "GetSizeTask";

    private HttpResponse response;

    public GetSizeTask(DefaultDownloadCall call) {
        super(call);
    }

    @Override
    public void handleResponse(HttpResponse response) throws HttpException {
        if (ASMUtils.getInterface("8041d32944e4aa87cd7ccc07507a0caf", 1) != null) {
            ASMUtils.getInterface("8041d32944e4aa87cd7ccc07507a0caf", 1).accessFunc(1, new Object[]{response}, this);
        } else {
            // The length is taken from the response as is; the status code is not inspected here,
            // so the caller decides whether the size is usable.
            mLength = response.getContentLength();
            this.response = response;
            AdLogUtil.d(getTaskName(), "length: " + mLength);
        }
    }

    @Override
    public HttpRequest createRequest() {
        if (ASMUtils.getInterface("8041d32944e4aa87cd7ccc07507a0caf", 5) != null) {
            return (HttpRequest) ASMUtils.getInterface("8041d32944e4aa87cd7ccc07507a0caf", 5).accessFunc(5, new Object[0], this);
        }
        // Starts the builder from the call's request and only overrides the method.
        return new HttpRequest.Builder(mCall.getHttpRequest())
                .setMethod(4).build();
    }

    /**
     * 返回文件的大小
     */
    public long getLength() {
        if (ASMUtils.getInterface("8041d32944e4aa87cd7ccc07507a0caf", 2) != null) {
            return (Long) ASMUtils.getInterface("8041d32944e4aa87cd7ccc07507a0caf", 2).accessFunc(2, new Object[0], this);
        }
        return mLength;
    }

    public HttpResponse getResponse() {
        if (ASMUtils.getInterface("8041d32944e4aa87cd7ccc07507a0caf", 3) != null) {
            return (HttpResponse) ASMUtils.getInterface("8041d32944e4aa87cd7ccc07507a0caf", 3).accessFunc(3, new Object[0], this);
        }
        return response;
    }

    @Override
    public String getTaskName() {
        if (ASMUtils.getInterface("8041d32944e4aa87cd7ccc07507a0caf", 4) != null) {
            return (String) ASMUtils.getInterface("8041d32944e4aa87cd7ccc07507a0caf", 4).accessFunc(4, new Object[0], this);
        }
        // A fixed name, unlike DownloadTask's per-id names, so every size request logs under
        // GetSizeTask.
        return TAG;
    }
}
