package ctrip.android.adlib.http.base;

/**
 * Carries out one request on the wire.
 */
public interface Network {
    NetworkResponse performRequest(Request<?> request) throws VolleyError;
}
