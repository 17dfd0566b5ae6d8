package ctrip.android.http;

/** Decides whether an SOA url goes over HTTP/3, and to which host. */
public interface ICronetRequestInfo {
    boolean goHttp3SOA(String url);

    String getQuicHost();
}
