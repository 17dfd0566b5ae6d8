/*
 * Forwards image display and bitmap loading to a single BaseImageLoader supplied through init, so
 * that callers share one proxy while the real loader is plugged in separately. The shared instance
 * lives in Holder and is created when Holder is first used. init must run before any load method
 * is called. Each load method calls checkImageLoaderProxy, which throws IllegalStateException
 * while no loader is set, and then passes its arguments unchanged to the stored loader. Every
 * method first offers the call to an ASMUtils handler under its own index and skips its body if a
 * handler exists.
 */
package ctrip.android.basebusiness;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.ASMUtils;

public class BaseImageLoaderProxy implements BaseImageLoader {

    /**
     * The JVM initialises Holder's static field when Holder is first loaded, which gives a single
     * instance without explicit locking.
     */
    public static class Holder {
        private static final BaseImageLoaderProxy instance = new BaseImageLoaderProxy();

        private Holder() {
        }

        public static BaseImageLoaderProxy getInstance() {

            return instance;
        }

    }

    /**
     * The constructor is private, so Holder's instance is the only one created here.
     */
    private BaseImageLoaderProxy() {

    }

    public void init(final BaseImageLoader imageLoader) {
        if (ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 6) != null) {
            ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 6)
                    .accessFunc(6, new Object[]{imageLoader}, this);
            return;
        }

        // A later init replaces the stored loader. Passing null makes the next load call throw.
        mImageLoader = imageLoader;
    }

    public static BaseImageLoaderProxy getInstance() {
        if (ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 1) != null) {
            return (BaseImageLoaderProxy) ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 1)
                    .accessFunc(1, new Object[0], null);
        }

        // Both getInstance methods hand back the same Holder instance.
        return Holder.getInstance();
    }

    private BaseImageLoader mImageLoader;

    @Override
    public void displayImage(String uri, ImageView imageView, DrawableLoadListener listener) {
        if (ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 2) != null) {
            ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 2)
                    .accessFunc(2, new Object[]{uri, imageView, listener}, this);
            return;
        }

        checkImageLoaderProxy();
        // The listener is passed through unchanged, so whether and when it is called is up to the
        // delegate.
        mImageLoader.displayImage(uri, imageView, listener);
    }

    @Override
    public void loadBitmap(String uri, ImageLoadListener listener) {
        if (ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 3) != null) {
            ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 3)
                    .accessFunc(3, new Object[]{uri, listener}, this);
            return;
        }

        checkImageLoaderProxy();
        mImageLoader.loadBitmap(uri, listener);
    }

    @Override
    public void loadBitmap(String uri, ImageView imageView, ImageLoadListener listener) {
        if (ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 4) != null) {
            ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 4)
                    .accessFunc(4, new Object[]{uri, imageView, listener}, this);
            return;
        }

        checkImageLoaderProxy();
        mImageLoader.loadBitmap(uri, imageView, listener);
    }

    @Override
    public Bitmap loadBitmapSync(String uri) {
        if (ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 5) != null) {
            return (Bitmap) ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 5)
                    .accessFunc(5, new Object[]{uri}, this);
        }

        checkImageLoaderProxy();
        // Runs the delegate's synchronous load on the caller's thread and returns its result as
        // is.
        return mImageLoader.loadBitmapSync(uri);
    }

    private void checkImageLoaderProxy() {
        if (ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 7) != null) {
            ASMUtils.getInterface("edd0714403d1e8fa50d133fca3d91f07", 7)
                    .accessFunc(7, new Object[0], this);
            return;
        }

        // A null here means init has not run yet or was given null.
        if (mImageLoader == null) {
            throw new IllegalStateException("BaseUIImageLoaderProxy must init before use it");
        }
    }

    /**
     * Callback for bitmap loads. DrawableLoadListener below has the same three stages but delivers
     * a Drawable.
     */
    public interface ImageLoadListener {

        void onLoadingStarted(String uri, ImageView imageView);

        void onLoadingFailed(String uri, ImageView imageView, Throwable e);

        void onLoadingComplete(String uri, ImageView imageView, Bitmap loadedBitmap);
    }

    public interface DrawableLoadListener {

        void onLoadingStarted(String uri, ImageView imageView);

        void onLoadingFailed(String uri, ImageView imageView, Throwable e);

        void onLoadingComplete(String uri, ImageView imageView, Drawable loadedDrawable);
    }


}
