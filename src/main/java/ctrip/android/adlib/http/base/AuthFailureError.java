package ctrip.android.adlib.http.base;

/**
 * The request could not supply its headers or body (e.g. missing credentials).
 */
public class AuthFailureError extends VolleyError {
    public AuthFailureError() {
    }

    public AuthFailureError(String message) {
        super(message);
    }
}
