package ctrip.business.filedownloader;

/**
 * A download failure on the network side (type HTTP_ERROR, WIFI_NOT_CONNECT, ...).
 */
public class HttpException extends DownloadException {
    public HttpException(int type, String message) {
        super(type, message);
    }

    public HttpException(Exception e) {
        super(HTTP_ERROR, e);
    }
}
