package ctrip.android.adlib.http.toolbox;

import ctrip.android.adlib.http.base.AuthFailureError;
import ctrip.android.adlib.http.base.NetworkResponse;
import ctrip.android.adlib.http.base.Request;

import java.io.IOException;

/**
 * Sends a request with some HTTP client and returns the raw answer.
 */
public interface HttpStack {
    NetworkResponse performRequest(Request<?> request) throws IOException, AuthFailureError;
}
