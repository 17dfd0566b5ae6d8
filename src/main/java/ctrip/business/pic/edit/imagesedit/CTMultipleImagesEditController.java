/*
 * Runs the multi-image edit screen by holding the image list that the activity's adapter shows and
 * keeping that list and the pages in step. Bitmaps load lazily, only for the current page and its
 * neighbours. The controller adds and removes images and tags, and when editing is done it turns
 * filters into saved files and hands the list to a callback looked up by id. The list may end with
 * a "blank" entry (its inner attribute reports isBlank), which counting and result building skip.
 * Slow work such as bitmap decoding, EXIF location reading and the final export runs on background
 * threads and returns through ThreadUtils.runOnUiThread. Once isFinished is set, every pending
 * load gives up.
 */
package ctrip.business.pic.edit.imagesedit;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basecupui.dialog.CtripUIDialog;
import ctrip.android.basecupui.dialog.CtripUIDialogConfig;
import ctrip.android.basecupui.dialog.IBaseDialogInterface;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.core.AlbumCallback;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.pic.edit.CTImageEditMode;
import ctrip.business.pic.edit.CTImageEditUtils;
import ctrip.business.pic.edit.CTImageEditView;
import ctrip.business.pic.edit.clip.CTImageClipScaleType;
import ctrip.business.pic.edit.imagesedit.model.CTImageClipModel;
import ctrip.business.pic.edit.imagesedit.model.CTImageFilterModel;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditImageModel;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditResult;
import ctrip.business.pic.edit.imagesedit.model.Coordinate;
import ctrip.business.pic.edit.imagesedit.utils.ImageEditPicExifUtil;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesCompressUtil;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesEditLogUtil;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesEditUtil;
import ctrip.business.pic.edit.tags.CTAddTagModel;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class CTMultipleImagesEditController {
    private CTMultipleImagesEditActivity view;
    /**
     * The list instance passed in by the activity; its positions are the adapter positions used in
     * the adapterNotifyItem calls below. It is read from background threads by isClosePosition and
     * handleCallbackImages.
     */
    private volatile ArrayList<CTMultipleImagesEditImageModel> mImages;
    private CTMultipleImagesEditConfig mConfig;
    /**
     * Both aspect ratio bounds go to every MultipleImagesCompressUtil.getBitmap call, here and in
     * BitmapLoadTask, so previews and exported files are decoded the same way.
     */
    private float minAspectRatio;
    private float maxAspectRatio;
    /**
     * Set by finishActivity and markFinished and never cleared; after that isCanStopTask returns
     * true for every model.
     */
    private boolean isFinished;

    public CTMultipleImagesEditController(CTMultipleImagesEditActivity view, ArrayList<CTMultipleImagesEditImageModel> mImages, CTMultipleImagesEditConfig mConfig) {
        this.minAspectRatio = 0.0f;
        this.maxAspectRatio = 0.0f;
        this.view = view;
        this.mImages = mImages;
        this.mConfig = mConfig;
        this.minAspectRatio = this.mConfig.getMinAspectRatio();
        this.maxAspectRatio = this.mConfig.getMaxAspectRatio();
        // Location reading starts at construction but finishes later, so a tag URL built before it
        // completes gets whatever coordinate the model already had, possibly null.
        fetchImagesExif();
    }

    /**
     * Handles the result of a clip. The clipped bitmap is saved to internal storage and becomes
     * the model's imagePath. If saving yields no path, the model and view stay unchanged.
     */
    public void onClipCallback(final Bitmap result, final CTImageClipScaleType scaleType, final CTImageEditView imageView, final CTMultipleImagesEditImageModel currentItem) {
        // When ASMUtils returns a handler for this index, the call goes to it and the body below
        // is skipped; every method here follows the same pattern.
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 17) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 17).accessFunc(17, new Object[]{result, scaleType, imageView, currentItem}, this);
        } else {
            if (result == null || imageView == null || currentItem == null) {
                return;
            }
            final String resultPath = CTImageEditUtils.saveBitmapToInternalSDCard(result);
            if (TextUtils.isEmpty(resultPath)) {
                return;
            }
            // An existing clip model is reused so that only its scale type changes and its other
            // fields are kept.
            CTImageClipModel clipModel = currentItem.getClip();
            if (clipModel == null) {
                clipModel = new CTImageClipModel();
            }
            clipModel.setScaleType(scaleType.getScaleType());
            currentItem.setClip(clipModel);
            currentItem.setImagePath(resultPath);
            // The old edit file and filter belong to the image before the clip; clearing them
            // makes BitmapLoadTask decode the new imagePath later without reapplying a stale
            // filter.
            currentItem.setEditPath(null);
            currentItem.setFilter(null);
            drawImageViewCover(imageView, result, currentItem);
        }
    }

    /**
     * Starts a background load of the model's bitmap into the page view unless that page is no
     * longer near the current one or the screen has finished.
     */
    private void showBitmapOnEditView(final CTMultipleImagesEditImageModel imageModel, final CTImageEditView view) {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 8) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 8).accessFunc(8, new Object[]{imageModel, view}, this);
            return;
        }
        // The error flag is cleared before each attempt, so BitmapResultTask sets it again only if
        // this load fails.
        imageModel.innerGetImageAttribute().setErrorLoad(false);
        if (isCanStopTask(imageModel)) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new BitmapLoadTask(this, imageModel, view));
    }

    /**
     * Decides whether a page must be redrawn because its filter changed. For example, both null
     * gives false, a null original against a named updated filter gives true, and both filters in
     * the empty state gives false even if the names differ. Two non-null filters named "A" with
     * strengths 0.5 and 0.8 give true, and a null name on the original filter always gives true.
     */
    private static boolean needRefreshFilter(CTImageFilterModel originalFilter, CTImageFilterModel updatedFilter) {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 11) != null) {
            return ((Boolean) ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 11).accessFunc(11, new Object[]{originalFilter, updatedFilter}, null)).booleanValue();
        }
        if (originalFilter == null || updatedFilter == null) {
            if (originalFilter == null && updatedFilter != null && !TextUtils.isEmpty(updatedFilter.getFilterName())) {
                return true;
            }
            return updatedFilter == null && originalFilter != null && !TextUtils.isEmpty(originalFilter.getFilterName());
        }
        if (originalFilter.emptyFilterState() && updatedFilter.emptyFilterState()) {
            return false;
        }
        return originalFilter.getFilterName() == null || !originalFilter.getFilterName().equals(updatedFilter.getFilterName()) || updatedFilter.getStrength() != originalFilter.getStrength();
    }

    /**
     * Shows a loading indicator, builds the result off the UI thread and then, back on the UI
     * thread, closes the screen and delivers the result. The result wraps mImages itself, not a
     * copy, so the list must not change after this point.
     */
    private void callbackDataAndClose() {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 20) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 20).accessFunc(20, new Object[0], this);
            return;
        }
        // The blank entry is removed here on the UI thread, with the adapter told, before export
        // starts.
        if (hasBlank()) {
            final int endIndex = this.mImages.size() - 1;
            this.mImages.remove(endIndex);
            this.view.adapterNotifyItemRemoved(endIndex);
        }
        this.view.showLoading();
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("f11bc7a3b52f2184e1708a2cdf8d5bca", 1) != null) {
                    ASMUtils.getInterface("f11bc7a3b52f2184e1708a2cdf8d5bca", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                CTMultipleImagesEditController.this.handleCallbackImages();
                final CTMultipleImagesEditResult result = new CTMultipleImagesEditResult();
                result.setImages(CTMultipleImagesEditController.this.mImages);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("88f2dda8e9a2ec6bf7fd3397a77cc68d", 1) != null) {
                            ASMUtils.getInterface("88f2dda8e9a2ec6bf7fd3397a77cc68d", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        CTMultipleImagesEditController.this.view.dismissLoading();
                        // The screen finishes before the callback runs, so isFinished is already
                        // true and late bitmap loads stop.
                        CTMultipleImagesEditController.this.finishActivity();
                        // Clears per-view state such as the blank and error flags before the
                        // models leave the screen.
                        for (final CTMultipleImagesEditImageModel imageModel : CTMultipleImagesEditController.this.mImages) {
                            imageModel.innerSetImageAttribute(null);
                        }
                        // The callback is found through the activity's callbackId and may be
                        // missing, in which case the result is dropped.
                        final CTMultipleImagesEditManager.CTMultipleImagesEditCallback callback = CTMultipleImagesEditManager.getCallbackByCallbackId(CTMultipleImagesEditController.this.view.callbackId);
                        if (callback != null) {
                            callback.onResultCallback(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on a background thread and rewrites mImages in place into the shape the caller
     * receives. It removes the trailing blank entry and gives every image an editPath that points
     * to a freshly saved file.
     */
    private void handleCallbackImages() {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 21) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 21).accessFunc(21, new Object[0], this);
            return;
        }
        // Removes the blank entry first so the loop and the result contain only real images.
        if (hasBlank() && this.mImages.size() > 0) {
            this.mImages.remove(this.mImages.size() - 1);
        }
        for (final CTMultipleImagesEditImageModel imageModel : this.mImages) {
            String originImagePath = null;
            String editImagePath = null;
            // For a filtered image, imagePath keeps the source and editPath gets the filtered
            // render. If decoding fails, editPath stays as it was.
            if (imageModel.getFilter() != null && !imageModel.getFilter().emptyFilterState()) {
                originImagePath = imageModel.getImagePath();
                editImagePath = imageModel.getEditPath();
                final Bitmap bitmap = MultipleImagesCompressUtil.getBitmap(imageModel.getImagePath(), this.minAspectRatio, this.maxAspectRatio);
                if (bitmap == null) {
                    originImagePath = imageModel.getImagePath();
                    editImagePath = imageModel.getEditPath();
                } else {
                    // syncProduceFilter runs synchronously here, on the background thread, using
                    // the same decoded size as the previews.
                    final Bitmap filteredBitmap = this.view.syncProduceFilter(bitmap, imageModel.getFilter().getFilterName(), imageModel.getFilter().getStrength());
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    final String tmp = CTImageEditUtils.saveBitmapToInternalSDCard(filteredBitmap);
                    if (!TextUtils.isEmpty(tmp)) {
                        editImagePath = tmp;
                    }
                    if (filteredBitmap != null) {
                        filteredBitmap.recycle();
                    }
                }
                // If no filtered file could be produced and there was no earlier edit file, the
                // source image is copied into internal storage so editPath is still set.
                if (TextUtils.isEmpty(editImagePath)) {
                    editImagePath = MultipleImagesEditUtil.copyToInternalSDCardIfNotInternal(imageModel.getImagePath());
                }
                imageModel.setImagePath(originImagePath);
                imageModel.setEditPath(editImagePath);
            } else {
                // Images without a filter are still decoded and saved again with the aspect
                // bounds, so editPath points to a new compressed copy while imagePath is left
                // alone.
                editImagePath = CTImageEditUtils.saveBitmapToInternalSDCard(MultipleImagesCompressUtil.getBitmap(imageModel.getImagePath(), this.minAspectRatio, this.maxAspectRatio));
                if (TextUtils.isEmpty(editImagePath)) {
                    editImagePath = imageModel.getEditPath();
                }
                if (TextUtils.isEmpty(editImagePath)) {
                    editImagePath = MultipleImagesEditUtil.copyToInternalSDCardIfNotInternal(imageModel.getImagePath());
                }
                imageModel.setEditPath(editImagePath);
            }
        }
    }

    /**
     * Puts a loaded bitmap on a page view and then adds the watermark and tags on top of it.
     */
    private void drawImageViewCover(final CTImageEditView view, final Bitmap bitmap, final CTMultipleImagesEditImageModel imageModel) {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 12) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 12).accessFunc(12, new Object[]{view, bitmap, imageModel}, this);
            return;
        }
        // A View with willNotDraw set skips its own drawing, so the flag is cleared before the
        // bitmap is set.
        view.setWillNotDraw(false);
        view.setImageBitmap(bitmap);
        addWatermark(view);
        addAllTagsViews(imageModel, view);
    }

    /**
     * A load is abandoned when its model is not on the current page or an adjacent one, or when
     * the screen has finished. For example, with current index 3, a model at index 5 stops and a
     * model at index 4 continues.
     */
    private boolean isCanStopTask(final CTMultipleImagesEditImageModel p) {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 9) != null) {
            return ((Boolean) ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 9).accessFunc(9, new Object[]{p}, this)).booleanValue();
        }
        final boolean canStop = !this.isClosePosition(p) || this.isFinished;
        if (canStop) {
            LogUtil.d("isCanStopTask = " + canStop + " p=");
        }
        return canStop;
    }

    /**
     * Finds the model by identity, not equals, and compares its index with the activity's current
     * index. A model missing from the list gives index -1 and counts as close, so its load is not
     * stopped on that ground. A null list counts as not close.
     */
    private boolean isClosePosition(final CTMultipleImagesEditImageModel imageModel) {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 10) != null) {
            return ((Boolean) ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 10).accessFunc(10, new Object[]{imageModel}, this)).booleanValue();
        }
        if (this.mImages == null) {
            return false;
        }
        final int currentIndex = this.view.getCurrentIndex();
        int index = -1;
        for (int i = 0; i < this.mImages.size(); ++i) {
            if (imageModel == this.mImages.get(i)) {
                index = i;
                break;
            }
        }
        return index < 0 || index == currentIndex || index + -1 == currentIndex || index + 1 == currentIndex;
    }

    /**
     * Adds one tag view to a page without touching the tags already shown; the select-page URL
     * comes from the activity and is built from the image's coordinate.
     */
    private void addTagView(final CTImageEditView view, final List<CTAddTagModel> allTagModelList, final CTAddTagModel addTagModel, final Coordinate coordinate) {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 16) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 16).accessFunc(16, new Object[]{view, allTagModelList, addTagModel, coordinate}, this);
            return;
        }
        final String selectPageGeneratedUrl = this.view.buildTagSelectUrl(coordinate);
        view.addStickerTagView(this.view, allTagModelList, addTagModel, selectPageGeneratedUrl);
    }

    /**
     * Rebuilds all tag views for a page from the model's tag list 100 ms later, through the view's
     * own post queue. It switches the view into TAG mode and removes existing tag views first, so
     * redrawing a page does not duplicate its tags. It does nothing when the model has no tag
     * list.
     */
    private void addAllTagsViews(final CTMultipleImagesEditImageModel imageModel, final CTImageEditView view) {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 13) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 13).accessFunc(13, new Object[]{imageModel, view}, this);
            return;
        }
        if (view == null || imageModel == null) {
            return;
        }
        final List<CTAddTagModel> allTagList = imageModel.getTags();
        if (allTagList == null) {
            return;
        }
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("0246bd349d309d2b87a9043bf8873569", 1) != null) {
                    ASMUtils.getInterface("0246bd349d309d2b87a9043bf8873569", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                view.setMode(CTImageEditMode.TAG);
                view.removeAllStickerTagView();
                for (final CTAddTagModel model : allTagList) {
                    // Every tag gets a URL built from the image's coordinate at the moment the
                    // runnable runs, not when it was posted.
                    view.addStickerTagView(CTMultipleImagesEditController.this.view, allTagList, model, CTMultipleImagesEditController.this.view.buildTagSelectUrl(imageModel.getCoordinate()));
                }
            }
        }, 100L);
    }

    /**
     * Adds a tag from a JSON payload to the current page. The payload is used only when its "scen"
     * field is empty or equals "MediaEdit". The tag text is read from the key named by tip, and a
     * missing key or parse error leaves the tag null, so nothing is added.
     */
    public void addTag(final JSONObject jsonObject, final String tip) {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 15) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 15).accessFunc(15, new Object[]{jsonObject, tip}, this);
            return;
        }
        String tag = null;
        try {
            final String scen = jsonObject.optString("scen");
            if (jsonObject != null && (TextUtils.isEmpty(scen) || "MediaEdit".equals(scen))) {
                tag = jsonObject.getString(tip);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // The tag goes to whichever page is current when the payload arrives; if the activity
        // reports no current model or view, it is dropped.
        final CTMultipleImagesEditImageModel editMultipleModel = this.view.getCurrentImageModel();
        final CTImageEditView editView = this.view.getCurrentImageEditView();
        if (editMultipleModel == null || editView == null) {
            return;
        }
        final CTAddTagModel tagModel = new CTAddTagModel();
        tagModel.setITag(tag);
        // The whole JSON payload is kept on the tag as its poi string.
        tagModel.setPoi(jsonObject.toString());
        if (editMultipleModel.getTags() == null) {
            editMultipleModel.setTags(new ArrayList<CTAddTagModel>());
        }
        // The tag is appended to the model list and one view is added, rather than rebuilding
        // every tag view as addAllTagsViews does.
        editMultipleModel.getTags().add(tagModel);
        this.addTagView(editView, editMultipleModel.getTags(), tagModel, editMultipleModel.getCoordinate());
    }

    /**
     * Reads GPS locations from EXIF for every image that has no coordinate yet. Paths are map
     * keys, so a path shared by several models is read once.
     */
    public void fetchImagesExif() {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 22) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 22).accessFunc(22, new Object[0], this);
            return;
        }
        final Map<String, Coordinate> coordinates = new HashMap<String, Coordinate>();
        for (final CTMultipleImagesEditImageModel model : this.mImages) {
            if (model.getCoordinate() == null) {
                coordinates.put(model.getImagePath(), null);
            }
        }
        // If every image already has a coordinate, no thread is started.
        if (coordinates.size() == 0) {
            return;
        }
        ThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("99115a0ffbaf54894826f7632b375b70", 1) != null) {
                    ASMUtils.getInterface("99115a0ffbaf54894826f7632b375b70", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Storing a value under a key that already exists is not a structural change, so
                // updating the map while iterating its key set does not break the iteration.
                for (final String key : coordinates.keySet()) {
                    final Coordinate coordinate = ImageEditPicExifUtil.getPhotoLocation(key);
                    if (coordinate != null) {
                        coordinates.put(key, coordinate);
                    }
                }
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ASMUtils.getInterface("2a234a5861c6fefddbae94a29b41c0d5", 1) != null) {
                            ASMUtils.getInterface("2a234a5861c6fefddbae94a29b41c0d5", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                        // The results are applied on the UI thread by path across the current
                        // list. Models sharing a path all get the coordinate, and a read that
                        // returned null leaves the model unchanged.
                        for (final CTMultipleImagesEditImageModel model : CTMultipleImagesEditController.this.mImages) {
                            final Coordinate coordinate = coordinates.get(model.getImagePath());
                            if (coordinate != null) {
                                model.setCoordinate(coordinate);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The flag is set together with finishing so that queued BitmapLoadTask and BitmapResultTask
     * runs return early.
     */
    public void finishActivity() {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 23) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 23).accessFunc(23, new Object[0], this);
            return;
        }
        this.view.finish();
        this.isFinished = true;
    }

    /**
     * Stops pending loads without finishing the activity.
     */
    public void markFinished() {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 24) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 24).accessFunc(24, new Object[0], this);
            return;
        }
        this.isFinished = true;
    }

    /**
     * Called when the page is destroyed: pending loads stop as after markFinished.
     */
    public void release() {
        this.isFinished = true;
    }

    /**
     * Without modifications the screen closes at once. With modifications a two-button
     * confirmation dialog appears, and only its primary button has a listener, which discards the
     * edits and finishes. An exception while showing the dialog is caught and printed, leaving the
     * screen open.
     */
    public void onBackPress(final boolean hasModify) {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 18) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 18).accessFunc(18, new Object[]{new Byte(hasModify ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if (hasModify) {
            final CtripUIDialogConfig ctripUIDialogConfig = new CtripUIDialogConfig(CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_TWOCHOICE_HORIZONTAL);
            ctripUIDialogConfig.setCancelAble(true);
            ctripUIDialogConfig.setTitle("是否放弃当前图片编辑?");
            ctripUIDialogConfig.setPrimaryBtnText("确定");
            ctripUIDialogConfig.setMinorBtn0Text("继续编辑");
            ctripUIDialogConfig.setCancelAble(true);
            ctripUIDialogConfig.setPrimaryBtnClickListener(() -> this.discardAndFinish());
            try {
                new CtripUIDialog(this.view, ctripUIDialogConfig).show();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            this.finishActivity();
        }
    }

    /**
     * Opens the image picker to add more images. Its maximum selection is what remains under 30
     * real images; with 27 real images plus the blank entry, it allows 3.
     */
    public void onClickAddItem() {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 3) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (this.mImages == null) {
            return;
        }
        final AlbumConfig config = new AlbumConfig();
        config.showViewMode(AlbumConfig.ViewMode.IMG).setAlbumTheme(AlbumConfig.AlbumTheme.BLUE).setFinishText("下一步").setMaxCount(30 - this.getRelImageCount());
        AlbumCore.create(config).start(this.view, new AlbumCallback() {
            @Override
            public void imageSelected(final ArrayList<ImagePickerImageInfo> imagePickerImageInfoList) {
                if (ASMUtils.getInterface("f5e4362f8c030c8be97391d9fadd9ff4", 1) != null) {
                    ASMUtils.getInterface("f5e4362f8c030c8be97391d9fadd9ff4", 1).accessFunc(1, new Object[]{imagePickerImageInfoList}, this);
                    return;
                }
                CTMultipleImagesEditController.this.doAddImages(imagePickerImageInfoList);
            }

            @Override
            public void imageSelectedCancel() {
                if (ASMUtils.getInterface("f5e4362f8c030c8be97391d9fadd9ff4", 3) != null) {
                    ASMUtils.getInterface("f5e4362f8c030c8be97391d9fadd9ff4", 3).accessFunc(3, new Object[0], this);
                }
            }

            @Override
            public void videoSelectedRecord() {
                if (ASMUtils.getInterface("f5e4362f8c030c8be97391d9fadd9ff4", 4) != null) {
                    ASMUtils.getInterface("f5e4362f8c030c8be97391d9fadd9ff4", 4).accessFunc(4, new Object[0], this);
                }
            }

            @Override
            public void videoSelected(final VideoInfo videoInfo) {
                if (ASMUtils.getInterface("f5e4362f8c030c8be97391d9fadd9ff4", 5) != null) {
                    ASMUtils.getInterface("f5e4362f8c030c8be97391d9fadd9ff4", 5).accessFunc(5, new Object[]{videoInfo}, this);
                }
            }

            @Override
            public void videoSelectedCancel() {
                if (ASMUtils.getInterface("f5e4362f8c030c8be97391d9fadd9ff4", 6) != null) {
                    ASMUtils.getInterface("f5e4362f8c030c8be97391d9fadd9ff4", 6).accessFunc(6, new Object[0], this);
                }
            }

            // A filter picked in the picker becomes one new image. Name, strength and imagePath
            // come from the current info and originImagePath from the origin info, but doAddImages
            // reads only imagePath.
            @Override
            public void imageFilterSelected(final ImagePickerImageInfo originFilterInfo, final ImagePickerImageInfo currentFilterInfo) {
                if (ASMUtils.getInterface("f5e4362f8c030c8be97391d9fadd9ff4", 2) != null) {
                    ASMUtils.getInterface("f5e4362f8c030c8be97391d9fadd9ff4", 2).accessFunc(2, new Object[]{originFilterInfo, currentFilterInfo}, this);
                    return;
                }
                final ArrayList<ImagePickerImageInfo> imageList = new ArrayList<ImagePickerImageInfo>();
                final ImagePickerImageInfo newCurrentFilterInfo = new ImagePickerImageInfo();
                newCurrentFilterInfo.filterName = currentFilterInfo.filterName;
                newCurrentFilterInfo.filterStrength = currentFilterInfo.filterStrength;
                newCurrentFilterInfo.imagePath = currentFilterInfo.imagePath;
                newCurrentFilterInfo.originImagePath = originFilterInfo.originImagePath;
                imageList.add(newCurrentFilterInfo);
                CTMultipleImagesEditController.this.doAddImages(imageList);
            }
        });
    }

    /**
     * Turns picker results into models and inserts them before the trailing blank entry, giving
     * each the filter of a base image. New models are inserted only when a blank entry exists.
     * Entries that would take the real count to 30 or more are skipped.
     */
    private void doAddImages(final ArrayList<ImagePickerImageInfo> imagePickerImageInfoList) {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 4) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 4).accessFunc(4, new Object[]{imagePickerImageInfoList}, this);
            return;
        }
        if (imagePickerImageInfoList == null || imagePickerImageInfoList.size() == 0) {
            return;
        }
        CTMultipleImagesEditImageModel baseImageModel = null;
        // The base is the last image whose filter's applied name is non-empty and equal to its
        // filter name; when there is none, new images get an empty filter model.
        for (final CTMultipleImagesEditImageModel imageModel : this.mImages) {
            if (imageModel.getFilter() != null && !TextUtils.isEmpty(imageModel.getFilter().getAppliedName()) && imageModel.getFilter().getAppliedName().equals(imageModel.getFilter().getFilterName())) {
                baseImageModel = imageModel;
            }
        }
        final ArrayList<CTMultipleImagesEditImageModel> appendImageModelList = new ArrayList<CTMultipleImagesEditImageModel>();
        for (final ImagePickerImageInfo newImagePickerImageInfo : imagePickerImageInfoList) {
            final CTMultipleImagesEditImageModel newImageModel = new CTMultipleImagesEditImageModel();
            newImageModel.setImagePath(newImagePickerImageInfo.imagePath);
            final CTImageFilterModel filterModel = new CTImageFilterModel();
            if (baseImageModel != null && baseImageModel.getFilter() != null) {
                final CTImageFilterModel baseFilter = baseImageModel.getFilter();
                filterModel.setAppliedName(baseFilter.getAppliedName());
                filterModel.setFilterName(baseFilter.getFilterName());
                filterModel.setStrength(baseFilter.getStrength());
            }
            newImageModel.setFilter(filterModel);
            // Counts images already queued in this call, so with 28 real images and 5 picked, only
            // the first 2 are kept.
            if (this.getRelImageCount() + appendImageModelList.size() >= 30) {
                continue;
            }
            appendImageModelList.add(newImageModel);
        }
        if (this.hasBlank()) {
            // The blank entry sits at size - 1, so inserting there keeps it last; with 28 real
            // images plus the blank, new items start at index 28.
            final int startIndex = this.mImages.size() - 1;
            this.mImages.addAll(startIndex, appendImageModelList);
            this.view.adapterNotifyItemRangeInserted(startIndex, appendImageModelList.size());
        }
        // When the list reaches 30 real images, the blank add slot is removed and the adapter is
        // told, so no further additions are offered.
        if (this.hasBlank() && this.getRelImageCount() >= 30) {
            final int endIndex = this.mImages.size() - 1;
            this.mImages.remove(endIndex);
            this.view.adapterNotifyItemRemoved(endIndex);
        }
    }

    /**
     * Asks for confirmation before deleting the image at position, and only the primary button
     * deletes. The delete log is written as soon as the button is tapped, even if the deletion is
     * then cancelled or the position is invalid.
     */
    public void onDeleteBtnClick(final int position) {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 1) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 1).accessFunc(1, new Object[]{position}, this);
            return;
        }
        MultipleImagesEditLogUtil.deleteLog(this.view.getBaseLogMap());
        if (this.mImages == null || this.mImages.size() <= 0) {
            return;
        }
        if (this.mImages.size() <= position) {
            return;
        }
        final CtripUIDialogConfig ctripUIDialogConfig = new CtripUIDialogConfig(CtripUIDialogConfig.CtripUIDialogType.TITLE_TEXT_TWOCHOICE_HORIZONTAL);
        ctripUIDialogConfig.setCancelAble(true);
        ctripUIDialogConfig.setTitle("要删除当前已选图片吗?");
        ctripUIDialogConfig.setPrimaryBtnText("删除");
        ctripUIDialogConfig.setMinorBtn0Text("取消");
        ctripUIDialogConfig.setCancelAble(true);
        ctripUIDialogConfig.setPrimaryBtnClickListener(new IBaseDialogInterface.IbuttonOnClickListener() {
            @Override
            public void onClick() {
                if (ASMUtils.getInterface("1b01ca6986a34b1fbff8412b1962d8c7", 1) != null) {
                    ASMUtils.getInterface("1b01ca6986a34b1fbff8412b1962d8c7", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                CTMultipleImagesEditController.this.doRemoveCurrentItem(position);
            }
        });
        try {
            new CtripUIDialog(this.view, ctripUIDialogConfig).show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the item and tells the adapter. When the list becomes completely empty, the screen
     * closes through the normal result path with no images.
     */
    private void doRemoveCurrentItem(final int position) {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 2) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 2).accessFunc(2, new Object[]{position}, this);
            return;
        }
        if (this.mImages != null && this.mImages.size() > position) {
            this.mImages.remove(position);
            this.view.adapterNotifyItemRemoved(position);
        }
        if (this.mImages != null && this.mImages.size() == 0) {
            this.callbackDataAndClose();
        }
    }

    /**
     * Finishing normally always goes through export and the callback, unlike back press, which
     * only finishes.
     */
    public void onDoneClick() {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 19) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 19).accessFunc(19, new Object[0], this);
            return;
        }
        this.callbackDataAndClose();
    }

    /**
     * Returns true when the last entry's inner attribute marks it blank; an empty list gives
     * false.
     */
    private boolean hasBlank() {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 6) != null) {
            return ((Boolean) ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 6).accessFunc(6, new Object[0], this)).booleanValue();
        }
        return this.mImages.size() > 0 && this.mImages.get(this.mImages.size() - 1).innerGetImageAttribute().isBlank();
    }

    /**
     * Counts images without the trailing blank entry; for example, 5 entries whose last one is
     * blank gives 4.
     */
    private int getRelImageCount() {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 5) != null) {
            return (Integer) ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 5).accessFunc(5, new Object[0], this);
        }
        if (this.hasBlank()) {
            return this.mImages.size() - 1;
        }
        return this.mImages.size();
    }

    /**
     * Closes without exporting or calling the result callback, so the edits are not delivered.
     */
    private void discardAndFinish() {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 25) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 25).accessFunc(25, new Object[0], this);
            return;
        }
        this.finishActivity();
    }

    /**
     * Loads the page at position only when its view still shows the default bitmap or the model's
     * filter differs from the one the view last drew, as needRefreshFilter decides. A page already
     * drawn with the same filter name and strength is left alone.
     */
    public void updateDisplayByPosition(final int position) {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 7) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 7).accessFunc(7, new Object[]{position}, this);
            return;
        }
        if (position < 0 || position >= this.mImages.size()) {
            return;
        }
        // The activity may return no view for a position that is not currently bound, and then
        // nothing is loaded.
        final CTImageEditView imageEditView = this.view.getImageEditViewByPosition(position);
        final CTMultipleImagesEditImageModel imageModel = this.mImages.get(position);
        if (imageEditView == null || imageModel == null) {
            return;
        }
        if (!imageEditView.isDefaultBitmap() && !needRefreshFilter(imageEditView.getFilterModel(), imageModel.getFilter())) {
            return;
        }
        this.showBitmapOnEditView(imageModel, imageEditView);
    }

    /**
     * The watermark is added only when the config has one with both text and icon set; a missing
     * either one skips it.
     */
    private void addWatermark(final CTImageEditView view) {
        if (ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 14) != null) {
            ASMUtils.getInterface("8965aa3184f7fd9697013bab9a3f74da", 14).accessFunc(14, new Object[]{view}, this);
            return;
        }
        if (this.mConfig.getWatermarkConfig() == null || TextUtils.isEmpty(this.mConfig.getWatermarkConfig().getWatermarkText()) || TextUtils.isEmpty(this.mConfig.getWatermarkConfig().getWatermarkIcon())) {
            return;
        }
        view.addWatermark(this.mConfig.getWatermarkConfig());
    }

    // Accessors used by the bitmap loading tasks
    public static void drawCover(final CTMultipleImagesEditController controller, final CTImageEditView view, final Bitmap bitmap, final CTMultipleImagesEditImageModel model) {
        // Lets BitmapResultTask put the loaded bitmap, watermark and tags on the view through the
        // private draw method.
        controller.drawImageViewCover(view, bitmap, model);
    }

    /**
     * Gives the load tasks the same near-page and finished check the controller uses.
     */
    public static boolean canStopTask(final CTMultipleImagesEditController controller, final CTMultipleImagesEditImageModel model) {
        return controller.isCanStopTask(model);
    }

    /**
     * Gives the load tasks the activity so they can run its synchronous filter.
     */
    public static CTMultipleImagesEditActivity editActivityOf(final CTMultipleImagesEditController controller) {
        return controller.view;
    }

    /**
     * Aspect ratio bounds read once from the config in the constructor.
     */
    public static float minAspectRatioOf(final CTMultipleImagesEditController controller) {
        return controller.minAspectRatio;
    }

    public static float maxAspectRatioOf(final CTMultipleImagesEditController controller) {
        return controller.maxAspectRatio;
    }
}
