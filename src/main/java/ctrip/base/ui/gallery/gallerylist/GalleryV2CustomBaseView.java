package ctrip.base.ui.gallery.gallerylist;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of a business's own view on top of the grouped gallery (GalleryV2Option.customViewClass).
 */
public class GalleryV2CustomBaseView extends FrameLayout {

    public GalleryV2CustomBaseView(Context context) {
        super(context);
    }
}
