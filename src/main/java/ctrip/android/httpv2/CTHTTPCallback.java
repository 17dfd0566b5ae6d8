package ctrip.android.httpv2;

import org.json.JSONException;

/**
 * Receives the outcome of one CTHTTPClient request: a parsed response or an error. onResponse may
 * throw a JSONException from reading the reply; the client catches and logs what it throws.
 */
public interface CTHTTPCallback<M> {
    void onResponse(CTHTTPResponse<M> response) throws JSONException;

    void onError(CTHTTPError<? extends CTHTTPRequest> error);
}
