package ctrip.android.httpv2.params;

/** Turns a service path into the full url of the current environment's gateway. */
public interface ICTHTTPUrlPolicy {
    String generateUrl(String path, boolean isHttps);
}
