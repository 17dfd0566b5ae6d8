/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves: the check-face request. send
 * posts the fields as JSON to SdkConfig's check-face URL on a worker thread and reports the body,
 * or the failure, to the listener on the main thread.
 */
package com.lantalio.atom.meglive.facelib.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.lantalio.atom.meglive.facelib.config.SdkConfig;
import com.lantalio.atom.meglive.facelib.network.base.NetworkMessage;
import com.lantalio.atom.meglive.facelib.network.base.NetworkResultListener;
import com.megvii.livenessdetection.Detector;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class CheckFaceRequest {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    public String token;
    public String actions;
    public String ext;
    public String type;
    public String delta;
    public String images;
    private String failedType;
    private int failedImageCount;

    public void setFailedType(Detector.DetectionFailedType failedType) {
        this.failedType = failedType == null ? null : failedType.name();
    }

    public void setFailedImages(HashMap failedImages) {
        this.failedImageCount = failedImages == null ? 0 : failedImages.size();
    }

    public void send(final NetworkResultListener listener, final String messageType) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String url = SdkConfig.getCheckFaceUrl();
        JSONObject json = new JSONObject();
        json.put("token", token);
        json.put("actions", actions);
        json.put("ext", ext);
        json.put("type", type);
        json.put("delta", delta);
        json.put("images", images);
        json.put("failedType", failedType);
        json.put("failedImageCount", failedImageCount);
        final String body = json.toJSONString();
        new Thread("CheckFaceRequest") {
            @Override
            public void run() {
                String answer = null;
                try {
                    Request request = new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, body)).build();
                    Response response = new OkHttpClient().newCall(request).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        answer = response.body().string();
                    }
                    response.close();
                } catch (Exception e) {
                    answer = null;
                }
                final NetworkMessage msg = new NetworkMessage(messageType, answer);
                final boolean ok = answer != null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.onMsgSearchComplete(msg);
                        } else {
                            listener.onNetError(msg);
                        }
                    }
                });
            }
        }.start();
    }
}
