/*
 * Runs the album picker screen. It reads an AlbumConfig, an intent id and a launch timestamp from
 * the launching intent. It shows an image or a video selection fragment, with a tab bar to switch
 * between them only in MULTI mode. Every outcome goes back to the AlbumCallback that AlbumCore
 * holds under the intent id. The fragments call the public methods here, such as imageSelected,
 * videoSelected, videoSelectedRecord, handleTakenPhoto and handleCameraImageResult. Each either
 * hands its result straight to the callback or first routes it through the video recorder, the
 * video editor or the multi-image editor when the config carries the matching sub-config; most
 * paths end by finishing the activity. Each method first asks ASMUtils for a replacement under its
 * own index and, if one exists, delegates to it and skips its own body.
 */
package ctrip.business.pic.album.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.ctrip.apm.uiwatch.UIWatchIgnore;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.ui.videoeditor.CTVideoEditStartManager;
import ctrip.base.ui.videoeditor.config.VideoEditConfig;
import ctrip.base.ui.videoeditor.config.VideoRecordConfig;
import ctrip.base.ui.videoeditor.interfaces.VideoEditCallBack;
import ctrip.base.ui.videoeditor.interfaces.VideoRecordCallBack;
import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;
import ctrip.base.ui.videoeditor.utils.VideoEditUtil;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.core.AlbumCallback;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumSelectedCallback;
import ctrip.business.pic.album.model.ImageInfo;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.TakePhotoResultInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.pic.album.ui.base.AlbumBaseActivity;
import ctrip.business.pic.album.utils.AIbumInfoUtil;
import ctrip.business.pic.album.utils.AlbumGalleryHelper;
import ctrip.business.pic.album.utils.AlbumThemeUtils;
import ctrip.business.pic.edit.imagesedit.CTMultipleImagesEditManager;
import ctrip.business.pic.edit.imagesedit.model.CTImageFilterModel;
import ctrip.business.pic.edit.imagesedit.model.CTImageMetadata;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditImageModel;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditResult;
import ctrip.business.pic.picupload.ImagePickerUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 选图页,可选择图片视频 主页
 */
@UIWatchIgnore
public class PicSelectActivity extends AlbumBaseActivity {

    private static final String TAG = "PicSelectActivity";

    /**
     * Temporary folder under FileUtil.FOLDER. Thumbnails and scaled copies of camera images are
     * written here as "thumbnail_" or "scaled_" plus the source file name. It is public, static
     * and not final, so other code can reassign it before a photo is handled.
     */
    public static String PICSELECT_TEMPFOLDER_PATH = FileUtil.FOLDER + "pickertemp";
    /**
     * Key into AlbumCore's callback registry. It comes from the "intent_id_key" extra in onCreate,
     * is used by getAlbumCallback for every lookup, and is used again in onDestroy to remove the
     * registration.
     */
    private String intentId;

    /**
     * Filled from the "AlbumConfig" intent extra and null if that extra is missing. Always read it
     * through getAlbumConfig, which substitutes a default.
     */
    private AlbumConfig mAlbumConfig;
    /**
     * Makes logCallTime run once per activity instance, on the first onResume, and not again when
     * the screen comes back to the foreground.
     */
    private boolean hasOnResume;
    private RelativeLayout pic_select_title_layout;
    private RelativeLayout pic_select_title_back;
    private RadioGroup pic_select_title_rg;
    private RadioButton pic_select_image;
    private RadioButton pic_select_video;
    private SelectImageFragment imageFragment;
    private SelectVideoFragment videoFragment;

    /**
     * True while the image fragment is showing. The back button uses it to choose between the
     * picture cancel and the video cancel. It starts true, initViews clears it for VIDEO mode, and
     * the tab listener flips it.
     */
    private boolean isImageFragment = true;

    @Override
    public String getPageCode() {
        // When ASMUtils returns an interface for this class key and index 14, the call is
        // forwarded to accessFunc and its result is returned, so none of the code below runs. The
        // same guard, with a different index, opens every method in this class.
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 14) != null) {
            return (String) ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 14).accessFunc(14, new Object[0], PicSelectActivity.this);
        }
        // Maps the view mode to the tracking page code: MULTI gives "widget_all_select", IMG gives
        // "widget_img_select" and VIDEO gives "widget_video_select". Any other mode falls through
        // to null.
        if (getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.MULTI) {
            return "widget_all_select";
        }
        if (getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.IMG) {
            return "widget_img_select";

        }
        if (getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.VIDEO) {
            return "widget_video_select";
        }
        return null;

    }

    @Override
    public Map<String, Object> getPageCodeData() {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 15) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 15).accessFunc(15, new Object[0], PicSelectActivity.this);
        }
        // Page data is just the base log map, built fresh on each call.
        Map<String, Object> map = getLogBaseMap();
        return map;
    }

    public AlbumConfig getAlbumConfig() {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 22) != null) {
            return (AlbumConfig) ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 22).accessFunc(22, new Object[0], PicSelectActivity.this);
        }
        // Lazily creates a default config when none arrived through the intent, so callers never
        // get null. Later calls return the same instance, so changes made to its sub-configs, such
        // as biztype filled in by videoSelectedRecord, persist for the life of the activity.
        if (mAlbumConfig == null) {
            mAlbumConfig = new AlbumConfig();
        }
        return mAlbumConfig;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 13) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 13).accessFunc(13, new Object[]{savedInstanceState}, PicSelectActivity.this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.common_pic_select_layout);
        // The extras must be read before initViews and initEvents, because both branch on
        // getAlbumConfig, which reads mAlbumConfig.
        intentId = getIntent().getStringExtra("intent_id_key");
        mAlbumConfig = (AlbumConfig) getIntent().getSerializableExtra("AlbumConfig");
        // Epoch milliseconds when the caller started the picker. Missing or 0 means unknown, and
        // logCallTime then sends nothing.
        callTime = getIntent().getLongExtra("CallTimeMillis", 0);
        initViews();
        initEvents();
    }

    private long callTime;

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 23) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 23).accessFunc(23, new Object[0], PicSelectActivity.this);
            return;
        }
        super.onResume();
        // 仅首次展示时记录调起耗时
        if (!hasOnResume) {
            hasOnResume = true;
            // The metric runs from callTime to the first onResume, so it covers the time to launch
            // and lay out the screen.
            logCallTime();
        }
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 19) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 19).accessFunc(19, new Object[0], PicSelectActivity.this);
            return;
        }
        super.onDestroy();
        // Drops this screen's registration from AlbumCore. After this, getAlbumCallback can no
        // longer reach the caller through intentId.
        AlbumCore.removeAlbumCallbackByIntentId(intentId);
    }

    // Initialize View
    private void initViews() {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 17) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 17).accessFunc(17, new Object[0], PicSelectActivity.this);
            return;
        }
        // The title layout is looked up first because it is shown or hidden below according to the
        // view mode.
        pic_select_title_layout = (RelativeLayout) findViewById(R.id.pic_select_title_layout);

        // VIDEO mode starts on the video fragment and clears isImageFragment. IMG and MULTI both
        // start on the image fragment, so in MULTI the image tab is the default.
        if (getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.VIDEO) {
            isImageFragment = false;
            videoFragment = new SelectVideoFragment();
            CtripFragmentExchangeController.initFragment(this.getSupportFragmentManager(), videoFragment, "VIDEO_PICKER_FRAGMENT", R.id.frame_select);
        } else {
            imageFragment = new SelectImageFragment();
            CtripFragmentExchangeController.initFragment(this.getSupportFragmentManager(), imageFragment, "IMAGE_PICKER_FRAGMENT", R.id.frame_select);
        }

        pic_select_title_back = (RelativeLayout) findViewById(R.id.pic_select_title_back);
        pic_select_title_rg = (RadioGroup) findViewById(R.id.pic_select_title_rg);
        pic_select_image = (RadioButton) findViewById(R.id.pic_select_image);
        pic_select_video = (RadioButton) findViewById(R.id.pic_select_video);

        // The tab bar is visible only in MULTI mode. In IMG and VIDEO modes the radio group stays
        // hidden, so the fragment chosen above stays in place.
        if (getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.MULTI) {
            pic_select_title_layout.setVisibility(View.VISIBLE);
        } else {
            pic_select_title_layout.setVisibility(View.GONE);
        }

        // Tab labels come from the language manager, not from string resources, so they follow the
        // component's language setting.
        pic_select_image.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getPicTitleData()));
        pic_select_video.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getVideoTitleData()));

        // Both tabs take their theme from the album config. The third argument is false for the
        // image tab and true for the video tab.
        AlbumThemeUtils.setTabTheme(this, pic_select_image, false, getAlbumConfig());
        AlbumThemeUtils.setTabTheme(this, pic_select_video, true, getAlbumConfig());

    }

    private void initEvents() {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 18) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 18).accessFunc(18, new Object[0], PicSelectActivity.this);
            return;
        }
        // Back reports a cancel that matches the fragment on screen. It logs "c_album_back" with
        // mode "picture" or "video" and then closes the activity.
        pic_select_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("5624bedc6dd1ebc498c64eed29460f49", 1) != null) {
                    ASMUtils.getInterface("5624bedc6dd1ebc498c64eed29460f49", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The cancel reaches the callback before finish, while the registration still
                // exists; onDestroy removes it afterwards.
                Map<String, Object> map = getLogBaseMap();
                if (isImageFragment) {
                    map.put("mode", "picture");
                    imageSelectedCancel();
                } else {
                    map.put("mode", "video");
                    videoSelectedCancel();
                }
                UBTLogUtil.logAction("c_album_back", map);
                finish();
            }
        });
        // Each tab change builds a new fragment instance and replaces the current one, so
        // selections held by the fragment being replaced are not carried over.
        pic_select_title_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (ASMUtils.getInterface("b7e42169386ce03ed8d544db6d3329c4", 1) != null) {
                    ASMUtils.getInterface("b7e42169386ce03ed8d544db6d3329c4", 1).accessFunc(1, new Object[]{group, new Integer(checkedId)}, this);
                    return;
                }
                LogUtil.e(TAG, "checkedId==" + checkedId);
                // A checkedId that matches neither radio button changes nothing, so both the flag
                // and the fragment stay as they were.
                if (checkedId == R.id.pic_select_image) {
                    isImageFragment = true;
                    imageFragment = new SelectImageFragment();
                    CtripFragmentExchangeController.replaceFragment(getSupportFragmentManager(), imageFragment, "IMAGE_PICKER_FRAGMENT", R.id.frame_select);
                } else if (checkedId == R.id.pic_select_video) {
                    isImageFragment = false;
                    videoFragment = new SelectVideoFragment();
                    CtripFragmentExchangeController.replaceFragment(getSupportFragmentManager(), videoFragment, "VIDEO_PICKER_FRAGMENT", R.id.frame_select);
                }
            }
        });
    }

    /**
     * 获取基础日志Map
     */
    public Map<String, Object> getLogBaseMap() {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 16) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 16).accessFunc(16, new Object[0], PicSelectActivity.this);
        }
        // Returns a new HashMap on each call, so callers can add keys such as "mode" without
        // affecting each other. Values can be null when the config fields are unset.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("biztype", getAlbumConfig().getBuChannel());
        map.put("source", getAlbumConfig().getSource());
        map.put("ext", getAlbumConfig().getExt());
        return map;
    }

    private void logCallTime() {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 24) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 24).accessFunc(24, new Object[0], PicSelectActivity.this);
            return;
        }
        // The metric is reported in seconds. For example, a callTime 1500 ms before the first
        // resume is logged as 1.5.
        if (callTime > 0) {
            Map<String, Object> map = getLogBaseMap();
            UBTLogUtil.logMetric("o_bbz_imageselected_call_time", (System.currentTimeMillis() - callTime) / (double) 1000, map);
        }
    }

    /**
     * 调起埋点
     *
     * @param loadingTime 加载耗时
     */
    public void logCall(double loadingTime) {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 27) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 27).accessFunc(27, new Object[]{new Double(loadingTime)}, PicSelectActivity.this);
            return;
        }
        // Adds the display mode and the loadingTime passed by the caller to the base map, then
        // sends them as the "o_img_call" trace.
        Map<String, Object> map = getLogBaseMap();
        map.put("mode", getMode());
        map.put("loadingtime", loadingTime);
        UBTLogUtil.logTrace("o_img_call", map);
    }

    /** ========================== 选择图片&视频 回调区 ============================================ */

    /**
     * 单个图片或视频回调埋点
     */
    private void itemCallBackLog(boolean photo, String filePath, String filterName) {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 26) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 26).accessFunc(26, new Object[]{new Byte(photo ? (byte) 1 : (byte) 0), filePath, filterName}, PicSelectActivity.this);
            return;
        }
        // Sends one "o_img_callback" trace per returned item. mediaType is the suffix
        // AIbumInfoUtil derives from the path. filterName is empty for videos.
        Map<String, Object> map = getLogBaseMap();
        map.put("mediaType", AIbumInfoUtil.getFileSuffix(filePath));
        map.put("mode", getMode());
        map.put("filtername", filterName);
        UBTLogUtil.logTrace("o_img_callback", map);
    }

    /**
     * 获取模式
     */
    private String getMode() {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 28) != null) {
            return (String) ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 28).accessFunc(28, new Object[0], PicSelectActivity.this);
        }
        // Same mapping as getPageCode, but returns the labels "all", "picture" or "video". Any
        // other mode gives null.
        if (getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.MULTI) {
            return "all";
        } else if (getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.IMG) {
            return "picture";
        } else if (getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.VIDEO) {
            return "video";
        }
        return null;
    }

    /**
     * 图片情况
     */
    private void imageListCallBackLog(ArrayList<ImagePickerImageInfo> list) {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 25) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 25).accessFunc(25, new Object[]{list}, PicSelectActivity.this);
            return;
        }
        // A null list or a null entry is skipped, and each remaining image produces one trace with
        // its imagePath and filterName.
        if (list != null) {
            for (ImagePickerImageInfo imagePickerImageInfo : list) {
                if (imagePickerImageInfo != null) {
                    itemCallBackLog(true, imagePickerImageInfo.imagePath, imagePickerImageInfo.filterName);
                }
            }
        }
    }

    /**
     * 获取回调
     */
    private AlbumCallback getAlbumCallback() {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 1) != null) {
            return (AlbumCallback) ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 1).accessFunc(1, new Object[0], PicSelectActivity.this);
        }
        // The callback is looked up on every call, not cached, so it always reflects AlbumCore's
        // current registration, including its removal in onDestroy.
        AlbumCallback albumCallback = AlbumCore.getAlbumCallbackByIntentId(intentId);
        return albumCallback;
    }

    /**
     * 图片选择回调
     */
    public void imageSelected(ArrayList<ImagePickerImageInfo> list) {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 2) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 2).accessFunc(2, new Object[]{list}, PicSelectActivity.this);
            return;
        }
        // Logging and delivery happen only when a callback is registered. Unlike the video paths,
        // this method does not finish the activity.
        AlbumCallback albumCallback = getAlbumCallback();
        if (albumCallback != null) {
            imageListCallBackLog(list);
            albumCallback.imageSelected(list);
        }

    }

    /**
     * 取消图片
     */
    public void imageSelectedCancel() {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 4) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 4).accessFunc(4, new Object[0], PicSelectActivity.this);
            return;
        }
        // Only notifies the callback. The back handler finishes the activity itself after calling
        // this.
        AlbumCallback albumCallback = getAlbumCallback();
        if (albumCallback != null) {
            albumCallback.imageSelectedCancel();
        }
    }

    /**
     * 图片筛选回调
     *
     * @param fromImage
     * @param toImage
     */
    public void imageFilterSelected(ImagePickerImageInfo fromImage, ImagePickerImageInfo toImage) {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 3) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 3).accessFunc(3, new Object[]{fromImage, toImage}, PicSelectActivity.this);
            return;
        }
        // Passes the pair of images, the unfiltered shot first and the filtered camera image
        // second, to the callback unchanged.
        AlbumCallback albumCallback = getAlbumCallback();
        if (albumCallback != null) {
            albumCallback.imageFilterSelected(fromImage, toImage);
        }
    }

    /**
     * 视频录制回调
     */
    public void videoSelectedRecord() {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 5) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 5).accessFunc(5, new Object[0], PicSelectActivity.this);
            return;
        }
        // With a VideoRecordConfig, missing biztype and source are filled from the album config
        // and the recorder opens. Those values are written into the shared config object, so they
        // stick. The picker stays open until the recording flow reaches
        // videoRecordOrEditSelectedCallback. Without a record config, the caller's callback is
        // told to record on its own and the picker closes at once.
        VideoRecordConfig config = getAlbumConfig().getVideoRecordConfig();
        getAlbumConfig().getVideoEditConfig();
        if (config != null) {
            if (TextUtils.isEmpty(config.getBiztype())) {
                config.setBiztype(getAlbumConfig().getBuChannel());
            }
            if (TextUtils.isEmpty(config.getSource())) {
                config.setSource(getAlbumConfig().getSource());
            }
            // The recorder's result is forwarded to the activity's own onVideoRecordComplete,
            // which decides whether to edit, fetch a cover or deliver.
            CTVideoEditStartManager.startVideoRecord(this, config, new VideoRecordCallBack() {
                @Override
                public void onVideoRecordComplete(final VideoRecordOrEditInfo info) {
                    if (ASMUtils.getInterface("15cec45e34f8614e7db0e89ddc2eb8ab", 1) != null) {
                        ASMUtils.getInterface("15cec45e34f8614e7db0e89ddc2eb8ab", 1).accessFunc(1, new Object[]{info}, this);
                        return;
                    }
                    PicSelectActivity.this.onVideoRecordComplete(info);
                }
            });

        } else {
            AlbumCallback albumCallback = getAlbumCallback();
            if (albumCallback != null) {
                albumCallback.videoSelectedRecord();
            }
            finish();
        }

    }

    public void startMultipleImagesEdit(ArrayList<CTMultipleImagesEditImageModel> listFromCamera) {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 30) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 30).accessFunc(30, new Object[]{listFromCamera}, PicSelectActivity.this);
            return;
        }
        // Nothing happens, and the activity stays open, unless there is both a multi-image edit
        // config and a non-empty list. The list replaces the config's images before the editor
        // starts.
        CTMultipleImagesEditConfig config = getAlbumConfig().getMultipleImagesEditConfig();
        if (config != null) {
            if (listFromCamera != null && listFromCamera.size() > 0) {
                config.setImages(listFromCamera);
                CTMultipleImagesEditManager.setupImagesMultiEdit(this, config, new CTMultipleImagesEditManager.CTMultipleImagesEditCallback() {
                    @Override
                    public void onResultCallback(CTMultipleImagesEditResult result) {
                        if (ASMUtils.getInterface("ac0a84058f2f371d68728a237002874a", 1) != null) {
                            ASMUtils.getInterface("ac0a84058f2f371d68728a237002874a", 1).accessFunc(1, new Object[]{result}, this);
                            return;
                        }
                        // The base callback's handling runs first. The result then goes to
                        // onMultipleImagesEditResult, which delivers it and finishes.
                        super.onResultCallback(result);
                        onMultipleImagesEditResult(result);
                    }
                });
            }
        }
    }

    public void startMultipleEditFromImages(List<ImageInfo> images) {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 31) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 31).accessFunc(31, new Object[]{images}, PicSelectActivity.this);
            return;
        }
        // Turns album ImageInfo items into editor models, carrying createTime and modifiedTime as
        // metadata. It then uses startMultipleImagesEdit, so the same config check and non-empty
        // check apply.
        CTMultipleImagesEditConfig config = getAlbumConfig().getMultipleImagesEditConfig();
        if (config != null) {
            if (images != null && images.size() > 0) {
                ArrayList<CTMultipleImagesEditImageModel> listFromAlbum = new ArrayList<CTMultipleImagesEditImageModel>();
                for (ImageInfo imageInfo : images) {
                    CTMultipleImagesEditImageModel item = new CTMultipleImagesEditImageModel();
                    CTImageMetadata metadata = new CTImageMetadata();
                    metadata.creationDate = imageInfo.createTime;
                    metadata.modificationDate = imageInfo.modifiedTime;
                    item.setImageMetadata(metadata);

                    // The edited copy is preferred when one exists. For example, editPath "" and
                    // allPath "/a.jpg" give "/a.jpg", while editPath "/e.jpg" gives "/e.jpg".
                    String imgPath = StringUtil.emptyOrNull(imageInfo.editPath) ? imageInfo.allPath : imageInfo.editPath;
                    item.setImagePath(imgPath);

                    listFromAlbum.add(item);
                }
                startMultipleImagesEdit(listFromAlbum);
            }
        }
    }

    public boolean startMultipleEditFromTakePhoto(TakePhotoResultInfo takePhotoInfo) {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 29) != null) {
            return (Boolean) ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 29).accessFunc(29, new Object[]{takePhotoInfo}, PicSelectActivity.this);
        }
        // The result is true whenever a multi-image edit config exists, even when takePhotoInfo is
        // null. handleTakenPhoto reads true as "the editor owns this photo" and skips normal
        // selection.
        boolean ret = false;
        CTMultipleImagesEditConfig config = getAlbumConfig().getMultipleImagesEditConfig();
        if (config != null) {
            ret = true;
            if (takePhotoInfo != null) {
                ArrayList<CTMultipleImagesEditImageModel> listFromAlbum = new ArrayList<CTMultipleImagesEditImageModel>();

                CTMultipleImagesEditImageModel model = new CTMultipleImagesEditImageModel();
                // The editor receives the original shot as the image path and the camera output as
                // the edit path.
                model.setImagePath(takePhotoInfo.getOriginalImagePath());
                model.setEditPath(takePhotoInfo.getCameraImagePath());

                CTImageMetadata metadata = new CTImageMetadata();
                metadata.creationDate = takePhotoInfo.getCreationDate();
                metadata.modificationDate = takePhotoInfo.getModificationDate();
                model.setImageMetadata(metadata);
                if (!TextUtils.isEmpty(takePhotoInfo.getFilterName())) {
                    CTImageFilterModel filterModel = new CTImageFilterModel();
                    filterModel.setFilterName(takePhotoInfo.getFilterName());
                    // Filter strength arrives on a 0–100 scale and is turned into a fraction, so
                    // 80 becomes 0.8. Zero or a negative value leaves the model's default strength
                    // in place.
                    if (takePhotoInfo.getFilterStrength() > 0) {
                        filterModel.setStrength(takePhotoInfo.getFilterStrength() / (float) 100);
                    }
                    model.setFilter(filterModel);
                }

                listFromAlbum.add(model);
                startMultipleImagesEdit(listFromAlbum);
            }
        }
        return ret;
    }

    /**
     * 视频录制完成回调，有编辑配置时先跳转编辑，否则调用videoRecordOrEditSelectedCallback
     *
     * @param info
     */
    private void onVideoRecordComplete(final VideoRecordOrEditInfo info) {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 9) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 9).accessFunc(9, new Object[]{info}, PicSelectActivity.this);
            return;
        }
        // With a video edit config, the recording goes to the editor first. Otherwise, when a
        // cover is required, a progress view is shown and the first frame is fetched
        // asynchronously before the result is delivered. Without either, the result is delivered
        // directly.
        final VideoEditConfig videoEditConfig = getAlbumConfig().getVideoEditConfig();
        if (videoEditConfig != null) {
            toEditVideoPager(videoEditConfig, info.getVideoPath(), true);
        } else {
            //是否需要获取录制视频/获取的视频封面
            if (getAlbumConfig().isNeedVideoCoverImage()) {
                // Any exception from showing the progress view is swallowed, so a failure there
                // does not stop the cover fetch.
                try {
                    showProcessView(false, "", false, false, false, "", null);
                } catch (Exception e) {

                }
                VideoEditUtil.asynFetchVideoFirstFrameFilePath(info.getVideoPath(), new VideoEditUtil.OnFetchVideoFirstFrameFileCallback() {

                    @Override
                    public void onComplected(String path) {
                        if (ASMUtils.getInterface("c49a53ce9f74acc16b4f64bbc8e5120b", 1) != null) {
                            ASMUtils.getInterface("c49a53ce9f74acc16b4f64bbc8e5120b", 1).accessFunc(1, new Object[]{path}, this);
                            return;
                        }
                        // The fetched first-frame path becomes the cover path on the same info
                        // object, and only then is the result delivered.
                        info.setVideoCoverPath(path);
                        videoRecordOrEditSelectedCallback(info);
                    }
                });
            } else {
                videoRecordOrEditSelectedCallback(info);
            }
        }
    }

    /**
     * 录制视频，跳转视频编辑页
     *
     * @param config
     * @param videoPath
     * @param fromCustomRecordMode 是否是自定义录视频模式
     */
    private void toEditVideoPager(VideoEditConfig config, String videoPath, boolean fromCustomRecordMode) {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 10) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 10).accessFunc(10, new Object[]{config, videoPath, new Byte(fromCustomRecordMode ? (byte) 1 : (byte) 0)}, PicSelectActivity.this);
            return;
        }
        // Biztype, source and ext are filled from the album config only where they are empty, so
        // values the caller set on the edit config take priority. These writes change the shared
        // config object.
        if (TextUtils.isEmpty(config.getBiztype())) {
            config.setBiztype(getAlbumConfig().getBuChannel());
        }
        if (TextUtils.isEmpty(config.getSource())) {
            config.setSource(getAlbumConfig().getSource());
        }
        if (TextUtils.isEmpty(config.getExt())) {
            config.setExt(getAlbumConfig().getExt());
        }
        config.setVideoPath(videoPath);
        // Every editor result, whether from recording or from album selection, comes back through
        // videoRecordOrEditSelectedCallback, which delivers it and finishes.
        CTVideoEditStartManager.startVideoEdit(this, config, new VideoEditCallBack() {
            @Override
            public void onVideoEditComplete(VideoRecordOrEditInfo videoRecordOrEditInfo) {
                if (ASMUtils.getInterface("3dbbdac0979d8e6cde3ee9813593c395", 1) != null) {
                    ASMUtils.getInterface("3dbbdac0979d8e6cde3ee9813593c395", 1).accessFunc(1, new Object[]{videoRecordOrEditInfo}, this);
                    return;
                }
                videoRecordOrEditSelectedCallback(videoRecordOrEditInfo);
            }
        });
    }

    /**
     * 视频录制、编辑回调
     *
     * @param info
     */
    private void videoRecordOrEditSelectedCallback(VideoRecordOrEditInfo info) {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 11) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 11).accessFunc(11, new Object[]{info}, PicSelectActivity.this);
            return;
        }
        // Only callbacks that implement AlbumSelectedCallback receive record or edit results;
        // instanceof is also false for null. A plain AlbumCallback gets nothing, but the item is
        // still logged and the activity still finishes.
        AlbumCallback albumCallback = getAlbumCallback();
        if (albumCallback != null && albumCallback instanceof AlbumSelectedCallback) {
            ((AlbumSelectedCallback) albumCallback).videoRecordOrEditSelected(info);
        }
        if (info != null) {
            itemCallBackLog(false, info.getVideoPath(), "");
        }
        finish();
    }

    public void onMultipleImagesEditResult(CTMultipleImagesEditResult result) {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 32) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 32).accessFunc(32, new Object[]{result}, PicSelectActivity.this);
            return;
        }
        // Multi-edit results likewise reach only an AlbumSelectedCallback, and the activity
        // finishes in either case.
        AlbumCallback albumCallback = getAlbumCallback();
        if (albumCallback != null && albumCallback instanceof AlbumSelectedCallback) {
            ((AlbumSelectedCallback) albumCallback).imagesMultiEditCallback(result);
        }
        finish();
    }

    /**
     * 视频回调，直接回调callback或先跳转编辑（编辑成功后回调)
     *
     * @param info
     */
    public void videoSelected(final VideoInfo info) {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 6) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 6).accessFunc(6, new Object[]{info}, PicSelectActivity.this);
            return;
        }
        // Same branching as onVideoRecordComplete, but for a video picked from the album. Without
        // an edit config it ends in callbackSelectVideoInfo, which uses the plain
        // AlbumCallback.videoSelected. With an edit config, the edited result arrives through
        // videoRecordOrEditSelectedCallback instead.
        VideoEditConfig config = getAlbumConfig().getVideoEditConfig();
        if (config != null) {
            toEditVideoPager(config, info.getVideoPath(), false);
        } else {
            //是否需要获取录制视频/获取的视频封面
            if (getAlbumConfig().isNeedVideoCoverImage()) {
                try {
                    showProcessView(false, "", false, false, false, "", null);
                } catch (Exception e) {

                }
                VideoEditUtil.asynFetchVideoFirstFrameFilePath(info.getVideoPath(), new VideoEditUtil.OnFetchVideoFirstFrameFileCallback() {

                    @Override
                    public void onComplected(String path) {
                        if (ASMUtils.getInterface("6ff443f3ed5426aa30a5d58bef4b73e7", 1) != null) {
                            ASMUtils.getInterface("6ff443f3ed5426aa30a5d58bef4b73e7", 1).accessFunc(1, new Object[]{path}, this);
                            return;
                        }
                        // The first-frame path is stored as the cover on the picked VideoInfo
                        // before the callback sees it.
                        info.setVideoCoverPath(path);
                        callbackSelectVideoInfo(info);
                    }
                });
            } else {
                callbackSelectVideoInfo(info);
            }
        }
    }

    private void callbackSelectVideoInfo(VideoInfo info) {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 7) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 7).accessFunc(7, new Object[]{info}, PicSelectActivity.this);
            return;
        }
        // The item is logged only when a callback exists. The activity finishes in every case.
        AlbumCallback albumCallback = getAlbumCallback();
        if (albumCallback != null) {
            albumCallback.videoSelected(info);
            itemCallBackLog(false, info.getVideoPath(), "");
        }
        finish();
    }

    /**
     * 视频取消回调
     */
    public void videoSelectedCancel() {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 8) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 8).accessFunc(8, new Object[0], PicSelectActivity.this);
            return;
        }
        // Only notifies the callback. Closing the screen is left to the back handler.
        AlbumCallback albumCallback = getAlbumCallback();
        if (albumCallback != null) {
            albumCallback.videoSelectedCancel();
        }
    }

    /**
     * 自定义相机回调 (用户点击了自定义相机按钮)
     */
    public void imageSelectCustomeCamera() {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 12) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 12).accessFunc(12, new Object[0], PicSelectActivity.this);
            return;
        }
        // The activity finishes even when the callback does not implement AlbumSelectedCallback
        // and so is never told about the camera tap.
        AlbumCallback albumCallback = getAlbumCallback();
        if (albumCallback != null && albumCallback instanceof AlbumSelectedCallback) {
            ((AlbumSelectedCallback) albumCallback).imageSelectedCustomerCamera();
        }
        finish();
    }

    public void handleTakenPhoto(String filePath) {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 20) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 20).accessFunc(20, new Object[]{filePath}, PicSelectActivity.this);
            return;
        }
        handleTakenPhoto(filePath, filePath);
    }

    /**
     * A taken photo as handleTakenPhoto(filePath) gives it; beforeEditPath is the photo as taken
     * when filePath is its edited copy (the editor's answer), else filePath itself.
     */
    public void handleTakenPhoto(String filePath, String beforeEditPath) {
        // Creation and modification dates are both set to the current time, and the original path
        // and the camera path are the same file.
        long createDate = System.currentTimeMillis();

        TakePhotoResultInfo takePhotoInfo = new TakePhotoResultInfo();
        takePhotoInfo.setCreationDate(createDate);
        takePhotoInfo.setModificationDate(createDate);
        takePhotoInfo.setOriginalImagePath(filePath);
        takePhotoInfo.setCameraImagePath(filePath);

        // When a multi-image edit config exists, the editor takes over and its result arrives
        // through onMultipleImagesEditResult. The steps below are skipped.
        if (startMultipleEditFromTakePhoto(takePhotoInfo)) {
            return;
        }

        ArrayList<ImagePickerImageInfo> filterList = new ArrayList<>();
        ImagePickerImageInfo imagePickerInfo = new ImagePickerImageInfo();
        imagePickerInfo.originImagePath = filePath;
        imagePickerInfo.beforeEditImagePath = beforeEditPath;
        String fileName = AlbumGalleryHelper.getFileName(filePath);
        // If getFileName returns "IMG_1.jpg", the thumbnail goes to PICSELECT_TEMPFOLDER_PATH +
        // "/thumbnail_IMG_1.jpg" and the scaled copy to PICSELECT_TEMPFOLDER_PATH +
        // "/scaled_IMG_1.jpg".
        String thumbnailDirPath = PICSELECT_TEMPFOLDER_PATH + "/thumbnail_" + fileName;
        String imageDirPath = PICSELECT_TEMPFOLDER_PATH + "/scaled_" + fileName;
        try {
            // The thumbnail is made with the size argument 100. The scaled copy is limited by the
            // config's max image file size.
            imagePickerInfo.thumbnailPath = ImagePickerUtil.createThumbnail(imagePickerInfo.originImagePath, thumbnailDirPath, 100);
            imagePickerInfo.imagePath = ImagePickerUtil.compressImageIfFailReturnOriginImage(imagePickerInfo.originImagePath, imageDirPath, getAlbumConfig().getMaxImageFileSize(), false);
            imagePickerInfo.beforeEditImageCompressedPath = filePath.equals(beforeEditPath) ? imagePickerInfo.imagePath : ImagePickerUtil.compressImageIfFailReturnOriginImage(beforeEditPath, PICSELECT_TEMPFOLDER_PATH + "/scaled_" + AlbumGalleryHelper.getFileName(beforeEditPath), getAlbumConfig().getMaxImageFileSize(), false);
        } catch (Throwable e) {
            // Any failure is only printed. The item is still added and delivered with whichever
            // paths were set before the error, so thumbnailPath or imagePath can be null.
            e.printStackTrace();
        }
        filterList.add(imagePickerInfo);
        imageSelected(filterList);
    }

    /**
     * 用户从相机回来，得到新拍摄的图片
     */
    public void handleCameraImageResult(TakePhotoResultInfo info, String originImagePath, String cameraImagePath, String filterName, int filterStrength, String filterCategory, String filterModelName) {
        if (ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 21) != null) {
            ASMUtils.getInterface("44f57823f8307b6d7ee01c035e5b27fe", 21).accessFunc(21, new Object[]{info, originImagePath, cameraImagePath, filterName, new Integer(filterStrength), filterCategory, filterModelName}, PicSelectActivity.this);
            return;
        }
        // Builds two results, one for the filtered camera output and one for the unfiltered shot,
        // and reports them as a pair through imageFilterSelected. The activity is not finished
        // here.
        ImagePickerImageInfo cameraImageInfo = new ImagePickerImageInfo();
        ImagePickerImageInfo originImageInfo = new ImagePickerImageInfo();
        String tempPath = PICSELECT_TEMPFOLDER_PATH;
        // Both images are processed inside one try block. If a step fails partway, the later
        // fields of both objects stay unset, but the pair is still reported below.
        try {
            //处理拍摄的照片
            cameraImageInfo.originImagePath = cameraImagePath;
            String fileName = AlbumGalleryHelper.getFileName(cameraImagePath);
            String thumbnailDirPath = tempPath + "/thumbnail_" + fileName;
            String imageDirPath = tempPath + "/scaled_" + fileName;
            cameraImageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(cameraImageInfo.originImagePath, thumbnailDirPath, 100);
            cameraImageInfo.imagePath = ImagePickerUtil.compressImageIfFailReturnOriginImage(cameraImageInfo.originImagePath, imageDirPath, getAlbumConfig().getMaxImageFileSize(), false);
            cameraImageInfo.filterName = filterName;
            cameraImageInfo.filterCategory = filterCategory;
            cameraImageInfo.filterModelName = filterModelName;
            // Filter strength is stored as text, so 80 becomes "80", while name, category and
            // model name are copied as given.
            cameraImageInfo.filterStrength = String.valueOf(filterStrength);
            cameraImageInfo.isFromCamera = true;

            // Dates are copied from info only when it is present; otherwise they keep the model's
            // defaults.
            if (info != null) {
                cameraImageInfo.creationDate = info.getCreationDate();
                cameraImageInfo.modificationDate = info.getModificationDate();
            }

            //处理拍摄的原图
            originImageInfo.originImagePath = originImagePath;
            String originFileName = AlbumGalleryHelper.getFileName(originImagePath);
            String thumbnailOrigin = tempPath + "/thumbnail_" + originFileName;
            String image = tempPath + "/scaled_" + originFileName;
            originImageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(originImageInfo.originImagePath, thumbnailOrigin, 100);
            originImageInfo.imagePath = ImagePickerUtil.compressImageIfFailReturnOriginImage(originImageInfo.originImagePath, image, getAlbumConfig().getMaxImageFileSize(), false);
            originImageInfo.isFromCamera = true;

            if (info != null) {
                originImageInfo.creationDate = info.getCreationDate();
                originImageInfo.modificationDate = info.getModificationDate();
            }

        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reporting happens after the try block, so the callback gets the pair even when thumbnail
        // or compression work failed. The log records the camera path and the filter name.
        imageFilterSelected(originImageInfo, cameraImageInfo);
        itemCallBackLog(true, cameraImagePath, filterName);
    }
}
