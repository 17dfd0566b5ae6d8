/*
 * Shows the device's photos in a four-column grid, lets the user toggle a selection up to the
 * configured maximum, and hands the result back to the hosting PicSelectActivity, which it then
 * finishes. Photos arrive page by page from AlbumManager into the shared images list. The list
 * grows as the grid is scrolled to its end or the preview pages forward, and it is reset when
 * another album is picked from the pop-up list. Selection state lives in the activity's
 * AlbumConfig.checkedImages, which the adapter and preview fragments share. Camera captures and
 * finished picks branch through crop, edit, preview or thumbnail-and-compress steps, and
 * messageHandler carries results from the worker thread back to the UI.
 */
package ctrip.business.pic.album.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ctrip.android.basebusiness.camera.CtripCameraActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.iconfont.IconFontView;
import ctrip.android.basebusiness.permission.CTPermissionHelper;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.commoncomponent.R;
import ctrip.android.location.CTLocationUtil;
import ctrip.base.commoncomponent.language.ComponentLanguageData;
import ctrip.base.commoncomponent.language.ComponentLanguageManager;
import ctrip.base.commoncomponent.util.CCLogUtil;
import ctrip.business.pic.album.CameraStartManager;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumManager;
import ctrip.business.pic.album.filter.STLicenseUtils;
import ctrip.business.pic.album.model.AlbumInfo;
import ctrip.business.pic.album.model.ImageInfo;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.TakePhotoResultInfo;
import ctrip.business.pic.album.task.IAlbumTaskCallback;
import ctrip.business.pic.album.task.IImageTaskCallback;
import ctrip.business.pic.album.ui.adapter.ImageGridAdapter;
import ctrip.business.pic.album.ui.base.AlbumBaseFragment;
import ctrip.business.pic.album.utils.AIbumImageUtils;
import ctrip.business.pic.album.utils.AIbumInfoUtil;
import ctrip.business.pic.album.utils.AlbumGalleryHelper;
import ctrip.business.pic.album.utils.AlbumThemeUtils;
import ctrip.business.pic.album.utils.ArgumentsUtil;
import ctrip.business.pic.album.utils.CheckDoubleClick;
import ctrip.business.pic.album.utils.CustomGridLayoutManager;
import ctrip.business.pic.album.utils.ExifHelper;
import ctrip.business.pic.album.utils.SpaceItemDecoration;
import ctrip.business.pic.cropper.CropImageViewActivity;
import ctrip.business.pic.edit.CTImageEditConfig;
import ctrip.business.pic.edit.CTImageEditManger;
import ctrip.business.pic.edit.data.CTImageEditImageModel;
import ctrip.business.pic.picupload.ImagePickerUtil;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Requires the host activity to be a PicSelectActivity, because getAlbumConfig, getLogBaseMap and
 * the private initView cast getActivity() to it.
 */
public class SelectImageFragment extends AlbumBaseFragment {

    private final static String TAG = "SelectImageFragment";
    /**
     * Request code put into the filter camera's config in startCamera; onActivityResult reads a
     * TakePhotoResultInfo from the result that comes back under it.
     */
    public static final int REQUEST_FILTER_CAMERA = 9999;

    private PicSelectActivity selectActivity;
    private TextView pic_select_album_name;
    private RelativeLayout pic_select_choose_title_back;
    private IconFontView pic_select_album_arrow;
    private AlbumsPopWindow albumsPopWindow;
    private RelativeLayout pic_select_choose;
    private RelativeLayout pic_select_choose_album;
    private LinearLayout pic_select_next;
    private TextView pic_select_next_text;

    private SwipeRefreshLayout pic_select_image_refresh;
    /**
     * Every page loaded for the current album is appended here in order. Index 0 of this list is
     * grid position 0 or 1, depending on whether the camera cell is shown. Cleared only by
     * resetPageIndex, and handed directly to the grid preview, so that preview sees later pages as
     * they arrive.
     */
    public ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();

    /**
     * Album being paged; loadPicData sets 0 when no AlbumInfo is given, which is how the initial
     * load of all photos is requested.
     */
    private int albumId = 0;
    /**
     * Number of pages already received; postMedia increments it, so it is also the index of the
     * next page to request.
     */
    private int PAGE_INDEX = 0;
    /**
     * Total item count reported by the last postMedia for the current album; the grid preview
     * reports it as its image count.
     */
    public int COUNT_NUM = 0;
    /**
     * Used only by the guard in loadData: once PAGE_INDEX * PAGE_NUM exceeds COUNT_NUM, no further
     * page is requested.
     */
    private int PAGE_NUM = 50;
    private int loadGeneration = 0;
    private boolean isLoadingPage = false;

    private RecyclerView pic_select_image_recycler;
    private ImageGridAdapter gridAdapter;
    private Fragment mfragment;

    private LinkedList<AlbumInfo> mAlbumInfos;
    /**
     * Absolute path the system camera was told to write to; it is saved in onSaveInstanceState so
     * onActivityResult can still find the file if the fragment was recreated meanwhile.
     */
    private String mCameraImagePath;
    /**
     * Set in onCreate and compared in callTime on the first onResume to log how long the screen
     * took to appear.
     */
    private long callTimestamp;
    private boolean hasCallTime;
    //完成个数
    private int completeCount = 0;
    /**
     * Worker thread created anew for each multi-image confirmation in nextStep; selectResult runs
     * on its looper.
     */
    private HandlerThread thread;

    private static final int REQUEST_CAMERA = 999;
    private static final String BundleKey_VALUE = "KEY_VALUE";

    /**
     * Holds whether the original-image option is chosen; read when results are built and updated
     * from the preview fragment. It is created at the end of initView(View, ViewGroup, Bundle), so
     * selection refreshes depend on that having run.
     */
    private OriginImageHooker originImageHooker;

    /**
     * When false, the grid has a leading camera cell, which shifts every photo one adapter
     * position to the right.
     */
    private boolean isHideTakePhoto;

    /**
     * A single-pick album hides the confirm button in initView.
     */
    private boolean isMaxConutOne = false;

    private OriginImageHooker.OriginImageParams originImageParams;

    private static final int WHAT_MSG_START = 0x00;
    private static final int WHAT_MSG_RESULT = 0x01;
    private static final int WHAT_MSG_EXCEPTION = 0x03;
    private static final int WHAT_MSG_INIT_PUP = 0x04;


    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. selectResult posts here from the worker thread, so the activity
     * callbacks and view changes happen on that looper. Any unknown what value, such as the -1
     * sent throughout this class, falls to default and only hides the progress view.
     */
    public Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            int msgId = msg.what;
            switch (msgId) {
                case WHAT_MSG_START:
                    if (getActivity() != null) {
                        showProcessView(false, "", false, false, false, "", null);
                    }
                    break;
                case WHAT_MSG_RESULT:
                    // Result of selectResult: the list of thumbnails and compressed copies goes to
                    // the activity, which is then finished.
                    ArrayList<ImagePickerImageInfo> pickerImageInfos = new ArrayList<>();
                    pickerImageInfos = (ArrayList<ImagePickerImageInfo>) msg.obj;
                    selectActivity.imageSelected(pickerImageInfos);
                    selectActivity.finish();
                    break;
                case WHAT_MSG_EXCEPTION:
                    removeProcessView();
                    CommonUtil.showToast(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getFetchImageFailData()));
                    break;
                // Sent by preloadAlbumList after the album list arrives; until the pop-up is
                // initialized, showPopWindow ignores taps on the album title.
                case WHAT_MSG_INIT_PUP:
                    if (albumsPopWindow != null && mAlbumInfos != null) {
                        albumsPopWindow.init(mAlbumInfos);
                    }
                    break;
                default:
                    removeProcessView();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Upload entry for the selected images; this fragment performs no upload here.
     */
    public void uploadImages(final ArrayList<String> imagePaths, String buChannel, boolean isPublic, boolean isNeedPicId) {
    }

    public void clearCompleteCount() {
        completeCount = 0;
    }

    /**
     * Falls back to a fresh default config when detached, so reads never see null, but changes
     * made to that fallback object are not kept anywhere.
     */
    public AlbumConfig getAlbumConfig() {
        if (getActivity() != null) {
            return ((PicSelectActivity) getActivity()).getAlbumConfig();
        }
        return new AlbumConfig();

    }

    /**
     * Same detached fallback as getAlbumConfig, an empty map, so callers can put keys into the
     * result without a null check.
     */
    public Map<String, Object> getLogBaseMap() {
        if (getActivity() != null) {
            return ((PicSelectActivity) getActivity()).getLogBaseMap();
        }
        return new HashMap<>();

    }

    private void callPV() {
        Map<String, Object> m = getLogBaseMap();
        m.put("mode", "picture");
        CCLogUtil.logTrace("o_bbz_imageselected_call_pv", m);
    }

    /**
     * Logs the time from onCreate to the first onResume once per fragment instance, in seconds: a
     * first resume 1500 ms after onCreate logs 1.5. Later resumes do nothing because hasCallTime
     * stays true.
     */
    private void callTime() {
        if (!hasCallTime) {
            hasCallTime = true;
            if (callTimestamp > 0) {
                long t = System.currentTimeMillis();
                float f = (t - callTimestamp) / 1000f;
                Map<String, Object> m = getLogBaseMap();
                m.put("mode", "picture");
                CCLogUtil.logMetric("o_bbz_imageselected_call_time", f, m);
            }
        }
    }

    /**
     * Fills the localized limit text with the configured maximum count; shown when a pick would
     * exceed it.
     */
    public String getMaxTip() {
        return String.format(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getSpportMaxNumData()), getAlbumConfig().getMaxCount());
    }

    /**
     * Result path of the filter camera when it reports an original image path. The progress view
     * is hidden first. If the activity starts multi-image editing from the photo, nothing else
     * happens here. Otherwise the filter name, strength, category and model go to the activity
     * with both paths, and the activity finishes.
     */
    public void cameraFilterCallBack(final TakePhotoResultInfo photoResultInfo, final String cameraImagePath, final String originImagePath, String filterName, int filterStrength, String filterCategory, String filterModelName) {

        messageHandler.sendEmptyMessage(-1);
        if (selectActivity.startMultipleEditFromTakePhoto(photoResultInfo)) {
            return;
        }
        selectActivity.handleCameraImageResult(photoResultInfo, originImagePath, cameraImagePath, filterName, filterStrength, filterCategory, filterModelName);
        selectActivity.finish();
    }

    /**
     * Decides what to do with a newly taken photo, in this priority: multi-image editing, cropping
     * when a cut config exists, the image editor when editing is allowed and no preview is due,
     * the take-photo preview, and finally building the result directly. The system camera calls
     * this with isFilterCamera false, so only the filter camera can reach the preview branch.
     */
    public void cameraCallBack(String cameraImagePath, boolean isFilterCamera) {
        final AlbumConfig albumConfig = getAlbumConfig();
        // Creation and modification dates are the moment this callback runs; they are not read
        // from the file.
        TakePhotoResultInfo photoResultInfo = new TakePhotoResultInfo();
        long ts = System.currentTimeMillis();
        photoResultInfo.setCreationDate(ts);
        photoResultInfo.setModificationDate(ts);
        photoResultInfo.setOriginalImagePath(cameraImagePath);
        photoResultInfo.setCameraImagePath(cameraImagePath);
        if (selectActivity.startMultipleEditFromTakePhoto(photoResultInfo)) {
            return;
        }
        //集成拍照裁切功能
        if (albumConfig.getCutConfig() != null) {
            cropImage(cameraImagePath, true);
            return;
        }

        // Preview needs both a preview config and the filter camera. An empty path skips the
        // editor and goes on to the preview or direct branches.
        boolean isShowPreView = albumConfig.getImageTakePreConfig() != null && isFilterCamera;
        if (albumConfig.isCanEditImage() && !StringUtil.emptyOrNull(cameraImagePath) && !isShowPreView) {
            ImageInfo imageInfo = new ImageInfo();
            imageInfo.allPath = cameraImagePath;
            editImage(imageInfo);
            return;
        }
        boolean isFilterToPreview = (isShowPreView);
        if (isFilterToPreview) {
            toTakePhotoPreview(cameraImagePath);
            return;
        }
        ArrayList<ImagePickerImageInfo> imageInfos = new ArrayList<ImagePickerImageInfo>();
        ImagePickerImageInfo imagePickerImageInfo = new ImagePickerImageInfo();
        imagePickerImageInfo.originImagePath = cameraImagePath;
        imagePickerImageInfo.beforeEditImagePath = cameraImagePath;
        imagePickerImageInfo.selectOriginImage = originImageHooker.isChooseOriginImage();
        String cameraFileName = AlbumGalleryHelper.getFileName(cameraImagePath);
        String thumbnailPath = PicSelectActivity.PICSELECT_TEMPFOLDER_PATH + File.separator + "thumbnail_" + cameraFileName;
        String imagePath = PicSelectActivity.PICSELECT_TEMPFOLDER_PATH + File.separator + "scaled_" + cameraFileName;
        // Only modes 0 and 1 produce anything here. Mode 0 writes the thumbnail (size argument
        // 100) and the compressed copy into the temp folder as thumbnail_<name> and scaled_<name>.
        // If either step throws, the entry is still delivered with whatever paths were set before
        // the failure, and the activity finishes.
        if (albumConfig.isForceUpload() == 0) {
            try {
                imagePickerImageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(imagePickerImageInfo.originImagePath, thumbnailPath, 100);
                imagePickerImageInfo.imagePath = ImagePickerUtil.compressImageIfFailReturnOriginImage(imagePickerImageInfo.originImagePath, imagePath, albumConfig.getMaxImageFileSize(), false);
                imagePickerImageInfo.beforeEditImageCompressedPath = imagePickerImageInfo.imagePath;
                imagePickerImageInfo.isFromCamera = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            imagePickerImageInfo.creationDate = ts;
            imagePickerImageInfo.modificationDate = ts;
            imageInfos.add(imagePickerImageInfo);
            /**单张上传的不做处理*/
            messageHandler.sendEmptyMessage(-1);
            selectActivity.imageSelected(imageInfos);
            selectActivity.finish();

        } else if (albumConfig.isForceUpload() == 1) {

            // Mode 1 builds the same files but passes only the compressed path on to uploadImages;
            // the activity is not finished on this branch.
            try {
                imagePickerImageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(imagePickerImageInfo.originImagePath, thumbnailPath, 100);
                imagePickerImageInfo.imagePath = ImagePickerUtil.compressImageIfFailReturnOriginImage(imagePickerImageInfo.originImagePath, imagePath, albumConfig.getMaxImageFileSize(), false);
                imagePickerImageInfo.isFromCamera = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            imageInfos.add(imagePickerImageInfo);

            messageHandler.sendEmptyMessage(-1);
            ArrayList<String> imagePaths = new ArrayList<String>();
            imagePaths.add(imagePickerImageInfo.imagePath);
            uploadImages(imagePaths, albumConfig.getBuChannel(), albumConfig.isPublic(), albumConfig.isNeedPicInfo());

        }

    }

    /**
     * Always consumes the back press, after cancelling the selection through onBackEvents.
     */
    @Override
    public boolean onBack() {
        LogUtil.e("PicSelectActivity", "onBack==SelectImageFragment");
        onBackEvents();
        return true;
    }

    /**
     * Shared by the back key and the title back button: it logs the action, tells the activity the
     * pick was cancelled, then closes it.
     */
    private void onBackEvents() {
        Map<String, Object> m = getLogBaseMap();
        m.put("mode", "picture");
        UBTLogUtil.logAction("c_album_back", m);
        selectActivity.imageSelectedCancel();
        finishCurrentActivity();
    }

    /**
     * Finds the preview by the same tag used when it is added. Callers can then refresh or reuse
     * an open preview instead of stacking a second one. Returns null when none is shown or the
     * fragment is detached.
     */
    private PicPreViewFragment getPreviewFragment() {
        if (selectActivity != null && getActivity() != null && selectActivity.getSupportFragmentManager() != null) {
            Fragment dialogFragment = selectActivity.getSupportFragmentManager().findFragmentByTag("PicPreViewFragment");
            if (dialogFragment != null) {
                if (dialogFragment instanceof PicPreViewFragment) {
                    return (PicPreViewFragment) dialogFragment;
                }
            }
        }
        return null;
    }

    /**
     * Returns true only for PERMISSION_GRANTED; every other PermissionChecker result counts as
     * missing. Callers re-check here after the helper's callback instead of reading its result
     * arrays.
     */
    @SuppressLint("WrongConstant")
    private boolean checkHasPermissions(String permissionName) {

        if (PermissionChecker.checkSelfPermission(selectActivity, permissionName) != PermissionChecker.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * Loads the album list for the pop-up. The callback stores it in mAlbumInfos and posts
     * WHAT_MSG_INIT_PUP, so the pop-up is initialized through messageHandler. Indexes of this list
     * later map straight to pop-up positions in showPopWindow.
     */
    private void preloadAlbumList() {

        AlbumManager.getInstance().loadAlbum(getAlbumConfig(), selectActivity, false, new IAlbumTaskCallback() {
            public void postAlbumList(@Nullable final LinkedList<AlbumInfo> albumInfos) {
                LogUtil.e(TAG, "loadData page==" + albumInfos.size());
                mAlbumInfos = albumInfos;
                messageHandler.sendEmptyMessage(WHAT_MSG_INIT_PUP);

            }
        });

    }

    /**
     * Starts a fresh listing: it clears paging state and the images list, picks the album id (0
     * when albumInfo is null) and requests page 0.
     */
    private void loadPicData(AlbumInfo albumInfo) {

        resetPageIndex();

        if (albumInfo == null) {
            albumId = 0;
        } else {
            albumId = albumInfo.id;
            LogUtil.e(TAG, "Album getDisplayName " + albumInfo.displayName);
        }

        loadData(PAGE_INDEX, null);
    }

    /**
     * Resetting COUNT_NUM to 0 together with PAGE_INDEX lets loadData's guard pass again, since 0
     * * 50 > 0 is false.
     */
    private void resetPageIndex() {
        PAGE_INDEX = 0;
        COUNT_NUM = 0;
        images.clear();
        loadGeneration++;
        isLoadingPage = false;
    }

    /**
     * Toggles the album pop-up, and does nothing until the album list has been delivered to it.
     * The logged loadingtime covers only the time spent inside this method.
     */
    private void showPopWindow() {

        long now = System.currentTimeMillis();
        if (!albumsPopWindow.isInit()) {
            return;
        }

        if (albumsPopWindow.getVisibility() == View.VISIBLE) {
            // The arrow glyph is switched together with the visibility: one code while the list is
            // hidden, the other while it is shown.
            pic_select_album_arrow.setCode("\ue945");
            albumsPopWindow.setVisibility(View.GONE);
            return;
        }
        albumsPopWindow.setVisibility(View.VISIBLE);
        pic_select_album_arrow.setCode("\ue946");
        albumsPopWindow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String albumName = pic_select_album_name.getText().toString();
                AlbumInfo albumInfo = mAlbumInfos.get(position);
                pic_select_album_arrow.setCode("\ue945");
                if (!albumName.equals(albumInfo.displayName)) {
                    pic_select_album_name.setText("" + albumInfo.displayName);
                    loadPicData(albumInfo);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                pic_select_album_arrow.setCode("\ue945");
                albumsPopWindow.setVisibility(View.GONE);
            }
        });
        long lastTime = System.currentTimeMillis() - now;
        Map<String, Object> m = getLogBaseMap();
        m.put("mode", "picture");
        m.put("loadingtime", lastTime);
        UBTLogUtil.logAction("c_album_change", m);
    }

    /**
     * Toggles the tapped photo in checkedImages. Adding is refused with a toast once checkedImages
     * already holds getMaxCount() entries; for example, the tenth tap with a maximum of 9 is
     * refused.
     */
    private void selectPic(int itemPosition) {

        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        final AlbumConfig albumConfig = getAlbumConfig();
        int relPosition = getRelPositionInListView(itemPosition);
        LogUtil.e(TAG, "selectPic position==" + itemPosition);
        LogUtil.e(TAG, "selectPic realPos==" + relPosition);
        ImageInfo imageInfo = images.get(relPosition);
        // The grid position, not the list index, is saved here; reFreshSelectData and the
        // selected-images preview use it to find the cell to redraw.
        imageInfo.position = itemPosition;//预览使用
        // Unsupported formats cannot be selected at all; only a toast is shown.
        if (relPosition < images.size() && !AIbumInfoUtil.isSupportImg(imageInfo.allPath)) {
            CommonUtil.showToast(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getUnspportImageData()));
            return;
        }
        // Deselecting redraws just this cell. Both branches then refresh the confirm button and
        // the counts through reFreshSelectData.
        if (albumConfig.hasContains(imageInfo)) {
            albumConfig.removeImage(imageInfo);
            gridAdapter.notifyItemChanged(itemPosition);
        } else if (!albumConfig.hasContains(imageInfo)) {
            if (albumConfig.checkedImages.size() >= albumConfig.getMaxCount()) {
                CommonUtil.showToast(getMaxTip());
                return;
            }
            albumConfig.checkedImages.add(imageInfo);

            Map<String, Object> m = getLogBaseMap();
            m.put("mode", "picture");
            UBTLogUtil.logTrace("c_album_choose", m);
        }

        reFreshSelectData(albumConfig.checkedImages);
    }

    /**
     * Converts an adapter position to an index in images. With the camera cell shown, grid
     * position 5 is images index 4; with it hidden, the two are equal.
     */
    private int getRelPositionInListView(int itemPosition) {
        int pos = itemPosition;
        if (!isHideTakePhoto) {
            pos = pos - 1;
        }
        return pos;
    }

    /**
     * Runs when the confirm button is tapped with at least one image checked. Multi-image editing
     * takes priority. Upload mode 1 then either crops a single image when a cut config exists or
     * hands all source paths to uploadImages. Every other mode builds the results on a new worker
     * thread via selectResult.
     */
    private void nextStep() {
        final AlbumConfig albumConfig = getAlbumConfig();

        if (albumConfig.getMultipleImagesEditConfig() != null) {
            removeProcessView();//取消正在加载的
            if (selectActivity != null) {
                selectActivity.startMultipleEditFromImages(albumConfig.checkedImages);
            }
            return;
        }

        if (albumConfig.isForceUpload() == 1) {// 需要单张直接上传的服务

            if (albumConfig.checkedImages == null || albumConfig.checkedImages.size() <= 0) {
                messageHandler.sendEmptyMessage(WHAT_MSG_EXCEPTION);
                return;
            }

            //集成裁切功能
            boolean isCrop = albumConfig.getCutConfig() != null && albumConfig.checkedImages.size() == 1;

            if (isCrop) {
                cropImage(albumConfig.checkedImages.get(0).allPath, false);
            } else {

                ArrayList<String> allPaths = new ArrayList<String>();
                for (ImageInfo imageInfo : albumConfig.checkedImages) {
                    allPaths.add(imageInfo.allPath);
                }
                //不编辑,
                uploadImages(allPaths, albumConfig.getBuChannel(), albumConfig.isPublic(), albumConfig.isNeedPicInfo());
            }
            return;
        }
        //多张
        LogUtil.e(TAG, "获取图片==");
        // Shows the progress view before the worker starts; the result or exception message later
        // finishes the screen or hides the view.
        messageHandler.sendEmptyMessage(WHAT_MSG_START);
        // Each confirmation creates its own HandlerThread, so image processing in selectResult
        // stays off the thread messageHandler runs on.
        thread = new HandlerThread("pic");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                selectResult();
            }
        });
    }

    /**
     * 选择完毕的回调
     */
    private void selectResult() {

        //单独开一个线程处理，产生缩略图
        try {

            // Builds one ImagePickerImageInfo per checked image, in selection order, and uses an
            // edited copy as the source when one exists. Thumbnails come from AIbumImageUtils only
            // when the bu channel is exactly "im"; otherwise ImagePickerUtil makes them with size
            // argument 100. Each image is compressed against getMaxImageFileSize. A failure in
            // either step leaves that entry's paths unset but keeps the entry.
            final ArrayList<ImagePickerImageInfo> imageInfos = new ArrayList<ImagePickerImageInfo>();
            //取得缩略图
            for (ImageInfo imageInfo : getAlbumConfig().checkedImages) {
                ImagePickerImageInfo imagePickerImageInfo = new ImagePickerImageInfo();
                imagePickerImageInfo.selectOriginImage = originImageHooker.isChooseOriginImage();
                imagePickerImageInfo.originImagePath = StringUtil.emptyOrNull(imageInfo.editPath) ? imageInfo.allPath : imageInfo.editPath;
                imagePickerImageInfo.beforeEditImagePath = imageInfo.allPath;
                String cameraFileName = AlbumGalleryHelper.getFileName(imagePickerImageInfo.originImagePath);
                String thumbnailPath = PicSelectActivity.PICSELECT_TEMPFOLDER_PATH + "/thumbnail_" + cameraFileName;
                String imagePath = PicSelectActivity.PICSELECT_TEMPFOLDER_PATH + "/scaled_" + cameraFileName;
                try {
                    if (StringUtil.emptyOrNull(getAlbumConfig().getBuChannel()) || !getAlbumConfig().getBuChannel().equals("im")) {
                        imagePickerImageInfo.thumbnailPath = ImagePickerUtil.createThumbnail(imagePickerImageInfo.originImagePath, thumbnailPath, 100);
                    } else {
                        imagePickerImageInfo.thumbnailPath = AIbumImageUtils.createThumbnail(imagePickerImageInfo.originImagePath, thumbnailPath);
                    }
                    imagePickerImageInfo.imagePath = ImagePickerUtil.compressImageIfFailReturnOriginImage(imagePickerImageInfo.originImagePath, imagePath, getAlbumConfig().getMaxImageFileSize(), false);
                    imagePickerImageInfo.beforeEditImageCompressedPath = StringUtil.emptyOrNull(imageInfo.editPath) ? imagePickerImageInfo.imagePath : ImagePickerUtil.compressImageIfFailReturnOriginImage(imageInfo.allPath, PicSelectActivity.PICSELECT_TEMPFOLDER_PATH + "/scaled_" + AlbumGalleryHelper.getFileName(imageInfo.allPath), getAlbumConfig().getMaxImageFileSize(), false);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // Dates come from the gallery record of the image, unlike camera results, which
                // use the current time.
                imagePickerImageInfo.creationDate = imageInfo.createTime;
                imagePickerImageInfo.modificationDate = imageInfo.modifiedTime;
                imageInfos.add(imagePickerImageInfo);
            }

            LogUtil.e(TAG, "获取图片==获取缩略图完成" + imageInfos.size());

            //集成裁切功能
            boolean isCrop = getAlbumConfig().getCutConfig() != null && imageInfos.size() == 1;
            if (isCrop) {
                if (imageInfos.size() > 0) {
                    cropImage(imageInfos.get(0).originImagePath, false);
                }
                Looper.myLooper().quit();
                return;
            }
            //回调
            LogUtil.e(TAG, "获取图片==回调" + imageInfos.size());
            // Handing the list over as a message makes WHAT_MSG_RESULT run the activity callback
            // and the finish on messageHandler's thread.
            Message msg = new Message();
            msg.what = WHAT_MSG_RESULT;
            msg.obj = imageInfos;
            messageHandler.sendMessage(msg);
            Looper.myLooper().quit();

        } catch (Throwable e) {
            LogUtil.e(TAG, "获取图片==获取缩略图完成");
            LogUtil.e(TAG, "获取图片==获取缩略图完成" + e);
            e.printStackTrace();
            // Any failure while building results shows the fetch-failed toast and stops the worker
            // thread's looper.
            messageHandler.sendEmptyMessage(WHAT_MSG_EXCEPTION);
            /**释放掉当前线程*/
            try {
                thread.quit();
            } catch (Exception e1) {

            }
        }

    }

    /**
     * Opens the crop screen with the album config; crop-iscamera tells it whether the source came
     * from the camera. Its answer returns as request code 291, where isReCamera restarts the
     * camera. The progress view is hidden as the screen opens.
     */
    private void cropImage(String imagePath, boolean iscamera) {
        Intent intent = new Intent(selectActivity, CropImageViewActivity.class);
        intent.putExtra("image-path", imagePath);
        intent.putExtra("crop-iscamera", iscamera);
        intent.putExtra("AlbumConfig", getAlbumConfig());
        startActivityForResult(intent, 291);
        messageHandler.sendEmptyMessage(-1);
    }

    /**
     * Opens the take-photo preview with its config and whether editing is allowed; the reply
     * returns as request code 272 carrying isReCamera, isNext or isEdit.
     */
    private void toTakePhotoPreview(String imagePath) {
        Intent intent = new Intent(selectActivity, TakePhotoPreviewActivity.class);
        intent.putExtra("image-path", imagePath);
        intent.putExtra("ImageTakePreConfig", getAlbumConfig().getImageTakePreConfig());
        intent.putExtra("isCanEditImage", getAlbumConfig().isCanEditImage());
        startActivityForResult(intent, 272);
        messageHandler.sendEmptyMessage(-1);
    }

    /**
     * Opens the image editor on one image, using its edited copy if there is one, with clip,
     * doodle, mosaic and text tools. setResultCode(295) makes the result arrive as request code
     * 295 in onActivityResult.
     */
    private void editImage(ImageInfo imageInfo) {
        String filePath = StringUtil.isNotEmpty(imageInfo.editPath) ? imageInfo.editPath : imageInfo.allPath;
        CTImageEditImageModel model = new CTImageEditImageModel();
        model.setOrgImagePath(filePath);
        List<CTImageEditImageModel> list = new ArrayList<>();
        list.add(model);
        CTImageEditManger.open(this, new CTImageEditConfig.Builder().setImages(list).enableClip().enableDoodle().enableMosaic().enableText().setRawImageFromCamera(true).setResultCode(295).build());
        messageHandler.sendEmptyMessage(-1);
    }

    /**
     * Preview over the live grid. It sees the same images list that later pages extend, reports
     * COUNT_NUM as the total, and starts at the images index for the tapped grid position.
     * Positions it reports back through itemClick and reloadListItemImage are used directly as
     * grid positions.
     */
    public PicPreViewFragment getPicPreViewFragment(final int position, final View selectView) {
        return getPicPreViewFragment(new PicPreViewListener() {
            @Override
            public ArrayList<ImageInfo> getImages() {
                return images;
            }

            @Override
            public int getImageCount() {
                return COUNT_NUM;
            }

            @Override
            public int getImagePosition() {
                return getRelPositionInListView(position);
            }

            @Override
            public View getSelectView() {
                return selectView;
            }

            @Override
            public void itemClick(int position) {
                if (gridAdapter != null) {
                    LogUtil.e("PicSelectActivity", "itemClick==" + position);
                    gridAdapter.notifyItemChanged(position);//更新选择的状态
                    reFreshSelectData(getAlbumConfig().checkedImages);

                }
            }

            @Override
            public void reloadListItemImage(int position) {
                if (gridAdapter != null) {
                    LogUtil.e("PicSelectActivity", "reloadListItemImage==" + position);
                    gridAdapter.notifyItemChanged(position);//更新选择的状态
                }
            }

            @Override
            public void onLoadMore() {
                // Paging from inside the preview goes through loadData, which also refreshes an
                // open preview after appending.
                loadData(PAGE_INDEX, new LoadMoreCallback() {
                    @Override
                    public void onResult() {

                    }
                });
            }

        });
    }

    /**
     * Common setup for both preview kinds. It passes the current original-image choice in the
     * arguments under origin_image_state, and writes toggles made in the preview back to
     * originImageHooker.
     */
    public PicPreViewFragment getPicPreViewFragment(PicPreViewListener picPreViewListener) {
        PicPreViewFragment previewFragment = new PicPreViewFragment();
        Bundle bundle = previewFragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("origin_image_state", originImageHooker.isChooseOriginImage());
        previewFragment.setArguments(bundle);
        /**原图的回调*/
        previewFragment.setOnOriginCheckedStateChangedListener(new PicPreViewFragment.OnOriginCheckedStateChangedListener() {
            @Override
            public void onOriginStateChanged(boolean isSelect) {
                originImageHooker.setOriginSelected(isSelect);
            }
        });
        previewFragment.setPicPreViewListener(picPreViewListener);
        return previewFragment;
    }

    /**
     * Preview of only the current selection, built from a copy of checkedImages taken now, so
     * deselecting in the preview does not shrink the list it shows. It reports a count of 1 and
     * starts at index 0.
     */
    public PicPreViewFragment getPicPreViewFragmentForSelectImage() {
        final ArrayList<ImageInfo> imagePickerImageInfos = new ArrayList<ImageInfo>();
        if (getAlbumConfig().checkedImages != null) {
            imagePickerImageInfos.addAll(getAlbumConfig().checkedImages);
        }
        return getPicPreViewFragment(new PicPreViewListener() {
            @Override
            public ArrayList<ImageInfo> getImages() {
                return imagePickerImageInfos;
            }

            @Override
            public int getImageCount() {
                return 1;
            }

            @Override
            public int getImagePosition() {
                return 0;
            }

            @Override
            public View getSelectView() {
                return null;
            }

            @Override
            public void itemClick(int position) {
                // The preview index is matched against the grid position that selectPic saved on
                // each ImageInfo. When a match is found, that grid cell is redrawn and the
                // selection UI refreshed; otherwise nothing changes.
                int realPos = -1;

                if (gridAdapter != null) {
                    LogUtil.e("PicSelectActivity", "itemClick==" + position);

                    for (int i = 0; i < imagePickerImageInfos.size(); i++) {
                        ImageInfo imageInfo = imagePickerImageInfos.get(i);
                        if (imageInfo.position == position) {
                            realPos = i;
                            break;
                        }
                    }

                    if (realPos > -1 && realPos < imagePickerImageInfos.size()) {
                        ImageInfo imageInfo = imagePickerImageInfos.get(realPos);
                        gridAdapter.notifyItemChanged(imageInfo.position);//更新选择的状态
                        reFreshSelectData(getAlbumConfig().checkedImages);
                    }
                }
            }

            @Override
            public void reloadListItemImage(int position) {
                if (gridAdapter != null) {
                    LogUtil.e("PicSelectActivity", "reloadListItemImage==" + position);

                    // Here the position is converted with getRelPositionInListView and checked
                    // only against the copy's size; the cell redrawn is the given position itself.
                    int realPos = getRelPositionInListView(position);
                    if (realPos < imagePickerImageInfos.size()) {
                        ImageInfo imageInfo = imagePickerImageInfos.get(realPos);
                        gridAdapter.notifyItemChanged(position);//更新选择的状态
                    }
                }
            }

            @Override
            public void onLoadMore() {
                loadData(PAGE_INDEX, new LoadMoreCallback() {
                    @Override
                    public void onResult() {

                    }
                });
            }

        });
    }

    /**
     * Records the start time used by callTime and logs the page view. mfragment is kept so the
     * permission helper can be given this fragment from inner callbacks.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mfragment = this;
        if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
            CtripStatusBarUtil.setStatusBarForWhiteTitleBar(getActivity());
        }


        callTimestamp = System.currentTimeMillis();
        callPV();
    }

    /**
     * Builds the screen. The camera path saved before recreation is restored first. The
     * camera-cell and single-pick flags are read before the private initView, because the grid
     * offset and the confirm button depend on them. originImageHooker is created last; its preview
     * button opens the selected-images preview.
     */
    @Override
    public View initView(View view, ViewGroup viewGroup, Bundle savedInstanceState) {
        view = layoutInflater().inflate(R.layout.common_select_image_fragment, null);
        if (savedInstanceState != null && savedInstanceState.containsKey(BundleKey_VALUE)) {
            mCameraImagePath = ArgumentsUtil.getString(savedInstanceState, BundleKey_VALUE, "");
        }
        isHideTakePhoto = getAlbumConfig().isHideTakePhoto();
        isMaxConutOne = getAlbumConfig().getMaxCount() == 1;

        initView(view);
        initEvents();

        originImageParams = new OriginImageHooker.OriginImageParams();

        originImageParams.setSelectColor(getAlbumConfig().getThemecolor()).setItemView(view).setOnPreViewClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PicPreViewFragment previewFragment = getPicPreViewFragmentForSelectImage();
                CtripFragmentExchangeController.addFragment(selectActivity.getSupportFragmentManager(), previewFragment, "PicPreViewFragment");
            }
        }).setShowOriginImageAction(getAlbumConfig().isShowOriginImageAction());

        originImageHooker = new OriginImageHooker(originImageParams);
        return view;
    }

    /**
     * Binds the views, paints the confirm button for the current count, sets up the four-column
     * grid and requests storage read and write permissions. Only when both are granted are the
     * first page of all photos (album id 0) and the album list loaded, 200 ms later. Any error or
     * missing permission ends in the fetch-failed toast.
     */
    private void initView(View view) {
        selectActivity = (PicSelectActivity) getActivity();

        pic_select_choose_title_back = (RelativeLayout) view.findViewById(R.id.pic_select_choose_title_back);
        pic_select_album_name = (TextView) view.findViewById(R.id.pic_select_album_name);
        pic_select_album_name.setText(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getAllPicData()));
        pic_select_album_arrow = (IconFontView) view.findViewById(R.id.pic_select_album_arrow);

        // The title back button is made visible only in IMG view mode.
        if (getAlbumConfig().getViewMode() == AlbumConfig.ViewMode.IMG) {
            pic_select_choose_title_back.setVisibility(View.VISIBLE);
        }

        pic_select_choose = (RelativeLayout) view.findViewById(R.id.pic_select_choose);
        pic_select_choose_album = (RelativeLayout) view.findViewById(R.id.pic_select_choose_album);
        pic_select_next = (LinearLayout) view.findViewById(R.id.pic_select_next);
        pic_select_next_text = (TextView) view.findViewById(R.id.pic_select_next_text);
        albumsPopWindow = (AlbumsPopWindow) view.findViewById(R.id.pic_album_popView);
        albumsPopWindow.setVisibility(View.GONE);

        pic_select_next_text.setText("" + getAlbumConfig().getNextText());

        // Images may already be checked when the screen opens, so the label shows the count, for
        // example the next text followed by (3).
        if (getAlbumConfig().checkedImages.size() > 0) {

            pic_select_next.setClickable(true);
            AlbumThemeUtils.setViewThemeBg(getAlbumConfig(), 4f, null, pic_select_next);
            pic_select_next_text.setText(getAlbumConfig().getNextText() + "(" + getAlbumConfig().checkedImages.size() + ")");
            pic_select_next_text.setTextColor(AlbumThemeUtils.THEME_BG_COLOR);

        } else {

            AlbumThemeUtils.setViewThemeBg(getAlbumConfig(), 4f, AlbumThemeUtils.THEME_DISABLE_COLOR, pic_select_next);
            pic_select_next_text.setTextColor(AlbumThemeUtils.THEME_DISABLE_TEXT_COLOR);

        }

        if (isMaxConutOne) {
            pic_select_next.setVisibility(View.GONE);
        }

        pic_select_image_refresh = (SwipeRefreshLayout) view.findViewById(R.id.pic_select_image_refresh);
        pic_select_image_recycler = (RecyclerView) view.findViewById(R.id.pic_select_image_recycler);
        // The grid stays invisible until the first page arrives in postMedia.
        pic_select_image_recycler.setVisibility(View.INVISIBLE);
        gridAdapter = new ImageGridAdapter(selectActivity, getAlbumConfig());
        pic_select_image_recycler.setItemAnimator(null);
        pic_select_image_recycler.setHasFixedSize(true);
        pic_select_image_recycler.setItemViewCacheSize(20);
        pic_select_image_recycler.setDrawingCacheEnabled(true);
        pic_select_image_recycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        // Pull-to-refresh is disabled; paging is driven by the scroll listener and the preview
        // instead.
        pic_select_image_refresh.setEnabled(false);

        CustomGridLayoutManager customGridLayoutManager = new CustomGridLayoutManager(selectActivity, 4, GridLayoutManager.VERTICAL, false);
        pic_select_image_recycler.setLayoutManager(customGridLayoutManager);
        pic_select_image_recycler.setAdapter(gridAdapter);
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(selectActivity, 1);
        pic_select_image_recycler.addItemDecoration(spaceItemDecoration);
        pic_select_image_recycler.addOnScrollListener(monScrollListener);

        //加载等待
        CTPermissionHelper.requestPermissionsByFragment(mfragment, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, true, new CTPermissionHelper.CTPermissionCallback() {
            @Override
            public void onPermissionsError(String code, String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                LogUtil.e("SelectImageFragment", "requestPermissionsByFragment error. " + code);
                messageHandler.sendEmptyMessage(WHAT_MSG_EXCEPTION);
            }

            @Override
            public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                if (permissions == null || permissions.length <= 0 || results == null || results.length <= 0) {
                    messageHandler.sendEmptyMessage(WHAT_MSG_EXCEPTION);
                    return;
                }
                boolean isHas = checkHasPermissions("android.permission.READ_EXTERNAL_STORAGE");
                boolean isHas2 = checkHasPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
                if (isHas && isHas2) {
                    //获取数据
                    showProcessView(false, "", false, false, false, "", null);
                    pic_select_image_refresh.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadPicData(null);
                            preloadAlbumList();
                        }
                    }, 200);

                } else {
                    messageHandler.sendEmptyMessage(WHAT_MSG_EXCEPTION);
                }

            }
        });


    }

    /**
     * 按页请求相册内容数据
     */
    private void loadData(int page, final LoadMoreCallback loadMoreCallback) {
        // Loads one page of the current album. The guard stops paging once PAGE_INDEX * PAGE_NUM
        // exceeds the known total: with 120 photos, pages 0, 1 and 2 are fetched, and the call at
        // index 3 returns because 150 > 120. The page argument is passed to AlbumManager as given.
        LogUtil.e(TAG, "loadData page==" + page);
        if (PAGE_INDEX * PAGE_NUM > COUNT_NUM) {
            return;
        }

        if (isLoadingPage) {
            return;
        }
        isLoadingPage = true;
        final int generation = loadGeneration;
        final long startTime = System.currentTimeMillis();
        AlbumManager.getInstance().loadMedia(getAlbumConfig(), selectActivity, page, albumId, new IImageTaskCallback() {

            @Override
            public boolean needFilter(String filePath) {
                // No file is excluded from the listing.
                return false;
            }


            @Override
            public void postMedia(@Nullable final ArrayList<ImageInfo> imageInfo, final int countNum) {
                LogUtil.e(TAG, "postMedia list.medias==" + imageInfo.size());
                LogUtil.e(TAG, "postMedia count==" + countNum);
                if (generation != loadGeneration) {
                    return;
                }
                isLoadingPage = false;
                // Load time is reported to the activity only for the first page of a listing,
                // measured from this request.
                if (PAGE_INDEX == 0) {
                    long lastTime = System.currentTimeMillis() - startTime;
                    double d = lastTime / 1000.0;
                    if (selectActivity != null) {
                        selectActivity.logCall(d);
                    }
                }
                removeProcessView();
                // The total and the page counter are updated before the new items are appended, so
                // the guard in the next loadData call uses the fresh values.
                COUNT_NUM = countNum;

                PAGE_INDEX++;
                images.addAll(imageInfo);

                // An open preview is told to refresh so it can show the newly appended images.
                refreshPreviewmages();

                gridAdapter.notifyData(images);
                pic_select_image_recycler.setVisibility(View.VISIBLE);

                if (loadMoreCallback != null) {
                    loadMoreCallback.onResult();
                }

            }
        });
    }

    /**
     * Wires the buttons and grid callbacks; it must run after the private initView has created
     * gridAdapter.
     */
    private void initEvents() {
        pic_select_choose_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackEvents();
            }
        });

        pic_select_choose_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.e(TAG, "initEvents pic_select_choose_album==");
                showPopWindow();
            }
        });

        pic_select_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                // An empty selection shows a toast instead of proceeding.
                if (getAlbumConfig().checkedImages.size() <= 0) {
                    CommonUtil.showToast(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getSelectImageToastData()));
                } else {
                    nextStep();
                    UBTLogUtil.logTrace("o_img_icloud", getLogBaseMap());
                }
            }
        });

        gridAdapter.setItemClickListener(new ImageGridAdapter.ItemClickListener() {
            @Override
            public void doCamera(int position, View v) {

                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }

                Map<String, Object> m = getLogBaseMap();
                m.put("mode", "picture");
                UBTLogUtil.logAction("c_album_photo", m);
                // The camera cell needs both the camera and the storage write permissions; the
                // concatenated string forms the camera permission name. Errors or a refusal only
                // hide the progress view.
                CTPermissionHelper.requestPermissionsByFragment(mfragment, new String[]{"android.permission" + ".CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"}, true, new CTPermissionHelper.CTPermissionCallback() {
                    @Override
                    public void onPermissionsError(String code, String[] permissions, CTPermissionHelper.PermissionResult[] results) {
                        LogUtil.e("SelectImageFragment", "requestPermissionsByFragment error. " + code);
                        messageHandler.sendEmptyMessage(-1);
                    }

                    @Override
                    public void onPermissionCallback(String[] permissions, CTPermissionHelper.PermissionResult[] results) {

                        if (permissions == null || permissions.length <= 0 || results == null || results.length <= 0) {
                            messageHandler.sendEmptyMessage(-1);
                            return;
                        }

                        boolean isHas = checkHasPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
                        boolean isHas2 = checkHasPermissions("android.permission.CAMERA");

                        if (isHas && isHas2) {
                            startCamera();
                            LogUtil.d(TAG, "startCamera[1]==");

                        } else {
                            //没有权限
                            messageHandler.sendEmptyMessage(-1);
                        }
                    }
                });

            }


            @Override
            public void open(int position, View v, String allPath) {
                // Opening a photo first rejects unsupported formats, then shows the grid preview
                // at that position unless one is already on screen.
                Map<String, Object> m = getLogBaseMap();
                m.put("mode", "picture");
                UBTLogUtil.logAction("c_img_click", m);
                if (!AIbumInfoUtil.isSupportImg(allPath)) {
                    CommonUtil.showToast(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getUnspportImageData()));
                    return;
                }
                PicPreViewFragment fragment = getPreviewFragment();
                if (fragment == null) {
                    fragment = getPicPreViewFragment(position, v);
                    CtripFragmentExchangeController.addFragment(selectActivity.getSupportFragmentManager(), fragment, "PicPreViewFragment");
                }
            }

            @Override
            public void select(int itemPosition, View tapSelectView) {
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                selectPic(itemPosition);
            }
        });

    }

    /**
     * Redraws every cell currently on screen; returns early when no item is laid out and the
     * layout manager reports -1.
     */
    public void refreshSelection() {
        GridLayoutManager gridLayoutManager = (GridLayoutManager) pic_select_image_recycler.getLayoutManager();
        int firstVisableChildPosition = gridLayoutManager.findFirstVisibleItemPosition();
        int lastVisableChildPosition = gridLayoutManager.findLastVisibleItemPosition();
        if (firstVisableChildPosition == -1 || lastVisableChildPosition == -1) {
            return;
        }
        for (int i = firstVisableChildPosition; i <= lastVisableChildPosition; i++) {
            gridAdapter.notifyItemChanged(i);
        }

    }

    /**
     * Refreshes everything tied to the selection count: the original-image control, the confirm
     * button's clickable state, colors and count label, and the grid cells.
     */
    public void reFreshSelectData(ArrayList<ImageInfo> checkImages) {

        originImageHooker.notifySelectCountChange(checkImages == null ? 0 : checkImages.size());

        if (getAlbumConfig().checkedImages.size() > 0) {

            pic_select_next.setClickable(true);
            AlbumThemeUtils.setViewThemeBg(getAlbumConfig(), 4f, null, pic_select_next);
            pic_select_next_text.setText(getAlbumConfig().getNextText() + "(" + getAlbumConfig().checkedImages.size() + ")");
            pic_select_next_text.setTextColor(AlbumThemeUtils.THEME_BG_COLOR);

        } else {
            pic_select_next.setClickable(false);
            AlbumThemeUtils.setViewThemeBg(getAlbumConfig(), 4f, AlbumThemeUtils.THEME_DISABLE_COLOR, pic_select_next);
            pic_select_next_text.setText("" + getAlbumConfig().getNextText());
            pic_select_next_text.setTextColor(AlbumThemeUtils.THEME_DISABLE_TEXT_COLOR);

        }


        // Far from the limit, only the cells of the checked images are redrawn, through their
        // saved grid positions. Within one of the maximum, every visible cell is redrawn. With a
        // maximum of 9, seven checked images take the first path and eight take the second.
        if (getAlbumConfig().checkedImages.size() < getAlbumConfig().getMaxCount() - 1) {
            if (checkImages != null) {
                for (ImageInfo imageInfo : checkImages) {
                    LogUtil.e(TAG, "imageInfo.position=reFreshSelectData=" + imageInfo.position);
                    LogUtil.e(TAG, "imageInfo.position=reFreshSelectData getAlbumConfig().getSelectorNumber(info)=" + getAlbumConfig().getSelectorNumber(imageInfo));

                    int position = imageInfo.position;
                    if (position != -1) {
                        gridAdapter.notifyItemChanged(position);
                    }
                }
            }

        } else {
            refreshSelection();
        }

    }

    /**
     * Last visible adapter position recorded at the latest scroll-state change; it is kept when
     * the layout manager is not a GridLayoutManager.
     */
    private int mLastVisibleItemPosition;

    /**
     * Requests the next page when scrolling stops with the last adapter item visible. For example,
     * with 51 items the last position is 50, and 50 + 1 equals the item count.
     */
    private RecyclerView.OnScrollListener monScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                //通过LayoutManager找到当前显示的最后的item的position
                mLastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            }
            LogUtil.e(TAG, "请求获取更多数据 mLastVisibleItemPosition==" + mLastVisibleItemPosition);
            LogUtil.e(TAG, "请求获取更多数据 gridAdapter==" + gridAdapter);

            if (gridAdapter != null) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 判断是否是最后一个item 底部的显示item的position 加1 === 总数量 说明滑动到底部了
                    if (mLastVisibleItemPosition + 1 == gridAdapter.getItemCount()) {
                        LogUtil.e(TAG, "请求获取更多数据");
                        loadData(PAGE_INDEX, null);
                    }
                }
            }

        }
    };

    /**
     * Starts whichever camera the config asks for. A customer camera is delegated to the activity.
     * A mask image URL opens the mask camera activity with request code 1111. When the filter
     * feature, a filter config and the remote switch all hold, the filter camera starts with
     * REQUEST_FILTER_CAMERA after biz type, source and ext are copied from the album config into
     * any empty fields. Otherwise the system camera is used.
     */
    public void startCamera() {
        AlbumConfig albumConfig = getAlbumConfig();

        //使用自定义相机
        if (albumConfig.getImageSelectUsingCustomerCamera()) {
            selectActivity.imageSelectCustomeCamera();
            return;
        }
        String maskImageUrl = getAlbumConfig().getMaskImageUrl();
        if (!StringUtil.emptyOrNull(maskImageUrl)) {
            Intent intent = new Intent(getActivity(), CtripCameraActivity.class);
            intent.putExtra("portrait_url", maskImageUrl);
            startActivityForResult(intent, 1111);
            return;
        }
        try {

            if (AIbumInfoUtil.hasSTFilterFeature() && getAlbumConfig().getFilterConfig() != null && STLicenseUtils.getIsUseFilterCameraFromMCD()) {
                getAlbumConfig().getFilterConfig().setStartRequestCode(REQUEST_FILTER_CAMERA);
                if (TextUtils.isEmpty(getAlbumConfig().getFilterConfig().getBizType())) {
                    getAlbumConfig().getFilterConfig().setBizType(getAlbumConfig().getBuChannel());
                }
                if (TextUtils.isEmpty(getAlbumConfig().getFilterConfig().getSource())) {
                    getAlbumConfig().getFilterConfig().setSource(getAlbumConfig().getSource());
                }
                if (TextUtils.isEmpty(getAlbumConfig().getFilterConfig().getExt())) {
                    getAlbumConfig().getFilterConfig().setExt(getAlbumConfig().getExt());
                }
                CameraStartManager.start(false, SelectImageFragment.this, getAlbumConfig().getFilterConfig(), null);
                UBTLogUtil.logAction("o_camera_call", getLogBaseMap());
            } else {
                Intent intent = new Intent();
                // The system camera writes into a subfolder of the public DCIM directory; mkdir
                // creates only that last folder when it is missing.
                String cutDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + "/Trip/";
                File file = new File(cutDirPath);
                if (!file.exists()) {
                    file.mkdir();
                }
                // 照片命名
                String cropFileName = (String) DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA));
                // 拍摄照片的绝对路径
                mCameraImagePath = cutDirPath + cropFileName + ".jpg";
                // The file is named from the current time with a 24-hour hour field (HH). Its path
                // is kept in mCameraImagePath for onActivityResult before the capture intent is
                // sent.
                Uri uri = FileUtil.getFileUri(new File(mCameraImagePath));
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // The capture starts only when some activity can handle the intent; the
                // system-camera page view is logged either way.
                if (getContext() != null && intent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_CAMERA);
                }
                logSystemCameraPageCode();
            }


        } catch (Throwable e) {
            // Any failure while starting a camera shows the camera-launch-failed toast.
            e.printStackTrace();
            CommonUtil.showToast(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getCameraLaunchFailData()));
        }


    }

    private void logSystemCameraPageCode() {
        Map<String, Object> m = getLogBaseMap();
        m.put("type", "system");
        UBTLogUtil.logPageView("widget_img_take", m);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.e("Fragment onActivityResult", "resultCode==" + resultCode);
        LogUtil.e("Fragment onActivityResult", "requestCode==" + requestCode);
        // Any result other than RESULT_OK, from any screen started here, cancels the pick and
        // finishes the activity.
        if (resultCode == Activity.RESULT_OK) {

            LogUtil.e("Fragment onActivityResult", "RESULT_OK==");
            // Mask camera (1111): a returned image-path is handed to the activity as a taken
            // photo, and an empty one cancels; both cases finish the activity.
            if (requestCode == 1111) {// 自拍拍摄图片界面返回

                String dataString = data.getStringExtra("image-path");
                if (!StringUtil.emptyOrNull(dataString)) {
                    selectActivity.handleTakenPhoto(dataString);
                } else {
                    selectActivity.imageSelectedCancel();
                }
                selectActivity.finish();

            } else if (requestCode == REQUEST_CAMERA) {// 系统拍摄图片界面返回
                LogUtil.e("Fragment onActivityResult", "REQUEST_CAMERA==");

                // Without a remembered path, the flow still continues through cameraCallBack with
                // an empty path.
                if (StringUtil.emptyOrNull(mCameraImagePath)) {
                    cameraCallBack("", false);
                    return;
                }

                File camFile = new File(mCameraImagePath);
                if (!camFile.exists()) {
                    CommonUtil.showToast("照相失败");
                    return;
                } else {
                    try {
                        // The new photo is announced to the media scanner, by broadcast and, on
                        // KitKat and later, through MediaScannerConnection. Failures here are
                        // ignored.
                        Intent intentBc = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intentBc.setData(Uri.fromFile(camFile));
                        getActivity().sendBroadcast(intentBc);
                        //update media cache
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            MediaScannerConnection.scanFile(getActivity(), new String[]{camFile.getAbsolutePath()}, null, null);
                        }
                    } catch (Exception e) {

                    }

                }
                try {
                    // The cached location is written into the photo's EXIF before the photo is
                    // processed; if that or cameraCallBack throws, the take-failed toast is shown.
                    double latitude = CTLocationUtil.getCachedLatitude();
                    double longitude = CTLocationUtil.getCachedLongitude();

                    ExifHelper.saveLatLngIntoExif(mCameraImagePath, latitude, longitude);

                    cameraCallBack(mCameraImagePath, false);
                } catch (Throwable e) {
                    CommonUtil.showToast(ComponentLanguageManager.getLanguageText(ComponentLanguageData.getCameraTakeFail()));
                    e.printStackTrace();
                }

            } else if (requestCode == REQUEST_FILTER_CAMERA) {

                // Filter camera: a result without an original path is treated like a plain capture
                // but with isFilterCamera true, which allows the take-photo preview. A result with
                // one goes through cameraFilterCallBack with the filter details.
                TakePhotoResultInfo filterImageInfo = (TakePhotoResultInfo) data.getSerializableExtra("TakePhotoResultInfo_key");
                if (filterImageInfo != null) {
                    String originalImagePath = filterImageInfo.getOriginalImagePath();
                    String imagePath = filterImageInfo.getCameraImagePath();
                    String filtername = filterImageInfo.getFilterName();
                    String filterModelName = filterImageInfo.getFilterModelName();
                    String filterCategory = filterImageInfo.getFilterCategory();
                    int filterStrength = filterImageInfo.getFilterStrength();

                    LogUtil.e("Fragment onActivityResult", "REQUEST_FILTER_CAMERA==");
                    if (TextUtils.isEmpty(originalImagePath)) {
                        cameraCallBack(imagePath, true);
                    } else {
                        cameraFilterCallBack(filterImageInfo, imagePath, originalImagePath, filtername, filterStrength, filterCategory, filterModelName);
                    }
                } else {
                    messageHandler.sendEmptyMessage(-1);
                }


            } else if (requestCode == 291) {
                LogUtil.e("Fragment onActivityResult", "REQUEST_CODE_CROP_IMAGE==");
                // Crop (291): isReCamera restarts the camera. In upload mode 1, the local and
                // remote paths returned by the crop screen are delivered directly. Otherwise the
                // cropped path is delivered as a taken photo, or the pick is cancelled when that
                // path is empty.
                boolean isReCamera = data.getBooleanExtra("isReCamera", false);
                String imagePath = data.getStringExtra("image-path");
                if (isReCamera) {
                    startCamera();
                } else {
                    final AlbumConfig albumConfig = getAlbumConfig();
                    if (albumConfig.isForceUpload() == 1) {//裁切完直接返回
                        ArrayList<ImagePickerImageInfo> imagePickerImageInfos = new ArrayList<>();
                        ImagePickerImageInfo imagePickerImageInfo = new ImagePickerImageInfo();
                        imagePickerImageInfo.nativePath = data.getStringExtra("image_native_path");
                        imagePickerImageInfo.servicePath = data.getStringExtra("image_remote_path");
                        imagePickerImageInfos.add(imagePickerImageInfo);
                        selectActivity.imageSelected(imagePickerImageInfos);
                        selectActivity.finish();
                    } else {
                        if (TextUtils.isEmpty(imagePath)) {
                            selectActivity.imageSelectedCancel();
                        } else {
                            selectActivity.handleTakenPhoto(imagePath);
                        }


                        selectActivity.finish();
                    }


                }
            } else if (requestCode == 295) {
                // Editor (295): only the first model is used, with its edited path preferred over
                // the original. No model, or two empty paths, cancels the pick. The activity is
                // finished in every case.
                List<CTImageEditImageModel> models = data.getParcelableArrayListExtra("imageEditResult");
                CTImageEditImageModel model = models != null && models.size() != 0 ? models.get(0) : null;
                if (model != null) {
                    String editImagePath = model.getEditImagePath();
                    String orgImagePath = model.getOrgImagePath();
                    if (!StringUtil.isNotEmpty(editImagePath) && !StringUtil.isNotEmpty(orgImagePath)) {
                        selectActivity.imageSelectedCancel();
                    } else {
                        String filePath = TextUtils.isEmpty(editImagePath) ? orgImagePath : editImagePath;
                        selectActivity.handleTakenPhoto(filePath, TextUtils.isEmpty(orgImagePath) ? filePath : orgImagePath);
                    }
                } else {
                    selectActivity.imageSelectedCancel();
                }

                selectActivity.finish();

            } else if (requestCode == 272) {
                // Take-photo preview (272): retake restarts the camera, next delivers the path and
                // finishes, and edit opens the editor on that path. When none of the flags is set,
                // nothing happens.
                boolean isReCamera = data.getBooleanExtra("isReCamera", false);
                boolean isNext = data.getBooleanExtra("isNext", false);
                boolean isEdit = data.getBooleanExtra("isEdit", false);
                String imagePath = data.getStringExtra("image-path");
                if (isReCamera) {
                    startCamera();
                } else if (isNext) {
                    if (TextUtils.isEmpty(imagePath)) {
                        selectActivity.imageSelectedCancel();
                    } else {
                        selectActivity.handleTakenPhoto(imagePath);
                    }
                    selectActivity.finish();
                } else if (isEdit) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.allPath = imagePath;
                    editImage(imageInfo);
                }
            }

        } else {

            LogUtil.e("Fragment onActivityResult", "RESULT_CANCELED==");
            selectActivity.imageSelectedCancel();
            selectActivity.finish();

        }

    }

    /**
     * Notified after a page has been appended and the grid has been given the new list.
     */
    public interface LoadMoreCallback {
        void onResult();
    }

    private void refreshPreviewmages() {
        PicPreViewFragment previewFragment = getPreviewFragment();
        if (previewFragment != null) {
            previewFragment.refreshImages();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putString(BundleKey_VALUE, mCameraImagePath);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        callTime();
    }

    /**
     * Rebinds every grid cell after a configuration change so each is redrawn under the new
     * configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
