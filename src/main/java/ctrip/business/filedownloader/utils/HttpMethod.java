package ctrip.business.filedownloader.utils;

/**
 * Request methods the downloader may use, numbered as the ad HTTP stack numbers them
 * (GET 0, POST 1, HEAD 4).
 */
public class HttpMethod {
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int HEAD = 4;

    /** Method names by the index constants above. */
    public static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD"};

    public static boolean isSupportMethod(int method) {
        return method == GET || method == POST || method == HEAD;
    }
}
