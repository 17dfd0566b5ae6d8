package ctrip.android.httpv2;

/** May take a request over before CTHTTPClient sends it; returning true means it was handled. */
public interface ICTInterceptor {
    <M> boolean sendRequest(CTHTTPRequest<M> request, CTHTTPCallback<M> callback);
}
