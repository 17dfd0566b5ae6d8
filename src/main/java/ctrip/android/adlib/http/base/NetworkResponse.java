package ctrip.android.adlib.http.base;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

/**
 * Raw answer of the network: status code, headers and the body, either read into data or, for
 * downloads, left open as inputStream for the caller to read.
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final InputStream inputStream;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, InputStream inputStream) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
        this.inputStream = inputStream;
    }
}
