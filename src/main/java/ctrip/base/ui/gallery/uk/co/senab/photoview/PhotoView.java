/*
 * The gallery's zoomable image view: the library's PhotoView under this package, adding nothing,
 * with each constructor only passing its arguments on.
 */
package ctrip.base.ui.gallery.uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 大图浏览使用的可缩放图片控件，基于 PhotoView 库（uk.co.senab.photoview）
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
