package com.ctrip.ct.imageloader.imagepicker;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.imageloader.imagepicker.event.ImageUploadCallback;
import com.ctrip.ct.imageloader.imagepicker.model.ImageUploadBean;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.util.CookieUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import ctrip.android.http.CtripHTTPClientV2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a picture to the portal's image upload service, or to the page's own upload address when
 * one is noted (multipart "file", with the portal's headers and cookie); the answer
 * {"Result":true,"Response":[{"filename":..,"url":..}]} gives the uploaded entries. The callback
 * runs on the network thread, one upload's at a time (callers such as UploadPicturesTask gather
 * several uploads' answers in one plain list).
 */
public class ImageUploadUtil {

    /** The portal's upload service. */
    private static final String UPLOAD_API = "Upload/UploadImage";

    public static void uploadMultiPartForSingleImage(File file, final ImageUploadCallback callback) {
        if (file == null || !file.exists()) {
            CorpEngine.getInstance().noteUploadUrl = null;
            callback.onFailure();
            return;
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse(HttpUtils.getMimeType(file.getName())), file);
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        // the page's own upload address, which CorpCameraNavigator notes just before its upload (taken once);
        // other callers upload to the portal's service
        String noted = CorpEngine.getInstance().noteUploadUrl;
        CorpEngine.getInstance().noteUploadUrl = null;
        Request request = new Request.Builder()
                .url(TextUtils.isEmpty(noted) ? HttpUtils.apiToAbsLocation(UPLOAD_API) : noted)
                .headers(HttpApis.createHeaders(""))
                .addHeader("cookie", String.valueOf(CookieUtils.getHomeLocationCookie()))
                .post(body)
                .build();
        CtripHTTPClientV2.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                synchronized (ImageUploadUtil.class) {
                    callback.onFailure();
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                List<ImageUploadBean> list = new ArrayList<>();
                try {
                    JSONObject json = JSON.parseObject(text);
                    JSONArray items = json == null || !json.getBooleanValue("Result") ? null : json.getJSONArray("Response");
                    if (items != null) {
                        for (int i = 0; i < items.size(); i++) {
                            JSONObject item = items.getJSONObject(i);
                            list.add(new ImageUploadBean(item.getString("filename"), item.getString("url")));
                        }
                    }
                } catch (Exception ignored) {
                    // not the service's answer
                }
                synchronized (ImageUploadUtil.class) {
                    if (!response.isSuccessful() || list.isEmpty()) {
                        callback.onFailure();
                    } else {
                        callback.onSuccess(list);
                    }
                }
            }
        });
    }
}
