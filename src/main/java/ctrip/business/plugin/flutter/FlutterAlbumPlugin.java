/*
 * Bridges Flutter calls for picking images, videos or both from the album to the shared native
 * album picker. Each of the three entry methods only fixes a view mode and hands off to
 * selectAlbumsFlutter. That method logs the raw params, parses them with fastjson into
 * SelectAlbumParams, turns them into an AlbumConfig through CRNAlbumPlugin and starts AlbumCore
 * with a callback. The callback converts the chosen images or video into a JSON object with
 * CRNAlbumPlugin helpers and completes the Flutter MethodChannel.Result with it. Every method
 * first asks ASMUtils for a patch under its own index; if one exists, the patch handles the call
 * and the method's own body is skipped.
 */
package ctrip.business.plugin.flutter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.flutter.callnative.CTBaseFlutterPlugin;
import ctrip.android.flutter.callnative.CTFlutterPluginMethod;
import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumSelectedCallback;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.crn.CRNAlbumPlugin;
import ctrip.business.plugin.model.SelectAlbumParams;
import ctrip.foundation.ProguardKeep;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

import org.json.JSONObject;

@ProguardKeep
public class FlutterAlbumPlugin extends CTBaseFlutterPlugin {
    @Override
    public String getPluginName() {
        // Patch index 1; when a patch is present, its return value replaces the default name
        // "Photo".
        if (ASMUtils.getInterface("8db5567cdfc6e4b4be5287d6937fa35d", 1) != null) {
            return (String) ASMUtils.getInterface("8db5567cdfc6e4b4be5287d6937fa35d", 1).accessFunc(1, new Object[0], this);
        }
        return "Photo";
    }

    @CTFlutterPluginMethod
    public void selectImageAndVideo(Activity activity, FlutterEngine flutterEngine, JSONObject params,
                                    final MethodChannel.Result result) {
        if (ASMUtils.getInterface("8db5567cdfc6e4b4be5287d6937fa35d", 3) != null) {
            ASMUtils.getInterface("8db5567cdfc6e4b4be5287d6937fa35d", 3).accessFunc(3, new Object[]{activity, flutterEngine, params, result}, this);
            return;
        }
        // Passes MULTI, which is the only thing that differs from selectImage (IMG) and
        // selectVideo (VIDEO).
        selectAlbumsFlutter(activity, flutterEngine, params, result, AlbumConfig.ViewMode.MULTI);
    }

    @CTFlutterPluginMethod
    public void selectImage(Activity activity, FlutterEngine flutterEngine, JSONObject params,
                            final MethodChannel.Result result) {
        if (ASMUtils.getInterface("8db5567cdfc6e4b4be5287d6937fa35d", 2) != null) {
            ASMUtils.getInterface("8db5567cdfc6e4b4be5287d6937fa35d", 2).accessFunc(2, new Object[]{activity, flutterEngine, params, result}, this);
            return;
        }
        selectAlbumsFlutter(activity, flutterEngine, params, result, AlbumConfig.ViewMode.IMG);
    }

    @CTFlutterPluginMethod
    public void selectVideo(Activity activity, FlutterEngine flutterEngine, JSONObject params,
                            final MethodChannel.Result result) {
        if (ASMUtils.getInterface("8db5567cdfc6e4b4be5287d6937fa35d", 4) != null) {
            ASMUtils.getInterface("8db5567cdfc6e4b4be5287d6937fa35d", 4).accessFunc(4, new Object[]{activity, flutterEngine, params, result}, this);
            return;
        }
        selectAlbumsFlutter(activity, flutterEngine, params, result, AlbumConfig.ViewMode.VIDEO);
    }

    private void selectAlbumsFlutter(Activity activity, FlutterEngine flutterEngine, JSONObject params,
                                     final MethodChannel.Result result, final AlbumConfig.ViewMode viewMode) {
        if (ASMUtils.getInterface("8db5567cdfc6e4b4be5287d6937fa35d", 5) != null) {
            ASMUtils.getInterface("8db5567cdfc6e4b4be5287d6937fa35d", 5).accessFunc(5, new Object[]{activity, flutterEngine, params, result, viewMode}, this);
            return;
        }
        // Logging happens before the null check, so it also receives null params, tagged with the
        // FLUTTER origin.
        CRNAlbumPlugin.logAlbumInitParam(params, InvokFromPlatform.FLUTTER);
        // With null params the method returns without starting the picker and without answering
        // result.
        if (params == null) {
            return;
        }
        SelectAlbumParams selectAlbumParams = null;
        // A parse failure is swallowed and leaves selectAlbumParams null, which is still handed to
        // transToNativeAlbumConfig together with viewMode.
        try {
            selectAlbumParams = JSON.parseObject(params.toString(), SelectAlbumParams.class);
        } catch (Exception e) {
            //do nothing
        }
        AlbumConfig config = CRNAlbumPlugin.transToNativeAlbumConfig(selectAlbumParams, viewMode);
        // The picker starts only when both an activity and a config exist; otherwise nothing is
        // sent back through result.
        if (activity != null && config != null) {
            // The anonymous callback captures the final result so the later, asynchronous
            // selection can answer the original Flutter call; it has its own patch index set.
            AlbumSelectedCallback callback = new AlbumSelectedCallback() {
                @Override
                public void imageSelected(ArrayList<ImagePickerImageInfo> listImage) {
                    if (ASMUtils.getInterface("12e5d63e9d77f9e45764ca76e7113072", 1) != null) {
                        ASMUtils.getInterface("12e5d63e9d77f9e45764ca76e7113072", 1).accessFunc(1, new Object[]{listImage}, this);
                        return;
                    }
                    // The whole selected list becomes one JSON object that completes the Flutter
                    // call.
                    result.success(CRNAlbumPlugin.getCallbackImagesJsonObject(listImage));
                }

                @Override
                public void imageSelectedCancel() {
                    // Cancelling only forwards to a patch when one exists; the default body sends
                    // nothing to result.
                    if (ASMUtils.getInterface("12e5d63e9d77f9e45764ca76e7113072", 3) != null) {
                        ASMUtils.getInterface("12e5d63e9d77f9e45764ca76e7113072", 3).accessFunc(3, new Object[0], this);
                    }
                }

                @Override
                public void videoSelected(VideoInfo videoInfo) {
                    if (ASMUtils.getInterface("12e5d63e9d77f9e45764ca76e7113072", 5) != null) {
                        ASMUtils.getInterface("12e5d63e9d77f9e45764ca76e7113072", 5).accessFunc(5, new Object[]{videoInfo}, this);
                        return;
                    }
                    // Both video paths use getCallbackVideosJsonObject, here with a VideoInfo and
                    // below with a VideoRecordOrEditInfo, and both complete the call the same way.
                    result.success(CRNAlbumPlugin.getCallbackVideosJsonObject(videoInfo));
                }

                @Override
                public void videoRecordOrEditSelected(VideoRecordOrEditInfo videoRecordOrEditInfo) {
                    if (ASMUtils.getInterface("12e5d63e9d77f9e45764ca76e7113072", 6) != null) {
                        ASMUtils.getInterface("12e5d63e9d77f9e45764ca76e7113072", 6).accessFunc(6, new Object[]{videoRecordOrEditInfo}, this);
                        return;
                    }
                    result.success(CRNAlbumPlugin.getCallbackVideosJsonObject(videoRecordOrEditInfo));
                }

                @Override
                public void videoSelectedCancel() {
                    if (ASMUtils.getInterface("12e5d63e9d77f9e45764ca76e7113072", 7) != null) {
                        ASMUtils.getInterface("12e5d63e9d77f9e45764ca76e7113072", 7).accessFunc(7, new Object[0], this);
                    }
                }

                @Override
                public void videoSelectedRecord() {
                    // Like the cancel callbacks, the record and filter events have no default
                    // action and never touch result.
                    if (ASMUtils.getInterface("12e5d63e9d77f9e45764ca76e7113072", 4) != null) {
                        ASMUtils.getInterface("12e5d63e9d77f9e45764ca76e7113072", 4).accessFunc(4, new Object[0], this);
                    }
                }

                @Override
                public void imageFilterSelected(ImagePickerImageInfo srcImageModel, ImagePickerImageInfo dstImageModel) {
                    if (ASMUtils.getInterface("12e5d63e9d77f9e45764ca76e7113072", 2) != null) {
                        ASMUtils.getInterface("12e5d63e9d77f9e45764ca76e7113072", 2).accessFunc(2, new Object[]{srcImageModel, dstImageModel}, this);
                    }
                }
            };
            // A fresh AlbumCore is created from this config on every call; start opens the picker
            // on the given activity and reports back later through callback.
            AlbumCore albumCore = AlbumCore.create(config);
            albumCore.start(activity, callback);
        }
    }
}
