package ctrip.business.imageloader.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import ctrip.business.imageloader.view.CtripImageInfo;

/**
 * Callback of CtripImageLoader.displayImage: the drawable that was set on the view, and the image's
 * size (and animation) information.
 */
public interface DrawableInfoListener {

    void onLoadingStarted(String url, ImageView imageView);

    void onLoadingFailed(String url, ImageView imageView, Throwable throwable);

    void onLoadingComplete(String url, ImageView imageView, Drawable drawable);

    void onLoadingComplete(String url, ImageView imageView, Drawable drawable, CtripImageInfo imageInfo);
}
