/*
 * Performs one HTTP exchange with HttpURLConnection. It sets 15-second connect and read timeouts,
 * copies the request's headers, maps the request method and writes any POST/PUT body. It then
 * collects the status, the first value of each header under a lower-cased name, and the body. The
 * body comes back in one of three forms: empty for HEAD, the open stream for streaming requests,
 * or fully read bytes otherwise. Error statuses are not thrown here; their body comes from the
 * error stream.
 */
package ctrip.android.adlib.http.toolbox;

import ctrip.android.adlib.http.base.AuthFailureError;
import ctrip.android.adlib.http.base.NetworkResponse;
import ctrip.android.adlib.http.base.Request;
import ctrip.android.adlib.util.AdFileUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HttpStack over HttpURLConnection. Redirects are followed by the connection itself; a body is
 * sent for POST and PUT.
 */
public class HurlStack implements HttpStack {
    private static final int TIMEOUT_MS = 15000;

    @Override
    public NetworkResponse performRequest(Request<?> request) throws IOException, AuthFailureError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        // Keeps HttpURLConnection's own response cache out of the exchange.
        connection.setUseCaches(false);
        connection.setDoInput(true);
        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        switch (request.getMethod()) {
            case Request.Method.POST:
            case Request.Method.PUT:
                connection.setRequestMethod(request.getMethod() == Request.Method.POST ? "POST" : "PUT");
                byte[] body = request.getBody();
                if (body != null) {
                    connection.setDoOutput(true);
                    // Set after the request's own headers, so it replaces any Content-Type given
                    // there.
                    connection.setRequestProperty("Content-Type", request.getBodyContentType());
                    // A null body skips this block, and the POST or PUT goes out without a body.
                    OutputStream out = connection.getOutputStream();
                    try {
                        out.write(body);
                        out.close();
                    } catch (IOException e) {
                        AdFileUtil.close(out);
                        connection.disconnect();
                        throw e;
                    }
                }
                break;
            case Request.Method.DELETE:
                connection.setRequestMethod("DELETE");
                break;
            case Request.Method.HEAD:
                connection.setRequestMethod("HEAD");
                break;
            // GET and any method value not listed above both go out as GET.
            default:
                connection.setRequestMethod("GET");
                break;
        }
        int statusCode = connection.getResponseCode();
        // HttpURLConnection reports -1 when no status code can be read from the answer.
        if (statusCode == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        Map<String, String> responseHeaders = new HashMap<>();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // The status line arrives under a null key and is skipped; of a repeated header only
            // the first value is kept.
            if (header.getKey() != null && header.getValue() != null && !header.getValue().isEmpty()) {
                // lower-case names: the downloader reads "content-length" exactly as written
                responseHeaders.put(header.getKey().toLowerCase(java.util.Locale.ROOT), header.getValue().get(0));
            }
        }
        InputStream in;
        try {
            in = connection.getInputStream();
        } catch (IOException e) {
            in = connection.getErrorStream();
        }
        if (request.getMethod() == Request.Method.HEAD) {
            connection.disconnect();
            return new NetworkResponse(statusCode, new byte[0], responseHeaders, new java.io.ByteArrayInputStream(new byte[0]));
        }
        // The connection is left open and the stream passes to the caller, who must read and close
        // it.
        if (request.streamResponse()) {
            return new NetworkResponse(statusCode, null, responseHeaders, in);
        }
        byte[] data = new byte[0];
        if (in != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            try {
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // On a read failure the stream and connection are released before the exception
                // propagates to BasicNetwork.
                AdFileUtil.close(in);
                connection.disconnect();
                throw e;
            }
            in.close();
            data = bytes.toByteArray();
        }
        connection.disconnect();
        return new NetworkResponse(statusCode, data, responseHeaders, null);
    }
}
