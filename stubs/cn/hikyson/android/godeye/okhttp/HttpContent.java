/*
 * Stand-in for the AndroidGodEye OkHttp module (cn.hikyson.android.godeye.okhttp), which no
 * registry serves: request and response of one HTTP call.
 */
package cn.hikyson.android.godeye.okhttp;

import java.io.Serializable;
import java.util.Map;

public class HttpContent implements Serializable {
    public HttpRequest httpRequest = new HttpRequest();
    public HttpResponse httpResponse = new HttpResponse();

    public static class HttpRequest implements Serializable {
        public Map<String, String> headers;
        public String method;
        public String url;
        public String protocol;
        public String payload;
    }

    public static class HttpResponse implements Serializable {
        public int code;
        public String message;
        public String protocol;
        public Map<String, String> headers;
        public String payload;
    }
}
