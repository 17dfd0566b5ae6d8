/*
 * Implements HttpAdapter on top of OkHttp. performRequest turns the library's HttpRequest into an
 * OkHttp Request, runs it synchronously on the calling thread, and wraps the reply as an
 * HttpResponse whose body is the live OkHttp byte stream. Every failure leaves as an
 * HttpException: it either wraps an IOException, or carries code -1 and the message of any other
 * exception.
 */
package ctrip.business.filedownloader;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.filedownloader.http.HttpRequest;
import ctrip.business.filedownloader.http.HttpResponse;
import ctrip.business.filedownloader.http.StatusLine;
import ctrip.business.filedownloader.utils.Precondition;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * use OkHttp3 as Http network library
 */
public final class OkHttpAdapter implements HttpAdapter {

    /**
     * Built once per adapter and reused for every call.
     */
    private final OkHttpClient mOkHttpClient;

    public OkHttpAdapter(OkHttpClient client) {
        Precondition.checkNotNull(client);
        // newBuilder().build() gives a separate client that still shares the caller's connection
        // pool and dispatcher.
        mOkHttpClient = client.newBuilder().build();
    }

    public OkHttpAdapter(DefaultDownloadConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Config values are read as milliseconds, and settings not listed here keep OkHttp's
        // defaults.
        mOkHttpClient =
                builder
                        .readTimeout(config.getReadTimeout(), TimeUnit.MILLISECONDS)
                        .writeTimeout(config.getWriteTimeout(), TimeUnit.MILLISECONDS)
                        .connectTimeout(config.getConnectTimeout(), TimeUnit.MILLISECONDS)
                        .build();
    }

    private static Request convertRequest(HttpRequest httpRequest) {
        if (ASMUtils.getInterface("a689f41827aa27de5cb48c1965839c4b", 2) != null) {
            return (Request) ASMUtils.getInterface("a689f41827aa27de5cb48c1965839c4b", 2)
                    .accessFunc(2, new Object[]{httpRequest}, null);
        }
        // Headers.of throws on a null name or value, and performRequest reports that as
        // HttpException(-1, ...).
        Headers headers = Headers.of(httpRequest.getHeaders());
        return new Request.Builder()
                .url(httpRequest.getUrl())
                .headers(headers)
                .method(httpRequest.getMethod(), null)
                .build();
    }

    private static HttpResponse convertResponse(Response response) throws IOException {
        if (ASMUtils.getInterface("a689f41827aa27de5cb48c1965839c4b", 3) != null) {
            return (HttpResponse) ASMUtils.getInterface("a689f41827aa27de5cb48c1965839c4b", 3)
                    .accessFunc(3, new Object[]{response}, null);
        }
        int code = response.code();
        String message = response.message();
        String protocol = response.protocol().toString();
        StatusLine statusLine = new StatusLine(code, message, protocol);
        Map<String, List<String>> headers = response.headers().toMultimap();
        // The Response is not closed here; its stream moves into ResponseBody, so whoever holds
        // the HttpResponse must close that body to release the connection.
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("okhttp response body is null");
        }
        InputStream inputStream = body.byteStream();
        ctrip.business.filedownloader.http.ResponseBody responseBody = new ctrip.business.filedownloader.http.ResponseBody(inputStream);
        return new HttpResponse(statusLine, headers, responseBody);
    }

    @Override
    public HttpResponse performRequest(HttpRequest httpRequest) throws HttpException {
        if (ASMUtils.getInterface("a689f41827aa27de5cb48c1965839c4b", 1) != null) {
            return (HttpResponse) ASMUtils.getInterface("a689f41827aa27de5cb48c1965839c4b", 1)
                    .accessFunc(1, new Object[]{httpRequest}, this);
        }
        Precondition.checkNotNull(httpRequest);
        try {
            Request request = convertRequest(httpRequest);
            Call call = mOkHttpClient.newCall(request);
            // execute blocks until the headers arrive; the body is read later through the returned
            // stream.
            return convertResponse(call.execute());
        } catch (IOException e) {
            throw new HttpException(e);
        } catch (Exception ex) {
            throw new HttpException(-1, ex.getMessage());
        }
    }
}
