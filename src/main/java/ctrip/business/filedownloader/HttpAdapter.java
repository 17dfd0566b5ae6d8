package ctrip.business.filedownloader;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;

/** Performs one download HTTP request and returns its response (HUrlAdapter, OkHttpAdapter). */
public interface HttpAdapter {
    HttpResponse performRequest(HttpRequest request) throws HttpException;
}
