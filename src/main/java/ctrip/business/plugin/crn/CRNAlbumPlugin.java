/*
 * Serves album requests from the React Native side: each JS call names a view mode, its
 * ReadableMap is turned into SelectAlbumParams and then into an AlbumConfig, and AlbumCore is
 * started with a callback. Results come back through an anonymous AlbumSelectedCallback that turns
 * images or videos into an org.json object with the static helpers. That object is converted to a
 * React map and sent through CRNPluginManager.gotoCallback, tagged with the callbackId of the
 * original call. Every method first asks ASMUtils for a handler under its own index; when one
 * exists, the call is forwarded to accessFunc and the local body is skipped. Dev traces record the
 * incoming parameters and any video record or edit config.
 */
package ctrip.business.plugin.crn;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReadableMap;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.android.reactnative.plugins.CRNPlugin;
import ctrip.android.reactnative.plugins.CRNPluginMethod;
import ctrip.base.ui.videoeditor.config.VideoEditConfig;
import ctrip.base.ui.videoeditor.config.VideoRecordConfig;
import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumCutConfig;
import ctrip.business.pic.album.core.AlbumFilterConfig;
import ctrip.business.pic.album.core.AlbumSelectedCallback;
import ctrip.business.pic.album.core.ImageTakePreConfig;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.model.SelectAlbumParams;
import ctrip.crn.utils.ReactNativeJson;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no instance state. Everything a request needs later, the JS Callback and its callbackId,
 * is captured by the anonymous callback built in selectAlbums, so concurrent requests do not share
 * data.
 */
@ProguardKeep
public class CRNAlbumPlugin implements CRNPlugin {

    @ProguardKeep
    public static class CallbackImageMetadata {
        public double creationDate;
        public double modificationDate;
    }

    /**
     * One element of the imagesInfo array. It pairs an image path with its metadata and is built
     * only by buildCallbackImageInfoItem.
     */
    @ProguardKeep
    public static class CallbackImageInfo {
        public String imagePath;
        public CallbackImageMetadata imageMetadata;
    }

    /**
     * One element of the videosInfo array. Both fields are null when the source object is neither
     * VideoRecordOrEditInfo nor VideoInfo.
     */
    @ProguardKeep
    public static class CallbackVideoInfo {
        public String videoPath;
        public String videoCoverPath;
    }

    /**
     * Copies the path and both dates into a new pair of callback objects. The item must be
     * non-null, because its fields are read without a check.
     */
    public static CallbackImageInfo buildCallbackImageInfoItem(ImagePickerImageInfo albumImageInfoItem) {
        if (ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 16) != null) {
            return (CallbackImageInfo) ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 16).accessFunc(16, new Object[]{albumImageInfoItem}, null);
        }
        CallbackImageInfo imageInfoItem = new CallbackImageInfo();
        imageInfoItem.imagePath = albumImageInfoItem.imagePath;

        CallbackImageMetadata imageInfoMetaData = new CallbackImageMetadata();
        imageInfoMetaData.creationDate = albumImageInfoItem.creationDate;
        imageInfoMetaData.modificationDate = albumImageInfoItem.modificationDate;

        imageInfoItem.imageMetadata = imageInfoMetaData;
        return imageInfoItem;
    }

    /**
     * Builds the image result in the shape {"images":{"imagePathList":[...]},"imagesInfo":[...]}.
     * For example, a.jpg then b.jpg give imagePathList ["a.jpg","b.jpg"] and two imagesInfo
     * entries in the same order. A null list yields {}, while an empty list yields both keys with
     * empty arrays.
     */
    public static JSONObject getCallbackImagesJsonObject(ArrayList<ImagePickerImageInfo> images) {
        if (ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 15) != null) {
            return (JSONObject) ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 15).accessFunc(15, new Object[]{images}, null);
        }
        JSONObject result = new JSONObject();
        if (images == null) {
            return result;
        }
        JSONArray imagePathList = new JSONArray();
        ArrayList<CallbackImageInfo> imagesInfo = new ArrayList<>();

        // Paths and info entries are appended in the same pass, so index i of imagePathList and
        // index i of imagesInfo always describe the same image.
        for (int i = 0; i < images.size(); i++) {
            ImagePickerImageInfo albumImageInfoItem = images.get(i);
            imagePathList.put(albumImageInfoItem.imagePath);

            CallbackImageInfo imageInfoItem = buildCallbackImageInfoItem(albumImageInfoItem);
            imagesInfo.add(imageInfoItem);
        }

        JSONObject images2 = new JSONObject();
        try {
            images2.put("imagePathList", imagePathList);
            result.put("images", images2);
            // The list is serialized to a JSON string and parsed back into a JSONArray so it can
            // be nested inside the org.json result. A JSONException is only printed, so the caller
            // still gets whatever keys were already put.
            result.put("imagesInfo", new JSONArray(JsonUtils.toJson(imagesInfo)));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 兼容单个、多个VideoInfo/VideoRecordOrEditInfo的共同方法
     */
    public static JSONObject getCallbackVideosJsonObject(Object videos) {
        // Accepts a single VideoInfo or VideoRecordOrEditInfo and wraps it in a one-element list,
        // or an empty list when it is null. It then delegates to the List overload, which returns
        // {} for the empty case.
        if (ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 13) != null) {
            return (JSONObject) ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 13).accessFunc(13, new Object[]{videos}, null);
        }
        List<Object> videoList = new ArrayList<>();
        if (videos != null) {
            videoList.add(videos);
        }
        return getCallbackVideosJsonObject(videoList);
    }

    /**
     * Produces {"videoPath":...,"videosInfo":[...]}. For example, one VideoInfo with path v.mp4
     * and cover c.jpg gives
     * {"videoPath":"v.mp4","videosInfo":[{"videoPath":"v.mp4","videoCoverPath":"c.jpg"}]}.
     * videoPath and videoCoverPath are overwritten on every pass, so the top-level videoPath
     * reflects the last element only. A null or empty list returns {} with no keys.
     */
    private static JSONObject getCallbackVideosJsonObject(List<Object> videos) {
        if (ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 14) != null) {
            return (JSONObject) ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 14).accessFunc(14, new Object[]{videos}, null);
        }
        JSONObject result = new JSONObject();
        if (videos == null || videos.size() == 0) {
            return result;
        }
        String videoPath = null;
        String videoCoverPath = null;
        List<CallbackVideoInfo> callbackVideoInfos = new ArrayList<>();
        for (Object video : videos) {
            CallbackVideoInfo callbackInfo = null;
            if (video instanceof VideoRecordOrEditInfo) {
                VideoRecordOrEditInfo videoInfo = (VideoRecordOrEditInfo) video;
                videoPath = videoInfo.getVideoPath();
                videoCoverPath = videoInfo.getVideoCoverPath();
            } else if (video instanceof VideoInfo) {
                VideoInfo videoInfo = (VideoInfo) video;
                videoPath = videoInfo.getVideoPath();
                videoCoverPath = videoInfo.getVideoCoverPath();
            } else {
                // Resetting both values here keeps an unrecognized element from inheriting the
                // path and cover of the element before it.
                videoPath = null;
                videoCoverPath = null;
            }

            callbackInfo = new CallbackVideoInfo();
            callbackInfo.videoPath = videoPath;
            callbackInfo.videoCoverPath = videoCoverPath;

            callbackVideoInfos.add(callbackInfo);
        }
        try {
            // With org.json, putting a null value removes the key. When the last element has no
            // path, "videoPath" is absent rather than null.
            result.put("videoPath", videoPath);
            result.put("videosInfo", new JSONArray(JsonUtils.toJson(callbackVideoInfos)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Converts the video and reports success to JS with buildSuccessMap(callbackId) and the
     * converted map. A conversion or callback exception is only printed, and in that case JS
     * receives no reply.
     */
    private static void callbackVideoSelected(Object videos, final Callback callback,
                                              final String callbackId) {
        if (ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 12) != null) {
            ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 12).accessFunc(12, new Object[]{videos, callback, callbackId}, null);
            return;
        }
        try {
            JSONObject json = getCallbackVideosJsonObject(videos);
            CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callbackId), ReactNativeJson.convertJsonToMap(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPluginName() {
        if (ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 1) != null) {
            return (String) ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 1).accessFunc(1, new Object[0], this);
        }
        // The plugin name that JS calls are addressed to, unless a handler overrides it.
        return "Photo";
    }

    /**
     * selectImage, selectImageAndVideo and selectVideo differ only in the view mode they pass:
     * IMG, MULTI and VIDEO.
     */
    @CRNPluginMethod("selectImage")
    public void selectImage(Activity currentActivity, String callbackId, ReadableMap params, Callback callback) {
        if (ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 2) != null) {
            ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 2).accessFunc(2, new Object[]{currentActivity, callbackId, params, callback}, this);
            return;
        }
        selectAlbums(currentActivity, callbackId, params, callback, AlbumConfig.ViewMode.IMG);
    }

    @CRNPluginMethod("selectImageAndVideo")
    public void selectImageAndVideo(Activity currentActivity, String callbackId, ReadableMap params, Callback callback) {
        if (ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 3) != null) {
            ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 3).accessFunc(3, new Object[]{currentActivity, callbackId, params, callback}, this);
            return;
        }
        selectAlbums(currentActivity, callbackId, params, callback, AlbumConfig.ViewMode.MULTI);
    }

    @CRNPluginMethod("selectVideo")
    public void selectVideo(Activity currentActivity, String callbackId, ReadableMap params, Callback callback) {
        if (ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 4) != null) {
            ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 4).accessFunc(4, new Object[]{currentActivity, callbackId, params, callback}, this);
            return;
        }
        selectAlbums(currentActivity, callbackId, params, callback, AlbumConfig.ViewMode.VIDEO);
    }

    /**
     * Logging runs before the null check, so even an empty request is traced with platform "crn".
     * A null params map, a null activity or a null config returns silently: the JS callback is
     * never invoked in those cases.
     */
    private void selectAlbums(Activity currentActivity,
                              final String callbackId, ReadableMap params,
                              final Callback callback, AlbumConfig.ViewMode mode) {
        if (ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 5) != null) {
            ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 5).accessFunc(5, new Object[]{currentActivity, callbackId, params, callback, mode}, this);
            return;
        }
        logAlbumInitParam(params, InvokFromPlatform.CRN);
        if (params == null) {
            return;
        }

        SelectAlbumParams selectAlbumParams = ReactNativeJson.convertToPOJO(params, SelectAlbumParams.class);
        AlbumConfig albumConfig = transToNativeAlbumConfig(selectAlbumParams, mode);
        if (currentActivity != null && albumConfig != null) {
            // Only imageSelected, videoSelected and videoRecordOrEditSelected reply to JS.
            // Cancels, the record entry and filter selection send nothing, so a cancelled picker
            // leaves the JS callback pending.
            AlbumCore.create(albumConfig).start(currentActivity, new AlbumSelectedCallback() {

                @Override
                public void imageSelected(ArrayList<ImagePickerImageInfo> list) {
                    if (ASMUtils.getInterface("52a4a77fc85f92281a78c223e08a8928", 1) != null) {
                        ASMUtils.getInterface("52a4a77fc85f92281a78c223e08a8928", 1).accessFunc(1, new Object[]{list}, this);
                        return;
                    }
                    // Always reports success, even for an empty list; a null list sends an empty
                    // map.
                    JSONObject json = getCallbackImagesJsonObject(list);
                    CRNPluginManager.gotoCallback(callback, CRNPluginManager.buildSuccessMap(callbackId), ReactNativeJson.convertJsonToMap(json));
                }

                @Override
                public void imageFilterSelected(ImagePickerImageInfo imagePickerImageInfo, ImagePickerImageInfo filteredImagePickerImageInfo) {
                    // Only the handler runs here; without one, filter selection produces no reply.
                    if (ASMUtils.getInterface("52a4a77fc85f92281a78c223e08a8928", 2) != null) {
                        ASMUtils.getInterface("52a4a77fc85f92281a78c223e08a8928", 2).accessFunc(2, new Object[]{imagePickerImageInfo, filteredImagePickerImageInfo}, this);
                    }
                }

                @Override
                public void imageSelectedCancel() {
                    if (ASMUtils.getInterface("52a4a77fc85f92281a78c223e08a8928", 3) != null) {
                        ASMUtils.getInterface("52a4a77fc85f92281a78c223e08a8928", 3).accessFunc(3, new Object[0], this);
                    }
                    //取消选择时不回调
                }

                @Override
                public void videoSelectedRecord() {
                    if (ASMUtils.getInterface("52a4a77fc85f92281a78c223e08a8928", 4) != null) {
                        ASMUtils.getInterface("52a4a77fc85f92281a78c223e08a8928", 4).accessFunc(4, new Object[0], this);
                    }
                    //拍摄入口不单独回调，拍摄结果选择后回调视频信息
                }

                @Override
                public void videoSelected(VideoInfo videoInfo) {
                    if (ASMUtils.getInterface("52a4a77fc85f92281a78c223e08a8928", 5) != null) {
                        ASMUtils.getInterface("52a4a77fc85f92281a78c223e08a8928", 5).accessFunc(5, new Object[]{videoInfo}, this);
                        return;
                    }
                    // Both video callbacks go through the Object-based helper, so each reply holds
                    // exactly one videosInfo entry.
                    callbackVideoSelected(videoInfo, callback, callbackId);
                }

                @Override
                public void videoRecordOrEditSelected(VideoRecordOrEditInfo videoRecordOrEditInfo) {
                    if (ASMUtils.getInterface("52a4a77fc85f92281a78c223e08a8928", 6) != null) {
                        ASMUtils.getInterface("52a4a77fc85f92281a78c223e08a8928", 6).accessFunc(6, new Object[]{videoRecordOrEditInfo}, this);
                        return;
                    }
                    callbackVideoSelected(videoRecordOrEditInfo, callback, callbackId);
                }

                @Override
                public void videoSelectedCancel() {
                    if (ASMUtils.getInterface("52a4a77fc85f92281a78c223e08a8928", 7) != null) {
                        ASMUtils.getInterface("52a4a77fc85f92281a78c223e08a8928", 7).accessFunc(7, new Object[0], this);
                    }
                }
            });
        }
    }

    /**
     * Maps the flat request onto AlbumConfig. A null params object gives null, which selectAlbums
     * treats as "do not start". Integer flags count as on only when exactly 1, so 0, 2 or -1 all
     * leave a feature off. Boxed fields are applied only when non-null, which leaves AlbumConfig's
     * own values in place when the JS side omits them.
     */
    public static AlbumConfig transToNativeAlbumConfig(SelectAlbumParams selectAlbumParams, AlbumConfig.ViewMode mode) {
        if (ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 6) != null) {
            return (AlbumConfig) ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 6).accessFunc(6, new Object[]{selectAlbumParams, mode}, null);
        }
        if (selectAlbumParams == null) {
            return null;
        }
        int maxSelectableCount = selectAlbumParams.maxSelectableCount;
        int maxImageFileSize = selectAlbumParams.maxImageFileSize;
        // An omitted or zero maxImageFileSize becomes 200 * 1024 = 204800. Any other value,
        // negatives included, is passed through unchanged.
        if (maxImageFileSize == 0) {
            maxImageFileSize = 200 * 1024;
        }
        int isCanEdit = selectAlbumParams.isCanEdit;
        int isForceUpload = selectAlbumParams.isForceUpload;
        int imagePreViewModel = selectAlbumParams.imagePreViewModel;
        int themeColorType = selectAlbumParams.themeColorType;

        String buChannel = selectAlbumParams.buChanel;
        String source = selectAlbumParams.source;
        String ext = selectAlbumParams.ext;
        String cameraMaskImageUrl = selectAlbumParams.cameraMaskImageUrl;
        String finishText = selectAlbumParams.finishText;
        // These defaults are read only inside the branches below that require the matching
        // sub-config. They therefore never reach the config when that sub-config is absent.
        String filterConfigBizType = "";
        int filterShowFilter = 0, filterIsOrigin = 0;

        String imageCutConfigsFinishText = "";
        int imageCutConfigsScale = 0;
        SelectAlbumParams.AlbumFilterParams imageFilterConfig = selectAlbumParams.imageFilterConfig;
        if (imageFilterConfig != null) {
            filterConfigBizType = imageFilterConfig.biztype;
            filterShowFilter = imageFilterConfig.showFilter;
            filterIsOrigin = imageFilterConfig.isOriginImage;
        }

        SelectAlbumParams.AlbumCutParams imageCutConfigs = selectAlbumParams.imageCutConfigs;
        if (imageCutConfigs != null) {
            imageCutConfigsFinishText = imageCutConfigs.finishText;
            imageCutConfigsScale = imageCutConfigs.scale;
        }

        // ratioList stays null when there is no filter config or no ratios list.
        ArrayList<AlbumFilterConfig.RATIO_STATE> ratioList = null;
        if (imageFilterConfig != null && imageFilterConfig.ratios != null) {
            ratioList = transToRatioList(imageFilterConfig.ratios);
        }

        AlbumConfig config = new AlbumConfig();

        config.setMaxCount(maxSelectableCount);
        config.setMaxImageFileSize(maxImageFileSize);
        config.setBUChannel(buChannel);
        config.setSource(source);
        config.setExt(ext);
        config.setMaskImageUrl(cameraMaskImageUrl);
        config.setFinishText(finishText);
        config.showViewMode(mode);
        if (1 == isCanEdit) {
            config.canEdit();
        }
        if (1 == isForceUpload) {
            config.forceUpload();
        }
        if (1 == imagePreViewModel) {
            config.canClickSelect();
        }
        // Only 1 selects GREEN. Any other value, including the default 0, falls back to BLUE.
        if (1 == themeColorType) {
            config.setAlbumTheme(AlbumConfig.AlbumTheme.GREEN);
        } else {
            config.setAlbumTheme(AlbumConfig.AlbumTheme.BLUE);
        }

        if (selectAlbumParams.imageFilterConfig != null) {
            AlbumFilterConfig filterConfig = new AlbumFilterConfig();
            filterConfig.setBizType(filterConfigBizType);
            if (1 == filterShowFilter) {
                filterConfig.showFilter();
            }
            if (1 == filterIsOrigin) {
                filterConfig.setReturnOrigin();
            }
            // An empty ratio list is not applied. For example, ratios [3] maps to an empty list,
            // so the filter config keeps its own ratio state.
            if (ratioList != null && ratioList.size() > 0) {
                filterConfig.setRatioState(ratioList);
            }
            filterConfig.setCameraMaskImageUrl(selectAlbumParams.imageFilterConfig.cameraMaskImageUrl);
            config.setFilterConfig(filterConfig);
        }

        if (selectAlbumParams.isCanEditImage) {
            config.canEditImage();
        }
        if (selectAlbumParams.imageCutConfigs != null) {
            AlbumCutConfig cutConfig = new AlbumCutConfig();
            cutConfig.setFinishText(imageCutConfigsFinishText);
            // Only scale 1 sets RATIO_4_3; other values leave the scale type unset. aspectRatio is
            // applied independently whenever it is present.
            if (1 == imageCutConfigsScale) {
                cutConfig.setScaleType(AlbumCutConfig.SCALE_TYPE.RATIO_4_3);
            }
            Double aspectRatio = selectAlbumParams.imageCutConfigs.aspectRatio;
            if (aspectRatio != null) {
                cutConfig.setAspectRatio(aspectRatio);
            }
            config.setCutConfig(cutConfig);
        }

        if (selectAlbumParams.imageTakePreConfigs != null) {
            ImageTakePreConfig imageTakePreConfig = new ImageTakePreConfig();
            imageTakePreConfig.setFinishText(selectAlbumParams.imageTakePreConfigs.finishText);
            config.setImageTakePreConfig(imageTakePreConfig);
        }

        Boolean isHideTakePhoto = selectAlbumParams.isHideTakePhoto;
        if (isHideTakePhoto != null) {
            config.hideTakePhoto(isHideTakePhoto);
        }

        Boolean isHideTakeVideo = selectAlbumParams.isHideTakeVideo;
        if (isHideTakeVideo != null) {
            config.hideTakeVideo(isHideTakeVideo);
        }

        Boolean isShowGif = selectAlbumParams.isShowGif;
        if (isShowGif != null) {
            config.setIsShowGif(isShowGif);
        }

        // These setters are called even when the helpers return null for an absent sub-config.
        // Each non-null result also emits one dev trace, so a request with both record and edit
        // configs emits two.
        config.setVideoRecordConfig(getVideoRecordConfig(selectAlbumParams.videoRecordConfigs));
        config.setVideoEditConfig(getVideoEditConfig(selectAlbumParams.videoEditConfigs));

        Integer lessTimeLimit = selectAlbumParams.lessTimeLimit;
        if (lessTimeLimit != null) {
            config.setSelectVideoLessTime(lessTimeLimit);
        }

        Integer longTimeLimit = selectAlbumParams.longTimeLimit;
        if (longTimeLimit != null) {
            config.setSelectVideoLongTime(longTimeLimit);
        }

        Double videoLimitSize = selectAlbumParams.videoLimitSize;
        if (videoLimitSize != null) {
            config.setVideoLimitSize(videoLimitSize);
        }

        Boolean needVideoCoverImage = selectAlbumParams.isNeedVideoCoverImage;
        if (needVideoCoverImage != null) {
            config.setNeedVideoCoverImage(needVideoCoverImage);
        }

        return config;
    }

    /**
     * Maps 1 to RATIO_16_9 and 2 to RATIO_3_4 and drops every other value, including null. Order
     * and duplicates are kept; for example, [1, 5, 2, 1] becomes [RATIO_16_9, RATIO_3_4,
     * RATIO_16_9]. A null list returns null.
     */
    public static ArrayList<AlbumFilterConfig.RATIO_STATE> transToRatioList(List<Integer> list) {
        if (ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 11) != null) {
            return (ArrayList) ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 11).accessFunc(11, new Object[]{list}, null);
        }
        if (list == null) {
            return null;
        }

        ArrayList<AlbumFilterConfig.RATIO_STATE> result = new ArrayList<>();

        for (Integer item : list) {
            // The null test must come first, because item == 1 unboxes item and would throw on a
            // null element.
            if (item != null && item == 1) {
                result.add(AlbumFilterConfig.RATIO_STATE.RATIO_16_9);
            } else if (item != null && item == 2) {
                result.add(AlbumFilterConfig.RATIO_STATE.RATIO_3_4);
            }
        }
        return result;
    }

    /**
     * 构建拍摄视频相关配置，没有配置返回null
     */
    public static VideoRecordConfig getVideoRecordConfig(SelectAlbumParams.VideoRecordConfigParams videoRecordConfigParams) {
        // Returns null when no record params are given. The two durations are set only when
        // present, while isCountDown and isSaveVideo are passed straight through. The trace is
        // logged only after a config is actually built.
        if (ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 8) != null) {
            return (VideoRecordConfig) ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 8).accessFunc(8, new Object[]{videoRecordConfigParams}, null);
        }
        if (videoRecordConfigParams == null) {
            return null;
        }
        VideoRecordConfig config = new VideoRecordConfig();
        Integer videoTimeMaxLenth = videoRecordConfigParams.videoTimeMaxLenth;
        if (videoTimeMaxLenth != null) {
            config.setVideoTimeMaxLenth(videoTimeMaxLenth);
        }
        Integer videoTimeMinLenth = videoRecordConfigParams.videoTimeMinLenth;
        if (videoTimeMinLenth != null) {
            config.setVideoTimeMinLenth(videoTimeMinLenth);
        }

        config.setCountDown(videoRecordConfigParams.isCountDown);
        config.setSaveVideo(videoRecordConfigParams.isSaveVideo);

        logVideoRecordOrEditParam();
        return config;
    }

    /**
     * videoeditor 单独埋点
     */
    private static void logVideoRecordOrEditParam() {
        // Sends a dev trace with no payload. It only marks that a record or edit config was
        // supplied, and each builder call emits one trace.
        if (ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 9) != null) {
            ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 9).accessFunc(9, new Object[0], null);
            return;
        }
        UBTLogUtil.logDevTrace("o_bbz_album_video_record_edit", null);
    }

    public static VideoEditConfig getVideoEditConfig(SelectAlbumParams.VideoEditConfigParams videoEditConfigParams) {
        // editType 1 selects EDIT and 2 selects COVER; any other value leaves the edit type unset.
        // videoQualityType 1 selects COMPRESS and anything else ORIGINAL. The time bounds are
        // passed through without range checks.
        if (ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 7) != null) {
            return (VideoEditConfig) ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 7).accessFunc(7, new Object[]{videoEditConfigParams}, null);
        }
        if (videoEditConfigParams == null) {
            return null;
        }
        VideoEditConfig config = new VideoEditConfig();

        config.setEdit(videoEditConfigParams.isEdit);

        int editType = videoEditConfigParams.editType;
        if (editType == 1) {
            config.setEditType(VideoEditConfig.EditType.EDIT);
        } else if (editType == 2) {
            config.setEditType(VideoEditConfig.EditType.COVER);
        }

        config.setEditTimeMaxLenth(videoEditConfigParams.editTimeMaxLenth);
        config.setEditTimeMinLenth(videoEditConfigParams.editTimeMinLenth);
        config.setCoverSelectImage(videoEditConfigParams.isCoverSelectImage);
        config.setVideoQualityType(videoEditConfigParams.videoQualityType == 1 ? VideoEditConfig.VideoQualityType.COMPRESS : VideoEditConfig.VideoQualityType.ORIGINAL);

        logVideoRecordOrEditParam();
        return config;
    }

    /**
     * 平台调用相册组件时，必须对外统一化的日志
     */
    public static void logAlbumInitParam(Object params, InvokFromPlatform platform) {
        // Stringifies a ReadableMap, a String or a JSONObject. Any other type, null included, logs
        // "params" with a null value, and an exception from ReadableMap.toString also leaves it
        // null. A null platform omits the "platform" key; otherwise its tag is logged, for example
        // "crn" for CRN.
        if (ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 10) != null) {
            ASMUtils.getInterface("e8356191ba6a2d425f0f1c041afb90f2", 10).accessFunc(10, new Object[]{params, platform}, null);
            return;
        }
        Map<String, String> map = new HashMap<>();
        String paramStr = null;
        if (params instanceof ReadableMap) {
            try {
                paramStr = ((ReadableMap) params).toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (params instanceof String) {
            paramStr = (String) params;
        } else if (params instanceof JSONObject) {
            paramStr = ((JSONObject) params).toString();
        }
        map.put("params", paramStr);
        if (platform != null) map.put("platform", platform.getName());
        UBTLogUtil.logDevTrace("o_bbz_album_init_param", map);
    }

}
