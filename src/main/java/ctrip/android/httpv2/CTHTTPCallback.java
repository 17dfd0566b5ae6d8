package ctrip.android.httpv2;

/** Receives the outcome of one CTHTTPClient request: a parsed response or an error. */
public interface CTHTTPCallback<M> {
    void onResponse(CTHTTPResponse<M> response);

    void onError(CTHTTPError<? extends CTHTTPRequest> error);
}
