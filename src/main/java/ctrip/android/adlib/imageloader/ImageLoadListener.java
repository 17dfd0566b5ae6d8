/*
 * Receives the outcome of ADImageLoader.loadImage: either the decoded bitmap, or the cause of the
 * failure.
 */
package ctrip.android.adlib.imageloader;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Outcome of loading an ad picture.
 */
public interface ImageLoadListener {
    void onLoadingComplete(String imageUri, ImageView view, Bitmap loadedImage);

    void onLoadingFailed(String imageUri, ImageView view, Throwable failReason);
}
