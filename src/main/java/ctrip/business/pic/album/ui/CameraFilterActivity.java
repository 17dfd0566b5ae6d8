/*
 * Runs a full-screen camera page that previews through a GL surface, lets the user pick and tune a
 * colour filter, takes a photo, saves it as a JPEG and hands the result back. Setup is strictly
 * ordered in onCreate: intent config, then views, the camera display, the filter list and the mask
 * overlay, then events and the sensor listener. A capture flows from the shutter tap through
 * mCameraDisplay into mHandler, on to onPictureTaken and saveToSDCard, and ends with
 * MSG_SAVED_IMG, which builds the result and finishes the page. Filter index, strength, preview
 * size and icon rotation are fields shared by touch, seek-bar, sensor and handler callbacks, all
 * running on the main thread.
 */
package ctrip.business.pic.album.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.commoncomponent.R;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.ImageResizeOptions;
import ctrip.business.imageloader.listener.DrawableInfoListener;
import ctrip.business.imageloader.view.CtripImageInfo;
import ctrip.business.pic.album.CameraStartManager;
import ctrip.business.pic.album.core.AlbumFilterConfig;
import ctrip.business.pic.album.core.CameraFilterCallback;
import ctrip.business.pic.album.filter.Accelerometer;
import ctrip.business.pic.album.filter.CameraDisplayDoubleInput;
import ctrip.business.pic.album.filter.CameraProxy;
import ctrip.business.pic.album.filter.FileUtils;
import ctrip.business.pic.album.filter.FilterModel;
import ctrip.business.pic.album.filter.STLicenseUtils;
import ctrip.business.pic.album.filter.utils.FilterModelUtils;
import ctrip.business.pic.album.model.TakePhotoResultInfo;
import ctrip.business.pic.album.ui.adapter.FilterItemAdapter;
import ctrip.business.pic.album.utils.CameraAnimaUtil;
import ctrip.business.pic.album.utils.SpaceItemDecoration;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the top bar and shutter, and as an accelerometer listener
 * that turns the icons to follow device orientation.
 */
public class CameraFilterActivity extends CtripBaseActivity
        implements View.OnClickListener, SensorEventListener {

    private static final String TAG = "CameraFilterActivity";

    /**
     * Intent extra key under which the TakePhotoResultInfo is put when the result is returned
     * through setResult.
     */
    public static final String TAKE_PHOTO_RESULT_INFO_KEY = "TakePhotoResultInfo_key";

    private IconFontView camera_filter_back;
    private IconFontView camera_filter_flash;
    private IconFontView camera_filter_change;
    private View camera_filter_camera;
    private ImageView camera_filter_ratio;
    private IconFontView camera_filter_close;
    private LinearLayout camera_filter_show, camera_filter_footer;

    private GLSurfaceView glSurfaceView;

    private Paint mPaint = new Paint();
    private SurfaceView surfaceView;
    private CameraFocusImageView camera_filter_focus_view;
    private TextView camera_filter_toast_name;

    private CameraDisplayDoubleInput mCameraDisplay;
    private Accelerometer mAccelerometer = null;
    private FilterItemAdapter mFilterAdapter = null;
    private List<FilterModel> mFilterList = null;
    private RecyclerView mFilterRecycleView;

    /**
     * Index into mFilterList of the applied filter. -1 means none has been chosen yet. Index 0
     * means filtering is switched off.
     */
    private int mCurrentFilterIndex = -1;
    private SensorManager mSensorManager;
    private Sensor mRotation;
    private boolean showFilter = false;
    private String intentId;
    private AlbumFilterConfig mFlterConfig;
    private Activity mContext;
    private boolean isFilterShow = false;
    private LinearLayout camera_filter_strength;
    private SeekBar camera_filter_strength_sb;
    private TextView camera_filter_strength_text;
    private boolean isOriginImage;
    private String source;
    private String ext;
    private String biztype;
    private ImageView cameraIconIv;
    private String originalImagePath;
    private String cameraImagePath;
    /**
     * Last filter item tapped in the list. Together with itemClickCount's parity it decides
     * whether a repeat tap shows or hides the strength bar.
     */
    private int itemLastPosition = -1;
    /**
     * Tap counter whose parity, not its size, matters. An even count after tapping the same item
     * shows the strength bar, and an odd count hides it.
     */
    private int itemClickCount = 1;
    /**
     * Filter strength in seek-bar units. It is divided by 100 before reaching the camera display,
     * so 100 gives 1.0 and 35 gives 0.35.
     */
    private int strengthProcess = 100;
    private HandlerThread handlerThread;
    private Handler workHanler;
    private static final int ST_LICENSE_SUCCESS = 3;
    private static final int ST_LICENSE_FAIL = 4;
    /**
     * Message codes handled by mHandler. A save message carries the pixels, the saved message
     * closes the page, and the original-image message only records a path.
     */
    public static final int MSG_SAVING_IMG = 1;
    public static final int MSG_SAVED_IMG = 2;
    public static final int MSG_SAVED_ORIGINAL_IMG = 5;
    /**
     * Built with the no-argument constructor while the activity is instantiated, so it runs on the
     * main thread's looper. Bitmap creation and JPEG writing in MSG_SAVING_IMG therefore block the
     * UI.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // When ASMUtils returns an interface for this key and index, the whole body is
            // replaced by its accessFunc call. Every method below follows this same gate before
            // its own logic.
            if (ASMUtils.getInterface("da251461dacc2e0fa0292239b7744ca4", 1) != null) {
                ASMUtils.getInterface("da251461dacc2e0fa0292239b7744ca4", 1).accessFunc(1, new Object[]{msg}, this);
                return;
            }

            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SAVING_IMG:
                    // msg.obj must be a ByteBuffer of raw RGBA pixels, and the bundle must carry
                    // its width and height. A missing key reads as 0, and onPictureTaken then
                    // skips the save.
                    ByteBuffer buffer = (ByteBuffer) msg.obj;
                    Bundle data = msg.getData();
                    int imageWidth = data.getInt("imageWidth");
                    int imageHeight = data.getInt("imageHeight");
                    onPictureTaken(buffer, FileUtils.getOutputMediaFile(), imageWidth, imageHeight);

                    break;
                case MSG_SAVED_IMG:
                    // Builds the result from cameraImagePath, set by saveToSDCard, and
                    // originalImagePath, set only if MSG_SAVED_ORIGINAL_IMG arrived first.
                    // Creation and modification times share one timestamp.
                    Intent intent = new Intent();
                    TakePhotoResultInfo info = new TakePhotoResultInfo();
                    info.setCameraImagePath(cameraImagePath);
                    info.setOriginalImagePath(originalImagePath);
                    long currentTimeMillis = System.currentTimeMillis();
                    info.setCreationDate(currentTimeMillis);
                    info.setModificationDate(currentTimeMillis);
                    // Filter details are attached only when filtering was enabled and the index is
                    // inside the list. With index 0 ("off") the off entry's own names are still
                    // reported.
                    if (showFilter && mFilterList != null && mCurrentFilterIndex >= 0 && mFilterList.size() > mCurrentFilterIndex) {
                        info.setFilterName(mFilterList.get(mCurrentFilterIndex).senseName);
                        info.setFilterCategory(mFilterList.get(mCurrentFilterIndex).category);
                        info.setFilterModelName(mFilterList.get(mCurrentFilterIndex).modelName);
                        info.setFilterStrength(strengthProcess);
                    }
                    // A configured preview step takes over the result. Otherwise the caller is
                    // reached both through the callback registered under intentId and through
                    // setResult. Either way the page then finishes.
                    if (mFlterConfig != null && mFlterConfig.getImageTakePreConfig() != null) {
                        CameraStartManager.toTakePhotoPreview(CameraFilterActivity.this, intentId, mFlterConfig, info);
                    } else {
                        CameraFilterCallback callback = CameraStartManager.getCallbackByIntentId(intentId);
                        if (callback != null) {
                            callback.onResult(info);
                        }
                        if (mContext != null) {
                            intent.putExtra(TAKE_PHOTO_RESULT_INFO_KEY, info);
                            mContext.setResult(RESULT_OK, intent);
                        }
                    }

                    CameraFilterActivity.this.finish();
                    break;
                // Only records the path. The result is assembled later, when MSG_SAVED_IMG
                // arrives.
                case MSG_SAVED_ORIGINAL_IMG:
                    Bundle bundle1 = msg.getData();
                    originalImagePath = bundle1.getString("originalImagePath");
                    break;
            }
        }
    };

    private static final String KEY_FILTER_SAVE = "KEY_FILTER_SAVE";//保存文件名
    private static final String KEY_FILTER_LAST_POSITION = "KEY_FILTER_LAST_POSITION";//最后一次拍摄选中的滤镜位置
    private static final String KEY_FILTER_LAST_PROCESS = "KEY_FILTER_LAST_PROCESS";//最后一次拍摄选中的滤镜力度

    private void saveFilterPosition(int position) {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 7) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 7).accessFunc(7, new Object[]{position}, this);
            return;
        }

        LogUtil.d("tianshuguang,保存");
        // Mode 0 is MODE_PRIVATE. Position and strength share one preferences file, so both
        // survive across launches of this page.
        SharedPreferences settings = getSharedPreferences(KEY_FILTER_SAVE, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(KEY_FILTER_LAST_POSITION, position);
        editor.commit();
    }

    /**
     * 加载滤镜位置
     */
    private int loadFilterPosition() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 6) != null) {
            return (int) ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 6).accessFunc(6, new Object[0], this);
        }
        LogUtil.d("tianshuguang,读取");
        SharedPreferences settings = getSharedPreferences(KEY_FILTER_SAVE, MODE_PRIVATE);
        // With nothing stored yet, the first launch preselects list item 1, the first real filter,
        // rather than the "off" item at 0.
        return settings.getInt(KEY_FILTER_LAST_POSITION, 1);
    }

    /**
     * 保存滤镜力度
     */
    private void saveFilterStrength(int Progress) {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 9) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 9).accessFunc(9, new Object[]{Progress}, this);
            return;
        }
        LogUtil.d("tianshuguang,保存滤镜进度");
        SharedPreferences settings = getSharedPreferences(KEY_FILTER_SAVE, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(KEY_FILTER_LAST_PROCESS, Progress);
        editor.commit();
    }

    /**
     * 加载滤镜力度
     */
    private int loadFilterStrength() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 8) != null) {
            return (int) ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 8).accessFunc(8, new Object[0], this);
        }
        LogUtil.d("tianshuguang,读取");
        SharedPreferences settings = getSharedPreferences(KEY_FILTER_SAVE, MODE_PRIVATE);
        // With nothing stored yet, strength starts at 100, which becomes full strength (1.0) once
        // divided by 100.
        return settings.getInt(KEY_FILTER_LAST_PROCESS, 100);
    }

    private void onPictureTaken(ByteBuffer previewFrame, File picFile, int imageWidth, int imageHeight) {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 26) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 26).accessFunc(26, new Object[]{previewFrame, picFile, imageWidth, imageHeight}, this);
            return;
        }
        // A zero or negative size means no usable frame, so nothing is written and no saved
        // message follows.
        if (imageWidth > 0 && imageHeight > 0) {
            // ARGB_8888 uses 4 bytes per pixel, so the buffer must hold at least width*height*4
            // bytes, e.g. 1080*1440*4 = 6,220,800. Otherwise copyPixelsFromBuffer throws.
            Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            // The position is rewound because the copy reads from the buffer's current position,
            // which the producer may have left at the end.
            previewFrame.position(0);
            bitmap.copyPixelsFromBuffer(previewFrame);

            saveToSDCard(picFile, bitmap);

            // The bitmap is freed right after saving, since this method owns it and nothing else
            // keeps a reference.
            bitmap.recycle();
        }
    }

    private void saveToSDCard(File picFile, Bitmap bitmap) {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 27) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 27).accessFunc(27, new Object[]{picFile, bitmap}, this);
            return;
        }
        BufferedOutputStream bos = null;
        try {
            // picFile comes from FileUtils.getOutputMediaFile() in the handler. JPEG quality 90
            // trades a little detail for a much smaller file than lossless PNG.
            bos = new BufferedOutputStream(new FileOutputStream(picFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // After the file is closed, its path is published to the media store two ways: the legacy
        // scan broadcast, and MediaScannerConnection on KitKat and later. MSG_SAVED_IMG is then
        // queued so the result is built on the next loop turn.
        if (mHandler != null) {
            //刷新相册
            cameraImagePath = picFile.getAbsolutePath();
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(picFile));
            sendBroadcast(intent);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                MediaScannerConnection.scanFile(this, new String[]{cameraImagePath}, null, null);
            }
            mHandler.sendEmptyMessage(MSG_SAVED_IMG);
        }
    }

    /**
     * Feeds the camera's autofocus outcome to the focus ring view, which shows success or failure.
     * Registered per tap in onTouchEvent.
     */
    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (ASMUtils.getInterface("493760601530ec58799d4122020771e0", 1) != null) {
                ASMUtils.getInterface("493760601530ec58799d4122020771e0", 1).accessFunc(1, new Object[]{new Byte(success ? (byte) 1 : (byte) 0), camera}, this);
                return;
            }

            if (success) {
                camera_filter_focus_view.onFocusSuccess();
            } else {
                camera_filter_focus_view.onFocusFailed();
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 4) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 4).accessFunc(4, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        // isSlideSwitch is an inherited field that is switched off here, so swipes on this page
        // drive filter changes.
        isSlideSwitch = false;
        // A background looper named ST_LICENSE is started before any view is built. The runnable
        // posted to it below has no work of its own outside the ASMUtils gate.
        handlerThread = new HandlerThread("ST_LICENSE");
        handlerThread.start();
        workHanler = new Handler(handlerThread.getLooper());

        workHanler.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("4579301e9ae5da587e633fead87c8428", 1) != null) {
                    ASMUtils.getInterface("4579301e9ae5da587e633fead87c8428", 1).accessFunc(1, new Object[0], this);
                }
            }
        });
        // mContext is kept so the handler can call setResult on this activity from its message
        // callbacks.
        mContext = this;
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            CtripStatusBarUtil.setTransparentForWindow(this);
        }
        setContentView(R.layout.common_pic_select_camera);

        // Order matters. initIntentData fills mFlterConfig and showFilter, which initView reads,
        // and initEvents hooks listeners onto views that initView creates.
        initIntentData();
        initView();
        initEvents();
        registerSensorListener();
    }

    private void initIntentData() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 5) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 5).accessFunc(5, new Object[0], this);
            return;
        }

        // Both extras may be missing. A null config leaves showFilter and isOriginImage false and
        // the log fields null.
        mFlterConfig = (AlbumFilterConfig) getIntent().getSerializableExtra("mFlterConfig");
        intentId = getIntent().getStringExtra("intent_id_key");
        if (mFlterConfig != null) {
            biztype = mFlterConfig.getBizType();
            source = mFlterConfig.getSource();
            ext = mFlterConfig.getExt();
            // Filters are offered only when the config asks for them and
            // STLicenseUtils.checkLicense passes. Every filter UI path checks this flag.
            showFilter = mFlterConfig.isShowFilter() && STLicenseUtils.checkLicense(this);
            isOriginImage = mFlterConfig.isReturnOriginImage();
        }
    }

    @Override
    public void onDestroy() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 15) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 15).accessFunc(15, new Object[0], this);
            return;
        }

        super.onDestroy();
        // The camera display is torn down, and the callback registered under intentId is dropped,
        // so the static manager does not keep it after the page is gone.
        mCameraDisplay.onDestroy();
        unregisterSensorListener();
        CameraStartManager.removeCallbackByIntentId(intentId);
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    @Override
    public void onPause() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 14) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 14).accessFunc(14, new Object[0], this);
            return;
        }

        super.onPause();
        // The accelerometer listener is removed while paused, which stops icon rotation and sensor
        // events reaching mCameraDisplay. Then the Accelerometer helper and the camera are paused.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        mIsPaused = true;

        mAccelerometer.stop();
        mCameraDisplay.onPause();
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 13) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 13).accessFunc(13, new Object[0], this);
            return;
        }

        super.onResume();
        // Resume mirrors onPause in reverse. The sensor is re-registered at SENSOR_DELAY_GAME, a
        // faster rate than the NORMAL rate used at creation.
        mAccelerometer.start();
        if (mSensorManager != null) {
            mSensorManager.registerListener(this, mRotation, SensorManager.SENSOR_DELAY_GAME);
        }
        mCameraDisplay.onResume();
        // Preview always comes back with the filter applied, and the flash icon is resynced to the
        // camera's real mode, which may differ after the camera reopens.
        mCameraDisplay.setShowOriginal(false);
        refeshFlashModeView();

        mIsPaused = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 12) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 12).accessFunc(12, new Object[]{outState}, this);
            return;
        }

        // Marks the saved state before super stores it, so a restore can tell the process was
        // killed while this page was open.
        outState.putBoolean("process_killed", true);
        super.onSaveInstanceState(outState);
    }

    private void closeFilter() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 33) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 33).accessFunc(33, new Object[0], this);
            return;
        }

        // Does nothing when filters are disabled, since the panel views were never shown.
        if (!showFilter) {
            return;
        }
        isFilterShow = false;
        camera_filter_strength.setVisibility(View.GONE);
        mFilterRecycleView.setVisibility(View.GONE);
        camera_filter_show.setVisibility(View.VISIBLE);
        camera_filter_close.setVisibility(View.GONE);
        // Restores the shutter to full size and clears the footer tint that showFilter applied, so
        // the two methods must stay mirror images.
        camera_filter_camera.setScaleX(1F);
        camera_filter_camera.setScaleY(1F);
        camera_filter_footer.setBackgroundColor(0x00000000);
    }

    private void showFilter() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 32) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 32).accessFunc(32, new Object[0], this);
            return;
        }

        if (!showFilter) {
            return;
        }
        isFilterShow = true;
        mFilterRecycleView.setVisibility(View.VISIBLE);
        // The scroll is repeated after swapping in a StaggeredGridLayoutManager with one
        // horizontal row, because the new layout manager discards the earlier position.
        mFilterRecycleView.scrollToPosition(mCurrentFilterIndex);
        camera_filter_show.setVisibility(View.GONE);
        camera_filter_close.setVisibility(View.VISIBLE);

        mFilterRecycleView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        mFilterRecycleView.setAdapter(mFilterAdapter);
        mFilterRecycleView.scrollToPosition(mCurrentFilterIndex);
        // The shutter is shrunk to 70% and the footer tinted so the filter strip fits above it.
        camera_filter_camera.setScaleX(0.7F);
        camera_filter_camera.setScaleY(0.7F);
        camera_filter_footer.setBackgroundColor(mContext.getResources().getColor(R.color.cc_black_a30));
    }

    private void initFilterView() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 17) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 17).accessFunc(17, new Object[0], this);
            return;
        }

        // When filters are enabled, the filter button shows and the stored filter is re-applied
        // with way 2. The name toast is hidden after 2000 ms.
        if (showFilter) {
            camera_filter_show.setVisibility(View.VISIBLE);
            mHandler.postDelayed(hideToastRunnable, 2000);
            if (mFilterList != null && mFilterList.size() > 0) {
                // A stored index that does not fit inside the current mFilterList counts as no
                // filter chosen yet.
                mCurrentFilterIndex = loadFilterPosition();
                if (mCurrentFilterIndex >= mFilterList.size()) {
                    mCurrentFilterIndex = -1;
                }
                if (mCurrentFilterIndex >= 0) {
                    itemLastPosition = mCurrentFilterIndex;
                    showFilterByPosition(mCurrentFilterIndex, 2);
                }
            }
            UBTLogUtil.logTrace("c_camera_filter_show", getLogBaseMap());
        } else {
            camera_filter_show.setVisibility(View.GONE);
        }
    }

    private void initTopMenuHeight() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 20) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 20).accessFunc(20, new Object[0], this);
            return;
        }

        int statusBarHeight = DeviceUtil.getStatusBarHeight(this);
        int dimensionPixelOffset = camera_filter_header.getResources().getDimensionPixelOffset(R.dimen.camera_menu_top_height_show);
        int dimensionPixelOffset1 = camera_filter_header.getResources().getDimensionPixelOffset(R.dimen.camera_menu_top_height_rel);
        // Extra room is split between the top and bottom margins. E.g. show=200, rel=100, status
        // bar=30 gives i=40, so each margin is 30+20=50. With a 60 px status bar i is negative and
        // each margin stays 60.
        int i = (dimensionPixelOffset - dimensionPixelOffset1) - (statusBarHeight * 2);
        if (i > 0) {
            statusBarHeight += (i / 2);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) camera_filter_header.getLayoutParams();
        params.topMargin = statusBarHeight;
        params.bottomMargin = statusBarHeight;
        camera_filter_header.setLayoutParams(params);

        // Height reserved above a 3:4 preview. It equals the show height when room allows
        // (100+2*50=200), otherwise it grows, e.g. 100+2*60=220.
        showMenuTopheight = dimensionPixelOffset1 + (statusBarHeight * 2);
    }

    private CameraProxy.FlashMode mFlashMode;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(View v) {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 28) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 28).accessFunc(28, new Object[]{v}, this);
            return;
        }

        int i = v.getId();
        if (i == R.id.camera_filter_back) {
            UBTLogUtil.logAction("c_camera_back", getLogBaseMap());
            finish();
        } else if (i == R.id.camera_filter_flash) {
            if (mCameraDisplay != null) {
                // The flash cycles OFF to ON to AUTO and back to OFF. Each step sets the camera
                // mode, shows a localized toast and switches the icon glyph, which must match
                // refeshFlashModeView.
                mFlashMode = mCameraDisplay.getFlashMode(); //获取当前闪光灯的模式
                LogUtil.e("tianshuguang1", "mFlashMode==" + mFlashMode);
                if (mFlashMode == CameraProxy.FlashMode.OFF) {
                    mCameraDisplay.setFlashMode(CameraProxy.FlashMode.ON);
                    CommonUtil.showToast(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getFlashOpenData()));
                    camera_filter_flash.setText("\uEd9F");
                } else if (mFlashMode == CameraProxy.FlashMode.ON) {
                    mCameraDisplay.setFlashMode(CameraProxy.FlashMode.AUTO);
                    CommonUtil.showToast(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getFlashAutoData()));
                    camera_filter_flash.setText("\uED9D");
                } else if (mFlashMode == CameraProxy.FlashMode.AUTO) {
                    mCameraDisplay.setFlashMode(CameraProxy.FlashMode.OFF);
                    CommonUtil.showToast(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getFlashCloseData()));
                    camera_filter_flash.setText("\uEd9E");
                }
            }
        } else if (i == R.id.camera_filter_change) {
            if (mCameraDisplay != null) {
                // A failed switch hides the flash button, and any outcome resyncs the icon to the
                // new camera's mode.
                mCameraDisplay.switchCamera(new CameraProxy.SwitchCameraCallback() {
                    @Override
                    public void callback(boolean isSwithSuccess) {
                        if (ASMUtils.getInterface("eaad823bf7b1b2aa38fb9d2c5aff0c9b", 1) != null) {
                            ASMUtils.getInterface("eaad823bf7b1b2aa38fb9d2c5aff0c9b", 1).accessFunc(1, new Object[]{new Byte(isSwithSuccess ? (byte) 1 : (byte) 0)}, this);
                            return;
                        }

                        //切换前置摄像头后，不显示闪光灯按钮
                        camera_filter_flash.setVisibility(isSwithSuccess ? View.VISIBLE : View.GONE);
                        refeshFlashModeView();
                    }
                });
            }
        } else if (i == R.id.camera_filter_ratio) {
            // Toggles between 3:4 and 16:9. RATIO_16_9 maps to the portrait "PREVIEW_9_16" size,
            // and the icon shows the ratio that is active.
            if (currentFilterRatio == AlbumFilterConfig.RATIO_STATE.RATIO_3_4) {
                currentFilterRatio = AlbumFilterConfig.RATIO_STATE.RATIO_16_9;
                mCameraDisplay.changePreviewSize("PREVIEW_9_16");
                camera_filter_ratio.setImageResource(R.drawable.common_filter_ratio_3);
            } else {
                currentFilterRatio = AlbumFilterConfig.RATIO_STATE.RATIO_3_4;
                mCameraDisplay.changePreviewSize("PREVIEW_3_4");
                camera_filter_ratio.setImageResource(R.drawable.common_filter_ratio_2);
            }
            Map<String, Object> logBaseMap = getLogBaseMap();
            logBaseMap.put("size", currentFilterRatio == AlbumFilterConfig.RATIO_STATE.RATIO_3_4 ? "3:4" : "9:16");
            UBTLogUtil.logAction("c_camera_picture_size_click", logBaseMap);
        } else if (v == cameraIconIv) {
            Map<String, Object> logBaseMap = getLogBaseMap();
            logBaseMap.put("size", currentFilterRatio == AlbumFilterConfig.RATIO_STATE.RATIO_3_4 ? "3:4" : "9:16");
            logBaseMap.put("filtername", getFilterName());
            UBTLogUtil.logAction("c_camera_take", logBaseMap);
            // The handler is re-attached before each capture request, so the saving messages
            // arrive here even if the display lost it.
            if (mCameraDisplay != null) {
                mCameraDisplay.setHandler(mHandler);
                mCameraDisplay.setSaveImage();
            }
        } else if (i == R.id.camera_filter_show) {
            showFilter();
            UBTLogUtil.logAction("c_camera_filter_click", getLogBaseMap());
        } else if (i == R.id.camera_filter_close) {
            closeFilter();
        }
    }

    /**
     * Sets the flash glyph from the mode the camera reports, not from mFlashMode's last value.
     * Modes other than OFF, ON and AUTO leave the glyph as is.
     */
    private void refeshFlashModeView() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 29) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 29).accessFunc(29, new Object[0], this);
            return;
        }

        if (mCameraDisplay != null) {
            mFlashMode = mCameraDisplay.getFlashMode();
            if (mFlashMode == CameraProxy.FlashMode.OFF) {
                camera_filter_flash.setText("\uEd9E");
            } else if (mFlashMode == CameraProxy.FlashMode.ON) {
                camera_filter_flash.setText("\uEd9F");
            } else if (mFlashMode == CameraProxy.FlashMode.AUTO) {
                camera_filter_flash.setText("\uED9D");
            }
        }
    }

    /**
     * Applies filter position, shows its name briefly and logs the choice. which tags the source:
     * 1 a fling, 2 the initial restore or the "off" item, 3 a tap on another item.
     */
    private void showFilterByPosition(int position, int which) {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 23) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 23).accessFunc(23, new Object[]{position, which}, this);
            return;
        }

        // The position is saved to preferences on every change, so the next launch restores it
        // through loadFilterPosition.
        if (mFilterList == null) {
            return;
        }
        mFilterAdapter.setSelectedPosition(position);
        mCurrentFilterIndex = position;
        saveFilterPosition(position);
        // Position 0 only disables filtering and keeps the previous style loaded. Any other
        // position loads that entry's path before enabling.
        if (position == 0) {
            mCameraDisplay.enableFilter(false);
        } else {
            mCameraDisplay.setFilterStyle(mFilterList.get(position).path);
            mCameraDisplay.enableFilter(true);
            mCurrentFilterIndex = position;
        }
        camera_filter_toast_name.setVisibility(View.VISIBLE);
        camera_filter_toast_name.setText("" + mFilterList.get(position).ctripName);
        // Each call posts another hide runnable without removing earlier ones.
        mHandler.postDelayed(hideToastRunnable, 2000);
        mFilterAdapter.notifyDataSetChanged();
        //滤镜tab切换
        Map<String, Object> logBaseMap = getLogBaseMap();
        logBaseMap.put("filtername", getFilterName());
        logBaseMap.put("way", which);
        UBTLogUtil.logAction("c_camera_filter_choose", logBaseMap);
    }

    private String getFilterName() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 30) != null) {
            return (String) ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 30).accessFunc(30, new Object[0], this);
        }

        // Returns the sense name of the current entry, or an empty string before any filter is
        // chosen.
        if (mFilterList != null && mFilterList.size() > 0 && mCurrentFilterIndex >= 0) {
            return mFilterList.get(mCurrentFilterIndex).senseName;
        }
        return "";
    }

    /**
     * Hides the filter-name label. The catch keeps a late run from throwing into the message loop.
     */
    public Runnable hideToastRunnable = new Runnable() {
        public void run() {
            if (ASMUtils.getInterface("be8eb914961b2bd6a01e0e682d684658", 1) != null) {
                ASMUtils.getInterface("be8eb914961b2bd6a01e0e682d684658", 1).accessFunc(1, new Object[0], this);
                return;
            }

            try {
                camera_filter_toast_name.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void finish() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 31) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 31).accessFunc(31, new Object[0], this);
            return;
        }

        super.finish();
        // After super.finish the header and filter label are made invisible on the UI thread, so
        // they do not show over the closing page.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("b72e2bb2650e9ad2c98b04ed10c76bea", 1) != null) {
                    ASMUtils.getInterface("b72e2bb2650e9ad2c98b04ed10c76bea", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                camera_filter_header.setVisibility(View.INVISIBLE);
                camera_filter_toast_name.setVisibility(View.INVISIBLE);
            }
        });
    }

    private View camera_filter_header;
    private MaskResizableImageView maskImaegView;
    private FrameLayout camera_preview_layout;
    private boolean mIsPaused = false;
    private int showMenuTopheight;
    /**
     * Null means no ratio was configured, and initCameraDisplay then picks the full-screen
     * preview.
     */
    private AlbumFilterConfig.RATIO_STATE currentFilterRatio = null;
    // 此回调为预览尺寸变化时候的监听接口
    private CameraDisplayDoubleInput.ChangePreviewSizeListener mDoubleInputChangePreviewSizeListener = new CameraDisplayDoubleInput.ChangePreviewSizeListener() {
        @Override
        public void onChangePreviewSize(final String previewSize, final int width, final int height) {
            if (ASMUtils.getInterface("c62185864b82d07df1c708d27666a98b", 1) != null) {
                ASMUtils.getInterface("c62185864b82d07df1c708d27666a98b", 1).accessFunc(1, new Object[]{previewSize, width, height}, this);
                return;
            }

            // The size report is moved onto the UI thread, since it changes layout params.
            CameraFilterActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ASMUtils.getInterface("e29fd37b17966db2f90ac04757942a10", 1) != null) {
                        ASMUtils.getInterface("e29fd37b17966db2f90ac04757942a10", 1).accessFunc(1, new Object[0], this);
                        return;
                    }

                    changePreviewLayoutSize(previewSize, width, height);
                }
            });
        }
    };
    private String currentPreview;
    private int currentPreviewWidth;
    private int currentPreviewHeight;

    private void changePreviewLayoutSize(String previewSize, int width, int height) {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 21) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 21).accessFunc(21, new Object[]{previewSize, width, height}, this);
            return;
        }

        // The last size is kept so onConfigurationChanged can reapply it.
        currentPreview = previewSize;
        currentPreviewWidth = width;
        currentPreviewHeight = height;

        RelativeLayout.LayoutParams cameraPreviewLayoutParams =
                (RelativeLayout.LayoutParams) camera_preview_layout.getLayoutParams();
        // The preview always spans the width. Only height, top margin and anchoring differ between
        // the three sizes.
        cameraPreviewLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (previewSize == "PREVIEW_FULL") {
            cameraPreviewLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            cameraPreviewLayoutParams.topMargin = 0;
            cameraPreviewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (previewSize == "PREVIEW_3_4") {
            // Height scales the reported size to screen width, multiplied before dividing so
            // integer math keeps precision. E.g. 1080*1920/1440 = 1440.
            cameraPreviewLayoutParams.height = DeviceUtil.getScreenWidth() * height / width;
            // The 3:4 preview starts below the header area computed in initTopMenuHeight, while
            // 9:16 starts at the top edge.
            cameraPreviewLayoutParams.topMargin = showMenuTopheight;
            cameraPreviewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else if (previewSize == "PREVIEW_9_16") {
            cameraPreviewLayoutParams.height = DeviceUtil.getScreenWidth() * height / width;
            cameraPreviewLayoutParams.topMargin = 0;
            cameraPreviewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        camera_preview_layout.setLayoutParams(cameraPreviewLayoutParams);

        Map<String, Object> keyValues = getLogBaseMap();
        keyValues.put("size", currentFilterRatio == AlbumFilterConfig.RATIO_STATE.RATIO_3_4 ? "3:4" : "9:16");
        UBTLogUtil.logTrace("c_camera_picture_size_show", keyValues);
    }

    private void initCameraDisplay() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 18) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 18).accessFunc(18, new Object[0], this);
            return;
        }

        // Maps the configured ratio to a preview size name, full-screen when no ratio is set. It
        // needs initFilterRatioBtnView to have set currentFilterRatio first.
        String previewSize = "PREVIEW_FULL";
        if (currentFilterRatio != null) {
            if (currentFilterRatio == AlbumFilterConfig.RATIO_STATE.RATIO_16_9) {
                previewSize = "PREVIEW_9_16";
            } else if (currentFilterRatio == AlbumFilterConfig.RATIO_STATE.RATIO_3_4) {
                previewSize = "PREVIEW_3_4";
            }
        }
        // The application context is passed rather than the activity. The same handler and the
        // stored strength (0.0 to 1.0) are set up front, so the first frame already uses them.
        mCameraDisplay = new CameraDisplayDoubleInput(getApplicationContext(), mDoubleInputChangePreviewSizeListener, glSurfaceView, previewSize, isOriginImage);
        mCameraDisplay.setHandler(mHandler);
        mCameraDisplay.setFilterStrength(strengthProcess / 100.f);
    }

    private void initFilterRatioBtnView() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 19) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 19).accessFunc(19, new Object[0], this);
            return;
        }

        // The first configured ratio becomes the start value. The toggle button appears only when
        // at least two ratios exist and the first two differ, e.g. [3:4, 16:9] but not [3:4, 3:4].
        List<AlbumFilterConfig.RATIO_STATE> ratioStates = null;
        if (mFlterConfig != null) {
            ratioStates = mFlterConfig.getRatioStates();
        }
        camera_filter_ratio.setVisibility(View.GONE);
        if (ratioStates != null && ratioStates.size() > 0) {
            currentFilterRatio = ratioStates.get(0);
            if (ratioStates.size() >= 2 && ratioStates.get(0) != ratioStates.get(1)) {
                camera_filter_ratio.setVisibility(View.VISIBLE);
                camera_filter_ratio.setImageResource(currentFilterRatio == AlbumFilterConfig.RATIO_STATE.RATIO_3_4 ? R.drawable.common_filter_ratio_2 : R.drawable.common_filter_ratio_3);
                camera_filter_ratio.setOnClickListener(this);
            }
        }
    }

    /**
     * Binds views and listeners, then builds the components in dependency order: header height,
     * ratio, camera display, filter restore, mask.
     */
    private void initView() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 16) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 16).accessFunc(16, new Object[0], this);
            return;
        }

        camera_filter_footer = (LinearLayout) findViewById(R.id.camera_filter_footer);
        camera_filter_strength = (LinearLayout) findViewById(R.id.camera_filter_strength);
        camera_filter_strength_text = (TextView) findViewById(R.id.camera_filter_strength_text);

        camera_filter_strength_sb = (SeekBar) findViewById(R.id.camera_filter_strength_sb);
        // Strength is restored before the camera display is created, so initCameraDisplay applies
        // the stored value. The label is set but stays hidden until the user drags.
        strengthProcess = loadFilterStrength();
        camera_filter_strength_sb.setProgress(strengthProcess);
        camera_filter_strength_text.setText("" + strengthProcess);

        camera_filter_strength_text.setVisibility(View.INVISIBLE);
        camera_filter_focus_view = (CameraFocusImageView) findViewById(R.id.camera_filter_focus_view);
        camera_filter_toast_name = (TextView) findViewById(R.id.camera_filter_toast_name);

        camera_filter_back = (IconFontView) findViewById(R.id.camera_filter_back);
        camera_filter_flash = (IconFontView) findViewById(R.id.camera_filter_flash);
        camera_filter_change = (IconFontView) findViewById(R.id.camera_filter_change);
        camera_filter_ratio = (ImageView) findViewById(R.id.camera_filter_ratio);
        camera_filter_camera = findViewById(R.id.camera_filter_camera);
        camera_filter_close = (IconFontView) findViewById(R.id.camera_filter_close);
        camera_filter_show = (LinearLayout) findViewById(R.id.camera_filter_show);
        cameraIconIv = (ImageView) findViewById(R.id.camera_filter_camera_icon);

        camera_filter_back.setOnClickListener(this);
        camera_filter_flash.setOnClickListener(this);
        camera_filter_change.setOnClickListener(this);
        camera_filter_close.setOnClickListener(this);
        camera_filter_show.setOnClickListener(this);
        cameraIconIv.setOnClickListener(this);

        mAccelerometer = new Accelerometer(getApplicationContext());
        glSurfaceView = (GLSurfaceView) findViewById(R.id.camera_gl_sv);
        surfaceView = (SurfaceView) findViewById(R.id.camera_sv);
        camera_preview_layout = findViewById(R.id.camera_preview_layout);

        mFilterRecycleView = findViewById(R.id.camera_filter_icons);
        camera_filter_header = findViewById(R.id.camera_filter_header);
        maskImaegView = findViewById(R.id.camera_mask_iv);

        // FilterModelUtils turns the configured filters (or null) into the list the adapter, fling
        // handler and result info all index into.
        mFilterList = FilterModelUtils.getFilterData(this, mFlterConfig != null ? mFlterConfig.getFilters() : null);
        mFilterAdapter = new FilterItemAdapter(this, mFilterList);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        layoutmanager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFilterRecycleView.setLayoutManager(layoutmanager);
        mFilterRecycleView.addItemDecoration(new SpaceItemDecoration(this, 0));
        mFilterRecycleView.setAdapter(mFilterAdapter);

        //初始化顶部菜单位置
        initTopMenuHeight();

        initFilterRatioBtnView();

        //初始化相机展示
        initCameraDisplay();
        // The CameraAnimaUtil instance is not stored. It is built only for what its constructor
        // does with the shutter view.
        new CameraAnimaUtil(cameraIconIv);

        // Must follow initCameraDisplay, since restoring the saved filter calls into
        // mCameraDisplay.
        initFilterView();

        initMaskView();
    }

    /**
     * 初始化相机遮罩图片view
     */
    private void initMaskView() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 38) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 38).accessFunc(38, new Object[0], this);
            return;
        }

        // The mask overlay is shown only when the config gives an image URL. The image starts
        // fully transparent, and empty, loading and failed states draw transparent too.
        if (mFlterConfig != null && !TextUtils.isEmpty(mFlterConfig.getCameraMaskImageUrl())) {
            maskImaegView.setVisibility(View.VISIBLE);
            maskImaegView.setImageAlpha(0);
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
            builder.showImageForEmptyUri(new ColorDrawable(Color.TRANSPARENT));
            builder.showImageOnFail(new ColorDrawable(Color.TRANSPARENT));
            builder.showImageOnLoading(new ColorDrawable(Color.TRANSPARENT));
            builder.setTapToRetryEnabled(false);
            builder.setFadeDuration(0);
            // Decoding is bounded at twice the screen height on both sides, which keeps large
            // masks from being decoded at full size.
            builder.setImageResizeOptions(new ImageResizeOptions(DeviceUtil.getScreenHeight() * 2, DeviceUtil.getScreenHeight() * 2));
            CtripImageLoader.getInstance().displayImage(mFlterConfig.getCameraMaskImageUrl(), maskImaegView, builder.build(), new DrawableInfoListener() {
                @Override
                public void onLoadingStarted(String s, ImageView imageView) {
                    if (ASMUtils.getInterface("31131419d85d827010ff3fbf6ecbdd74", 2) != null) {
                        ASMUtils.getInterface("31131419d85d827010ff3fbf6ecbdd74", 2).accessFunc(2, new Object[]{s, imageView}, this);
                    }
                }

                @Override
                public void onLoadingFailed(String s, ImageView imageView, Throwable throwable) {
                    if (ASMUtils.getInterface("31131419d85d827010ff3fbf6ecbdd74", 3) != null) {
                        ASMUtils.getInterface("31131419d85d827010ff3fbf6ecbdd74", 3).accessFunc(3, new Object[]{s, imageView, throwable}, this);
                    }
                }

                @Override
                public void onLoadingComplete(String s, ImageView imageView, Drawable drawable) {
                    if (ASMUtils.getInterface("31131419d85d827010ff3fbf6ecbdd74", 4) != null) {
                        ASMUtils.getInterface("31131419d85d827010ff3fbf6ecbdd74", 4).accessFunc(4, new Object[]{s, imageView, drawable}, this);
                    }
                }

                @Override
                public void onLoadingComplete(String s, ImageView imageView, Drawable drawable, CtripImageInfo ctripImageInfo) {
                    if (ASMUtils.getInterface("31131419d85d827010ff3fbf6ecbdd74", 1) != null) {
                        ASMUtils.getInterface("31131419d85d827010ff3fbf6ecbdd74", 1).accessFunc(1, new Object[]{s, imageView, drawable, ctripImageInfo}, this);
                        return;
                    }
                    // Only a load with known positive dimensions reveals the mask. The size goes
                    // to the view first, and the alpha is raised in a posted runnable after that
                    // layout is applied.
                    if (ctripImageInfo != null && ctripImageInfo.getWidth() > 0 && ctripImageInfo.getHeight() > 0) {
                        maskImaegView.setPicWidthHeight(ctripImageInfo.getWidth(), ctripImageInfo.getHeight());
                        maskImaegView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (ASMUtils.getInterface("8c061925f944e9fed1557aef77d3c60e", 1) != null) {
                                    ASMUtils.getInterface("8c061925f944e9fed1557aef77d3c60e", 1).accessFunc(1, new Object[0], this);
                                    return;
                                }

                                maskImaegView.setImageAlpha(255);
                            }
                        });
                    }
                }
            });
        } else {
            maskImaegView.setVisibility(View.GONE);
        }
    }

    private void initEvents() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 24) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 24).accessFunc(24, new Object[0], this);
            return;
        }

        // The seek bar drives strength live: progress/100 goes to the display and strengthProcess.
        // The value is saved only when the drag ends, not on every step.
        camera_filter_strength_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (ASMUtils.getInterface("6335d458ad562489bb7943d57382ff40", 1) != null) {
                    ASMUtils.getInterface("6335d458ad562489bb7943d57382ff40", 1).accessFunc(1, new Object[]{seekBar, progress, new Byte(fromUser ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                mCameraDisplay.setFilterStrength(progress / 100.f);
                camera_filter_strength_text.setText("" + progress);
                strengthProcess = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (ASMUtils.getInterface("6335d458ad562489bb7943d57382ff40", 2) != null) {
                    ASMUtils.getInterface("6335d458ad562489bb7943d57382ff40", 2).accessFunc(2, new Object[]{seekBar}, this);
                    return;
                }
                camera_filter_strength_text.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (ASMUtils.getInterface("6335d458ad562489bb7943d57382ff40", 3) != null) {
                    ASMUtils.getInterface("6335d458ad562489bb7943d57382ff40", 3).accessFunc(3, new Object[]{seekBar}, this);
                    return;
                }
                camera_filter_strength_text.setVisibility(View.INVISIBLE);
                saveFilterStrength(strengthProcess);
            }
        });

        // 设置 surface 置顶
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);

        // The overlay surface sits above the GL preview with a translucent format, so its
        // transparent pixels show the camera image underneath.
        SurfaceHolder holder = surfaceView.getHolder();
        holder.setFormat(PixelFormat.TRANSLUCENT); // 支持透明背景

        mPaint = new Paint();
        mPaint.setColor(Color.rgb(240, 100, 100));
        mPaint.setStrokeWidth(10);
        mPaint.setStyle(Paint.Style.STROKE);

        mFilterAdapter.setClickFilterListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("cbfbb0690d3006dc3d85a998e4533629", 1) != null) {
                    ASMUtils.getInterface("cbfbb0690d3006dc3d85a998e4533629", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // Each item's tag holds its list position as a string.
                int i = Integer.parseInt(v.getTag().toString());
                // Tapping "off" hides the strength bar and resets the counter to 0.
                // itemLastPosition is left unchanged, so tapping that earlier item again counts as
                // a repeat tap.
                if (i == 0) {
                    itemClickCount = 0;
                    camera_filter_strength.setVisibility(View.GONE);
                    showFilterByPosition(i, 2);
                } else {
                    itemClickCount += 1;
                    // A repeat tap on the same item toggles the strength bar. From count 1 a tap
                    // gives 2 (shown), and another gives 3 (hidden).
                    if (itemLastPosition == i) {
                        LogUtil.e(TAG, "第二次==" + i);
                        LogUtil.e(TAG, "第二次==" + itemClickCount);
                        if (itemClickCount % 2 == 0) {
                            camera_filter_strength.setVisibility(View.VISIBLE);
                        } else {
                            camera_filter_strength.setVisibility(View.GONE);
                        }
                    } else {
                        LogUtil.e(TAG, "第一次==" + i);
                        LogUtil.e(TAG, "第一次==" + itemClickCount);
                        // On a new item the counter is reset by parity so the next tap on it flips
                        // the bar. E.g. a count of 4 resets to 1, and its next tap makes 2 and
                        // shows the bar.
                        itemLastPosition = i;

                        if (itemClickCount % 2 == 0) {
                            itemClickCount = 1;
                        } else {
                            itemClickCount = 0;
                        }
                    }
                    showFilterByPosition(i, 3);
                }
            }
        });

        // Touches on the overlay surface go to the fling detector. Returning false lets them reach
        // the activity's onTouchEvent too.
        gestureDetector = new GestureDetector(new GestureListenter());
        surfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ASMUtils.getInterface("c994c1b1c63eaa86ded7893478ccb373", 1) != null) {
                    return (boolean) ASMUtils.getInterface("c994c1b1c63eaa86ded7893478ccb373", 1).accessFunc(1, new Object[]{v, event}, this);
                }
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * Turns horizontal flings over the preview into filter steps, but only when filters are
     * enabled and a list exists.
     */
    public class GestureListenter extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (ASMUtils.getInterface("7fbec9a183f7bb95b3fec1ef58536b19", 1) != null) {
                return (boolean) ASMUtils.getInterface("7fbec9a183f7bb95b3fec1ef58536b19", 1).accessFunc(1, new Object[]{e1, e2, velocityX, velocityY}, this);
            }
            if (mFilterList == null) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            if (!showFilter) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }
            // A leftward swipe over 50 px moves to the next filter and a rightward one to the
            // previous. At either end a toast is shown instead.
            if (e1.getX() - e2.getX() > 50) {
                if (mCurrentFilterIndex < mFilterList.size() - 1) {
                    mCurrentFilterIndex++;
                    showFilterByPosition(mCurrentFilterIndex, 1);
                } else if (mCurrentFilterIndex == mFilterList.size() - 1) {
                    CommonUtil.showToast("从左往右滑动,当前是最后一项");
                }
            } else if (e2.getX() - e1.getX() > 50) {
                if (mCurrentFilterIndex > 0) {
                    mCurrentFilterIndex--;
                    showFilterByPosition(mCurrentFilterIndex, 1);
                } else if (mCurrentFilterIndex == 0) {
                    CommonUtil.showToast("从右往左滑动,当前是第一项");
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }

    private float startX = 0;
    private GestureDetector gestureDetector;
    /**
     * True when the last ACTION_UP ended a horizontal drag longer than 50 px rather than a tap.
     */
    private boolean isMove = false;

    /**
     * Sorts touches into taps and swipes. A tap focuses the camera at the touch point and closes
     * the filter panel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 25) != null) {
            return (boolean) ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 25).accessFunc(25, new Object[]{event}, this);
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                // Only horizontal travel counts. E.g. down at x=300 and up at x=380 is a swipe,
                // while up at x=330 is a tap, even after a long vertical move.
                if (event.getX() - startX > 50 || startX - event.getX() > 50) {
                    isMove = true;
                } else {
                    // Screen coordinates go to the camera for focus metering and to the focus
                    // ring, which later gets the autofocusCallback result.
                    Point pt = new Point((int) event.getX(), (int) event.getY());
                    mCameraDisplay.onFocus(pt, autoFocusCallback);
                    camera_filter_focus_view.startFocus(pt);

                    isMove = false;
                    closeFilter();
                }
                break;
        }
        // The gesture detector sees an event only after a swipe. Otherwise the event is reported
        // as unhandled.
        return isMove ? gestureDetector.onTouchEvent(event) : false;
    }

    /**
     * 添加传感器监听
     */
    private void registerSensorListener() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 10) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 10).accessFunc(10, new Object[0], this);
            return;
        }

        // The manager and sensor are looked up once and cached. On devices without an
        // accelerometer mRotation stays null and no listener is registered.
        if (null == mSensorManager) {
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        }
        if (null != mSensorManager && null == mRotation) {
            mRotation = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (null != mRotation) {
            mSensorManager.registerListener(this, mRotation, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * 解除传感器监听
     */
    private void unregisterSensorListener() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 11) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 11).accessFunc(11, new Object[0], this);
            return;
        }

        // Removes this activity from all sensors. Called from onDestroy, while onPause removes it
        // separately.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    //屏幕旋转
    public int orientation = 0;   //当前图标的旋转角度
    /**
     * Orientation already reported, so the landscape event is logged once per change, not on every
     * sensor sample.
     */
    public int lastOrientation = 0;  //上一次的图标的旋转角度

    private void rotationImage(View view) {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 36) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 36).accessFunc(36, new Object[]{view}, this);
            return;
        }

        // The icon turns about its own centre to the current orientation. Only 90 and 270 count as
        // landscape for logging.
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        view.setRotation(orientation);
        if (lastOrientation != orientation) {
            if (orientation == 90 || orientation == 270) {
                Map<String, Object> logBaseMap = getLogBaseMap();
                logBaseMap.put("biztype", biztype);
                UBTLogUtil.logAction("c_camera_landscape", logBaseMap);
            }
            lastOrientation = orientation;
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 35) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 35).accessFunc(35, new Object[]{event}, this);
            return;
        }

        // Each raw sample goes to the camera display first, whether or not the orientation
        // changes.
        mCameraDisplay.setSensorEvent(event);
        // Starts at 1, which lies in no band below, so a sample with an untrusted angle leaves
        // orientation unchanged.
        int finalOrientation = 1;
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        // Tilt is judged from the in-plane pull. A device lying flat, e.g. (0,0,9.8), gives
        // magnitude 0, which fails the test.
        float magnitude = x * x + y * y;
        // Don't trust the angle if the magnitude is small compared to the z value
        if (magnitude * 4 >= z * z) {
            float oneEightyOverPi = 57.29577957855f;
            // The axes are negated and the angle turned to degrees, then rotated by 90. E.g.
            // values (9.8,0,0) give atan2(0,-9.8)=180 degrees and -90, normalized to 270.
            float angle = 90 - Math.round((float) Math.atan2(-y, x) * oneEightyOverPi);
            // normalize to 0 - 359 range
            while (angle >= 360) {
                angle -= 360;
            }
            while (angle < 0) {
                angle += 360;
            }
            finalOrientation = (int) angle;
        }
        // Angles map to icon rotation within ±20 degrees of each axis. 270 sets 90, 90 sets 270,
        // and 180 stays 180. Angles between bands, and exactly 0, keep the previous orientation.
        if (finalOrientation > 70 && finalOrientation < 110) {
            orientation = 270;
            LogUtil.d("tianshuguang", "onSensorChanged: 横屏finalOrientation==" + orientation);
        } else if (finalOrientation > 160 && finalOrientation < 200) {
            orientation = 180;
            LogUtil.d("tianshuguang", "onSensorChanged: 竖屏finalOrientation==" + orientation);
        } else if (finalOrientation > 250 && finalOrientation < 290) {
            orientation = 90;
            LogUtil.d("tianshuguang", "onSensorChanged: 横屏finalOrientation==" + orientation);
        } else if ((finalOrientation > 350 && finalOrientation < 360) || (finalOrientation > 0 && finalOrientation < 20)) {
            orientation = 0;
            LogUtil.d("tianshuguang", "onSensorChanged: 竖屏finalOrientation==" + orientation);
        }
        // All top-bar icons and the filter button are rotated on every sample, even when the
        // orientation has not changed.
        rotationImage(camera_filter_back);
        rotationImage(camera_filter_flash);
        rotationImage(camera_filter_change);
        rotationImage(camera_filter_ratio);
        rotationImage(camera_filter_show);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 37) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 37).accessFunc(37, new Object[]{sensor, accuracy}, this);
        }
    }

    /**
     * 将dp转换为与之相等的px
     */
    public int dip2px(float dpValue) {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 34) != null) {
            return (int) ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 34).accessFunc(34, new Object[]{dpValue}, this);
        }

        // Converts dp to pixels, rounded to nearest. E.g. 10 dp at density 2.75 gives 27.5+0.5,
        // which truncates to 28.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 22) != null) {
            ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 22).accessFunc(22, new Object[]{newConfig}, this);
            return;
        }

        super.onConfigurationChanged(newConfig);
        // Re-lays the preview with the last reported size and dimensions, passed to ThreadUtils
        // with 100, so the new screen width is used. If no size was ever reported, no height
        // branch matches.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("5a77dec9c684071d6c0813a091a60394", 1) != null) {
                    ASMUtils.getInterface("5a77dec9c684071d6c0813a091a60394", 1).accessFunc(1, new Object[0], this);
                    return;
                }

                changePreviewLayoutSize(currentPreview, currentPreviewWidth, currentPreviewHeight);
            }
        }, 100);
    }

    @Override
    public String getPageCode() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 1) != null) {
            return (String) ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 1).accessFunc(1, new Object[0], this);
        }

        // Fixed page code that the base activity uses to tag this page's trace data.
        return "widget_img_take";
    }

    @Override
    public Map<String, Object> getPageCodeData() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 2) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 2).accessFunc(2, new Object[0], this);
        }
        return getLogBaseMap();
    }

    /**
     * Builds a fresh map on each call, so callers can add keys such as size or filtername without
     * affecting other events. Values may be null when no config was passed.
     */
    public Map<String, Object> getLogBaseMap() {
        if (ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 3) != null) {
            return (Map<String, Object>) ASMUtils.getInterface("8b655a73a26035ac4d08b88a0faed9d4", 3).accessFunc(3, new Object[0], this);
        }

        Map<String, Object> map = new HashMap<>();
        map.put("biztype", biztype);
        map.put("source", source);
        map.put("ext", ext);
        return map;
    }
}
