/*
 * Sends a download request through ADHttpClient to the URL given at construction and turns its
 * callback into the downloader's HttpResponse form. A successful NetworkResponse is converted into
 * a StatusLine, headers and a ResponseBody wrapping the input stream, and a failure in that
 * conversion is reported as a failure. Exceptions thrown while starting the request become an
 * HttpException with code -1.
 */
package ctrip.android.adlib.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.adlib.filedownloader.http.HttpRequest;
import ctrip.android.adlib.filedownloader.http.HttpResponse;
import ctrip.android.adlib.filedownloader.http.ResponseBody;
import ctrip.android.adlib.filedownloader.http.StatusLine;
import ctrip.android.adlib.filedownloader.utils.Precondition;
import ctrip.android.adlib.http.ADHttpClient;
import ctrip.android.adlib.http.ADHttpListener;
import ctrip.android.adlib.http.base.NetworkResponse;
import ctrip.android.adlib.http.base.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final
class AdHttpAdapter implements HttpAdapter {

    /**
     * Fixed when the adapter is built. performRequest always sends to this URL and uses only the
     * method and headers of the request.
     */
    private String url;

    public AdHttpAdapter(String url) {
        this.url = url;
    }


    @Override
    public
    void performRequest(HttpRequest request, final ADHttpListener<HttpResponse> listener) throws HttpException {
        if (ASMUtils.getInterface("210de83b419811cbfa6314a328a0354d", 1) != null) {
            ASMUtils.getInterface("210de83b419811cbfa6314a328a0354d", 1).accessFunc(1, new Object[]{request, listener}, this);
            return;
        }
        Precondition.checkNotNull(request);
        try {
            // Results come back through this anonymous listener. Any exception thrown by
            // adDownRequest itself is caught below and rethrown as an HttpException.
            ADHttpClient.getInstance().adDownRequest(request.getMethod(), url, new ADHttpListener<NetworkResponse>() {
                @Override
                public void onSuccess(NetworkResponse networkResponse) {
                    if (ASMUtils.getInterface("775a9c90cea5aeba1b773039d023e24e", 1) != null) {
                        ASMUtils.getInterface("775a9c90cea5aeba1b773039d023e24e", 1).accessFunc(1, new Object[]{networkResponse}, this);
                        return;
                    }

                    try {
                        // A conversion failure, such as a missing body, becomes onFailed with a
                        // VolleyError that carries the IOException message, so the listener
                        // receives exactly one of the two outcomes.
                        listener.onSuccess(adaptResponse(AdHttpAdapter.this, networkResponse));
                    } catch (IOException e) {
                        listener.onFailed(new VolleyError(e.getMessage()));
                    }
                }

                @Override
                public void onFailed(VolleyError volleyError) {
                    if (ASMUtils.getInterface("775a9c90cea5aeba1b773039d023e24e", 2) != null) {
                        ASMUtils.getInterface("775a9c90cea5aeba1b773039d023e24e", 2).accessFunc(2, new Object[]{volleyError}, this);
                        return;
                    }

                    // Network errors are passed to the caller's listener unchanged.
                    listener.onFailed(volleyError);
                }
            }, request.getHeaders());
        } catch (Exception e) {
            throw new HttpException(-1, e.getMessage());
        }
    }

    private
    HttpResponse convertResponse(final NetworkResponse networkResponse) throws IOException {
        if (ASMUtils.getInterface("210de83b419811cbfa6314a328a0354d", 2) != null) {
            return (HttpResponse) ASMUtils.getInterface("210de83b419811cbfa6314a328a0354d", 2).accessFunc(2, new Object[]{networkResponse}, this);
        }

        // Only the status code is carried over; the other two StatusLine fields are null.
        StatusLine line = new StatusLine(
                networkResponse.statusCode,
                null,
                null);
        Map<String, String> headers = networkResponse.headers;
        InputStream stream = networkResponse.inputStream;
        // A response with no input stream is treated as an error rather than as an empty body.
        if (stream == null) {
            throw new IOException("response body is null");
        }
        final ResponseBody body = new ResponseBody(stream);

        return new HttpResponse(line, headers, body);
    }

    /**
     * Static entry point that the anonymous listener uses to run convertResponse on the given
     * adapter.
     */
    public static
    HttpResponse adaptResponse(AdHttpAdapter adHttpAdapter, NetworkResponse networkResponse) throws IOException {
        return adHttpAdapter.convertResponse(networkResponse);
    }

}
