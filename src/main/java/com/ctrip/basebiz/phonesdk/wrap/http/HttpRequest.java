/*
 * Performs blocking HTTP GET and POST calls over HttpURLConnection and reports every outcome as an
 * HttpResponse instead of throwing. The sync methods run doGet or doPost on the caller's thread.
 * The async methods queue the same work on the shared executor and pass the result to the
 * callback. The Map overloads first turn the parameters into a query string for GET or a JSON text
 * body for POST. Each method except the constructor first asks ASMUtils for a handler under its
 * own index; if one is returned, it forwards its arguments there and skips its own body.
 */
package com.ctrip.basebiz.phonesdk.wrap.http;

import android.text.TextUtils;

import com.ctrip.basebiz.phonesdk.wrap.utils.CommonUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

public class HttpRequest {

    /**
     * Lazily created shared instance, handed out by getInstance.
     */
    private static HttpRequest request = null;
    private Executor executor = null;

    private HttpRequest() {
        // All async GET and POST tasks from this instance are queued on this one executor, which
        // CommonUtils builds with the argument 1.
        executor = CommonUtils.createThreadPool(1);
    }

    public static HttpRequest getInstance() {
        if (ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 1) != null) {
            return (HttpRequest) ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 1).accessFunc(1, new Object[0], (Object) null);
        }
        // Double-checked creation: only threads that see null take the class lock, and the second
        // check stops a thread that waited on the lock from building a second instance.
        if (request == null) {
            synchronized (HttpRequest.class) {
                if (request == null) {
                    request = new HttpRequest();
                }
            }
        }
        return request;
    }


    /**
     * Returns at once. The request runs later on the executor, and the callback, if not null, is
     * called on that executor's thread, never on the caller's thread.
     */
    public void doGetAsync(final String sUrl, final HttpResponseCallBack callBack) {
        if (ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 8) != null) {
            ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 8).accessFunc(8, new Object[]{sUrl, callBack}, this);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("b806ed7fcc5cdf3468e60e8772c3cdef", 1) != null) {
                        ASMUtils.getInterface("b806ed7fcc5cdf3468e60e8772c3cdef", 1).accessFunc(1, new Object[0], this);
                    } else {
                        HttpResponse httpResponse = doGet(sUrl);
                        if (callBack != null) {
                            callBack.onResponse(httpResponse);
                        }
                    }
                }
            });
        }
    }

    /**
     * The parameters are appended to the URL by mapAppendUrl before queuing, so the async and sync
     * map overloads build identical URLs.
     */
    public void doGetAsync(final String url, Map<String, Object> params, HttpResponseCallBack callBack) {
        if (ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 7) != null) {
            ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 7).accessFunc(7, new Object[]{url, params, callBack}, this);
        } else {
            doGetAsync(mapAppendUrl(url, params), callBack);
        }
    }

    /**
     * Blocks the calling thread for up to the 5 s connect and 5 s read timeouts that doGet sets.
     */
    public HttpResponse doGetSync(String url) {
        if (ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 10) != null) {
            return (HttpResponse) ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 10).accessFunc(10, new Object[]{url}, this);
        }
        return doGet(url);
    }

    public HttpResponse doGetSync(String url, Map<String, Object> params) {
        if (ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 9) != null) {
            return (HttpResponse) ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 9).accessFunc(9, new Object[]{url, params}, this);
        }
        return doGetSync(mapAppendUrl(url, params));
    }

    /**
     * The status is set to -1 with the exception for bad URLs and I/O failures. Otherwise it holds
     * the server's response code, and the body is filled only for 200, so a 404 gives status 404
     * with a null body.
     */
    private HttpResponse doGet(String requestUrl) {

        if (ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 11) != null) {
            return (HttpResponse) ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 11).accessFunc(11, new Object[]{requestUrl}, this);
        }

        HttpResponse response = new HttpResponse();
        URL url;
        HttpURLConnection connection = null;
        try {
            // Create a URL for the desired page
            url = new URL(requestUrl);
            // Both branches give an HttpURLConnection; the https branch only narrows the cast and
            // adds no settings of its own.
            if ("https".equals(url.getProtocol().toLowerCase())) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                connection = https;
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5 * 1000);
            connection.setReadTimeout(5 * 1000);
            // Caching is off so that each call reaches the server.
            connection.setUseCaches(false);

            connection.connect();
            int status = connection.getResponseCode();
            if (HttpResponse.OK == status) {
                InputStream is = connection.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line;
                // readLine drops line breaks, so a body of "a\nb" is stored as "ab".
                while ((line = in.readLine()) != null) {
                    buffer.append(line);
                }

                in.close();
                is.close();

                response.setResultBody(buffer.toString());
            }
            response.setStatus(status);
        } catch (MalformedURLException muEe) {
            response.setStatus(-1);
            response.setException(muEe);
        } catch (IOException ioe) {
            response.setStatus(-1);
            response.setException(ioe);
        } finally {
            // The connection is disconnected on both the success and the failure path.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }


    /**
     * Same queuing as the GET variant, but runs doPost, so an empty URL or body still reaches the
     * callback as a -1 response rather than being rejected here.
     */
    public void doPostAsync(final String sUrl, final String requestBody, final HttpResponseCallBack callBack) {
        if (ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 3) != null) {
            ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 3).accessFunc(3, new Object[]{sUrl, requestBody, callBack}, this);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("4190bb8f1580ecde53d897e97d150694", 1) != null) {
                        ASMUtils.getInterface("4190bb8f1580ecde53d897e97d150694", 1).accessFunc(1, new Object[0], this);
                    } else {
                        HttpResponse httpResponse = doPost(sUrl, requestBody);
                        if (callBack != null) {
                            callBack.onResponse(httpResponse);
                        }
                    }
                }
            });
        }
    }

    public void doPostAsync(final String sUrl, Map<String, Object> params, HttpResponseCallBack callBack) {
        if (ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 2) != null) {
            ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 2).accessFunc(2, new Object[]{sUrl, params, callBack}, this);
        } else {
            // The map becomes JSON text; a null or empty map becomes "{}", which is not empty, so
            // the request is still sent.
            doPostAsync(sUrl, mapToJsonObject(params), callBack);
        }
    }

    /**
     * Blocks the calling thread for up to the 5 s connect and 8 s read timeouts that doPost sets.
     */
    public HttpResponse doPostSync(String url, String requestBody) {
        if (ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 5) != null) {
            return (HttpResponse) ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 5).accessFunc(5, new Object[]{url, requestBody}, this);
        }
        return doPost(url, requestBody);
    }

    public HttpResponse doPostSync(String url, Map<String, Object> params) {
        if (ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 4) != null) {
            return (HttpResponse) ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 4).accessFunc(4, new Object[]{url, params}, this);
        }
        return doPostSync(url, mapToJsonObject(params));
    }

    /**
     * Sends requestBody as UTF-8 JSON. Results follow the same status rules as doGet, but
     * RuntimeExceptions are also caught and stored with status -1.
     */
    private HttpResponse doPost(String requestUrl, String requestBody) {
        if (ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 6) != null) {
            return (HttpResponse) ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 6).accessFunc(6, new Object[]{requestUrl, requestBody}, this);
        }

        HttpResponse response = new HttpResponse();
        URL url;
        HttpURLConnection connection = null;

        // An empty or null URL or body is rejected before any connection is opened, and no
        // exception is thrown to the caller.
        if (TextUtils.isEmpty(requestUrl) || TextUtils.isEmpty(requestBody)) {
            response.setStatus(-1);
            response.setException(new IllegalAccessException("params is null"));
            return response;
        }

        try {
            // Create a URL for the desired page
            url = new URL(requestUrl);
            if ("https".equals(url.getProtocol().toLowerCase())) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                connection = https;
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            connection.setConnectTimeout(5 * 1000);
            // The read timeout is 8 s here against 5 s for GET.
            connection.setReadTimeout(8 * 1000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            //需要输出
            connection.setDoOutput(true);
            //POST请求不能使用缓存
            connection.setUseCaches(false);
            connection.setRequestProperty("Content-type", "application/json");
            connection.connect();
            // Writing the body after connect() uses the already opened connection. getResponseCode
            // below is only read once the stream is flushed and closed.
            OutputStream dos = connection.getOutputStream();
            DataOutputStream out = new DataOutputStream(dos);
            out.write(requestBody.getBytes("UTF-8"));
            out.flush();
            out.close();

            int status = connection.getResponseCode();
            if (HttpResponse.OK == status) {
                InputStream is = connection.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = in.readLine()) != null) {
                    buffer.append(line);
                }

                in.close();
                is.close();
                response.setResultBody(buffer.toString());
            }
            response.setStatus(status);
        } catch (MalformedURLException muEe) {
            response.setStatus(-1);
            response.setException(muEe);
        } catch (IOException ioe) {
            response.setStatus(-1);
            response.setException(ioe);
        } catch (Exception e) {
            response.setStatus(-1);
            response.setException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    public final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            if (ASMUtils.getInterface("04d1ff7d61e34dacbcec23fc3621fd56", 1) != null) {
                return (Boolean) ASMUtils.getInterface("04d1ff7d61e34dacbcec23fc3621fd56", 1).accessFunc(1, new Object[]{hostname, session}, this);
            }
            // Despite the field's name, this verifier delegates to the platform default verifier.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    public static void trustAllHosts() {
        if (ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 14) != null) {
            ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 14).accessFunc(14, new Object[0], (Object) null);
        } else {
            TrustManager[] trustAllCerts = new TrustManager[]{new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                    if (ASMUtils.getInterface("7263e6d05a9b23c957442ec2bb1c8d77", 2) != null) {
                        ASMUtils.getInterface("7263e6d05a9b23c957442ec2bb1c8d77", 2).accessFunc(2, new Object[]{x509Certificates, s}, this);
                    }
                }

                @Override
                public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
                    if (ASMUtils.getInterface("7263e6d05a9b23c957442ec2bb1c8d77", 3) != null) {
                        ASMUtils.getInterface("7263e6d05a9b23c957442ec2bb1c8d77", 3).accessFunc(3, new Object[]{x509Certificates, s}, this);
                    }
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    if (ASMUtils.getInterface("7263e6d05a9b23c957442ec2bb1c8d77", 1) != null) {
                        return (X509Certificate[]) ASMUtils.getInterface("7263e6d05a9b23c957442ec2bb1c8d77", 1).accessFunc(1, new Object[0], this);
                    }
                    return new X509Certificate[]{};
                }
            }};

            // Install the all-trusting trust manager
            try {
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, trustAllCerts, new SecureRandom());
                HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a JSON object from the map entries and returns its text. A null map gives "{}".
     * org.json's put drops a key whose value is null. If put throws, the loop stops and the keys
     * added so far are kept.
     */
    private String mapToJsonObject(Map<String, Object> params) {
        if (ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 12) != null) {
            return (String) ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 12).accessFunc(12, new Object[]{params}, this);
        }

        JSONObject jsonObject = new JSONObject();
        if (params != null) {
            try {
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    jsonObject.put(key, params.get(key));
                }
            } catch (Exception e) {
            }
        }
        return jsonObject.toString();
    }

    private String mapAppendUrl(String url, Map<String, Object> params) {
        if (ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 13) != null) {
            return (String) ASMUtils.getInterface("a7d2c1ffa1e28023d5cb004a84c72215", 13).accessFunc(13, new Object[]{url, params}, this);
        }

        if (params != null) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                Object obj = params.get(key);
                // String.valueOf turns a null value into the text "null".
                String value = String.valueOf(obj);
                try {
                    // If encoding fails, the raw value is kept.
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                }
                // The separator is "?" only when the URL has no "?" yet, so later keys and any
                // existing query get "&".
                if (url.contains("?")) {
                    url += ("&" + key + "=" + value);
                } else {
                    url += ("?" + key + "=" + value);
                }
            }
        }
        return url;
    }
}
