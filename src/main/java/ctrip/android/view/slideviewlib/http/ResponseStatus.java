package ctrip.android.view.slideviewlib.http;

/**
 * The SOA status block of a reply; Ack "Failure" means the service refused the request.
 */
public class ResponseStatus {
    public String Ack;
}
