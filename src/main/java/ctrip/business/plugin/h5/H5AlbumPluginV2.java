/*
 * Bridges a web page's photo and video picker requests to the native album: the three JavaScript
 * entry methods pass a view type into selectAlbum, which turns the URL's argument dictionary into
 * an AlbumConfig and starts AlbumCore on h5Activity. Results come back through an
 * AlbumSelectedCallback. Video picks are converted by CRNAlbumPlugin and posted through mHandler.
 * Image picks are either packed as uploaded-image records or, off the UI thread, turned into path
 * lists with optional Base64 data by getPicInfoList or getEditPicInfoList. Every reply reaches the
 * page through callBackToH5 under the callback tag of the same H5URLCommand, and each method first
 * hands the whole call to a handler when ASMUtils.getInterface returns one for its index.
 */
package ctrip.business.plugin.h5;

import android.os.Handler;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.view.h5v2.plugin.H5Plugin;
import ctrip.android.view.h5v2.plugin.H5URLCommand;
import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumCutConfig;
import ctrip.business.pic.album.core.AlbumFilterConfig;
import ctrip.business.pic.album.core.AlbumSelectedCallback;
import ctrip.business.pic.album.core.ImageTakePreConfig;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.pic.album.utils.AIbumImageUtils;
import ctrip.business.plugin.InvokFromPlatform;
import ctrip.business.plugin.crn.CRNAlbumPlugin;
import ctrip.business.plugin.model.SelectAlbumParams;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * h5相册相关
 *
 */
public class H5AlbumPluginV2 extends H5Plugin {
    
    public String TAG = "Photo_a";
    
    /**
     * Record for one image in the force-upload reply; imageSelected converts a list of these with
     * JsonUtils.toJson into the images array, and it sets success to true for every record it
     * builds.
     */
    public static class ImageResult {
        public double latitude;
        public String localPath;
        public String remoteUrl;
        public boolean success;
        public String uploadedFileName;
        public double longitude;
    }
    
    /**
     * Builds the reply for editable images as four index-aligned arrays, one entry per item of
     * list, plus imagesInfo. For each item, imagePathList gets beforeEditImagePath and photoList
     * gets the Base64 of beforeEditImageCompressedPath. The edited arrays get originImagePath and
     * the Base64 of imagePath only when the image differs from its pre-edit path; otherwise they
     * get an empty string. Example: with two images where only the second was edited,
     * editedImagePathList is ["", origin path of the second]. beforeEditImagePath must be
     * non-null, since equals is called on it.
     */
    public static JSONObject getEditPicInfoList(boolean needBase64, ArrayList<ImagePickerImageInfo> list) {
        // When ASMUtils.getInterface returns a handler for this key and index 8, the arguments go
        // to its accessFunc, with the boolean packed as a Byte of 1 or 0, and its result is
        // returned instead of running the code below.
        if (ASMUtils.getInterface("b57a50fe1b4227a1beddebaab5682936", 8) != null) {
            return (JSONObject) ASMUtils.getInterface("b57a50fe1b4227a1beddebaab5682936", 8)
                    .accessFunc(8, new Object[] {new Byte(needBase64 ? (byte) 1 : (byte) 0), list}, null);
        }
        JSONArray photoList = new JSONArray();
        JSONArray imagePathList = new JSONArray();
        JSONArray editedBase64List = new JSONArray();
        JSONArray editedImagePathList = new JSONArray();


        // i walks list in order, so entry i of every array below describes list.get(i).
        int i = 0;
        List<Object> imagesInfo = new ArrayList<>();
        while (i < list.size()) {
            ImagePickerImageInfo value = list.get(i);
            imagePathList.put(value.beforeEditImagePath);

            String site = value.originImagePath;
            String base = "";
            String base64 = "";
            // An unedited image has equal pre-edit and origin paths; both edited entries then hold
            // an empty string instead of being skipped, which keeps the arrays aligned by index.
            if (value.beforeEditImagePath.equals(value.originImagePath)) {
                site = "";
                base = "";
            } else if (needBase64) {
                base = imageToBase64(value.imagePath);
            }
            editedImagePathList.put(site);

            if (needBase64) {
                base64 = imageToBase64(value.beforeEditImageCompressedPath);
            }
            // imageToBase64 returns null for an unreadable file; the null becomes an empty string
            // so the array slot still exists.
            if (StringUtil.emptyOrNull(base64)) {
                base64 = "";
            }
            photoList.put(base64);

            if (StringUtil.emptyOrNull(base)) {
                base = "";
            }
            editedBase64List.put(base);

            // imagesInfo carries the per-image detail built by CRNAlbumPlugin, in the same order
            // as the arrays.
            imagesInfo.add(CRNAlbumPlugin.buildCallbackImageInfoItem(value));

            i++;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // photoList and editedBase64List are added only when Base64 was requested; without
            // needBase64 they would hold only empty strings.
            if (needBase64) {
                jsonObject.put("photoList", photoList);
            }
            jsonObject.put("imagePathList", imagePathList);
            if (needBase64) {
                jsonObject.put("editedBase64List", editedBase64List);
            }
            jsonObject.put("editedImagePathList", editedImagePathList);
            // imagesInfo is serialized with JsonUtils and parsed again into an org.json JSONArray
            // so it can sit inside this JSONObject.
            jsonObject.put("imagesInfo",new JSONArray(JsonUtils.toJson(imagesInfo)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    
    /**
     * Builds the reply for images that were not edited. imagePathList holds each imagePath and
     * imagesInfo holds the per-image detail from CRNAlbumPlugin. When needBase64 is true,
     * photoList holds the Base64 text of each file.
     */
    public static JSONObject getPicInfoList(boolean needBase64, ArrayList<ImagePickerImageInfo> list) {
        if (ASMUtils.getInterface("b57a50fe1b4227a1beddebaab5682936", 6) != null) {
            return (JSONObject) ASMUtils.getInterface("b57a50fe1b4227a1beddebaab5682936", 6)
                    .accessFunc(6, new Object[] {new Byte(needBase64 ? (byte) 1 : (byte) 0), list}, null);
        }
        JSONArray photoList = new JSONArray();
        JSONArray imagePathList = new JSONArray();
        // The h5ImageCache directory under the app cache is deleted and made again only when it
        // already exists; a missing directory is not created.
        String dir = FoundationContextHolder.context.getCacheDir().getAbsolutePath() + "/h5ImageCache";
        File file = new File(dir);
        if (file.exists()) {
            file.delete();
            file.mkdirs();
        }
        List<Object> imagesInfo = new ArrayList<>();
        int i = 0;
        // With needBase64 false, base641 stays empty, so photoList gets no entries.
        String base641 = "";
        while (i < list.size()) {
            ImagePickerImageInfo info = list.get(i);
            imagePathList.put(info.imagePath);
            if (needBase64) {
                base641 = imageToBase64(info.imagePath);
            }
            // Only a non-empty base641 is appended, so photoList can hold fewer entries than
            // imagePathList.
            if (!StringUtil.emptyOrNull(base641)) {
                photoList.put(base641);
            }
            imagesInfo.add(CRNAlbumPlugin.buildCallbackImageInfoItem(info));
            i++;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            if (needBase64) {
                jsonObject.put("photoList", photoList);
            }
            jsonObject.put("imagePathList", imagePathList);
            jsonObject.put("imagesInfo",new JSONArray(JsonUtils.toJson(imagesInfo)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    
    /**
     * Reads the whole file at path and returns its Base64 text. It returns null when the file
     * yields no bytes or encoding throws. With Base64.NO_WRAP the result is a single line.
     */
    private static String imageToBase64(String path) {
        if (ASMUtils.getInterface("b57a50fe1b4227a1beddebaab5682936", 7) != null) {
            return (String) ASMUtils.getInterface("b57a50fe1b4227a1beddebaab5682936", 7)
                    .accessFunc(7, new Object[] {path}, null);
        }
        String base64 = null;
        byte[] byteArray = FileUtil.readBinaryFromFile(path);
        if (byteArray != null) {
            try {
                base64 = Base64.encodeToString(byteArray, Base64.NO_WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return base64;
    }
    
    /**
     * Turns the argument dictionary of a page URL into an AlbumConfig and opens the album.
     * viewType 1 selects images and videos, 2 selects videos only, and any other value selects
     * images only. If the URL has no arguments, nothing is opened and no callback is sent. Options
     * read with getIntValue and getBooleanValue default to 0 and false when absent, so each
     * feature switch turns on only for an explicit 1 or true.
     */
    public void selectAlbum(String url, final int viewType) {
        if (ASMUtils.getInterface("b57a50fe1b4227a1beddebaab5682936", 4) != null) {
            ASMUtils.getInterface("b57a50fe1b4227a1beddebaab5682936", 4)
                    .accessFunc(4, new Object[] {url, viewType}, this);
            return;
        }
        // 记录hybrid参数情况
        CRNAlbumPlugin.logAlbumInitParam(url, InvokFromPlatform.HYBRID);
        // This command supplies the callback tag used by every reply below, so it is final and
        // captured by the anonymous callbacks.
        final H5URLCommand command = new H5URLCommand(url, "fast");
        // getArgumentsDict2 returns a fastjson JSONObject, hence the fully qualified type next to
        // the org.json imports.
        com.alibaba.fastjson.JSONObject json = command.getArgumentsDict2();
        if (json != null) {
            // 最多可选择图片数量
            final int maxSelectableCount = json.getIntValue("maxSelectableCount");
            //单个选择图片大小
            final int maxImageFileSize = json.getIntValue("maxImageFileSize");
            // BU业务线标记
            final String buChannel = json.getString("buChanel");
            // 来源
            final String source = json.getString("source");
            // 扩展字段
            final String ext = json.getString("ext");
            // 业务方自定义拍照蒙版地址
            final String cameraMaskImageUrl = json.getString("cameraMaskImageUrl");
            final String finishText = json.getString("finishText");

            final int isCanEdit = json.getIntValue("isCanEdit");
            // needBase64 defaults to true when the key is absent, unlike the other boolean
            // options, which default to false.
            final boolean needBase64  = json.containsKey("needBase64") ? json.getBooleanValue("needBase64") : true;
            final boolean isCanEditImage = json.getBooleanValue("isCanEditImage");
            // 设置是否需要上传图片到服务器
            final int isForceUpload = json.getIntValue("isForceUpload");
            // 设置图片预览是否支持点击选择图片
            final int imagePreViewModel =  json.getIntValue("imagePreViewModel");
            //相册主题 1绿色 其他蓝色
            final int themeColorType = json.getIntValue("themeColorType");
            //图片滤镜配置  1滤镜 2图片比例 3biztype
            final com.alibaba.fastjson.JSONObject imageFilterConfig = json.getJSONObject("imageFilterConfig");
            // Defaults for when imageFilterConfig is absent; they are used only in the filter
            // block further down, which is skipped in that case.
            int showFilter = 0;
            int isOriginImage = 0;
            String biztype = "";
            ArrayList<AlbumFilterConfig.RATIO_STATE> ratioList = null;
            if (imageFilterConfig != null) {
                biztype = imageFilterConfig.getString("biztype");
                //是否显示滤镜 0不显示 1显示
                showFilter = imageFilterConfig.getIntValue("showFilter");
                // 是否返回原图
                isOriginImage = imageFilterConfig.getIntValue("isOriginImage");
                //图片比例数组
                try {
                    // ratios must parse as a JSON array of integers. Any parse or conversion
                    // failure leaves ratioList null, and then no ratio state is set on the filter.
                    String ratiosString = imageFilterConfig.getString("ratios");
                    List<Integer> ratios = JSON.parseArray(ratiosString, Integer.class);
                    ratioList = CRNAlbumPlugin.transToRatioList(ratios);
                }catch (Exception e){
                    //ignore
                }

            }
            final com.alibaba.fastjson.JSONObject imageCutConfig = json.getJSONObject("imageCutConfigs");
            String cutFinishText = "";
            int scale = 0;
            // cutFinishText and scale keep their empty and 0 defaults when imageCutConfigs is
            // absent, and they are used only when it is present.
            if(imageCutConfig != null){
                cutFinishText = imageCutConfig.getString("finishText");
                //1：4:3
                scale =imageCutConfig.getIntValue( "scale");
            }
            final AlbumConfig albumConfig = new AlbumConfig();
            albumConfig.setMaxCount(maxSelectableCount);
            albumConfig.setMaxImageFileSize(maxImageFileSize);
            albumConfig.setBUChannel(buChannel);
            albumConfig.setSource(source);
            albumConfig.setExt(ext);
            albumConfig.setMaskImageUrl(cameraMaskImageUrl);
            albumConfig.setFinishText(finishText);
            //1图片和视频 2视频 其他图片
            if(1 == viewType){
                albumConfig.showViewMode(AlbumConfig.ViewMode.MULTI);
            }else if(2 == viewType){
                albumConfig.showViewMode(AlbumConfig.ViewMode.VIDEO);
            } else{
                albumConfig.showViewMode(AlbumConfig.ViewMode.IMG);
            }
            if(1 == isCanEdit){
                albumConfig.canEdit();
            }
            // isCanEditImage also decides later which builder shapes the image reply,
            // getEditPicInfoList or getPicInfoList.
            if(isCanEditImage){
                albumConfig.canEditImage();
            }
            if(imageCutConfig != null){
                AlbumCutConfig cutConfig = new AlbumCutConfig();
                cutConfig.setFinishText(cutFinishText);
                // A scale of 1 and an explicit aspectRatio can both be set on the same cut config;
                // they are applied in this order.
                if(1 == scale){
                    cutConfig.setScaleType(AlbumCutConfig.SCALE_TYPE.RATIO_4_3);
                }
                // getDouble returns null when aspectRatio is absent, so the setter only receives a
                // real value.
                if(imageCutConfig.getDouble("aspectRatio") != null){
                    cutConfig.setAspectRatio(imageCutConfig.getDouble("aspectRatio"));
                }
                albumConfig.setCutConfig(cutConfig);
            }
            // isForceUpload is read again in imageSelected to choose the reply format.
            if(1 == isForceUpload){
                albumConfig.forceUpload();
            }
            if(imagePreViewModel == 1){
                albumConfig.canClickSelect();
            }
            //绿色主题
            if(1 == themeColorType){
                albumConfig.setAlbumTheme(AlbumConfig.AlbumTheme.GREEN);
            }else{
                //蓝色主题
                albumConfig.setAlbumTheme(AlbumConfig.AlbumTheme.BLUE);
            }

            if (imageFilterConfig != null) {
                AlbumFilterConfig filterConfig = new AlbumFilterConfig();
                filterConfig.setBizType(biztype);
                if (1 == showFilter) {
                    filterConfig.showFilter();
                }
                if (1 == isOriginImage) {
                    filterConfig.setReturnOrigin();
                }
                // An empty or unparsed ratio list leaves the filter's ratio state unset here.
                if(ratioList != null && ratioList.size()>0){
                    filterConfig.setRatioState(ratioList);
                }
                // The filter's camera mask comes from imageFilterConfig, separate from the
                // top-level cameraMaskImageUrl already set on albumConfig.
                filterConfig.setCameraMaskImageUrl(imageFilterConfig.getString("cameraMaskImageUrl"));
                albumConfig.setFilterConfig(filterConfig);
            }

            final com.alibaba.fastjson.JSONObject imageTakePreConfigs = json.getJSONObject("imageTakePreConfigs");
            if ( imageTakePreConfigs != null) {
                ImageTakePreConfig takePreConfig = new ImageTakePreConfig();
                takePreConfig.setFinishText(imageTakePreConfigs.getString("finishText"));
                albumConfig.setImageTakePreConfig(takePreConfig);
            }

            // The hide options are applied only when their key is present, so an absent key leaves
            // AlbumConfig as it is instead of forcing false.
            if(json.containsKey("isHideTakePhoto")){
                albumConfig.hideTakePhoto(json.getBooleanValue("isHideTakePhoto"));
            }

            if(json.containsKey("isHideTakeVideo")){
                albumConfig.hideTakeVideo(json.getBooleanValue("isHideTakeVideo"));
            }

            //是否可以选择gif文件
            if(json.containsKey("isShowGif")){
                albumConfig.setIsShowGif(json.getBooleanValue("isShowGif"));
            }
            // The three video limits share one try block. If reading one throws, the limits after
            // it are not applied, but the earlier ones and the rest of the setup still run.
            try {
                //视频相关参数设置
                if (json.containsKey("lessTimeLimit")) {
                    albumConfig.setSelectVideoLessTime(json.getIntValue("lessTimeLimit"));
                }
                if (json.containsKey("longTimeLimit")) {
                    albumConfig.setSelectVideoLongTime(json.getIntValue("longTimeLimit"));
                }
                if (json.containsKey("videoLimitSize")) {
                    albumConfig.setVideoLimitSize(json.getDouble("videoLimitSize"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            final com.alibaba.fastjson.JSONObject videoEditConfig = json.getJSONObject("videoEditConfigs");
            if(videoEditConfig != null){
                // A parse failure leaves editConfigParams null, and that null is still passed to
                // CRNAlbumPlugin.getVideoEditConfig; the edit config is set whenever
                // videoEditConfigs is present.
                SelectAlbumParams.VideoEditConfigParams editConfigParams = null;
                try {
                    editConfigParams = JSON.parseObject(videoEditConfig.toJSONString(), SelectAlbumParams.VideoEditConfigParams.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                albumConfig.setVideoEditConfig(CRNAlbumPlugin.getVideoEditConfig(editConfigParams));
            }

            final com.alibaba.fastjson.JSONObject videoRecordConfig = json.getJSONObject("videoRecordConfigs");
            if(videoRecordConfig != null){
                // Same pattern as the edit config: a parse failure passes null to
                // CRNAlbumPlugin.getVideoRecordConfig.
                SelectAlbumParams.VideoRecordConfigParams configParams = null;
                try {
                    configParams = JSON.parseObject(videoRecordConfig.toJSONString(), SelectAlbumParams.VideoRecordConfigParams.class);
                }catch (Exception e){
                    e.printStackTrace();
                }
                albumConfig.setVideoRecordConfig(CRNAlbumPlugin.getVideoRecordConfig(configParams));
            }
            boolean isNeedVideoCoverImage = json.getBooleanValue("isNeedVideoCoverImage");
            albumConfig.setNeedVideoCoverImage(isNeedVideoCoverImage);
            // The album starts on h5Activity with the fully built config; the callback below
            // receives the user's choice and is the only path back to the page.
            AlbumCore mAlbumCore = AlbumCore.create(albumConfig);
			mAlbumCore.start(h5Activity, new AlbumSelectedCallback() {
                @Override
                public void videoSelectedCancel() {
                    if (ASMUtils.getInterface("571f108e992adb191e2f2ee8c390ad37", 6) != null) {
                        ASMUtils.getInterface("571f108e992adb191e2f2ee8c390ad37", 6).accessFunc(6, new Object[0], this);
                        return;
                    }
                }

                @Override
                public void videoSelectedRecord() {
                    if (ASMUtils.getInterface("571f108e992adb191e2f2ee8c390ad37", 7) != null) {
                        ASMUtils.getInterface("571f108e992adb191e2f2ee8c390ad37", 7).accessFunc(7, new Object[0], this);
                        return;
                    }
                }

                @Override
                public void videoSelected(VideoInfo videoInfo) {
                    if (ASMUtils.getInterface("571f108e992adb191e2f2ee8c390ad37", 4) != null) {
                        ASMUtils.getInterface("571f108e992adb191e2f2ee8c390ad37", 4).accessFunc(4, new Object[] {videoInfo}, this);
                        return;
                    }
                    sendVideoSelected(H5AlbumPluginV2.this, videoInfo,command.getCallbackTagName());
                }

                @Override
                public void videoRecordOrEditSelected(VideoRecordOrEditInfo videoRecordOrEditInfo) {
                    if (ASMUtils.getInterface("571f108e992adb191e2f2ee8c390ad37", 5) != null) {
                        ASMUtils.getInterface("571f108e992adb191e2f2ee8c390ad37", 5).accessFunc(5, new Object[] {videoRecordOrEditInfo}, this);
                        return;
                    }
                    sendVideoSelected(H5AlbumPluginV2.this, videoRecordOrEditInfo,command.getCallbackTagName());
                }

                @Override
                public void imageFilterSelected(ImagePickerImageInfo originImageInfo, ImagePickerImageInfo originFilterImageInfo) {
                    if (ASMUtils.getInterface("571f108e992adb191e2f2ee8c390ad37", 2) != null) {
                        ASMUtils.getInterface("571f108e992adb191e2f2ee8c390ad37", 2).accessFunc(2, new Object[] {originImageInfo, originFilterImageInfo}, this);
                        return;
                    }
                }
                @Override
                public void imageSelected(ArrayList<ImagePickerImageInfo> list) {
                    if (ASMUtils.getInterface("571f108e992adb191e2f2ee8c390ad37", 1) != null) {
                        ASMUtils.getInterface("571f108e992adb191e2f2ee8c390ad37", 1).accessFunc(1, new Object[] {list}, this);
                        return;
                    }
                    try {
                        if (1 == isForceUpload) {//判断上传后台服务器，返回结构和其它不同
                            List<ImageResult> imageResults = new ArrayList<>();
                            Iterator<ImagePickerImageInfo> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                ImagePickerImageInfo temp = iterator.next();
                                ImageResult imageResult = new ImageResult();
                                imageResult.success = true;
                                imageResult.remoteUrl = temp.servicePath;
                                imageResult.localPath = temp.nativePath;
                                // getImageLocation is called once per coordinate with the same
                                // path; index 0 is stored as longitude and index 1 as latitude.
                                imageResult.longitude = AIbumImageUtils.getImageLocation(imageResult.localPath)[0];
                                imageResult.latitude = AIbumImageUtils.getImageLocation(imageResult.localPath)[1];
                                // uploadedFileName is filled only when originImagePath is
                                // non-empty and that file exists on disk; otherwise it stays null.
                                if(!StringUtil.isEmpty(temp.originImagePath) && new File(temp.originImagePath).exists())//原图存在是才需要返回图片名
                                imageResult.uploadedFileName = temp.uploadedFileName;
                                imageResults.add(imageResult);
                            }
                            final JSONObject object = new JSONObject();
                            object.putOpt("images", new JSONArray(JsonUtils.toJson(imageResults)));
                            // The force-upload reply is posted to mHandler through getHandler,
                            // while the other branch switches threads with
                            // ThreadUtils.runOnUiThread.
                            getHandler(H5AlbumPluginV2.this).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("86ca2317f9f182169d51826ac6d2ca05", 1) != null) {
                                        ASMUtils.getInterface("86ca2317f9f182169d51826ac6d2ca05", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    callBackToH5(command.getCallbackTagName(), object);
                                }
                            });

                        }else{
                            // A null list gets an immediate empty-object reply on the current
                            // thread instead of going through the background path.
                            if (list != null) {
                                ThreadUtils.runOnBackgroundThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ASMUtils.getInterface("68d73a71db9d22f170424d33f9ce7318", 1) != null) {
                                            ASMUtils.getInterface("68d73a71db9d22f170424d33f9ce7318", 1).accessFunc(1, new Object[0], this);
                                            return;
                                        }
                                        try {
                                            final JSONObject object = new JSONObject();
                                            // isCanEditImage picks the builder: edited images need
                                            // the extra editedImagePathList and editedBase64List
                                            // arrays.
                                            if(isCanEditImage==true){
                                                object.putOpt("images", getEditPicInfoList(needBase64,list));
                                            } else {
                                                object.putOpt("images", getPicInfoList(needBase64,list));
                                            }
                                            // callBackToH5 runs on the UI thread, and only after
                                            // object has been fully built in the background.
                                            ThreadUtils.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (ASMUtils.getInterface("4baed92eacdaf370e96b90be2838d6a0", 1) != null) {
                                                        ASMUtils.getInterface("4baed92eacdaf370e96b90be2838d6a0", 1).accessFunc(1, new Object[0], this);
                                                        return;
                                                    }
                                                    callBackToH5(command.getCallbackTagName(), object);
                                                }
                                            });
                                        } catch (JSONException e) {
                                            // A JSONException from putOpt drops the reply, so the
                                            // page receives no callback in that case.
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }else{
                                callBackToH5(command.getCallbackTagName(), new JSONObject());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                @Override
                public void imageSelectedCancel() {
                    if (ASMUtils.getInterface("571f108e992adb191e2f2ee8c390ad37", 3) != null) {
                        ASMUtils.getInterface("571f108e992adb191e2f2ee8c390ad37", 3).accessFunc(3, new Object[0], this);
                        return;
                    }
                }

            });
        }
    }
    
    /**
     * Exposed to page JavaScript; opens the album for images only by passing viewType 0 to
     * selectAlbum.
     */
    @android.webkit.JavascriptInterface
    public void selectImage(String url) {
        if (ASMUtils.getInterface("b57a50fe1b4227a1beddebaab5682936", 1) != null) {
            ASMUtils.getInterface("b57a50fe1b4227a1beddebaab5682936", 1).accessFunc(1, new Object[] {url}, this);
            return;
        }
        selectAlbum(url, 0);
    }
    
    /**
     * Exposed to page JavaScript; viewType 1 lets the user pick images and videos together.
     */
    @android.webkit.JavascriptInterface
    public void selectImageAndVideo(String url) {
        if (ASMUtils.getInterface("b57a50fe1b4227a1beddebaab5682936", 2) != null) {
            ASMUtils.getInterface("b57a50fe1b4227a1beddebaab5682936", 2).accessFunc(2, new Object[] {url}, this);
            return;
        }
        selectAlbum(url, 1);
    }
    
    /**
     * Exposed to page JavaScript; viewType 2 limits the album to videos.
     */
    @android.webkit.JavascriptInterface
    public void selectVideo(String url) {
        if (ASMUtils.getInterface("b57a50fe1b4227a1beddebaab5682936", 3) != null) {
            ASMUtils.getInterface("b57a50fe1b4227a1beddebaab5682936", 3).accessFunc(3, new Object[] {url}, this);
            return;
        }
        selectAlbum(url, 2);
    }
    

    
    /**
     * Converts a VideoInfo or VideoRecordOrEditInfo with
     * CRNAlbumPlugin.getCallbackVideosJsonObject and posts the reply through mHandler.
     * callBackToH5 therefore runs on that handler's thread, whichever thread delivered the
     * selection. A conversion failure is printed, and no reply is sent.
     */
    private void callbackVideoSelected(Object result,final String callbackTagName) {

        if (ASMUtils.getInterface("b57a50fe1b4227a1beddebaab5682936", 5) != null) {
            ASMUtils.getInterface("b57a50fe1b4227a1beddebaab5682936", 5).accessFunc(5, new Object[] {result, callbackTagName}, this);
            return;
        }
        try {
            final JSONObject callbackJson = CRNAlbumPlugin.getCallbackVideosJsonObject(result);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("29701108381a63a85839d417251b8707", 1) != null) {
                        ASMUtils.getInterface("29701108381a63a85839d417251b8707", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    callBackToH5(callbackTagName, callbackJson);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Static accessor for an instance's mHandler; imageSelected uses it to post the force-upload
     * reply.
     */
    public static Handler getHandler(H5AlbumPluginV2 h5AlbumPluginV2) {
        return h5AlbumPluginV2.mHandler;
    }
    
    /**
     * Static route from the anonymous album callback to the private callbackVideoSelected of the
     * given instance.
     */
    public static void sendVideoSelected(H5AlbumPluginV2 h5AlbumPluginV2, Object result,String callbackTagName) {
        h5AlbumPluginV2.callbackVideoSelected(result,callbackTagName);
    }
}
