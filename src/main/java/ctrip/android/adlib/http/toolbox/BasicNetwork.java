package ctrip.android.adlib.http.toolbox;

import ctrip.android.adlib.http.base.Network;
import ctrip.android.adlib.http.base.NetworkResponse;
import ctrip.android.adlib.http.base.Request;
import ctrip.android.adlib.http.base.VolleyError;

/**
 * Network over an HttpStack: transport failures and error statuses (4xx/5xx) become
 * VolleyErrors; 3xx that reach here are returned as they are.
 */
public class BasicNetwork implements Network {
    private final HttpStack mHttpStack;

    public BasicNetwork(HttpStack httpStack) {
        this.mHttpStack = httpStack;
    }

    @Override
    public NetworkResponse performRequest(Request<?> request) throws VolleyError {
        NetworkResponse response;
        try {
            response = mHttpStack.performRequest(request);
        } catch (VolleyError e) {
            throw e;
        } catch (Exception e) {
            throw new VolleyError(e);
        }
        if (response.statusCode >= 400) {
            throw new VolleyError(response);
        }
        return response;
    }
}
