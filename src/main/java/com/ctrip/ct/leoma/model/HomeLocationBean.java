/*
 * Splits URL text into scheme, host (with any explicit port), path and query, and rebuilds URL
 * text from those parts. generateLocation is the only way to obtain one: it returns null for null
 * or empty input and otherwise runs the private constructor. Setters replace one part and clear
 * the cached urlString, which toString refills lazily on its next call. getUrl gives only scheme
 * and host with a trailing slash. Every public method first defers to an ASMUtils handler for its
 * index when one exists.
 */
package com.ctrip.ct.leoma.model;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import java.net.MalformedURLException;
import java.net.URL;

public class HomeLocationBean {
    private String scheme = "";
    private String host = "";
    private String path = "";
    private String query = "";
    /**
     * Cache for toString; it is null at construction and after any setter, so the next toString
     * rebuilds it from the current parts.
     */
    private String urlString;

    public static HomeLocationBean generateLocation(String url) {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 7) != null) {
            return (HomeLocationBean) ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 7).accessFunc(7, new Object[]{url}, (Object)null);
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return new HomeLocationBean(url);
    }

    public String getHost() {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 3) != null) {
            return (String) ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 3).accessFunc(3, new Object[0], this);
        }
        return host;
    }

    public String getPath() {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 5) != null) {
            return (String) ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 5).accessFunc(5, new Object[0], this);
        }
        return path;
    }

    public String getQuery() {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 10) != null) {
            return (String) ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 10).accessFunc(10, new Object[0], this);
        }
        return query;
    }

    public String getScheme() {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 1) != null) {
            return (String) ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 1).accessFunc(1, new Object[0], this);
        }
        return scheme;
    }

    public String getUrl() {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 9) != null) {
            return (String) ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 9).accessFunc(9, new Object[0], this);
        }
        return this.scheme + "://" + this.host + '/';
    }

    private HomeLocationBean(String urlText) {
        // Parts are assigned only after the URL parses; if MalformedURLException is thrown, all
        // four keep their "" defaults, and toString then returns null because host is empty.
        try {
            URL url = new URL(urlText);
            int port = url.getPort();
            this.host = url.getHost();
            // An explicit port stays part of the host
            if (port > 0) {
                this.host += ":" + port;
            }
            this.scheme = url.getProtocol();
            // The null checks keep path and query as empty strings, which toString tests with
            // TextUtils.isEmpty before appending the query.
            this.path = url.getPath() == null ? "" : url.getPath();
            this.query = url.getQuery() == null ? "" : url.getQuery();
        } catch (MalformedURLException ignored) {
        }
    }

    public void setHost(String hostValue) {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 4) != null) {
            ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 4).accessFunc(4, new Object[]{hostValue}, this);
            return;
        }
        this.host = hostValue;
        // Clearing the cache makes the next toString use the new host; a null or empty host makes
        // toString return null.
        this.urlString = null;
    }

    public void setPath(String pathValue) {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 6) != null) {
            ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 6).accessFunc(6, new Object[]{pathValue}, this);
            return;
        }
        this.path = pathValue;
        this.urlString = null;
    }

    public void setQuery(String queryValue) {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 11) != null) {
            ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 11).accessFunc(11, new Object[]{queryValue}, this);
            return;
        }
        this.query = queryValue;
        this.urlString = null;
    }

    public void setScheme(String schemeValue) {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 2) != null) {
            ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 2).accessFunc(2, new Object[]{schemeValue}, this);
            return;
        }
        this.scheme = schemeValue;
        this.urlString = null;
    }

    public String toString() {
        if (ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 8) != null) {
            return (String) ASMUtils.getInterface("63683bab7a69becdb818c0a8afeddfd0", 8).accessFunc(8, new Object[0], this);
        }
        // A cached non-empty string is returned as is; every setter nulls the cache, so it always
        // reflects the latest parts.
        if (!TextUtils.isEmpty(this.urlString)) {
            return this.urlString;
        }
        if (!TextUtils.isEmpty(this.host)) {
            this.urlString = this.scheme + "://" + this.host + this.path;
            if (!TextUtils.isEmpty(this.query)) {
                this.urlString += '?' + this.query;
            }
        }
        return this.urlString;
    }
}
