/*
 * Wraps the ad SDK's request queue in three calls, each of which builds an anonymous Request that
 * parses the raw NetworkResponse and forwards the outcome to an ADHttpListener: onSuccess with the
 * parsed value, onFailed with the VolleyError. The queue is created on first use and shared by
 * every call through the one instance.
 */
package ctrip.android.adlib.http;

import ctrip.android.adlib.http.base.NetworkResponse;
import ctrip.android.adlib.http.base.Request;
import ctrip.android.adlib.http.base.RequestQueue;
import ctrip.android.adlib.http.base.Response;
import ctrip.android.adlib.http.base.VolleyError;
import ctrip.android.adlib.http.toolbox.ADVolley;
import ctrip.android.adlib.http.toolbox.AdDownRequest;
import ctrip.android.adlib.http.toolbox.HttpHeaderParser;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * The ad SDK's HTTP calls, all through one request queue (ADVolley): the JSON ad request, the
 * tracking pings and the file downloads.
 */
public class ADHttpClient {
    /**
     * Created eagerly when the class loads; getInstance always returns this object.
     */
    private static final ADHttpClient INSTANCE = new ADHttpClient();

    private RequestQueue mQueue;

    public static ADHttpClient getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first calls create only one queue.
     */
    private synchronized RequestQueue queue() {
        if (mQueue == null) {
            mQueue = ADVolley.newRequestQueue();
        }
        return mQueue;
    }

    /**
     * POSTs the JSON and answers with the JSON object the server returns.
     */
    public void jsonObjectRequest(String url, final JSONObject body, final ADHttpListener<JSONObject> listener) {
        queue().add(new Request<JSONObject>(Request.Method.POST, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailed(error);
            }
        }) {
            @Override
            public byte[] getBody() {
                // A null JSON body sends no body; otherwise the JSON text is encoded as UTF-8.
                return body == null ? null : body.toString().getBytes(Charset.forName("UTF-8"));
            }

            @Override
            public Response parseNetworkResponse(NetworkResponse response) {
                // Any failure, such as a body that is not a JSON object, becomes an error response
                // wrapping the exception instead of escaping parseNetworkResponse.
                try {
                    String text = new String(response.data, Charset.forName("UTF-8"));
                    return Response.success(new JSONObject(text), HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    return Response.error(new VolleyError(e));
                }
            }

            @Override
            public void deliverResponse(JSONObject response) {
                listener.onSuccess(response);
            }
        });
    }

    /**
     * GETs a tracking URL and answers with the HTTP status.
     */
    public void adMonitorRequest(String url, final ADHttpListener<Integer> listener, final Map<String, String> headers) {
        queue().add(new Request<Integer>(Request.Method.GET, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailed(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // The caller's map is returned as it is, so the headers sent are exactly those
                // passed to adMonitorRequest.
                return headers;
            }

            @Override
            public Response parseNetworkResponse(NetworkResponse response) {
                // Only the status code is kept; the body is ignored and no cache entry is given.
                return Response.success(response.statusCode, null);
            }

            @Override
            public void deliverResponse(Integer status) {
                listener.onSuccess(status);
            }
        });
    }

    /**
     * Requests a file (or its size, with HEAD); the answer's body is left open as a stream and
     * delivered on the network thread.
     */
    public void adDownRequest(int method, String url, final ADHttpListener<NetworkResponse> listener, Map<String, String> headers) {
        queue().add(new AdDownRequest(method, url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                listener.onSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onFailed(error);
            }
        }, headers) {
            @Override
            public boolean streamResponse() {
                return true;
            }
        });
    }
}
