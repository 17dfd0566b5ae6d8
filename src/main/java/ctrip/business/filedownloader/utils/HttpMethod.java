package ctrip.business.filedownloader.utils;

/**
 * Request methods the downloader may use: GET 0 for the ranges (DownloadTask), HEAD 1 for the
 * size request (GetSizeTask), as the ad twin of this downloader asks the size with HEAD.
 */
public class HttpMethod {
    public static final int GET = 0;
    public static final int HEAD = 1;

    /** Method names by the index constants above. */
    public static final String[] METHODS = {"GET", "HEAD"};

    public static boolean isSupportMethod(int method) {
        return method == GET || method == HEAD;
    }
}
