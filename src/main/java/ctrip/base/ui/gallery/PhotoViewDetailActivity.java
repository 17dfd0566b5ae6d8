/*
 * Shows a full-screen image and video gallery in its own activity. The image list comes from a
 * keyed data store, from a static handoff list or from intent extras, and display options come
 * from intent extras. onCreate reads all of these, inflates the layout, sets the header offset for
 * the status bar or notch, and then hands a GalleryOption to the gallery view in a posted
 * runnable. Event bus handlers let other code append, prepend or close, and paging into another
 * group posts a LoadMoreGalleryEvent outward. The close callback fires at most once, from finish
 * or onDestroy, whichever runs first.
 */
package ctrip.base.ui.gallery;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.ctrip.apm.uiwatch.UIWatchIgnore;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventBus;
import ctrip.android.basebusiness.utils.CtripNotchUtil;
import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.util.CCOpenUri;
import ctrip.base.ui.gallery.util.GalleryUtil;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerEvent;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerModel;
import ctrip.base.ui.videoplayer.player.CTVideoPlayerSensorEvent;
import ctrip.business.plugin.model.CTVideoPlayerPagerParams;
import ctrip.foundation.ProguardKeep;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

@UIWatchIgnore
public class PhotoViewDetailActivity extends CtripBaseActivity {
    private GalleryView mGalleryView;
    private ArrayList<ImageItem> allImageList = new ArrayList<>();
    /**
     * Static handoff list read by initImages only when no intent key is given; it is cleared on
     * read, so one assignment serves one launch.
     */
    public static ArrayList<ImageItem> initalImages;
    public static String INTENT_KEY = "intentKey";
    private String intentKey;
    /**
     * Fetched from PhotoViewDetailDataManager under intentKey and dropped after its onClose has
     * run.
     */
    private PhotoViewDetailEvent callkback;
    private ProgressBar mProgressBar;
    private int position;
    private String pageId;
    private String businessCode;
    private String customPageId;
    private boolean mNeedHideShareBtn;
    private boolean hideDownload;
    private Bitmap mRightCustomBitmap;
    private JSONArray shareDataListJSONArray = null;
    /**
     * Guards callbackClose so that finish followed by onDestroy notifies the callback only once.
     */
    private boolean hasCallBackClose;
    /**
     * When non-empty, onDestroy skips releasing the gallery view.
     */
    private String mVideoPlayerInstanceId;
    private CTVideoPlayerSensorEvent ctDebugSensorEvent;
    private boolean fromCRN;
    /**
     * Group index last reported by onScrollToNextGroup; reset to 0 when the gallery closes.
     */
    private int currentListIndex;
    private boolean hideIndexIndicator;
    public CTVideoPlayerModel.DescribeStyleEnum describeStyle;
    private Map logExtra;
    /**
     * Never changed in this class; every video model built by buildCTVideoPlayerModel receives
     * this value.
     */
    private boolean isOffsetStatusBarInFullScreen = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Undone in onDestroy; every subscriber method dereferences mGalleryView, which initView
        // sets later in this method.
        CtripEventBus.register(this);
        isSlideSwitch = false;
        initImages();
        registerSensorEventListener();
        position = getIntent().getIntExtra("position", 0);
        businessCode = getIntent().getStringExtra("businessCode");
        pageId = getIntent().getStringExtra("requestPageId");
        customPageId = getIntent().getStringExtra("customPageId");
        // The share button is hidden and fromCRN is true unless the caller passes false.
        mNeedHideShareBtn = getIntent().getBooleanExtra("needHideShareBtn", true);
        hideDownload = getIntent().getBooleanExtra("gallery_hide_download", false);
        fromCRN = getIntent().getBooleanExtra("fromCRN", true);
        hideIndexIndicator = getIntent().getBooleanExtra("hideIndexIndicator", false);
        mVideoPlayerInstanceId = getIntent().getStringExtra("VideoPlayerInstanceId");
        describeStyle = (CTVideoPlayerModel.DescribeStyleEnum) getIntent().getSerializableExtra("gallery_describestyle");
        logExtra = (Map) getIntent().getSerializableExtra("gallery_logExtra");
        setContentView(R.layout.crn_activity_photo_view_detail);
        // initView must run before setSaftTop and initData, because both use mGalleryView.
        initView();
        setSaftTop();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CtripEventBus.unregister(this);
        // A gallery opened with a video player instance id is not released here.
        if (TextUtils.isEmpty(mVideoPlayerInstanceId)) {
            mGalleryView.release();
        }
        unregisterSensorEventListener();
        // Drops this launch's list and callback from the shared store so they are not kept after
        // the page is gone.
        PhotoViewDetailDataManager.removeData(intentKey);
        PhotoViewDetailDataManager.removeCallback(intentKey);
        // Covers destruction that happens without a call to finish.
        callbackClose();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Playback paused in onStop resumes when the activity returns to the foreground.
        mGalleryView.switchToForegroundPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        mGalleryView.switchToBackgroundPause();
    }

    private void callbackClose() {
        if (hasCallBackClose) {
            return;
        }
        hasCallBackClose = true;
        if (callkback != null) {
            callkback.onClose();
            callkback = null;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resources turn off the exit transition animation.
        overridePendingTransition(0, 0);
        callbackClose();
    }

    @Override
    public String getPageCode() {
        return customPageId;
    }

    @Override
    public Map<String, Object> getPageCodeData() {
        return getLogBaseMap();
    }

    /**
     * Extra analytics data for this page, carrying only the business code under "biztype".
     */
    private Map getLogBaseMap() {
        Map map = new HashMap();
        map.put("biztype", businessCode);
        return map;
    }

    private void initData() {
        // A null or empty list or a negative position closes the page before anything is shown.
        if (allImageList == null || allImageList.size() == 0 || position < 0) {
            finish();
            return;
        }
        initShareData();
        // Video models are built before the list reaches the gallery view, so each video item
        // already carries its player events.
        for (ImageItem item : allImageList) {
            if (item.videoPlayerModelParams != null) {
                item.videoPlayerModel = buildCTVideoPlayerModel(item.videoPlayerModelParams);
            }
        }
        // A zero delay still defers setup until after onCreate returns; the progress bar stays
        // visible until the runnable shows the gallery.
        mGalleryView.postDelayed(new Runnable() {
            @Override
            public void run() {
                GalleryView.GalleryOption option = new GalleryView.GalleryOption();
                option.arrayList = allImageList;
                option.thumbView = null;
                option.position = position;
                option.buName = businessCode;
                option.isShowLeftBackButton = true;
                option.needHideShareBtn = mNeedHideShareBtn;
                option.needHideTopDowloadBtn = hideDownload;
                option.rightCustomBitmap = mRightCustomBitmap;
                option.shareDataListJSONArray = shareDataListJSONArray;
                option.hideIndexIndicator = hideIndexIndicator;
                option.describeStyle = describeStyle;
                option.logExtra = logExtra;
                option.listener = new GalleryView.GalleryClickListener() {
                    @Override
                    public void onCalleryClick() {
                        // A tap closes the page only while the view pager is showing.
                        if (mGalleryView.isViewPagerVisiableNew()) {
                            if (mGalleryView.isViewPagerVisiableNew()) {
                                mGalleryView.finishPageViewWithNoAnim();
                            }


                            finish();
                            mGalleryView.finishPageViewWithNoAnim();
                        }
                    }
                };
                option.descriptionClickListener = new Gallery.OnDescriptionClickListener() {
                    @Override
                    public void onDescriptionClick(GalleryCallbackModel model) {
                        // Description taps are reported with the current index, item and request
                        // page id.
                        if (model != null) {
                            GalleryUtil.sendGalleryDetailClickMsg("ct_image_browser_description_text_click",
                                    model.currentIndex, model.imageItem, pageId);
                        }
                    }
                };
                option.rightCustomClickListener = new Gallery.OnRightCustomClickListener() {
                    @Override
                    public void OnClickListener(GalleryCallbackModel model) {
                        if (model != null) {
                            GalleryUtil.sendGalleryDetailClickMsg("ct_image_browser_right_custom_button_click",
                                    model.currentIndex, model.imageItem, pageId);
                        }
                    }
                };
                mGalleryView.initData(option);
                mGalleryView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
            }
        }, 0);
    }

    private void initImages() {
        intentKey = getIntent().getStringExtra(INTENT_KEY);
        // With a key, the data and callback come from the manager; a stored value that is not an
        // ArrayList is ignored and the empty default list remains.
        if (!TextUtils.isEmpty(intentKey)) {
            callkback = PhotoViewDetailDataManager.getCallback(intentKey);
            Object object = PhotoViewDetailDataManager.getData(intentKey);
            if (object != null && object instanceof ArrayList) {
                allImageList = (ArrayList<ImageItem>) PhotoViewDetailDataManager.getData(intentKey);
            }
        } else {
            if (initalImages != null) {
                allImageList = initalImages;
                initalImages = null;
            } else {
                // May yield null when the extra is absent; initData's null check then finishes the
                // page.
                allImageList = getIntent().getParcelableArrayListExtra("images");
            }
        }
    }

    private void initShareData() {
        try {
            // Bad JSON and an empty array both leave the field null, so the gallery receives
            // either a non-empty array or null.
            String shareDataList = getIntent().getStringExtra("ShareDataList");
            if (shareDataList != null) {
                shareDataListJSONArray = new JSONArray(shareDataList);
                if (shareDataListJSONArray.length() == 0) {
                    shareDataListJSONArray = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            shareDataListJSONArray = null;
        }
        String rightCustomImageStrings = getIntent().getStringExtra("rightCustomImageStrings");
        if (!TextUtils.isEmpty(rightCustomImageStrings)) {
            // The caller supplies the right-hand custom button image as a base64 string, which is
            // decoded to a bitmap.
            mRightCustomBitmap = GalleryUtil.base64ToBitmap(rightCustomImageStrings);
        }
    }

    private void initView() {
        mProgressBar = (ProgressBar) findViewById(R.id.gallery_progressbar);
        mGalleryView = (GalleryView) findViewById(R.id.hotel_gallery_view);
        // Despite the method name, the listener handles both closing and group changes.
        mGalleryView.setOnLoadMoreListener(new GroupChangeListener() {
            @Override
            public void onCloseGallery(int listIndex, ImageItem imageItem) {
                finish();
                currentListIndex = 0;
            }

            @Override
            public void onScrollToNextGroup(int listIndex, ImageItem imageItem, int currentCellIndex) {
                currentListIndex = listIndex;
                // Posts outward so that other code can load the next group, and tags the event
                // with fromCRN.
                LoadMoreGalleryEvent event = new LoadMoreGalleryEvent();
                event.imageItem = imageItem;
                event.listIndex = listIndex;
                event.fromCRN = fromCRN;
                CtripEventBus.post(event);
                int groupCount = imageItem.groupCount;
                // Without group info, the indicator shows the list index out of the gallery's real
                // cell count; with it, the position inside the group is used, so itemIdInGroup 3
                // and groupCount 8 give setViewText(3, 8, ...).
                if (groupCount == 0) {
                    groupCount = mGalleryView.getRelCellCount();
                } else {
                    listIndex = imageItem.itemIdInGroup;
                }
                mGalleryView.setViewText(listIndex, groupCount, imageItem.name, imageItem.description);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshImageItems(final RefreshImageItemsEvent event) {
        // Null or empty batches are ignored; otherwise the photos are appended on the right side
        // after a 10 ms post.
        if (event.photoList == null || event.photoList.isEmpty()) {
            return;
        }
        mGalleryView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGalleryView.returnRightData(event.photoList);
            }
        }, 10);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInsertFrontImageItems(final InsertFrontPhotoEvent event) {
        // Same as onRefreshImageItems, but the photos go in on the left side, ahead of the current
        // items.
        if (event.photoList == null || event.photoList.isEmpty()) {
            return;
        }
        mGalleryView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mGalleryView.returnLeftData(event.photoList);
            }
        }, 10);
    }

    // type 0 switches to landscape, any other value to portrait
    @SuppressLint("SourceLockedOrientationActivity")
    private void changeOrientationViewStyle(int type) {
        if (type == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The gallery view is told the new orientation so it can update its own layout.
            mGalleryView.onOrientationChanged(true);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mGalleryView.onOrientationChanged(false);
        }
    }

    private boolean isOpenSystemRotation() {
        try {
            // True only when system auto-rotate is on; a missing setting counts as off.
            return Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    private void setSaftTop() {
        // On API 28 and up, content is also drawn into the short-edge display cutout; failures
        // there are ignored and leave the plain fullscreen flag in place.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(lp);
            } catch (Exception localException) {
            }
        }
        // A top inset cached by an earlier launch is reused, with 10dp added; on a screen where
        // 10dp is 30px, an 80px inset gives a 110px header offset.
        if (Gallery.safeInsetTop != null) {
            mGalleryView.setHeadOffsetHeight(Gallery.safeInsetTop + DeviceUtil.getPixelFromDip(10.0f));
        } else {
            // Without a cached inset, the status bar height less 5dp is used first, and the
            // asynchronous notch check replaces it and caches the inset when the result is
            // positive.
            mGalleryView.setHeadOffsetHeight(DeviceUtil.getStatusBarHeight(this) - DeviceUtil.getPixelFromDip(5.0f));
            CtripNotchUtil.checkNotchScreen(this, new CtripNotchUtil.NotchScreenCheckListener() {
                @Override
                public void onNotchScreenCheckResult(CtripNotchUtil.NotchScreenCheckResult result) {
                    int topInset = result != null ? result.getSafeInsetTop() : 0;
                    if (topInset > 0) {
                        Gallery.safeInsetTop = topInset;
                        mGalleryView.setHeadOffsetHeight(Gallery.safeInsetTop + DeviceUtil.getPixelFromDip(10.0f));
                    }
                }

                @Override
                public void onNotchScreenCheckException(CtripNotchUtil.NotchScreenCheckException exception) {
                }

                @Override
                public void onNotchScreenNotExist() {
                }
            });

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClosePhotoBrowserEvent(CloseEvent event) {
        // Closes with the same animation used by the back key.
        mGalleryView.closeCurrentViewAnimal();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here; held-key repeats go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // The gallery view gets first refusal; otherwise the page closes with an animation
            // instead of the default finish.
            if (mGalleryView.onBackPressd()) {
                return true;
            }
            mGalleryView.closeCurrentViewAnimal();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public CTVideoPlayerModel buildCTVideoPlayerModel(final CTVideoPlayerPagerParams videoPlayerParams) {
        // Each video item plays embedded in full screen, and its player buttons drive this
        // activity's orientation and close behavior.
        CTVideoPlayerModel.Builder builder = CTVideoPlayerPagerParams.buildBuilder(videoPlayerParams);
        builder.setIsFullScreenEmbed(true);
        builder.setIsOffsetStatusBarInFullScreen(isOffsetStatusBarInFullScreen);
        builder.setCtVideoPlayerEvent(new CTVideoPlayerEvent() {
            @Override
            public void onClickToHorizontalScreen() {
                super.onClickToHorizontalScreen();
                changeOrientationViewStyle(0);
            }

            @Override
            public void onClickToVerticalScreen() {
                super.onClickToVerticalScreen();
                changeOrientationViewStyle(1);
            }

            @Override
            public void onEmbedWindowBackBtnClick() {
                super.onEmbedWindowBackBtnClick();
                mGalleryView.closeCurrentViewAnimal();
            }

            @Override
            public void onFunctionButtonClick() {
                super.onFunctionButtonClick();
                // The entry link is opened only when the params carry one, but the click is always
                // reported.
                if (videoPlayerParams != null && !TextUtils.isEmpty(videoPlayerParams.entrySchemaUrl)) {
                    CCOpenUri.openUri(PhotoViewDetailActivity.this, videoPlayerParams.entrySchemaUrl);
                }
                GalleryUtil.sendGalleryDetailClickMsg("onFuncButtonClickCallback",
                        mGalleryView.getCurrentIndex(), mGalleryView.getCurrentImageItem(), pageId);
            }

            @Override
            public void onTopRightCustomBtnClick() {
                super.onTopRightCustomBtnClick();
                GalleryUtil.sendGalleryDetailClickMsg("ct_image_browser_right_custom_button_click",
                        mGalleryView.getCurrentIndex(), mGalleryView.getCurrentImageItem(), pageId);
            }
        });
        return builder.build();
    }

    /**
     * Any earlier listener is unregistered first, so repeated calls keep a single sensor
     * registration.
     */
    public void registerSensorEventListener() {
        if (ctDebugSensorEvent != null) {
            unregisterSensorEventListener();
        }
        ctDebugSensorEvent = new CTVideoPlayerSensorEvent();
        ctDebugSensorEvent.registerSensorEventListener(this);
        ctDebugSensorEvent.setScreenOrientationListener(new CTVideoPlayerSensorEvent.ScreenOrientationListener() {
            @Override
            public void onHorizontal() {
                // Device tilt changes orientation only while system auto-rotate is on; the
                // player's buttons bypass this check.
                if (isOpenSystemRotation()) {
                    changeOrientationViewStyle(0);
                }
            }

            @Override
            public void onPortrait() {
                if (isOpenSystemRotation()) {
                    changeOrientationViewStyle(1);
                }
            }
        });
    }

    public void unregisterSensorEventListener() {
        if (ctDebugSensorEvent != null) {
            ctDebugSensorEvent.unregisterSensorEventListener();
            // Nulling the field makes repeated calls harmless and lets registerSensorEventListener
            // tell whether one is active.
            ctDebugSensorEvent = null;
        }
    }

    @ProguardKeep
    public static class LoadMoreGalleryEvent {
        public ImageItem imageItem;
        public int listIndex;
        public boolean fromCRN;
    }

    @ProguardKeep
    public static class RefreshImageItemsEvent {
        public List<ImageItem> photoList;
    }

    @ProguardKeep
    public static class InsertFrontPhotoEvent {
        public List<ImageItem> photoList;
    }

    @ProguardKeep
    public static class CloseEvent {
    }

}
