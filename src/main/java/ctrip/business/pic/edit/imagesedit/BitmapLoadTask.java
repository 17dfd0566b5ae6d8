/*
 * Runs on a background thread to decode the bitmap for one page and choose which bitmap to hand to
 * the UI. If the model has an edit file, that file is decoded and treated as already filtered.
 * Otherwise the source image is decoded and the model's filter applied when the filter SDK is
 * usable. The task checks canStopTask between the slow steps so pages that have scrolled away are
 * dropped early, then posts a BitmapResultTask with the filtered bitmap and the base bitmap.
 */
package ctrip.business.pic.edit.imagesedit;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.pic.edit.CTImageEditView;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditImageModel;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesCompressUtil;
import ctrip.business.pic.edit.imagesedit.utils.MultipleImagesEditUtil;
import ctrip.foundation.util.threadUtils.ThreadUtils;

public class BitmapLoadTask implements Runnable {
    /**
     * These fields are public and final so BitmapResultTask can reach the controller, model and
     * view of the load that created it.
     */
    public final CTMultipleImagesEditController controller;
    public final CTMultipleImagesEditImageModel model;
    public final CTImageEditView view;

    public BitmapLoadTask(CTMultipleImagesEditController controller, CTMultipleImagesEditImageModel model, CTImageEditView view) {
        this.controller = controller;
        this.model = model;
        this.view = view;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("d21fdc668e9271f76482626d7ac21f3d", 1) != null) {
            ASMUtils.getInterface("d21fdc668e9271f76482626d7ac21f3d", 1).accessFunc(1, new Object[0], this);
        } else {
            if (CTMultipleImagesEditController.canStopTask(controller, model)) {
                return;
            }
            Bitmap baseBitmap = null;
            Bitmap produceFilterBitmap;
            // An edit file already has its filter applied, so it is passed as the filtered bitmap
            // and the base stays null.
            if (!TextUtils.isEmpty(this.model.getEditPath())) {
                produceFilterBitmap = MultipleImagesCompressUtil.getBitmap(this.model.getEditPath(), CTMultipleImagesEditController.minAspectRatioOf(controller), CTMultipleImagesEditController.maxAspectRatioOf(controller));
            } else {
                if (CTMultipleImagesEditController.canStopTask(controller, model)) {
                    return;
                }
                final Bitmap sourceBitmap = MultipleImagesCompressUtil.getBitmap(this.model.getImagePath(), CTMultipleImagesEditController.minAspectRatioOf(controller), CTMultipleImagesEditController.maxAspectRatioOf(controller));
                if (CTMultipleImagesEditController.canStopTask(controller, model)) {
                    return;
                }
                // When there is no filter, the filter is empty or the SDK is unavailable, the
                // filtered slot stays null and the source bitmap is passed as the base.
                if (this.model.getFilter() != null && !this.model.getFilter().emptyFilterState() && MultipleImagesEditUtil.isFilterSDKUserAble()) {
                    produceFilterBitmap = CTMultipleImagesEditController.editActivityOf(controller).syncProduceFilter(sourceBitmap, this.model.getFilter().getFilterName(), this.model.getFilter().getStrength());
                    // If the filter returned a new bitmap, the source is recycled and the base
                    // stays null. If it returned the same object, or the source was null, that
                    // object is kept as the base as well.
                    if (sourceBitmap != produceFilterBitmap && sourceBitmap != null && !sourceBitmap.isRecycled()) {
                        sourceBitmap.recycle();
                    } else {
                        baseBitmap = sourceBitmap;
                    }
                } else {
                    produceFilterBitmap = null;
                    baseBitmap = sourceBitmap;
                }
            }
            // A last check before posting, so the UI thread gets no work for a page that has gone
            // out of range during the decode.
            if (CTMultipleImagesEditController.canStopTask(controller, model)) {
                return;
            }
            ThreadUtils.runOnUiThread(new BitmapResultTask(this, produceFilterBitmap, baseBitmap));
        }
    }
}
