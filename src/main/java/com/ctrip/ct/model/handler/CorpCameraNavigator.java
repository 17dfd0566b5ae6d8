/*
 * Runs a web page's image request from start to finish: it gets permission, reads the options,
 * opens the camera or gallery, and returns a JPEG either as an uploaded URL or as a base64 data
 * URL. execute asks for permissions, then onPermissionResult calls parseData, which checks the
 * request and passes it to dispatchCamera and doDispatch, which start the ImagePicker. The picker
 * calls back into imagePickerCallback, which decodes, resizes and passes the image to
 * compressImage, and every path ends in finishHandler. One shared instance keeps the option, size
 * and loading view between these steps, so the steps must run in that order.
 */
package com.ctrip.ct.model.handler;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.utils.IOUtils;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.corpfoundation.utils.ThreadUtils;
import com.ctrip.ct.imageloader.imagepicker.ImageUploadUtil;
import com.ctrip.ct.imageloader.imagepicker.event.ImageUploadCallback;
import com.ctrip.ct.imageloader.imagepicker.model.ImageUploadBean;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.model.component.ImagePicker;
import com.ctrip.ct.model.dto.CameraOption;
import com.ctrip.ct.model.http.extension.HttpUtils;
import com.ctrip.ct.model.protocol.IWebFragmentListener;
import com.ctrip.ct.model.protocol.ImagePickerCallback;
import com.ctrip.ct.permission.PermissionUtil;
import com.ctrip.ct.ui.widget.CTLoadingView;
import com.ctrip.ct.util.DeviceUtils;
import com.google.gson.JsonObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.foundation.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most methods first check ASMUtils.getInterface for this class key and the method's index. When
 * it returns an object, the call and its arguments go to accessFunc and the body below is skipped.
 */
public class CorpCameraNavigator extends MessageHandler {
    public static final int CAMERA_OPTION_NOTE = 1101;

    /**
     * Set lazily by genInstance and then reused, so every field below carries over from one
     * request to the next.
     */
    public static CorpCameraNavigator instance;

    /**
     * Filled by dispatchCamera, and later read by getBitmapFromFile and compressImage, which both
     * assume it is not null.
     */
    private CameraOption option = null;

    /**
     * The stream of the request being served; dispatchCamera flushes and closes the previous one
     * before storing the next.
     */
    private PipedOutputStream requestPip = null;
    private ImagePicker imagePicker;
    private String corpFilePath;

    /**
     * Target size from the request's "size" object; zero means that side keeps its original size
     * in resizeImage.
     */
    private int width, height;
    private JSONObject sizeObject, thirdPartyExtraObject;

    /**
     * Made on the UI thread by parseData; the show and hide methods skip their work while it is
     * still null.
     */
    private CTLoadingView loadingView;

    /**
     * Receives the picker result; only the first image is used, and an empty list does nothing, so
     * no response is sent.
     */
    private ImagePickerCallback imagePickerCallback = new ImagePickerCallback() {
        @Override
        public void onPickSuccess(ArrayList<ImagePicker.ImageInfo> imageInfoList) {
            if (ASMUtils.getInterface("643424bce925e30f926a08903fb8fbd2", 1) != null) {
                ASMUtils.getInterface("643424bce925e30f926a08903fb8fbd2", 1).accessFunc(1, new Object[]{imageInfoList}, this);
                return;
            }
            if (!IOUtils.isListEmpty(imageInfoList)) {
                File file = new File(imageInfoList.get(0).originImagePath);
                if (file.exists()) {
                    Bitmap bitmap = getBitmapFromFile(file);
                    if (bitmap == null) {
                        finishHandler(ResponseStatusCode.Fail, null);
                        return;
                    }
                    // Resizes only when a target size is known; otherwise the decoded bitmap goes
                    // straight to compression.
                    if (width != 0 || height != 0) {
                        bitmap = resizeImage(bitmap, width, height);
                    }
                    compressImage(bitmap);
                } else {
                    // The picker reported a path but the file is missing, so the request ends as a
                    // failure.
                    finishHandler(ResponseStatusCode.Fail, null);
                }
            }
        }

        // Cancelling the picker maps to a Cancel status with no data.
        @Override
        public void onPickCancel() {
            if (ASMUtils.getInterface("643424bce925e30f926a08903fb8fbd2", 2) != null) {
                ASMUtils.getInterface("643424bce925e30f926a08903fb8fbd2", 2).accessFunc(2, new Object[0], this);
                return;
            }
            finishHandler(ResponseStatusCode.Cancel, null);
        }

        @Override
        public void onPickFailed() {
            if (ASMUtils.getInterface("643424bce925e30f926a08903fb8fbd2", 3) != null) {
                ASMUtils.getInterface("643424bce925e30f926a08903fb8fbd2", 3).accessFunc(3, new Object[0], this);
                return;
            }
            finishHandler(ResponseStatusCode.Fail, null);
        }
    };

    /**
     * Private so that instances come only from genInstance; the ImagePicker is created once and
     * reused for every request.
     */
    private CorpCameraNavigator() {
        imagePicker = new ImagePicker();
    }

    private void showLoading() {
        if (ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 10) != null) {
            ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 10).accessFunc(10, new Object[0], this);
            return;
        }
        if (null != loadingView) {
            loadingView.updateLoading(true, true);
        }
    }

    private void hideLoading() {
        if (ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 9) != null) {
            ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 9).accessFunc(9, new Object[0], this);
            return;
        }
        if (null != loadingView) {
            loadingView.updateLoading(false, true);
        }
    }

    /**
     * Turns the bitmap into the response. With an upload URL the JPEG goes to corpFilePath and is
     * uploaded, and without one it is returned inline.
     */
    private void compressImage(Bitmap bitmap) {
        if (ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 6) != null) {
            ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 6).accessFunc(6, new Object[]{bitmap}, this);
            return;
        }
        try {
            // Posted to the UI thread because this method runs on the picker's callback thread.
            ThreadUtils.runOnUIThread(() -> showLoading());
            if (!TextUtils.isEmpty(option.getUpload())) {
                File imageFile = new File(corpFilePath);
                try (FileOutputStream out = new FileOutputStream(imageFile)) {
                    // The quality from the option goes straight to Bitmap.compress, which takes
                    // values from 0 to 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, option.getQuality(), out);
                    out.flush();
                    String uploadUrl = option.getUpload();
                    // An upload value that starts with "http" is used as it is; anything else is
                    // treated as a path and joined to the home location's domain.
                    if (uploadUrl.startsWith("http") || uploadUrl.startsWith("https")) {
                        CorpEngine.getInstance().noteUploadUrl = uploadUrl;
                    } else {
                        CorpEngine.getInstance().noteUploadUrl = HttpUtils.concatAPItoDomain(uploadUrl, CorpEngine.homeLocation().toString());
                    }
                    // The response is sent only from these callbacks, after the upload ends, not
                    // when this method returns.
                    ImageUploadUtil.uploadMultiPartForSingleImage(imageFile, new ImageUploadCallback() {
                        @Override
                        public void onSuccess(@NotNull List<ImageUploadBean> list) {
                            if (ASMUtils.getInterface("acd5f70b809cb17312093335f4379cc0", 2) != null) {
                                ASMUtils.getInterface("acd5f70b809cb17312093335f4379cc0", 2).accessFunc(2, new Object[]{list}, this);
                                return;
                            }
                            ThreadUtils.runOnUIThread(() -> hideLoadingOnSuccess());
                            // The first uploaded image's URL is the result, and an empty result
                            // list counts as a failure.
                            if (list.isEmpty()) {
                                finishHandler(ResponseStatusCode.Fail, null);
                            } else {
                                finishHandler(ResponseStatusCode.Success, list.get(0).getUrl());
                            }
                            // The handler is removed from Leoma only on success here; the failure
                            // path below leaves it registered.
                            Leoma.getInstance().removeHandlerFromMap("NativeScene.image_picker");
                        }

                        @Override
                        public void onFailure() {
                            if (ASMUtils.getInterface("acd5f70b809cb17312093335f4379cc0", 1) != null) {
                                ASMUtils.getInterface("acd5f70b809cb17312093335f4379cc0", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            ThreadUtils.runOnUIThread(() -> hideLoadingOnFailure());
                            finishHandler(ResponseStatusCode.Fail, null);
                        }

                        // Both hide helpers are posted to the UI thread by the callbacks above,
                        // and they do nothing until createLoadingView has run.
                        private void hideLoadingOnFailure() {
                            if (ASMUtils.getInterface("acd5f70b809cb17312093335f4379cc0", 4) != null) {
                                ASMUtils.getInterface("acd5f70b809cb17312093335f4379cc0", 4).accessFunc(4, new Object[0], this);
                                return;
                            }
                            if (loadingView != null) {
                                loadingView.updateLoading(false, true);
                            }
                        }

                        private void hideLoadingOnSuccess() {
                            if (ASMUtils.getInterface("acd5f70b809cb17312093335f4379cc0", 3) != null) {
                                ASMUtils.getInterface("acd5f70b809cb17312093335f4379cc0", 3).accessFunc(3, new Object[0], this);
                                return;
                            }
                            if (loadingView != null) {
                                loadingView.updateLoading(false, true);
                            }
                        }
                    });
                } catch (IOException e) {
                    // a write failure ends the request as a failure
                    ThreadUtils.runOnUIThread(() -> hideLoading());
                    finishHandler(ResponseStatusCode.Fail, null);
                }
            } else {
                // With no upload URL the image is kept in memory and never written to disk.
                try (ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream()) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, option.getQuality(), byteArrayOutputStream);
                    byteArrayOutputStream.flush();
                    byte[] bytes = byteArrayOutputStream.toByteArray();
                    Leoma.getInstance().removeHandlerFromMap("NativeScene.image_picker");
                    // The payload is a data URL, for example "data:image/jpeg;base64,/9j/...",
                    // which a page can use as an image source directly.
                    finishHandler(ResponseStatusCode.Success, "data:image/jpeg;base64," + Base64.encodeToString(bytes, Base64.DEFAULT));
                    ThreadUtils.runOnUIThread(() -> hideLoading());
                } catch (IOException e) {
                    // write failures are dropped silently
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ThreadUtils.runOnUIThread(() -> hideLoading());
            finishHandler(ResponseStatusCode.Fail, null);
        }
    }

    /**
     * Stores the new request's option and output stream, then applies the parsed size.
     */
    private void dispatchCamera(CameraOption option, PipedOutputStream outStream) {
        if (ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 4) != null) {
            ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 4).accessFunc(4, new Object[]{option, outStream}, this);
            return;
        }
        try {
            if (requestPip != null) {
                requestPip.flush();
                requestPip.close();
            }
            this.option = option;
            requestPip = outStream;
            // The size fields are overwritten only when their key is present. A request whose size
            // object leaves out a key reuses the value this shared instance already holds.
            if (null != sizeObject) {
                if (sizeObject.has("width")) {
                    width = sizeObject.getInt("width");
                }
                if (sizeObject.has("height")) {
                    height = sizeObject.getInt("height");
                }
                // Copied into the option because getBitmapFromFile reads the target size from the
                // option, not from the fields.
                option.setWidth(width);
                option.setHeight(height);
            } else {
                width = 0;
                height = 0;
            }
            doDispatch();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the device check that matches the source, then hands the option and callback to the
     * ImagePicker.
     */
    private void doDispatch() {
        if (ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 5) != null) {
            ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (option == null) {
            option = new CameraOption();
        }
        // Source 1 needs the camera, while 0 and 2 need readable storage; parseData has already
        // clamped the source to the range 0 to 2.
        switch (option.getSource()) {
            case 1:
                if (DeviceUtils.isCameraEnabled(CorpConfig.appContext)) {
                    imagePicker.startMediaEngine(option, imagePickerCallback);
                } else {
                    finishHandler(ResponseStatusCode.Deny, null);
                }
                break;
            case 0:
            case 2:
                if (DeviceUtils.isSDCardReadable()) {
                    imagePicker.startMediaEngine(option, imagePickerCallback);
                } else {
                    finishHandler(ResponseStatusCode.Deny, null);
                }
                break;
        }
    }

    /**
     * The permission callback; a refusal ends the request with Deny before any option is read.
     */
    private void onPermissionResult(boolean success, List list) {
        if (ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 12) != null) {
            ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 12).accessFunc(12, new Object[]{new Byte(success ? (byte) 1 : (byte) 0), list}, this);
            return;
        }
        if (success) {
            parseData();
        } else {
            finishHandler(ResponseStatusCode.Deny, null);
        }
    }

    private void createLoadingView() {
        if (ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 11) != null) {
            ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Attaches the loading view to the content view of the current activity's window.
        ViewGroup container = CorpEngine.currentActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        loadingView = new CTLoadingView(container, CorpEngine.currentActivity(), null);

    }

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public static CorpCameraNavigator genInstance() {
        if (ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 1) != null) {
            return (CorpCameraNavigator) ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new CorpCameraNavigator();
        }
        return instance;
    }

    /**
     * Reads the request data twice, once into CameraOption and once as raw JSON, because the size
     * and thirdPartyExtraData objects are read from the raw form.
     */
    private void parseData() {
        if (ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 3) != null) {
            ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Posted to the UI thread, so the view may not exist yet when the code below runs.
        ThreadUtils.runOnUIThread(() -> createLoadingView());
        String dataString = JsonUtils.toJson(interactionData.getData());

        CameraOption option = JsonUtils.fromJson(dataString, CameraOption.class);
        try {
            JSONObject jsonObject = new JSONObject(dataString);
            // A missing key resets the stored object to null, so values from an earlier request
            // are not reused.
            if (jsonObject.has("size")) {
                sizeObject = jsonObject.getJSONObject("size");
            } else {
                sizeObject = null;
            }
            if (jsonObject.has("thirdPartyExtraData")) {
                thirdPartyExtraObject = jsonObject.getJSONObject("thirdPartyExtraData");
            } else {
                thirdPartyExtraObject = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A source outside 0 to 2 falls back to 0; for example, a source of 5 becomes 0 and is
        // then handled as a storage request.
        if (option.getSource() < 0 || option.getSource() > 2) {
            option.setSource(0);
        }
        // A camera request on a device without a usable camera returns Error with errorType 100.
        // The storage check below returns errorType 101.
        if (option.getSource() == 1 && !DeviceUtils.isCameraEnabled(CorpConfig.appContext)) {
            JsonObject ret = new JsonObject();
            ret.addProperty("errorType", 100);
            finishHandler(ResponseStatusCode.Error, ret);
            return;
        }
        if (option.getSource() != 1 && !DeviceUtils.isSDCardMounted()) {
            JsonObject ret = new JsonObject();
            ret.addProperty("errorType", 101);
            finishHandler(ResponseStatusCode.Error, ret);
            return;
        }
        // Each upload overwrites the same temp.jpg file.
        corpFilePath = FileUtil.FOLDER + File.separator + "temp.jpg";
        // outStream comes from MessageHandler and becomes the stored request stream.
        dispatchCamera(option, this.outStream);

    }

    /**
     * Returns null at once; the real response is sent later through finishHandler.
     */
    @Override
    public Object execute() throws UnsupportedEncodingException {
        if (ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 2) != null) {
            return ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 2).accessFunc(2, new Object[0], this);
        }
        super.execute();
        // Nothing else happens until onPermissionResult is called.
        PermissionUtil.requestPermissions((FragmentActivity) CorpEngine.currentActivity(), 65, Integer.valueOf(258), (success, list) -> onPermissionResult(success, list));
        return null;

    }

    /**
     * Decodes the file at a reduced sample size when a target size is set, and returns null for a
     * missing file or when memory runs out.
     */
    public Bitmap getBitmapFromFile(File bitmapFile) {
        if (ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 7) != null) {
            return (Bitmap) ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 7).accessFunc(7, new Object[]{bitmapFile}, this);
        }
        try {
            if ((bitmapFile == null) || (!bitmapFile.exists())) {
                return null;
            }
            // The first pass only fills outWidth and outHeight. The flag is cleared before the
            // second pass, which actually decodes the pixels.
            BitmapFactory.Options opts1 = new BitmapFactory.Options();
            opts1.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(bitmapFile.getPath(), opts1);
            opts1.inJustDecodeBounds = false;
            opts1.inSampleSize = 1;
            if (option.getWidth() > 0 || option.getHeight() > 0) {
                // Integer ratio of the source size to the target size. For example, a width of
                // 4000 with a target of 1000 gives scaleX 4, and a target height of 0 gives scaleY
                // 1.
                int scaleX = option.getWidth() <= 0 ? 1 : opts1.outWidth / option.getWidth();
                int scaleY = option.getHeight() <= 0 ? 1 : opts1.outHeight / option.getHeight();
                opts1.inSampleSize = (scaleX > scaleY ? scaleX >= 1 : scaleY >= 1) ? scaleX : 1;
            }
            return BitmapFactory.decodeFile(bitmapFile.getPath(), opts1);
        } catch (OutOfMemoryError oom) {
            Activity currentActivity = CorpEngine.currentActivity();
            if (currentActivity instanceof BaseCorpActivity) {
                BaseCorpActivity wrapperWebFragment = (BaseCorpActivity) currentActivity;
                IWebFragmentListener currentFragment = wrapperWebFragment.currentWV();
                if (currentFragment != null) {
                    String toast = "fw.Toast(\"" + currentActivity.getResources().getString(R.string.oom_notice) + "\")";
                    currentFragment.executeJS(toast, null);
                }
            }
        }
        return null;
    }


    /**
     * Scales each side on its own, so the aspect ratio is not kept. For example, 4000x3000 with
     * newWidth 800 and newHeight 0 gives scales of 0.2 and 1.0, which makes an 800x3000 bitmap.
     */
    public Bitmap resizeImage(Bitmap origin, int newWidth, int newHeight) {
        if (ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 8) != null) {
            return (Bitmap) ASMUtils.getInterface("c6f22bbe03f5be9de0af0cb530a82122", 8).accessFunc(8, new Object[]{origin, new Integer(newWidth), new Integer(newHeight)}, this);
        }

        int height = origin.getHeight();
        int width = origin.getWidth();
        // A zero target becomes the original size, so that side gets a scale of 1.
        float scaleWidth = ((float) (newWidth == 0 ? width : newWidth)) / width;
        float scaleHeight = ((float) (newHeight == 0 ? height : newHeight)) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        // The last argument turns on filtering, which gives smoother scaling.
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

}
