package ctrip.android.httpv2;

/** Carries an HTTP request over the SOTP connection instead of OkHttp. */
public interface ICTSOTPSender {
    boolean checkSupported(CTHTTPClient.RequestDetail requestDetail);

    /** Sends the request and returns its tag. */
    String send(CTHTTPClient.RequestDetail requestDetail, InnerHttpCallback callback);

    void cancel(String requestTag);
}
