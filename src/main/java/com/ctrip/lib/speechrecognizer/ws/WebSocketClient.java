/*
 * Opens and closes OkHttp WebSockets for a caller-supplied client and listener. connWebSocket
 * builds a request from the URL and returns the socket, and closeWebSocket sends a normal close.
 * Each method first delegates to an object from ASMUtils.getInterface when one exists. The class
 * keeps no state, so the socket's lifetime belongs to the caller.
 */
package com.ctrip.lib.speechrecognizer.ws;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketClient{

    /**
     * 1000 is the WebSocket normal-closure status code.
     */
    private static final int NORMAL_CLOSURE_STATUS = 1000;

    /**
     * 目前不做任何处理
     * @param client
     */
    public void resetWebSocket(WebSocket client){
        if(ASMUtils.getInterface("3a5c4f6e5c80e2dd2ba3ce33926b599e",3)!=null){
            ASMUtils.getInterface("3a5c4f6e5c80e2dd2ba3ce33926b599e",3).accessFunc(3,new Object[]{client},this);
            return;
        };
        // Takes and releases the class lock, then returns without touching the client.
        synchronized (WebSocketClient.class) {
            return;
        }
    }

    /**
     * @param mOkHttpClient OkHttpClient
     * @param url WebSocket链接地址
     * @return WebSocket 实例
     */
    public WebSocket connWebSocket(OkHttpClient mOkHttpClient, String url, WebSocketListener listener) {
        if(ASMUtils.getInterface("3a5c4f6e5c80e2dd2ba3ce33926b599e",1)!=null){
            return (WebSocket) ASMUtils.getInterface("3a5c4f6e5c80e2dd2ba3ce33926b599e",1).accessFunc(1,new Object[]{mOkHttpClient,url,listener},this);
        };
        // A missing listener or client, or a null or empty URL, gives null rather than an
        // exception, so callers must check the result.
        if (listener == null || mOkHttpClient == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Request request = new Request.Builder()
                .url(url)
                .build();
        // newWebSocket returns at once and connects asynchronously; success or failure reaches the
        // listener.
        return mOkHttpClient.newWebSocket(request, listener);
    }

    public boolean closeWebSocket(WebSocket webSocket){
        if(ASMUtils.getInterface("3a5c4f6e5c80e2dd2ba3ce33926b599e",2)!=null){
            return (Boolean) ASMUtils.getInterface("3a5c4f6e5c80e2dd2ba3ce33926b599e",2).accessFunc(2,new Object[]{webSocket},this);
        };
        // close returns false if closing already started or the socket is closed; a null socket
        // also gives false.
        if (webSocket != null){
            // normal close
            return webSocket.close(NORMAL_CLOSURE_STATUS, "bye");
        }
        return false;
    }

}
