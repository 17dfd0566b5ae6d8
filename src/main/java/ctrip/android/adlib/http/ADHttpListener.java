package ctrip.android.adlib.http;

import ctrip.android.adlib.http.base.VolleyError;

/**
 * Result of an ad SDK HTTP call.
 */
public interface ADHttpListener<T> {
    void onSuccess(T result);

    void onFailed(VolleyError error);
}
