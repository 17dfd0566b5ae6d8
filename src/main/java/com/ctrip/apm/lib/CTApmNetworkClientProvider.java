/*
 * Supplies the HTTP client used to send data. If a caller has installed a NetworkClient, that
 * client is used; otherwise a DefaultNetwork backed by OkHttp posts a byte body and reports
 * success as a boolean.
 */
package com.ctrip.apm.lib;

import com.ctrip.apm.lib.provider.NetworkClient;
import com.hotfix.patchdispatcher.ASMUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

public class CTApmNetworkClientProvider {

    public static NetworkClient sNetworkClient;

    /**
     * Each instance owns its own OkHttpClient, which allows HTTP/1.1 and HTTP/2 and has 15 s
     * connect, read and write timeouts.
     */
    public static class DefaultNetwork implements NetworkClient {
        private OkHttpClient okHttpClient;

        public DefaultNetwork() {
            okHttpClient =
                    new OkHttpClient().newBuilder().protocols(
                            Util.immutableList(Protocol.HTTP_1_1, Protocol.HTTP_2))
                            .connectTimeout(15000, TimeUnit.MILLISECONDS)
                            .readTimeout(15000, TimeUnit.MILLISECONDS)
                            .writeTimeout(15000, TimeUnit.MILLISECONDS)
                            .build();
        }

        /**
         * Blocks the calling thread until the call completes. It returns true only for a 2xx
         * response that has a body, and false for any other status or for an IOException, which is
         * printed rather than thrown.
         */
        @Override
        public boolean request(String url, String contentType, byte[] content) {
            if (ASMUtils.getInterface("a782aa014d776cdffaba210e6f6b4507", 1) != null) {
                return (boolean) ASMUtils.getInterface("a782aa014d776cdffaba210e6f6b4507", 1).accessFunc(1, new Object[]{url, contentType, content}, this);
            }

            Request.Builder requestBuilder = new Request.Builder();
            Request request =
                    requestBuilder.url(url).post(RequestBody.create(MediaType.parse(contentType), content)).build();
            try {
                Response response = okHttpClient.newCall(request).execute();
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        return true;
                    }
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * While no client is set, each call builds a new DefaultNetwork with its own OkHttpClient and
     * does not store it.
     */
    public static NetworkClient getsNetworkClient() {
        if (ASMUtils.getInterface("87dcdd68c623444a8670cfe34fc9b9e3", 2) != null) {
            return (NetworkClient) ASMUtils.getInterface("87dcdd68c623444a8670cfe34fc9b9e3", 2).accessFunc(2, new Object[]{}, null);
        }

        return sNetworkClient == null ? new DefaultNetwork() : sNetworkClient;
    }

    /**
     * Passing null puts getsNetworkClient back to handing out default clients.
     */
    public static void setNetworkClient(NetworkClient networkClient) {
        if (ASMUtils.getInterface("87dcdd68c623444a8670cfe34fc9b9e3", 1) != null) {
            ASMUtils.getInterface("87dcdd68c623444a8670cfe34fc9b9e3", 1).accessFunc(1, new Object[]{networkClient}, null);
            return;
        }

        sNetworkClient = networkClient;
    }
}
