package ctrip.android.view.slideviewlib.http;

/**
 * Base of the SOA replies: every reply may carry the status block.
 */
public class BaseHTTPResponse {
    public ResponseStatus ResponseStatus;
}
