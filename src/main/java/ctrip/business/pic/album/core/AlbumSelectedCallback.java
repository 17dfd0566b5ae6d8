/*
 * Gives AlbumCallback implementers empty defaults for three optional events: a custom camera being
 * chosen, a multi-image edit result and a video record or edit result. Subclasses override only
 * the events they need, and because the class is abstract it leaves AlbumCallback's own methods to
 * them.
 */
package ctrip.business.pic.album.core;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditResult;

public abstract class AlbumSelectedCallback implements AlbumCallback {

    public void imageSelectedCustomerCamera() {
        // No return follows the forward because the default body has nothing after it to skip.
        if (ASMUtils.getInterface("416083ad8f12a1258c59632c1f7b2fc4", 2) != null) {
            ASMUtils.getInterface("416083ad8f12a1258c59632c1f7b2fc4", 2).accessFunc(2, new Object[0], this);
        }
    }

    public void imagesMultiEditCallback(CTMultipleImagesEditResult result){
        if (ASMUtils.getInterface("416083ad8f12a1258c59632c1f7b2fc4", 3) != null) {
            ASMUtils.getInterface("416083ad8f12a1258c59632c1f7b2fc4", 3).accessFunc(3, new Object[]{result}, this);
        }
    }

    public void videoRecordOrEditSelected(VideoRecordOrEditInfo info) {
        if (ASMUtils.getInterface("416083ad8f12a1258c59632c1f7b2fc4", 1) != null) {
            ASMUtils.getInterface("416083ad8f12a1258c59632c1f7b2fc4", 1).accessFunc(1, new Object[]{info}, this);
        }
    }
}
