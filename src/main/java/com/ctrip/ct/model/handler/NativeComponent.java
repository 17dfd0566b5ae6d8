/*
 * Three factories build MessageHandler objects that expose native features to the web bridge:
 * uploading a local file, picking a file, and opening a share sheet. Each handler's execute reads
 * interactionData, checks it, and reports back through finishHandler with a ResponseStatusCode,
 * often later from a network or event callback rather than from execute itself. Uploads go through
 * the shared OkHttp client as an asynchronous multipart POST. File picking and sharing start an
 * Android activity or share UI, register the handler on the default EventBus, and remove the
 * handler from Leoma's map and unregister it when the matching event arrives. Each method body
 * first asks ASMUtils.getInterface for a key and index; when that returns non-null, the call is
 * passed to its accessFunc and the rest of the body is skipped.
 */
package com.ctrip.ct.model.handler;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.CorpContextHolder;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.model.event.OnFileSelected;
import com.ctrip.ct.model.handler.bean.UploadFileBean;
import com.ctrip.ct.model.http.HttpApis;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.model.navigator.CorpActivityNavigator;
import com.ctrip.ct.model.share.ShareObject;
import com.ctrip.ct.model.share.SharePlatformInfo;
import com.ctrip.ct.share.ShareEvent;
import com.ctrip.ct.share.ShareManager;
import com.ctrip.ct.share.ShareModel;
import com.ctrip.ct.share.ShareResult;
import com.ctrip.ct.share.ShareType;
import com.ctrip.ct.util.CookieUtils;
import com.ctrip.ct.util.FileUtils;
import com.ctrip.ct.util.Utils;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.http.CtripHTTPClientV2;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static factories and no state, so each factory call creates a new, independent
 * handler instance.
 */
public class NativeComponent {


    /**
     * 文件上传
     */
    public static MessageHandler upload_file() {
        // The three factories share one key and differ only by index (2 here, 3 for choose_file, 1
        // for share), so the index alone selects which factory is handed off.
        if (ASMUtils.getInterface("0a83eee8d157ee283dcb08042c7c0794", 2) != null) {
            return (MessageHandler) ASMUtils.getInterface("0a83eee8d157ee283dcb08042c7c0794", 2).accessFunc(2, new Object[]{}, null);
        }

        // execute always returns null; the real outcome is reported only through finishHandler,
        // which for a valid upload runs later on an OkHttp callback thread.
        return new MessageHandler() {
            @Override
            public String execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("01835ba0ebf4e7284648ad31db0dd19f", 1) != null) {
                    return (String) ASMUtils.getInterface("01835ba0ebf4e7284648ad31db0dd19f", 1).accessFunc(1, new Object[]{}, this);
                }

                super.execute();
                // Missing data is rejected as Illegal before any parsing.
                if (interactionData.getData() == null) {
                    finishHandler(ResponseStatusCode.Illegal, null);
                } else {
                    // The data object is serialised to JSON and parsed back to map arbitrary
                    // bridge data onto UploadFileBean fields.
                    UploadFileBean fileBean = JsonUtils.fromJson(JsonUtils.toJson(interactionData.getData()), UploadFileBean.class);
                    // URL, file type and path are all required; if any is null or empty the call
                    // ends as Illegal before the file system is touched.
                    if (TextUtils.isEmpty(fileBean.getUploadUrl()) || TextUtils.isEmpty(fileBean.getFileType()) || TextUtils.isEmpty(fileBean.getFilePath())) {
                        finishHandler(ResponseStatusCode.Illegal, null);
                        return null;
                    }

                    // A path that does not exist ends as Error at the else branch below, a
                    // different status from the Illegal used for bad input.
                    File file = new File(fileBean.getFilePath());
                    if (file.exists()) {
                        String fileName = file.getName();
                        RequestBody fileBody = RequestBody.create(MediaType.parse(HttpUtils.getMimeType(fileName)), file);
                        final MultipartBody.Builder mbb = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM);

                        // If adding the file part throws, the call ends as Illegal and no request
                        // is sent.
                        try {
                            mbb.addFormDataPart("file", fileName, fileBody);
                        } catch (Exception e) {
                            finishHandler(ResponseStatusCode.Illegal, null);
                            return null;
                        }

                        // The form carries the parts "file", "fileType" and, only when non-empty,
                        // "uploadParams".
                        if (!TextUtils.isEmpty(fileBean.getFileType())) {
                            mbb.addFormDataPart("fileType", fileBean.getFileType());
                        }

                        if (!TextUtils.isEmpty(fileBean.getUploadParams())) {
                            mbb.addFormDataPart("uploadParams", fileBean.getUploadParams());
                        }

                        Request fileRequest = new Request.Builder()
                                .url(fileBean.getUploadUrl())
                                .post(mbb.build())
                                .build();

                        // In OkHttp, headers() replaces every header on the builder, so the cookie
                        // must be added after it or it would be dropped.
                        Request fileUploadRequest = fileRequest.newBuilder()
                                .headers(HttpApis.createHeaders(""))
                                .addHeader("cookie", CookieUtils.getHomeLocationCookie())
                                .build();

                        // enqueue returns at once, so execute returns null before the upload
                        // finishes; exactly one of the two callbacks later calls finishHandler.
                        CtripHTTPClientV2.getInstance().getOkHttpClient().newCall(fileUploadRequest).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                if (ASMUtils.getInterface("6fa54e55967ca186baac2ae21c4ff97f", 1) != null) {
                                    ASMUtils.getInterface("6fa54e55967ca186baac2ae21c4ff97f", 1).accessFunc(1, new Object[]{call, e}, this);
                                    return;
                                }

                                // In org.json, putting null removes the key, so the failure
                                // payload has no Errcode entry, only Result false, the fixed error
                                // message and an empty Response.
                                JSONObject jobj = new JSONObject();
                                try {
                                    jobj.put("Result", false);
                                    jobj.put("Errcode", null);
                                    jobj.put("ErrMessage", "网络请求失败");
                                    jobj.put("Response", "");
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }

                                finishHandler(ResponseStatusCode.ErrorTip, jobj.toString());
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                if (ASMUtils.getInterface("6fa54e55967ca186baac2ae21c4ff97f", 2) != null) {
                                    ASMUtils.getInterface("6fa54e55967ca186baac2ae21c4ff97f", 2).accessFunc(2, new Object[]{call, response}, this);
                                    return;
                                }

                                // isSuccessful means an HTTP code from 200 to 299; for example a
                                // 404 reply produces an ErrorTip payload with Errcode 404.
                                if (!response.isSuccessful() || response.body() == null) {
                                    JSONObject jobj = new JSONObject();
                                    try {
                                        jobj.put("Result", false);
                                        jobj.put("Errcode", response.code());
                                        jobj.put("ErrMessage", "网络请求失败");
                                        jobj.put("Response", "");
                                    } catch (JSONException e1) {
                                        e1.printStackTrace();
                                    }
                                    // The body is closed on the error path so the connection is
                                    // released, since it is never read there.
                                    if (response.body() != null) {
                                        response.body().close();
                                    }
                                    finishHandler(ResponseStatusCode.ErrorTip, jobj.toString());
                                } else {
                                    // string() reads the whole body and closes it, and the raw
                                    // server text is passed on unchanged as the success payload.
                                    finishHandler(ResponseStatusCode.Success, response.body().string());
                                }
                            }
                        });

                    } else {
                        finishHandler(ResponseStatusCode.Error, null);
                    }
                }
                return null;
            }
        };
    }


    /**
     * 文件选择
     */
    public static MessageHandler choose_file() {
        if (ASMUtils.getInterface("0a83eee8d157ee283dcb08042c7c0794", 3) != null) {
            return (MessageHandler) ASMUtils.getInterface("0a83eee8d157ee283dcb08042c7c0794", 3).accessFunc(3, new Object[]{}, null);
        }

        return new MessageHandler() {
            @Override
            public String execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("28368e00093340c82aea15c4cb7fe0fd", 2) != null) {
                    return (String) ASMUtils.getInterface("28368e00093340c82aea15c4cb7fe0fd", 2).accessFunc(2, new Object[]{}, this);
                }

                super.execute();
                if (interactionData.getData() == null) {
                    finishHandler(ResponseStatusCode.Illegal, null);
                } else {
                    // The data is taken as text and split on semicolons, so "pdf;doc" gives two
                    // entries.
                    String types = interactionData.getData().toString();
                    String[] fileType = types.split(";");
                    if (!IOUtils.isArrayEmpty(fileType)) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        String[] intentTypes = new String[fileType.length];
                        // setType runs on every pass, so the intent's main type ends as the last
                        // entry's type, while EXTRA_MIME_TYPES carries every mapped type.
                        for (int i = 0; i < fileType.length; i++) {
                            String type = FileUtils.getIntentSpecificTypeByFileType(FileUtils.getFileType(fileType[i]));
                            intent.setType(type);
                            intentTypes[i] = type;
                        }
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, intentTypes);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);

                        // Request code 105 is used for the picker; its result is expected back as
                        // an OnFileSelected event, so the handler registers on EventBus here and
                        // execute sends no reply on this path.
                        CorpActivityNavigator.getInstance().currentActivity().startActivityForResult(intent, 105);
                        // The guard matters because EventBus throws if the same subscriber is
                        // registered twice, which could happen if execute runs again before a
                        // result arrives.
                        if (!EventBus.getDefault().isRegistered(this)) {
                            EventBus.getDefault().register(this);
                        }
                    } else {
                        finishHandler(ResponseStatusCode.Illegal, null);
                    }
                }

                return null;
            }


            @Subscribe
            public void onFileSelected(OnFileSelected event) {
                if (ASMUtils.getInterface("28368e00093340c82aea15c4cb7fe0fd", 1) != null) {
                    ASMUtils.getInterface("28368e00093340c82aea15c4cb7fe0fd", 1).accessFunc(1, new Object[]{event}, this);
                    return;
                }

                // The handler is removed from the bridge map and unregistered first, so a later
                // OnFileSelected event cannot reach this instance again.
                Leoma.getInstance().removeHandlerFromMap("NativeComponent.choose_file");
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }

                // A null uri means the user returned without picking a file, so the result is
                // Cancel rather than Error.
                if (event.uri == null) {
                    finishHandler(ResponseStatusCode.Cancel, null);
                } else {
                    // A uri that Utils.getPath cannot turn into a file path ends as Error.
                    String path = Utils.getPath(CorpContextHolder.getContext(), event.uri);
                    if (TextUtils.isEmpty(path)) {
                        finishHandler(ResponseStatusCode.Error, null);
                        return;
                    }
                    CorpLog.e("choose_file", "onFileSelected: " + path);

                    File file = new File(path);
                    if (file.exists()) {
                        try {
                            JSONObject jobj = new JSONObject();
                            jobj.put("filePath", path);
                            // The type is the text after the last dot: "report.pdf" gives "pdf",
                            // while a name with no dot yields index -1 + 1 = 0 and so the whole
                            // name, for example "README".
                            jobj.put("fileType", file.getName().substring(file.getName().lastIndexOf(".") + 1));
                            finishHandler(ResponseStatusCode.Success, jobj.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            finishHandler(ResponseStatusCode.Error, null);
                        }
                    } else {
                        finishHandler(ResponseStatusCode.Error, null);
                    }
                }
            }
        };
    }


    /**
     * 分享
     */
    public static MessageHandler share() {
        if (ASMUtils.getInterface("0a83eee8d157ee283dcb08042c7c0794", 1) != null) {
            return (MessageHandler) ASMUtils.getInterface("0a83eee8d157ee283dcb08042c7c0794", 1).accessFunc(1, new Object[]{}, null);
        }

        return new MessageHandler() {
            // Runs on the UI thread after execute has already answered, so it checks again whether
            // the activity is finishing, since that can change between posting and running.
            private void startShare(Activity activity, ShareManager mgr, final ShareObject shareData, final Map iconMap, int finalPlatForms) {
                if (ASMUtils.getInterface("abd01c4a9fe4616fb4148e9b17609ad4", 3) != null) {
                    ASMUtils.getInterface("abd01c4a9fe4616fb4148e9b17609ad4", 3).accessFunc(3, new Object[]{activity, mgr, shareData, iconMap, finalPlatForms}, this);
                    return;
                }

                if (activity.isFinishing())
                    return;

                // The combined platform bitmask goes to doCustomShare, which asks the data-source
                // listener for a model per platform and reports the outcome to the result
                // listener.
                mgr.doCustomShare(new ShareManager.CTShareDataSourceListener() {
                    @Override
                    public ShareModel getShareModel(ShareType platform) {
                        if (ASMUtils.getInterface("a9238ef589a09137d912e91906392a48", 1) != null) {
                            return (ShareModel) ASMUtils.getInterface("a9238ef589a09137d912e91906392a48", 1).accessFunc(1, new Object[]{platform}, this);
                        }
                        // Every platform gets the same title, text, URL and image; only the shared
                        // icon map, keyed by platform number, differs per platform.
                        ShareModel model = new ShareModel(shareData.getShareTitle(), shareData.getShareInfo(), shareData.getShareUrl(), shareData.getShareImg());
                        model.setIconMap(iconMap);
                        // For this one platform the bridge entry is removed as soon as the model
                        // is built, instead of waiting for the result listener below.
                        if (ShareType.ShareTypeSinaWeibo == platform) {
                            Leoma.getInstance().removeHandlerFromMap("NativeComponent.share");
                        }
                        return model;
                    }
                }, new ShareManager.CTShareResultListener() {
                    @Override
                    public void onShareResultBlock(ShareResult result, ShareType platform, String resultMessage) {
                        if (ASMUtils.getInterface("fbf26cb39537aa1f0d67d686eb4d99f8", 1) != null) {
                            ASMUtils.getInterface("fbf26cb39537aa1f0d67d686eb4d99f8", 1).accessFunc(1, new Object[]{result, platform, resultMessage}, this);
                            return;
                        }

                        // The bridge entry is removed on any result, and the trace is logged on a
                        // background thread.
                        Leoma.getInstance().removeHandlerFromMap("NativeComponent.share");
                        ThreadUtils.runOnBackgroundThread(() -> {
                            if (ASMUtils.getInterface("fbf26cb39537aa1f0d67d686eb4d99f8", 2) != null) {
                                ASMUtils.getInterface("fbf26cb39537aa1f0d67d686eb4d99f8", 2).accessFunc(2, new Object[]{result, finalPlatForms}, null);
                                return;
                            }

                            Map<String, Object> map = new HashMap<>();
                            map.put("share_result", result.getValue());
                            // The trace records the full bitmask of offered platforms, not the
                            // platform the user actually chose.
                            map.put("platform", finalPlatForms);
                            UBTLogUtil.logDevTrace("o_leoma_share_result", map);
                        });
                    }
                }, finalPlatForms);
            }

            @Override
            public Object execute() throws UnsupportedEncodingException {
                if (ASMUtils.getInterface("abd01c4a9fe4616fb4148e9b17609ad4", 2) != null) {
                    return ASMUtils.getInterface("abd01c4a9fe4616fb4148e9b17609ad4", 2).accessFunc(2, new Object[]{}, this);
                }

                super.execute();
                // Sharing is refused with Deny unless the application's package name is one of two
                // fixed names.
                if (!(CorpContextHolder.getApplication().getPackageName().equals("com.ctrip.ct") ||
                        CorpContextHolder.getApplication().getPackageName().equals("com.ctrip.ct.huaruntrip"))) {
                    return finishHandler(ResponseStatusCode.Deny, null);
                }

                JSONObject jobj = null;
                try {
                    // Data that cannot be turned into a JSONObject ends as Error.
                    jobj = new JSONObject(JsonUtils.toJson(interactionData.getData()));
                } catch (Exception e) {
                    e.printStackTrace();
                    return finishHandler(ResponseStatusCode.Error, null);
                }
                // Only the presence of the "show" key is checked; its value is never read here.
                if (!jobj.has("show"))
                    return finishHandler(ResponseStatusCode.Error, null);

                Activity activity = CorpEngine.currentWebActivity();
                if (activity == null || activity.isFinishing())
                    return finishHandler(ResponseStatusCode.Error, null);

                // Registration lets onShareEvent clean up this handler when a ShareEvent is
                // posted.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }

                final ShareObject shareData = JsonUtils.fromJson(jobj.toString(), ShareObject.class);
                ArrayList<SharePlatformInfo> platformInfos = shareData.getPlatforms();
                final Map iconMap = new HashMap();
                // Platform numbers are OR-ed into one mask; for example, platforms 1 and 4 give 5,
                // and a repeated platform keeps only its last logo in iconMap.
                int plateforms = 0;
                for (SharePlatformInfo info : platformInfos) {
                    int p = info.getPlatform();
                    plateforms = p | plateforms;
                    iconMap.put(p, info.getLogoUrl());
                }

                // The manager is built from CorpEngine.currentActivity(), while the finishing
                // check and startShare use currentWebActivity(); these are two separate lookups.
                final ShareManager mgr = new ShareManager(CorpEngine.currentActivity());
                final int finalPlatForms = plateforms;
                // The share UI is only posted to the UI thread, so Success here means the share
                // sheet was requested, not that anything was shared.
                ThreadUtils.runOnUIThread(() -> startShare(activity, mgr, shareData, iconMap, finalPlatForms));

                return finishHandler(ResponseStatusCode.Success, null);
            }


            @Subscribe
            public void onShareEvent(ShareEvent event) {
                if (ASMUtils.getInterface("abd01c4a9fe4616fb4148e9b17609ad4", 1) != null) {
                    ASMUtils.getInterface("abd01c4a9fe4616fb4148e9b17609ad4", 1).accessFunc(1, new Object[]{event}, this);
                    return;
                }

                // A ShareEvent removes the bridge entry and unregisters this handler, ending its
                // EventBus subscription.
                Leoma.getInstance().removeHandlerFromMap("NativeComponent.share");
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
            }
        };
    }


}
