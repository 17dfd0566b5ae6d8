/*
 * Runs on the UI thread to finish one BitmapLoadTask. It checks again whether the page still needs
 * the result, marks the model as failed when either bitmap is missing, and draws the filtered
 * bitmap if there is one, or the base bitmap otherwise. The filter model recorded on the view is
 * what needRefreshFilter later compares with the model's filter.
 */
package ctrip.business.pic.edit.imagesedit;

import android.graphics.Bitmap;

import com.hotfix.patchdispatcher.ASMUtils;

public class BitmapResultTask implements Runnable {
    public final Bitmap filteredBitmap;
    public final Bitmap originalBitmap;
    public final BitmapLoadTask loadTask;

    public BitmapResultTask(BitmapLoadTask task, Bitmap filterBitmap, Bitmap originBitmap) {
        this.loadTask = task;
        this.filteredBitmap = filterBitmap;
        this.originalBitmap = originBitmap;
    }

    @Override
    public void run() {
        if (ASMUtils.getInterface("9cb05b8625e2f862f76915f0e6f328c9", 1) != null) {
            ASMUtils.getInterface("9cb05b8625e2f862f76915f0e6f328c9", 1).accessFunc(1, new Object[0], this);
        } else {
            // The screen may have finished or the page moved away while this runnable waited in
            // the UI queue.
            if (CTMultipleImagesEditController.canStopTask(this.loadTask.controller, this.loadTask.model)) {
                return;
            }
            if (this.filteredBitmap == null || this.originalBitmap == null) {
                this.loadTask.model.innerGetImageAttribute().setErrorLoad(true);
            }
            if (this.filteredBitmap != null) {
                // The view records the model's filter alongside the filtered bitmap, so
                // updateDisplayByPosition does not reload the page unless the filter changes.
                this.loadTask.view.setNewFilterModel(this.loadTask.model.getFilter());
                CTMultipleImagesEditController.drawCover(this.loadTask.controller, this.loadTask.view, filteredBitmap, this.loadTask.model);
            } else {
                // An unfiltered bitmap clears the recorded filter, so a model that does have a
                // filter will later count as needing a refresh.
                this.loadTask.view.setNewFilterModel(null);
                CTMultipleImagesEditController.drawCover(this.loadTask.controller, this.loadTask.view, originalBitmap, this.loadTask.model);
            }
        }
    }

}
