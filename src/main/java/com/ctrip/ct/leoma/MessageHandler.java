/*
 * Handles one bridge request. It holds the request bean and a reply target, fills a
 * JsNativeBaseBean with a status code and data, and delivers it according to the request's
 * interaction mode. One of the initMessageHandler overloads must run first, because finishHandler
 * and sendLog read interactionData. The WebView delegate or React callback set there decides where
 * callback replies go. finishHandler is the single exit: it clears the listener on failure, logs
 * in the background, then returns JSON, calls back into JavaScript and React, or returns a
 * WebResourceResponse fed through a pipe.
 */
package com.ctrip.ct.leoma;

import android.webkit.WebResourceResponse;

import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.model.JsNativeBaseBean;
import com.ctrip.ct.leoma.model.LeomaInteractionBean;
import com.ctrip.ct.leoma.model.Status;
import com.facebook.react.bridge.Callback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.ByteArrayInputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MessageHandler implements LeomaMessageHandler {
    public WebViewOperationDelegate webView;
    public LeomaInteractionBean interactionData;
    /**
     * This reply body is shared by all finish paths. Both execute overloads replace it with a
     * fresh bean, so a reused handler does not carry an old status or data.
     */
    public JsNativeBaseBean responseData = new JsNativeBaseBean();
    /**
     * This is the write end of the pipe made by prepareAsyncExecute. It is null until then, and in
     * that state FinishHandlerAsync fills responseData but writes nothing.
     */
    public PipedOutputStream outStream;
    private WebResourceResponse response;
    public Callback reactCallBack;

    public void initMessageHandler(WebViewOperationDelegate webView, LeomaInteractionBean data) {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 3) != null) {
            ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 3).accessFunc(3, new Object[]{webView, data}, this);
            return;
        }
        this.webView = webView;
        this.interactionData = data;
    }

    public void initMessageHandler(LeomaInteractionBean data) {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 2) != null) {
            ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 2).accessFunc(2, new Object[]{data}, this);
        } else {
            this.interactionData = data;
        }
    }

    public void initMessageHandler(Callback reactCallBack, LeomaInteractionBean data) {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 4) != null) {
            ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 4).accessFunc(4, new Object[]{reactCallBack, data}, this);
            return;
        }
        this.reactCallBack = reactCallBack;
        this.interactionData = data;
    }

    public Object execute() throws UnsupportedEncodingException {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 1) != null) {
            return ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 1).accessFunc(1, new Object[0], this);
        }
        // With no registered replacement, this call produces no result.
        return null;
    }

    public void execute(JsonObject obj, WebResourceResponse response) throws UnsupportedEncodingException {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 8) != null) {
            ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 8).accessFunc(8, new Object[]{obj, response}, this);
            return;
        }
        this.response = response;
        this.responseData = new JsNativeBaseBean();
    }

    public boolean prepareAsyncExecute() {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 9) != null) {
            return ((Boolean) ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 9).accessFunc(9, new Object[0], this)).booleanValue();
        }
        try {
            // The response gets a JSON MIME type and UTF-8 but no body. Its body is a
            // PipedInputStream connected to outStream, so whatever FinishHandlerAsync writes and
            // then closes becomes the bytes the WebView reads.
            this.response = new WebResourceResponse("application/json", "UTF-8", null);
            this.outStream = new PipedOutputStream();
            PipedInputStream inputStream = new PipedInputStream(this.outStream);
            this.response.setData(inputStream);
            return true;
        } catch (Exception e) {
            // If the pipe cannot be built, an Error status is recorded in responseData and false
            // is returned.
            finishAsyncForException();
            return false;
        }
    }

    public void execute(JsonObject obj, WebResourceResponse response, WebViewOperationDelegate webView) throws UnsupportedEncodingException {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 7) != null) {
            ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 7).accessFunc(7, new Object[]{obj, response, webView}, this);
            return;
        }
        this.response = response;
        this.responseData = new JsNativeBaseBean();
    }

    public Object finishHandler(ResponseStatusCode code, Object data) {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 5) != null) {
            return ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 5).accessFunc(5, new Object[]{code, data}, this);
        }
        // Any code other than Success unregisters the request's handler name from Leoma and resets
        // its recorded WebView, so a failed call leaves no listener behind.
        if (code != ResponseStatusCode.Success) {//接口调用失败，移除监听
            Leoma.getInstance().removeHandlerFromMap(interactionData.getHandler());
            Leoma.getInstance().resetRecordWebView();
        }
        sendLog(data, code == ResponseStatusCode.Success);//记录ubt日志
        // Interaction mode 1 answers synchronously with the JSON string as the return value. Null
        // data returns null even though responseData was filled.
        if (this.interactionData.getInterAction() == 1) {//interactionData可能为空
            FinishHandlerSync(code, data);
            if (data == null) {
                return null;
            }
            return JsonUtils.toJson(this.responseData);
        } else if (this.interactionData.getInterAction() == 2) {
            FinishHandlerAsync(code, data);
            String ret = JsonUtils.toJson(this.responseData);
            if (this.webView != null) {
                String callBack = new Gson().toJson(String.valueOf(this.interactionData.getCallBack()));
                this.webView.executeJS("window.Leoma.CallBack(" + callBack + "," + ret + ")", null);
            }
            if (this.reactCallBack != null) {
                this.reactCallBack.invoke(new Object[]{ret});
            }
            // Every mode ends with webView cleared, so the handler stops holding the view after
            // replying.
            this.webView = null;
            return null;
        } else {
            prepareAsyncExecute();
            FinishHandlerAsync(code, data);
            this.webView = null;
            return this.response;
        }
    }

    public void FinishHandlerSync(ResponseStatusCode code, Object data) {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 12) != null) {
            ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 12).accessFunc(12, new Object[]{code, data}, this);
            return;
        }
        Status status = new Status();
        status.setCode(code.value());
        this.responseData.setStatus(status);
        this.responseData.setData(data);
        // The sync path never runs script, so the delegate is released once the bean is filled.
        this.webView = null;
    }

    private void FinishHandlerAsync(ResponseStatusCode code, Object data) {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 11) != null) {
            ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 11).accessFunc(11, new Object[]{code, data}, this);
            return;
        }
        Status status = new Status();
        try {
            status.setCode(code.value());
            this.responseData.setStatus(status);
            this.responseData.setData(data);
            // Only prepareAsyncExecute sets outStream. In mode 2 nothing is written here, and
            // finishHandler serializes responseData itself.
            if (this.outStream != null) {
                final byte[] bytes = JsonUtils.toJson(this.responseData).getBytes("UTF-8");
                final PipedOutputStream out = this.outStream;
                // The bytes are written on a background thread, because the pipe reader only
                // starts once the response has been returned.
                ThreadUtils.runOnBackgroundThread(new Runnable() {
                    public void run() {
                        try {
                            out.write(bytes);
                            out.flush();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Closing the write end marks the end of the stream, so the
                            // PipedInputStream reader finishes instead of waiting for more bytes.
                            try {
                                out.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while encoding or writing replaces the reply with an Error status and
            // null data.
            finishAsyncForException();
        }
    }

    private void finishAsyncForException() {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 10) != null) {
            ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // Close errors are only printed. The reference is cleared either way, so later writes are
        // skipped.
        try {
            if (this.outStream != null) {
                this.outStream.close();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.outStream = null;
        Status status = new Status();
        // Error carries the value 103 in ResponseStatusCode.
        status.setCode(ResponseStatusCode.Error.value());
        this.responseData.setStatus(status);
        this.responseData.setData(null);
        if (this.response != null) {
            this.response.setData(new ByteArrayInputStream(JsonUtils.toJson(this.responseData).getBytes()));
        }
    }


    private void sendLog(final Object o, final boolean success) {
        if (ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 6) != null) {
            ASMUtils.getInterface("17a4d26288f6da739ba7c0dab92c9a5c", 6).accessFunc(6, new Object[]{o, new Byte((byte) (success ? 1 : 0))}, this);
            return;
        }
        // Logging runs on a background thread so finishHandler does not wait for it.
        // interactionData is read when the task runs, not when it is posted.
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            public void run() {
                if (ASMUtils.getInterface("8456708f8ecfd3dd803edd106b3669be", 1) != null) {
                    ASMUtils.getInterface("8456708f8ecfd3dd803edd106b3669be", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                Map<String, String> map = new HashMap<>();
                try {
                    // A null result is logged as the text null, so the entry is still written.
                    map.put("callResult", o == null ? "null" : o.toString());
                    map.put("callStatus", success ? "Success" : "Failure");
                    map.put("callFunc", interactionData.getHandler());
                    if (interactionData.getLogInfo() != null) {
                        map.put("callFrom", interactionData.getLogInfo().getFrom());
                        map.put("callID", String.valueOf(interactionData.getLogInfo().getUUID()));
                        if (interactionData.getLogInfo().getRawData() != null) {
                            // The raw request JSON is parsed into a HashMap, the runtime class of
                            // map, to pull out its Data member. That member is re-serialized to
                            // JSON because it may be an object or an array, and an absent Data
                            // gives an empty CallKey.
                            Map<?, ?> tempMap = new Gson().fromJson(interactionData.getLogInfo().getRawData(), map.getClass());
                            Object callTemp = tempMap.get("Data");
                            map.put("CallKey", callTemp == null ? "" : JsonUtils.toJson(callTemp));//callTemp有可能不是String类型
                        }
                    }
                } catch (Exception e) {
                    // A failure partway through keeps the keys already put, and the partial map is
                    // still sent.
                    e.printStackTrace();
                }
                CtripActionLogUtil.logDevTrace("o_leoma_interface_finish", map);
            }
        });
    }
}
