/*
 * The pay module's door to the app's image loader: the options its images start from, and loading
 * a URL into an ImageView.
 */
package ctrip.android.pay.business.utils;

import android.widget.ImageView;

import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;

public class ImageUtils {

    private static final ImageUtils INSTANCE = new ImageUtils();

    private final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();

    public static ImageUtils getInstance() {
        return INSTANCE;
    }

    public DisplayImageOptions getDefaultOptions() {
        return defaultOptions;
    }

    public static void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        CtripImageLoader.getInstance().displayImage(url, imageView, options == null ? INSTANCE.defaultOptions : options);
    }
}
