package com.ctrip.ct.http;

import okhttp3.Headers;

/**
 * Gives the headers to send with a request to the given URL.
 */
public interface IHttpHeaderFactory {
    Headers createHeaders(String url);
}
