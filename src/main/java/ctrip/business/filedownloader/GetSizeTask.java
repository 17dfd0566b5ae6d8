/*
 * Asks the server for the size of the call's resource. buildRequest copies the call's HttpRequest
 * with method code 1, and handleResponse reads the response headers into mLength, which getLength
 * returns. The length is -1 whenever the size cannot be known from the headers.
 */
package ctrip.business.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;
import ctrip.business.filedownloader.utils.Utils;
import ctrip.foundation.util.LogUtil;

import java.util.List;
import java.util.Map;

/**
 * Task for getting network file size
 */
public final class GetSizeTask extends BaseHttpTask {

    /**
     * Stays 0 until handleResponse runs, so getLength is meaningful only after a response has been
     * handled.
     */
    private long mLength;

    public GetSizeTask(DefaultDownloadCall call) {
        super(call);
    }

    @Override
    public void handleResponse(HttpResponse response) throws HttpException {
        if (ASMUtils.getInterface("419dfd1ee5fc3092552755c048dce14b", 1) != null) {
            ASMUtils.getInterface("419dfd1ee5fc3092552755c048dce14b", 1).accessFunc(1, new Object[]{response}, this);
            return;
        }
        Map<String, List<String>> map = response.getHeaders();
        // A non-empty Transfer-Encoding header means no fixed length is given, so Content-Length
        // is ignored and the size is -1. A missing Content-Length also gives -1.
        if (Utils.isEmpty(map.get("Transfer-Encoding"))) {
            List<String> lengths = map.get("Content-Length");
            if (Utils.isEmpty(lengths)) {
                mLength = -1;
            } else {
                try {
                    // Only the first Content-Length value is used, e.g. ["1048576"] gives 1048576.
                    // A value such as "abc" throws HttpException with code 9.
                    mLength = Long.parseLong(lengths.get(0));
                } catch (NumberFormatException e) {
                    throw new HttpException(9,
                            "http header range format error");
                }
            }
        } else {
            mLength = -1;
        }
        LogUtil.d(getTaskName(), "length: " + mLength);
    }

    @Override
    public HttpRequest buildRequest() {
        if (ASMUtils.getInterface("419dfd1ee5fc3092552755c048dce14b", 4) != null) {
            return (HttpRequest) ASMUtils.getInterface("419dfd1ee5fc3092552755c048dce14b", 4).accessFunc(4, new Object[0], this);
        }
        return new HttpRequest.Builder(call.getHttpRequest())
                .setMethod(1)
                .build();
    }

    public long getLength() {
        if (ASMUtils.getInterface("419dfd1ee5fc3092552755c048dce14b", 2) != null) {
            return (Long) ASMUtils.getInterface("419dfd1ee5fc3092552755c048dce14b", 2).accessFunc(2, new Object[0], this);
        }
        return mLength;
    }

    @Override
    public String getTaskName() {
        if (ASMUtils.getInterface("419dfd1ee5fc3092552755c048dce14b", 3) != null) {
            return (String) ASMUtils.getInterface("419dfd1ee5fc3092552755c048dce14b", 3).accessFunc(3, new Object[0], this);
        }
        return GetSizeTask.class.getSimpleName();
    }
}
