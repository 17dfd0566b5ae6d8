/*
 * Gesture zoom handler for an image view: the library's PhotoViewAttacher under this package, with
 * nothing added.
 */
package ctrip.base.ui.gallery.uk.co.senab.photoview;

import android.widget.ImageView;

/**
 * PhotoView 的手势缩放处理，基于 PhotoView 库；其监听接口（如 OnViewTapListener）沿用库中的定义
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }
}
