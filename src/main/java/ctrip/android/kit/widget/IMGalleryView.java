/*
 * GalleryView subclass that accepts CTIMImageInfo lists and converts them to the ImageItem model
 * the base class works with. Each method first asks ASMUtils.getInterface for a handler keyed by
 * this class and a method index. A non-null handler receives the arguments through accessFunc, and
 * the superclass path is skipped. Otherwise finishPageView and isViewPagerVisiable simply defer to
 * GalleryView.
 */
package ctrip.android.kit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.imbridge.model.image.CTIMImageInfo;
import ctrip.android.imkit.widget.gallery.GalleryView;
import ctrip.android.imkit.widget.gallery.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class IMGalleryView extends GalleryView {
    public IMGalleryView(Context context) {
        super(context);
    }

    public void finishPageView() {
        if (ASMUtils.getInterface("9caebd9e629e514eba2dd7479eeef376", 2) != null) {
            ASMUtils.getInterface("9caebd9e629e514eba2dd7479eeef376", 2).accessFunc(2, new Object[0], this);
        } else {
            super.finishPageView();
        }
    }

    public void initIMData(View view, List<CTIMImageInfo> list, int index) {
        if (ASMUtils.getInterface("9caebd9e629e514eba2dd7479eeef376", 1) != null) {
            // index is boxed as an Integer to fit the handler's Object array.
            ASMUtils.getInterface("9caebd9e629e514eba2dd7479eeef376", 1).accessFunc(1, new Object[]{view, list, new Integer(index)}, this);
        } else if (list != null && list.size() > 0) {
            List<ImageItem> arrayList = new ArrayList<>();
            int position = index;
            int i = 0;
            for (CTIMImageInfo imageInfo : list) {
                // Null entries are dropped. For [a, null, b] the built list is [a', b'], and index
                // is shifted down by the number of nulls before it to match that shorter list.
                if (imageInfo != null) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.largeUrl = imageInfo.largeImgUrl;
                    imageItem.smallUrl = imageInfo.thumbImgUrl;
                    arrayList.add(imageItem);
                } else if (i < index) {
                    position--;
                }
                i++;
            }
            super.initData(view, arrayList, position);
        }
    }

    public boolean isViewPagerVisiable() {
        if (ASMUtils.getInterface("9caebd9e629e514eba2dd7479eeef376", 3) != null) {
            return ((Boolean) ASMUtils.getInterface("9caebd9e629e514eba2dd7479eeef376", 3).accessFunc(3, new Object[0], this)).booleanValue();
        }
        return super.isViewPagerVisiable();
    }

    public IMGalleryView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
