package ctrip.business.filedownloader.utils;

/**
 * HTTP header values the downloader builds.
 */
public class HttpHeader {
    /**
     * The Range value for the bytes start..end inclusive, e.g. "bytes=0-1023".
     */
    public static String createRange(long start, long end) {
        return "bytes=" + start + "-" + end;
    }
}
