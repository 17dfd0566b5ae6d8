/*
 * Uploads images for the H5 plugin's Params. The params' own parse methods supply
 * CtripFileUploader's file options and extra config. Each progress report is forwarded as the
 * upload-process message. When the upload completes, each result is translated into an ImageResult
 * and the list is returned to the callback as {"images": [...]}.
 */
package ctrip.business.plugin.task;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import ctrip.business.pic.picupload.CtripFileUploader;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.h5.H5BaseImagePlugin;
import ctrip.foundation.util.JsonUtils;

/**
 * Uploads the images a page names (the H5 plugin's Params) and answers once with
 * {"images": [ImageResult...]}; progress of each file goes out as the upload-process message.
 */
public class UploadImagesPluginTask {

    public interface UploadImagesCallback {
        void uploadImagesResult(JSONObject output);
    }

    public static void uploadImagesWork(H5BaseImagePlugin.Params params, InvokFromPlatform platform, final UploadImagesCallback callback) {
        if (params == null) {
            if (callback != null) {
                // Null params still get an answer, {"images": []}, so the caller is never left
                // waiting.
                callback.uploadImagesResult(resultOf(new ArrayList<H5BaseImagePlugin.ImageResult>()));
            }
            return;
        }
        new CtripFileUploader().uploadImageFileList(params.parseOptions(), params.parseExtraConfig(),
                new CtripFileUploader.UploadFileListCallBack() {
                    @Override
                    public void process(CtripFileUploader.UploadResultInfo result) {
                        H5BaseImagePlugin.sendImageUploadProcessMessage(result);
                    }

                    @Override
                    public void complete(ArrayList<CtripFileUploader.UploadResultInfo> result) {
                        List<H5BaseImagePlugin.ImageResult> images = new ArrayList<>();
                        // A null result list is answered like an empty upload.
                        if (result != null) {
                            for (CtripFileUploader.UploadResultInfo info : result) {
                                // Results keep the uploader's order, one ImageResult per
                                // UploadResultInfo.
                                images.add(H5BaseImagePlugin.translateImageResult(info));
                            }
                        }
                        if (callback != null) {
                            callback.uploadImagesResult(resultOf(images));
                        }
                    }
                });
    }

    /**
     * Serializes the list with JsonUtils and parses it back into a JSONArray so it can sit inside
     * an org.json object.
     */
    private static JSONObject resultOf(List<H5BaseImagePlugin.ImageResult> images) {
        JSONObject result = new JSONObject();
        try {
            result.put("images", new JSONArray(JsonUtils.toJson(images)));
        } catch (JSONException e) {
            // On a parse failure the error is only printed, and the returned object has no
            // "images" key.
            e.printStackTrace();
        }
        return result;
    }
}
