/*
 * Performs HttpRequest objects through java.net.HttpURLConnection. performRequest opens the
 * connection, applies one timeout to both connect and read, and copies headers and method.
 * getResponse then wraps the status, headers and the unread body stream into an HttpResponse. Any
 * IOException, including a refused connection or a timeout, reaches the caller as HttpException.
 */
package ctrip.business.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;
import ctrip.business.filedownloader.http.ResponseBody;
import ctrip.business.filedownloader.http.StatusLine;
import ctrip.business.filedownloader.utils.Precondition;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * An implementation of http url connection
 */
public final class HUrlAdapter implements HttpAdapter {

    private int mConnectTimeout;

    private int mReadTimeout;

    /**
     * One value, in milliseconds as HttpURLConnection expects, bounds both connecting and each
     * read; 0 means no timeout.
     */
    public HUrlAdapter(int timeout) {
        mConnectTimeout = timeout;
        mReadTimeout = timeout;
    }

    private HttpResponse getResponse(HttpURLConnection conn) throws IOException {
        if (ASMUtils.getInterface("fab301fb2e6d089af239faf3f947e797", 2) != null) {
            return (HttpResponse) ASMUtils.getInterface("fab301fb2e6d089af239faf3f947e797", 2).accessFunc(2, new Object[]{conn}, this);
        }
        // getResponseCode sends the request if it has not been sent yet. The protocol is fixed as
        // "http/1.1" rather than read from the connection.
        int resCode = conn.getResponseCode();
        String resMessage = conn.getResponseMessage();
        StatusLine statusLine = new StatusLine(resCode, resMessage, "http/1.1");
        Map<String, List<String>> headers = conn.getHeaderFields();

        // HttpURLConnection throws IOException here for error status codes, so those become
        // HttpException instead of an HttpResponse. On success the stream is passed on unread, and
        // this method neither closes it nor disconnects.
        InputStream stream;
        try {
            stream = conn.getInputStream();
        } catch (IOException e) {
            InputStream errorStream = conn.getErrorStream();
            if (errorStream != null) {
                try {
                    errorStream.close();
                } catch (IOException ignored) {
                }
            }
            conn.disconnect();
            throw e;
        }
        ResponseBody body = new ResponseBody(stream);

        return new HttpResponse(statusLine, headers, body);
    }

    @Override
    public HttpResponse performRequest(HttpRequest request) throws HttpException {
        if (ASMUtils.getInterface("fab301fb2e6d089af239faf3f947e797", 1) != null) {
            return (HttpResponse) ASMUtils.getInterface("fab301fb2e6d089af239faf3f947e797", 1).accessFunc(1, new Object[]{request}, this);
        }
        Precondition.checkNotNull(request);
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();

            conn.setConnectTimeout(mConnectTimeout);
            conn.setReadTimeout(mReadTimeout);

            for (String key : request.getHeaders().keySet()) {
                conn.addRequestProperty(key, request.getHeaders().get(key));
            }
            conn.setRequestMethod(request.getMethod());

            return getResponse(conn);
        } catch (IOException e) {
            throw new HttpException(e);
        }
    }
}
