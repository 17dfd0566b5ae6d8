/*
 * Stand-in for the gateway's HTTP-over-SOTP tunnel (services 95000000 and 95000001, which
 * CtripAppHttpSotpManager sends HTTP calls through): it unpacks the envelope of the request bean
 * (CtripAppHttpRequest: one JSON text {"method","url","cookies","headers","body"};
 * CtripAppHttpRequestV2: that JSON without the body in metaData, the body as bytes), makes the
 * same call on the HTTP stand-in (the url's path and query on StandInServer), and packs its
 * status, headers, cookies and body into the reply bean the app unpacks
 * ({"headers":{"Status":..,"cookies":..},"body":..}).
 */
package server.sotp;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import ctrip.android.network.tcphttp.CtripAppHttpRequest;
import ctrip.android.network.tcphttp.CtripAppHttpRequestV2;
import ctrip.android.network.tcphttp.CtripAppHttpResponse;
import ctrip.android.network.tcphttp.CtripAppHttpResponseV2;
import ctrip.business.CtripBusinessBean;
import okio.ByteString;
import server.StandInServer;

public class HttpTunnelService implements SotpServer.Service {
    public static final String CODE_JSON = "95000000";
    public static final String CODE_BINARY = "95000001";

    private final StandInServer http;

    public HttpTunnelService(StandInServer http) {
        this.http = http;
    }

    @Override
    public CtripBusinessBean answer(SotpServer.Request request) throws Exception {
        if (CODE_BINARY.equals(request.serviceCode)) {
            CtripAppHttpRequestV2 in = request.bean(CtripAppHttpRequestV2.class);
            JSONObject meta = JSONObject.parseObject(in.metaData);
            JSONObject reply = new JSONObject();
            byte[] body = call(meta, in.bodyData == null ? new byte[0] : in.bodyData.toByteArray(), reply);
            CtripAppHttpResponseV2 out = new CtripAppHttpResponseV2();
            out.metaData = reply.toJSONString();
            out.bodyData = ByteString.of(body);
            return out;
        }
        CtripAppHttpRequest in = request.bean(CtripAppHttpRequest.class);
        JSONObject envelope = JSONObject.parseObject(in.body);
        String body = envelope.getString("body");
        JSONObject reply = new JSONObject();
        byte[] answer = call(envelope, body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8), reply);
        reply.put("body", new String(answer, StandardCharsets.UTF_8));
        CtripAppHttpResponse out = new CtripAppHttpResponse();
        out.body = reply.toJSONString();
        return out;
    }

    /** Makes the call on the HTTP stand-in; puts its headers (with "Status") in reply and returns its body. */
    private byte[] call(JSONObject envelope, byte[] body, JSONObject reply) throws Exception {
        URI uri = URI.create(envelope.getString("url").trim());
        String target = http.baseUrl() + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setInstanceFollowRedirects(false);  // the tunnel passes a 3xx on; the app follows it
        boolean post = !"GET".equalsIgnoreCase(envelope.getString("method"));
        connection.setRequestMethod(post ? "POST" : "GET");
        JSONObject headers = envelope.getJSONObject("headers");
        if (headers != null) {
            for (Map.Entry<String, Object> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), String.valueOf(header.getValue()));
            }
        }
        String cookies = envelope.getString("cookies");
        if (cookies != null && !cookies.isEmpty()) {
            connection.setRequestProperty("Cookie", cookies);
        }
        if (post) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
        }
        int status = connection.getResponseCode();
        JSONObject replyHeaders = new JSONObject();
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null && !header.getValue().isEmpty()) {
                replyHeaders.put(header.getKey(), header.getValue().get(0));
            }
        }
        replyHeaders.put("Status", String.valueOf(status));
        // the cookies the call set, which the app stores for the url ("" when none)
        List<String> setCookies = connection.getHeaderFields().get("Set-Cookie");
        replyHeaders.put("cookies", setCookies == null ? "" : String.join("; ", setCookies));
        reply.put("headers", replyHeaders);
        InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = stream.read(buffer)) != -1) {
                    answer.write(buffer, 0, read);
                }
            }
        }
        connection.disconnect();
        return answer.toByteArray();
    }
}
