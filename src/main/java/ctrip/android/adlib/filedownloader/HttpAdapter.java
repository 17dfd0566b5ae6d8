package ctrip.android.adlib.filedownloader;

import ctrip.android.adlib.filedownloader.http.HttpRequest;
import ctrip.android.adlib.filedownloader.http.HttpResponse;
import ctrip.android.adlib.http.ADHttpListener;

/**
 * Carries out the downloader's HTTP requests; the answer arrives on the listener.
 */
public interface HttpAdapter {
    void performRequest(HttpRequest request, ADHttpListener<HttpResponse> listener) throws HttpException;
}
