package ctrip.android.basebusiness;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The image loader the UI kit draws with (BaseImageLoaderProxy forwards to the one plugged in).
 */
public interface BaseImageLoader {

    void displayImage(String uri, ImageView imageView, BaseImageLoaderProxy.DrawableLoadListener listener);

    void loadBitmap(String uri, BaseImageLoaderProxy.ImageLoadListener listener);

    void loadBitmap(String uri, ImageView imageView, BaseImageLoaderProxy.ImageLoadListener listener);

    Bitmap loadBitmapSync(String uri);
}
