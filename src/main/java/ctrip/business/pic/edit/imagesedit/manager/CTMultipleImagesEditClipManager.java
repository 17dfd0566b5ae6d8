/*
 * Opens the crop dialog for one image and preselects the crop ratio that matches the image's
 * stored clip settings. Only one dialog is kept at a time: a visible one is dismissed before a new
 * one is built. Every method first checks ASMUtils for a registered replacement and, if one
 * exists, delegates to it and skips its own body.
 */
package ctrip.business.pic.edit.imagesedit.manager;

import android.graphics.Bitmap;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.pic.edit.clip.CTImageClipScaleType;
import ctrip.business.pic.edit.clip.widget.CTImageClipDialog;
import ctrip.business.pic.edit.imagesedit.CTMultipleImagesEditActivity;
import ctrip.business.pic.edit.imagesedit.model.CTImageClipModel;

import java.util.ArrayList;

/** 裁剪控制类
 **/

public class CTMultipleImagesEditClipManager {
    private CTMultipleImagesEditActivity view;
    private CTImageClipDialog clipDialog;

    public CTMultipleImagesEditClipManager(CTMultipleImagesEditActivity view) {
        this.view = view;
    }

    /**
     * Returns the first entry whose getScaleType() equals the model's scale type. It returns null
     * when either argument is null or nothing matches, and the dialog then opens with no
     * preselected ratio.
     */
    private static CTImageClipScaleType getSelectedScaleType(ArrayList<CTImageClipScaleType> scaleTypeArrayList, CTImageClipModel imageClipModel) {
        if (ASMUtils.getInterface("0d14f526408d792704debf3619079198", 2) != null)
            return (CTImageClipScaleType) ASMUtils.getInterface("0d14f526408d792704debf3619079198", 2).accessFunc(2, new Object[]{scaleTypeArrayList, imageClipModel}, null);
        if (scaleTypeArrayList == null || imageClipModel == null) {
            return null;
        }
        for (CTImageClipScaleType scaleType : scaleTypeArrayList) {
            // Entries with a null scale type are skipped. A model whose scale type is null
            // therefore never matches.
            if (scaleType.getScaleType() != null && scaleType.getScaleType().equals(imageClipModel.getScaleType())) {
                return scaleType;
            }
        }
        return null;
    }

    public void showDialog(Bitmap bitmap, ArrayList<CTImageClipScaleType> scaleTypeArrayList, CTImageClipModel imageClipModel, CTImageClipDialog.OnClipConfirmListener onClipConfirmListener) {
        if (ASMUtils.getInterface("0d14f526408d792704debf3619079198", 1) != null) {
            ASMUtils.getInterface("0d14f526408d792704debf3619079198", 1).accessFunc(1, new Object[]{bitmap, scaleTypeArrayList, imageClipModel, onClipConfirmListener}, this);
            return;
        }
        // A dialog that is still visible is closed and its listener detached, so the old instance
        // can no longer deliver a confirm. A dialog that is not showing is simply replaced, and
        // its listener is left as it was.
        if (clipDialog != null && clipDialog.isShowing()) {
            clipDialog.dismiss();
            clipDialog.setOnClipConfirmListener(null);
        }
        // The dialog is rebuilt on every call, so the bitmap and ratio list always reflect this
        // call's arguments.
        clipDialog = CTImageClipDialog.create(view, bitmap, scaleTypeArrayList, getSelectedScaleType(scaleTypeArrayList, imageClipModel));
        clipDialog.setOnClipConfirmListener(onClipConfirmListener);
        clipDialog.show();
    }
}
