package ctrip.business.imageloader.listener;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Callback of CtripImageLoader.loadBitmap: the load started, failed, or gave a bitmap.
 */
public interface ImageLoadListener {

    void onLoadingStarted(String url, ImageView imageView);

    void onLoadingFailed(String url, ImageView imageView, Throwable throwable);

    void onLoadingComplete(String url, ImageView imageView, Bitmap bitmap);
}
