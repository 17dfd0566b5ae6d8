/*
 * Builds placeholder options and a callback type that the share UI passes to
 * IShareConfigSource.displayImage. Each factory returns a fresh ImageLoaderOptions that wraps a
 * newly created Drawable, so changing one caller's options does not touch another's. Only the IM
 * list variant reads a resource, and it can return options with a null drawable. As in the other
 * utilities, a dispatcher returned by ASMUtils for a method's index takes over that call.
 */
package ctrip.business.share.util;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.business.share.R;
import ctrip.foundation.FoundationContextHolder;

public class CTShareImageLoader {

    public static class ImageLoaderOptions {
        /**
         * The placeholder drawable, which may be null because getIMListImageLoaderOptions can
         * return it that way.
         */
        public Drawable defaultDrawable;

        public ImageLoaderOptions(Drawable defaultDrawable) {
            this.defaultDrawable = defaultDrawable;
        }
    }

    public static ImageLoaderOptions getDefaultImageLoaderOptions() {
        if (ASMUtils.getInterface("6925c3d0b1ccf3ce6006e2ec543dc01c", 1) != null) {
            return (ImageLoaderOptions) ASMUtils.getInterface("6925c3d0b1ccf3ce6006e2ec543dc01c", 1).accessFunc(1, new Object[0], null);
        }
        // A solid light gray; getPromoImageLoaderOptions uses a slightly different gray for promo
        // images.
        Drawable drawable = new ColorDrawable(Color.parseColor("#E8E8E8"));
        return new ImageLoaderOptions(drawable);
    }

    public static ImageLoaderOptions getPromoImageLoaderOptions() {
        if (ASMUtils.getInterface("6925c3d0b1ccf3ce6006e2ec543dc01c", 2) != null) {
            return (ImageLoaderOptions) ASMUtils.getInterface("6925c3d0b1ccf3ce6006e2ec543dc01c", 2).accessFunc(2, new Object[0], null);
        }
        Drawable drawable = new ColorDrawable(Color.parseColor("#E9E9E9"));
        return new ImageLoaderOptions(drawable);
    }

    public static ImageLoaderOptions getTransparentDefaultImageLoaderOptions() {
        if (ASMUtils.getInterface("6925c3d0b1ccf3ce6006e2ec543dc01c", 3) != null) {
            return (ImageLoaderOptions) ASMUtils.getInterface("6925c3d0b1ccf3ce6006e2ec543dc01c", 3).accessFunc(3, new Object[0], null);
        }
        // Color 0 has zero alpha, so this gives a fully transparent placeholder.
        Drawable drawable = new ColorDrawable(0);
        return new ImageLoaderOptions(drawable);
    }

    public static ImageLoaderOptions getIMListImageLoaderOptions() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("6925c3d0b1ccf3ce6006e2ec543dc01c", 4);
        if (dispatcher != null) {
            return (ImageLoaderOptions) ASMUtils.getInterface("6925c3d0b1ccf3ce6006e2ec543dc01c", 4).accessFunc(4, new Object[0], null);
        }
        Drawable drawable = null;
        try {
            // Any failure here, such as a missing context or resource, is caught below and leaves
            // drawable null, so callers still get options but with no placeholder.
            drawable = FoundationContextHolder.getContext().getResources().getDrawable(R.drawable.ico_share_sdk_default);
        }catch (Exception e){
            // fall back to no default drawable
        }
        return new ImageLoaderOptions(drawable);
    }

    public static class ImageInfo {
        public int width;
        public int height;
        /**
         * ImageInfo reaches callers only through Callback.onLoadingComplete, together with the
         * loaded Drawable.
         */
        public int gifDurationMs;
    }

    public interface Callback {
        void onLoadingStarted(String url, ImageView imageView);

        void onLoadingFailed(String url, ImageView imageView, Throwable e);

        void onLoadingComplete(String url, ImageView imageView, Drawable d, ImageInfo imageInfo);
    }
}
