package ctrip.business.schema;

import android.net.Uri;

/**
 * A ctrip://wireless/<page>?... link: the page it names is its path, without the leading and
 * trailing slashes ("" for ctrip://wireless or ctrip://wireless/).
 */
public class CtripSchemaURL {

    private final Uri uri;

    public CtripSchemaURL(Uri uri) {
        this.uri = uri;
    }

    public String getFormatedPageName() {
        String path = uri == null ? null : uri.getPath();
        if (path == null) {
            return "";
        }
        int start = 0;
        int end = path.length();
        while (start < end && path.charAt(start) == '/') {
            start++;
        }
        while (end > start && path.charAt(end - 1) == '/') {
            end--;
        }
        return path.substring(start, end);
    }
}
