/*
 * Exposes image and video operations to web pages through JavascriptInterface methods.
 * uploadImages parses the page's JSON arguments into Params, turns them into per-file upload
 * options and one shared config, and hands both to CtripFileUploader. Each per-file progress
 * result is broadcast through CtripEventCenter and also posted to the plugin's mHandler, which
 * sends it to the page under the fixed tag "upload_image"; the final list goes back under the
 * command's own callback tag. imageToBase64 and uploadVideos follow the same pattern of parsing an
 * H5URLCommand and replying through callBackToH5, and the video path hands the work to
 * UploadVideoPluginTask. Most methods first ask ASMUtils for a registered replacement and, when
 * one exists, let it handle the call instead.
 */
package ctrip.business.plugin.h5;

import android.os.Handler;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.view.h5.plugin.H5Plugin;
import ctrip.android.view.h5.plugin.H5URLCommand;
import ctrip.business.pic.picupload.CtripFileUploader;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.task.BaseImagePluginTask;
import ctrip.business.plugin.task.UploadVideoPluginTask;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All replies to the page go through callBackToH5 on mHandler, which is inherited from H5Plugin
 * and reached through the static getters below.
 */
public class H5BaseImagePlugin extends H5Plugin {
    /**
     * Event name under which sendImageUploadProcessMessage broadcasts each per-file progress
     * result, so listeners outside the web page can follow uploads too.
     */
    public static final String UPLOAD_FILE_PROCESS_MSG_TAG = "upload_file_process_msg_tag";
    public String TAG = "Image_a";

    /**
     * Shape sent back to the page for each file, serialized by JsonUtils; translateImageResult
     * fills only success, remoteUrl, localPath and uploadedFileName, so the other fields keep
     * their Java defaults.
     */
    @ProguardKeep
    public static class ImageResult {
        public boolean success;
        // 远程的图片url path
        public String remoteUrl;
        // 本地图片绝对路径
        public String localPath;
        // 上传成功后的图片名称
        public String uploadedFileName;
        // 经纬度
        public double latitude;
        public double longitude;
        public String imageBase64;
    }

    /**
     * @annotation 前端入参
     */
    @ProguardKeep
    public static class Params {
        /**
         * 需要上传的图片列表，每一项的参数请参见ImageItem
         */
        public List<ImageItem> images;
        /**
         * 全局所有文件的总配置
         */
        public ImageOptions options;

        /**
         * 转换 默认值
         */
        public CtripFileUploader.ExtraConfig parseExtraConfig() {
            // When ASMUtils returns an interface for this key and index, its accessFunc computes
            // the result and the default body below is skipped.
            if (ASMUtils.getInterface("c8b9e666ddbd9a593219b6b4ca52f0a3", 2) != null) {
                return (CtripFileUploader.ExtraConfig) ASMUtils.getInterface("c8b9e666ddbd9a593219b6b4ca52f0a3", 2).accessFunc(2, new Object[0], this);
            }
            // Only isConcurrent is copied from the page; stopAfterSingleFailed in ImageOptions is
            // not passed to the uploader here.
            CtripFileUploader.ExtraConfig config = new CtripFileUploader.ExtraConfig();
            // With no options object the config keeps whatever defaults ExtraConfig gives it.
            if (options != null) {
                config.isConcurrent = options.isConcurrent;
            }
            return config;
        }

        /**
         * 格式具体转换 这里处理每一个文件的具体上传配置，请参见item
         */
        @SuppressWarnings("unchecked")
        public List<CtripFileUploader.ImageUploadOption> parseOptions() {
            if (ASMUtils.getInterface("c8b9e666ddbd9a593219b6b4ca52f0a3", 1) != null) {
                return (List<CtripFileUploader.ImageUploadOption>) ASMUtils.getInterface("c8b9e666ddbd9a593219b6b4ca52f0a3", 1).accessFunc(1, new Object[0], this);
            }
            // One ImageUploadOption per ImageItem, in the page's order; a missing images list
            // yields an empty list, not null.
            List<CtripFileUploader.ImageUploadOption> ret = new ArrayList<>();
            if (images != null) {
                for (ImageItem imageItem : images) {
                    CtripFileUploader.ImageUploadOption uploadOption = new CtripFileUploader.ImageUploadOption();
                    uploadOption.channel = imageItem.channelName;
                    uploadOption.filePath = imageItem.imagePath;
                    uploadOption.isPublic = imageItem.isPublic;
                    // Without params the size, exif and original-image settings stay at the
                    // uploader option's defaults.
                    if (imageItem.params != null) {
                        // maxSize is narrowed from long to int for the uploader option.
                        uploadOption.maxSize = (int) imageItem.params.maxSize;
                        uploadOption.needExif = imageItem.params.reserveExif;
                        uploadOption.isNeedOriginalImage = imageItem.params.isNeedOriginalImage;
                    }

                    ret.add(uploadOption);
                }
            }

            return ret;
        }
    }

    /**
     * @ignore 单个文件上传参数
     */
    @ProguardKeep
    public static class ImageItem {
        /**
         * 图片本地绝对路径
         */
        public String imagePath;
        /**
         * 标签
         */
        public String channelName;
        /**
         * 是否公共图
         */
        public boolean isPublic;
        /**
         * 图片上传具体参数
         */
        public ItemParams params;
    }


    /**
     * @ignore 图片上传图片的具体参数
     */
    @ProguardKeep
    public static class ItemParams {
        /**
         * : 压缩阈值
         */
        public long maxSize;
        /**
         * : 是否保留exif信息
         */
        public boolean reserveExif;
        /**
         * : 是否上传原图
         */
        public boolean isNeedOriginalImage;
    }


    /**
     * @ignore 所有文件的上传参数
     */
    @ProguardKeep
    public static class ImageOptions {
        /**
         * 是否并发上传图片，默认为false
         */
        public boolean isConcurrent;
        /**
         * 并发时，是否在单个文件失败后停止并发所有文件
         */
        public boolean stopAfterSingleFailed;
    }

    /**
     * js上传图片接口
     */
    @JavascriptInterface
    public void uploadImages(String command) {
        // A registered replacement takes over the whole upload, so none of the callbacks below are
        // set up.
        if (ASMUtils.getInterface("bd74ace1838299885824ae498bf92207", 1) != null) {
            ASMUtils.getInterface("bd74ace1838299885824ae498bf92207", 1).accessFunc(1, new Object[]{command}, this);
            return;
        }
        final H5URLCommand h5URLCommand = new H5URLCommand(command);
        JSONObject jsonObject = h5URLCommand.getArgumentsDict();
        // Without an arguments object nothing is uploaded and the page gets no callback at all.
        if (jsonObject != null) {
            Params params = JsonUtils.parse(jsonObject.toString(), Params.class);
            // The uploader calls process once per finished file and complete once at the end; both
            // replies are posted to mHandler before they reach the page.
            new CtripFileUploader().uploadImageFileList(params.parseOptions(),
                    params.parseExtraConfig(),
                    new CtripFileUploader.UploadFileListCallBack() {
                        @Override
                        public void process(CtripFileUploader.UploadResultInfo result) {
                            if (ASMUtils.getInterface("c67e464218597b278f095e969ee72b2e", 1) != null) {
                                ASMUtils.getInterface("c67e464218597b278f095e969ee72b2e", 1).accessFunc(1, new Object[]{result}, this);
                                return;
                            }
                            // 发广播
                            sendImageUploadProcessMessage(result);

                            // The ImageResult is converted to a JSON string and back so the page
                            // receives it as {"image": {...}}.
                            final ImageResult imageResult = translateImageResult(result);
                            final JSONObject obj = new JSONObject();
                            // On a JSONException the stack trace is printed and an empty object is
                            // still sent to the page.
                            try {
                                obj.putOpt("image", new JSONObject(JsonUtils.toJson(imageResult)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // callBackToH5 runs later on mHandler's thread, not on the uploader's
                            // callback thread.
                            getProcessHandler(H5BaseImagePlugin.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("28ce80a87508dce04f1dcdefb9ee0f70", 1) != null) {
                                        ASMUtils.getInterface("28ce80a87508dce04f1dcdefb9ee0f70", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    //返回参数obj到H5
                                    callBackToH5("upload_image", obj);
                                }
                            });
                        }

                        @Override
                        public void complete(ArrayList<CtripFileUploader.UploadResultInfo> result) {
                            if (ASMUtils.getInterface("c67e464218597b278f095e969ee72b2e", 2) != null) {
                                ASMUtils.getInterface("c67e464218597b278f095e969ee72b2e", 2).accessFunc(2, new Object[]{result}, this);
                                return;
                            }
                            // A null result list produces {"images": []} rather than skipping the
                            // reply.
                            List<ImageResult> images = new ArrayList<>();
                            if (result != null) {
                                for (CtripFileUploader.UploadResultInfo resultInfo : result) {
                                    images.add(translateImageResult(resultInfo));
                                }
                            }
                            JSONObject resultObj = new JSONObject();
                            try {
                                resultObj.putOpt("images", new JSONArray(JsonUtils.toJson(images)));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            final JSONObject obj = resultObj;
                            getCompleteHandler(H5BaseImagePlugin.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("ebc9c2381e65257fd6346631fbbc1cc9", 1) != null) {
                                        ASMUtils.getInterface("ebc9c2381e65257fd6346631fbbc1cc9", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    // The final reply uses the callback tag from the original
                                    // command, captured as a final local for this inner class.
                                    callBackToH5(h5URLCommand.getCallbackTagName(), obj);
                                }
                            });
                        }
                    });
        }
    }

    /**
     * getProcessHandler, getCompleteHandler and getVideoHandler all return the same mHandler, so
     * progress, completion and video replies share one queue and keep their posting order.
     */
    public static Handler getProcessHandler(H5BaseImagePlugin obj) {
        return obj.mHandler;
    }

    public static Handler getCompleteHandler(H5BaseImagePlugin obj) {
        return obj.mHandler;
    }

    public static Handler getVideoHandler(H5BaseImagePlugin obj) {
        return obj.mHandler;
    }

    /**
     * 将图片转换成base64字符串
     */
    public static String imageToBase64Str(String imgPath) {
        // A registered replacement is called with a null target because this method is static.
        if (ASMUtils.getInterface("bd74ace1838299885824ae498bf92207", 5) != null) {
            return (String) ASMUtils.getInterface("bd74ace1838299885824ae498bf92207", 5).accessFunc(5, new Object[]{imgPath}, null);
        }
        String base64Data = null;
        // If the file cannot be read the result stays null, and a failure while encoding also
        // leaves it null.
        byte[] data = FileUtil.readBinaryFromFile(imgPath);
        if (null != data) {
            try {
                // NO_WRAP keeps the Base64 text on one line, with no line breaks inserted every 76
                // characters.
                base64Data = android.util.Base64.encodeToString(data, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return base64Data;
    }

    /**
     * 图片转base64
     */
    @JavascriptInterface
    public void imageToBase64(String command) {
        if (ASMUtils.getInterface("bd74ace1838299885824ae498bf92207", 3) != null) {
            ASMUtils.getInterface("bd74ace1838299885824ae498bf92207", 3).accessFunc(3, new Object[]{command}, this);
            return;
        }
        H5URLCommand h5URLCommand = new H5URLCommand(command);
        JSONObject jsonObject = h5URLCommand.getArgumentsDict();
        JSONObject jsonBase64Object = null;
        try {
            // With no arguments object, filePath stays null and is still passed to the task.
            String filePath = null;
            if (null != jsonObject) {
                // getString throws JSONException if "filePath" is absent or null, so the catch
                // below leaves jsonBase64Object null.
                filePath = jsonObject.getString("filePath");
            }
            jsonBase64Object = BaseImagePluginTask.getImageToBase64JSONObject(filePath);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //返回参数obj到H5
        callBackToH5(h5URLCommand.getCallbackTagName(), jsonBase64Object);
    }

    /**
     * 转换到本地数据源
     */
    public static ImageResult translateImageResult(CtripFileUploader.UploadResultInfo result) {
        if (ASMUtils.getInterface("bd74ace1838299885824ae498bf92207", 6) != null) {
            return (ImageResult) ASMUtils.getInterface("bd74ace1838299885824ae498bf92207", 6).accessFunc(6, new Object[]{result}, null);
        }
        ImageResult imageResult = new ImageResult();
        // A null upload result still yields an ImageResult, with success false and all strings
        // null.
        if (result == null) {
            return imageResult;
        }
        // Example: uploadResult true, remoteFilePath "a", localFilePath "b" and remoteFileName "c"
        // become success true, remoteUrl "a", localPath "b" and uploadedFileName "c".
        imageResult.success = result.uploadResult;
        imageResult.remoteUrl = result.remoteFilePath;
        imageResult.localPath = result.localFilePath;
        imageResult.uploadedFileName = result.remoteFileName;
        return imageResult;
    }

    /**
     * 发送进度的消息
     */
    public static void sendImageUploadProcessMessage(CtripFileUploader.UploadResultInfo result) {
        if (ASMUtils.getInterface("bd74ace1838299885824ae498bf92207", 4) != null) {
            ASMUtils.getInterface("bd74ace1838299885824ae498bf92207", 4).accessFunc(4, new Object[]{result}, null);
            return;
        }
        // Unlike translateImageResult, a null result sends no message at all rather than an empty
        // image.
        if (result == null) {
            return;
        }
        ImageResult imageResult = translateImageResult(result);

        JSONObject obj = new JSONObject();
        try {
            // The payload has the same {"image": {...}} shape as the per-file reply to the page.
            obj.putOpt("image", new JSONObject(JsonUtils.toJson(imageResult)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CtripEventCenter.getInstance().sendMessage(UPLOAD_FILE_PROCESS_MSG_TAG, obj);
    }

    @JavascriptInterface
    public void uploadVideos(String command) {
        if (ASMUtils.getInterface("bd74ace1838299885824ae498bf92207", 2) != null) {
            ASMUtils.getInterface("bd74ace1838299885824ae498bf92207", 2).accessFunc(2, new Object[]{command}, this);
            return;
        }
        final H5URLCommand h5URLCommand = new H5URLCommand(command);
        JSONObject jsonObject = h5URLCommand.getArgumentsDict();
        // Without an arguments object no video work starts and the page gets no callback.
        if (jsonObject == null) {
            return;
        }
        UploadVideoPluginTask.VideoUploadParams params = JsonUtils.parse(jsonObject.toString(), UploadVideoPluginTask.VideoUploadParams.class);
        // The page's JSON is parsed into VideoUploadParams and passed on with
        // InvokFromPlatform.HYBRID; the task's result JSON is forwarded unchanged.
        UploadVideoPluginTask.uploadVideoWork(params, InvokFromPlatform.HYBRID, new UploadVideoPluginTask.UploadVideoCallback() {
            @Override
            public void onUploadVideoResult(final JSONObject obj) {
                if (ASMUtils.getInterface("a9338d6799f94e132aa7af1a8186b45d", 1) != null) {
                    ASMUtils.getInterface("a9338d6799f94e132aa7af1a8186b45d", 1).accessFunc(1, new Object[]{obj}, this);
                    return;
                }
                // The reply is posted to mHandler, so it reaches the page on that handler's thread
                // whatever thread the task calls back on.
                getVideoHandler(H5BaseImagePlugin.this).post(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("78094222d0f31f35d5314ca20ce61d10", 1) != null) {
                            ASMUtils.getInterface("78094222d0f31f35d5314ca20ce61d10", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        callBackToH5(h5URLCommand.getCallbackTagName(), obj);
                    }
                });
            }
        });
    }
}
