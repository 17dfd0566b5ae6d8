/*
 * Exposes image and video uploads to Flutter under the plugin name "Images". Both methods follow
 * the same path: parse the incoming JSONObject with fastjson into the parameter class the shared
 * upload task expects, start that task tagged with the FLUTTER origin, and complete the
 * MethodChannel.Result with whatever JSONObject the task reports. A registered ASMUtils patch for
 * a method's index takes over that method entirely.
 */
package ctrip.business.plugin.flutter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.flutter.callnative.CTBaseFlutterPlugin;
import ctrip.android.flutter.callnative.CTFlutterPluginMethod;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.h5.H5BaseImagePlugin;
import ctrip.business.plugin.task.UploadImagesPluginTask;
import ctrip.business.plugin.task.UploadVideoPluginTask;
import ctrip.foundation.ProguardKeep;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;

@ProguardKeep
public class FlutterImagePlugin extends CTBaseFlutterPlugin {
    @Override
    public String getPluginName() {
        if (ASMUtils.getInterface("a795103448f218cfcaea791dc6081b28", 1) != null) {
            return (String) ASMUtils.getInterface("a795103448f218cfcaea791dc6081b28", 1).accessFunc(1, new Object[0], this);
        }
        return "Images";
    }

    @CTFlutterPluginMethod
    public void uploadImages(final Activity activity, FlutterEngine flutterEngine, JSONObject params, final MethodChannel.Result result) {
        if (ASMUtils.getInterface("a795103448f218cfcaea791dc6081b28", 2) != null) {
            ASMUtils.getInterface("a795103448f218cfcaea791dc6081b28", 2).accessFunc(2, new Object[]{activity, flutterEngine, params, result}, this);
            return;
        }
        H5BaseImagePlugin.Params uploadParams = null;
        try {
            // params.toString() on null params throws inside this try, so null input and malformed
            // JSON both end in a printed stack trace and a null uploadParams.
            uploadParams = JSON.parseObject(params.toString(), H5BaseImagePlugin.Params.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The upload task is started even when parsing failed; a null uploadParams is passed on
        // unchanged.
        UploadImagesPluginTask.uploadImagesWork(
                uploadParams,
                InvokFromPlatform.FLUTTER,
                new UploadImagesPluginTask.UploadImagesCallback() {
                    @Override
                    public void uploadImagesResult(JSONObject output) {
                        if (ASMUtils.getInterface("0d55666311eb1d2e398454c1007a4ecb", 1) != null) {
                            ASMUtils.getInterface("0d55666311eb1d2e398454c1007a4ecb", 1).accessFunc(1, new Object[]{output}, this);
                            return;
                        }
                        // The task's output object is sent back as is; this callback is the only
                        // place the Flutter call is answered.
                        result.success(output);
                    }
                }
        );
    }

    @CTFlutterPluginMethod
    public void uploadVideos(Activity activity, FlutterEngine flutterEngine, JSONObject params, final MethodChannel.Result result) {
        if (ASMUtils.getInterface("a795103448f218cfcaea791dc6081b28", 3) != null) {
            ASMUtils.getInterface("a795103448f218cfcaea791dc6081b28", 3).accessFunc(3, new Object[]{activity, flutterEngine, params, result}, this);
            return;
        }
        UploadVideoPluginTask.VideoUploadParams videoUploadParams = null;
        try {
            // Same fallback as uploadImages: null params or bad JSON leave videoUploadParams null,
            // and the task still runs.
            videoUploadParams = JSON.parseObject(params.toString(), UploadVideoPluginTask.VideoUploadParams.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UploadVideoPluginTask.uploadVideoWork(
                videoUploadParams,
                InvokFromPlatform.FLUTTER,
                new UploadVideoPluginTask.UploadVideoCallback() {
                    @Override
                    public void onUploadVideoResult(JSONObject output) {
                        if (ASMUtils.getInterface("8b7cae6a737ded7f63e75f010db4b9c9", 1) != null) {
                            ASMUtils.getInterface("8b7cae6a737ded7f63e75f010db4b9c9", 1).accessFunc(1, new Object[]{output}, this);
                            return;
                        }
                        // Completes the Flutter call with the video task's JSON output.
                        result.success(output);
                    }
                }
        );
    }
}
