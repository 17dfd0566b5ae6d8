/*
 * Request that hands back the raw NetworkResponse instead of decoding a body. parseNetworkResponse
 * wraps the response unchanged in a successful Response, with cache metadata taken from its
 * headers by HttpHeaderParser, and deliverResponse logs the status code and forwards the response
 * to the listener. Headers and method are fixed at construction and returned as stored. Each
 * override first asks ASMUtils for a dispatcher and returns its answer when one is present.
 */
package ctrip.android.adlib.http.toolbox;

import androidx.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.android.adlib.http.base.AuthFailureError;
import ctrip.android.adlib.http.base.NetworkResponse;
import ctrip.android.adlib.http.base.Request;
import ctrip.android.adlib.http.base.Response;
import ctrip.android.adlib.util.AdLogUtil;

import java.util.Map;

public class AdDownRequest extends Request<NetworkResponse> {
    private Response.Listener<NetworkResponse> mListener;
    private Map<String, String> mHeaders;
    private int mMethod;

    public AdDownRequest(int method, String url,
            Response.Listener<NetworkResponse> responseListener, @Nullable Response.ErrorListener errorListener, Map<String, String> headers) {
        // The error listener goes to the superclass, while the success listener is kept here for
        // deliverResponse.
        super(method, url, errorListener);
        mListener = responseListener;
        mHeaders = headers;
        // The method is kept here as well as passed to super, so getMethod answers from this copy.
        mMethod = method;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Hotfix patch takes over when one is installed
        IChangeDispatcher dispatcher = ASMUtils.getInterface("90733d76e309fe688d2bcf0fe15146ff", 3);
        if (dispatcher != null) {
            return (Map<String, String>) dispatcher.accessFunc(3, new Object[0], this);
        }
        // Returns the caller's map itself, or null if null was passed to the constructor.
        return mHeaders;
    }

    @Override
    public int getMethod() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("90733d76e309fe688d2bcf0fe15146ff", 4);
        if (dispatcher != null) {
            return (Integer) dispatcher.accessFunc(4, new Object[0], this);
        }
        return mMethod;
    }

    @Override
    public Response parseNetworkResponse(NetworkResponse response) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("90733d76e309fe688d2bcf0fe15146ff", 2);
        if (dispatcher != null) {
            return (Response) dispatcher.accessFunc(2, new Object[]{response}, this);
        }
        // No status check happens here, so any NetworkResponse that reaches parsing becomes a
        // success.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    public void deliverResponse(NetworkResponse response) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("90733d76e309fe688d2bcf0fe15146ff", 1);
        if (dispatcher != null) {
            dispatcher.accessFunc(1, new Object[]{response}, this);
            return;
        }
        // A null response is logged as the text null instead of throwing, and it is still passed
        // on to the listener below.
        String result = response == null ? "null" : "statusCode" + response.statusCode + "data" + response.data;
        AdLogUtil.d("NormalRequest", result);
        mListener.onResponse(response);
    }
}
