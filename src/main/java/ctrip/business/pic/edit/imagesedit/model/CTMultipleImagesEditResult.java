/*
 * Serializable holder for a list of CTMultipleImagesEditImageModel entries. Each accessor first
 * asks ASMUtils.getInterface for a handler under this class's key and its own index. When one is
 * returned, the call goes to that handler's accessFunc instead of touching the field.
 */
package ctrip.business.pic.edit.imagesedit.model;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class CTMultipleImagesEditResult implements Serializable {
    private ArrayList<CTMultipleImagesEditImageModel> images;

    public ArrayList<CTMultipleImagesEditImageModel> getImages() {
        if (ASMUtils.getInterface("ba75d59903b24326c2e6480f5e59b948", 1) != null) {
            return (ArrayList) ASMUtils.getInterface("ba75d59903b24326c2e6480f5e59b948", 1).accessFunc(1, new Object[0], this);
        }
        return this.images;
    }

    public void setImages(ArrayList<CTMultipleImagesEditImageModel> arrayList) {
        if (ASMUtils.getInterface("ba75d59903b24326c2e6480f5e59b948", 2) != null) {
            ASMUtils.getInterface("ba75d59903b24326c2e6480f5e59b948", 2).accessFunc(2, new Object[]{arrayList}, this);
        } else {
            this.images = arrayList;
        }
    }
}
