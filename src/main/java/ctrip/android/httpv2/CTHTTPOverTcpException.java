package ctrip.android.httpv2;

/**
 * Failure of an HTTP request tunnelled over SOTP. errorCode is 7001 (connection failed, retried
 * right away) or 7002; tcpErrorCode is the SOTP failure code and the HTTP status is kept as text.
 */
public class CTHTTPOverTcpException extends CTHTTPException {
    public String tcpErrorCode;
    public String httpStatusCode;

    public CTHTTPOverTcpException(int errorCode, String tcpErrorCode, String httpStatusCode, String detailMessage, Throwable e) {
        super(errorCode, detailMessage, e);
        this.tcpErrorCode = tcpErrorCode;
        this.httpStatusCode = httpStatusCode;
    }

    /** The HTTP status as a number, -1 when there was none. */
    public int getHttpStatusCode() {
        try {
            return Integer.parseInt(httpStatusCode);
        } catch (Exception e) {
            return -1;
        }
    }
}
