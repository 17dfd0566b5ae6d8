/*
 * Host side of the IM image helper: images load through the app's image loader (CtripImageLoader,
 * on Fresco); avatars (DisplayType.CIRCLE) are drawn round with the option's border.
 */
package ctrip.android.chat.helper.image;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.File;

import ctrip.android.imbridge.callback.CTIMDrawableLoadCallback;
import ctrip.android.imbridge.helper.CTIMImageDisplayHelper;
import ctrip.android.imbridge.model.image.CTIMImageDisplayOption;
import ctrip.android.imbridge.model.image.DisplayType;
import ctrip.business.imageloader.view.CtripImageInfo;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.imageloader.RoundParams;
import ctrip.business.imageloader.listener.DrawableInfoListener;

public class ChatImageLoader extends CTIMImageDisplayHelper {

    @Override
    public void displayImage(CTIMImageDisplayOption option, final CTIMDrawableLoadCallback callback) {
        // Without an option or its ImageView there is nothing to load into, so the call returns
        // silently and the callback is never told.
        if (option == null || option.getImageView() == null) {
            return;
        }
        // Every image is cached both in memory and on disk.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
        // The loading placeholder is used only when a resource id is set (above 0) and the option
        // asks for a loading state.
        if (option.getLoadingResId() > 0 && option.isNeedLoadingStatus()) {
            builder.showImageOnLoading(option.getLoadingResId());
        }
        // The fail resource also stands in for an empty URL, so a missing URL shows the same
        // picture as a failed load.
        if (option.getFailResId() > 0) {
            builder.showImageOnFail(option.getFailResId());
            builder.showImageForEmptyUri(option.getFailResId());
        }
        // A radius of Float.MAX_VALUE, beyond any view size, is what makes the rounding a full
        // circle, drawn with the option's border width and color.
        if (option.getDisplayType() == DisplayType.CIRCLE) {
            builder.setRoundParams(new RoundParams(Float.MAX_VALUE, option.getBorderWidth(), option.getBorderColor()));
        }
        // Each loader event is passed on to the callback when one is given; with a null callback
        // the events are just dropped.
        CtripImageLoader.getInstance().displayImage(option.getImageUrl(), option.getImageView(), builder.build(), new DrawableInfoListener() {
            @Override
            public void onLoadingStarted(String url, ImageView imageView) {
                if (callback != null) {
                    callback.onLoadingStarted(url, imageView);
                }
            }

            @Override
            public void onLoadingFailed(String url, ImageView imageView, Throwable throwable) {
                if (callback != null) {
                    callback.onLoadingFailed(url, imageView, throwable);
                }
            }

            @Override
            public void onLoadingComplete(String url, ImageView imageView, Drawable drawable) {
                if (callback != null) {
                    callback.onLoadingComplete(url, imageView, drawable);
                }
            }

            // The variant with image info drops the info and goes through the three-argument
            // onLoadingComplete, so the callback sees one completion signature.
            @Override
            public void onLoadingComplete(String url, ImageView imageView, Drawable drawable, CtripImageInfo imageInfo) {
                onLoadingComplete(url, imageView, drawable);
            }
        });
    }

    @Override
    public boolean isInDiskCache(String url) {
        // True only when getFileFromCache resolves a local file that exists; a remote URL is not
        // looked up in Fresco's cache.
        File file = getFileFromCache(url);
        return file != null && file.exists();
    }

    /**
     * Local pictures only: a file:// URL or a path.
     */
    @Override
    public File getFileFromCache(String url) {
        if (url == null) {
            return null;
        }
        String path = url.startsWith("file://") ? Uri.parse(url).getPath() : url;
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() ? file : null;
    }

    @Override
    public void pauseLoad() {
        // Pausing Fresco's shared pipeline holds back the app's image requests, not only chat
        // ones, until resumeLoad.
        Fresco.getImagePipeline().pause();
    }

    @Override
    public void resumeLoad() {
        Fresco.getImagePipeline().resume();
    }
}
