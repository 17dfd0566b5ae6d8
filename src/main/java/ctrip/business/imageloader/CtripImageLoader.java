/*
 * Wraps Fresco behind a lazily created singleton. The first call that needs the pipeline runs
 * ensureInitialized, which builds a default config from the app context if lazyInit was never
 * called. displayImage and loadBitmap both go through fetch: it formats the url, builds an
 * ImageRequest from the options, copies the decoded bitmap and reports it through BitmapResult.
 * displayImage also records in pendingUrls which url each ImageView waits for, so a reply the view
 * no longer wants is ignored.
 */
package ctrip.business.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.Map;
import java.util.WeakHashMap;

import ctrip.business.imageloader.listener.CtripCacheEventListenerWrapper;
import ctrip.business.imageloader.listener.DrawableInfoListener;
import ctrip.business.imageloader.listener.ImageLoadListener;
import ctrip.business.imageloader.util.WebpSupportUtils;
import ctrip.business.imageloader.view.CtripImageInfo;
import ctrip.foundation.FoundationContextHolder;

/**
 * The app's image loader, on Fresco's image pipeline. ImageLoaderInitUtil hands it its config
 * through lazyInit at start, which sets Fresco up (layouts inflate Fresco's views before any load). Urls go through
 * formatUrl (https for the image CDN in https mode, webp variants when the options allow it) before
 * they are fetched; results are delivered on the main thread.
 */
public class CtripImageLoader {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile CtripImageLoader instance;

    /**
     * Set by lazyInit or defaulted in ensureInitialized. Read by formatUrl and optionsOrDefault
     * with null checks, so both work before initialization.
     */
    public CtripImageLoaderConfig config;

    /**
     * One listener object shared by the disk cache config and ImageCacheController.
     */
    private final CtripCacheEventListenerWrapper cacheEventListenerWrapper = new CtripCacheEventListenerWrapper();
    private ImageCacheController imageCacheController;
    /**
     * Guarded by this object's lock through the synchronized ensureInitialized. Once true, the
     * pipeline is never rebuilt.
     */
    private boolean initialized;
    /** The url each view is waiting for, so that a late result of an older request is dropped. */
    private final Map<ImageView, String> pendingUrls = new WeakHashMap<>();

    public static CtripImageLoader getInstance() {
        // The outer check skips the lock once the instance exists; the inner one, under the lock,
        // stops two racing threads from both constructing.
        if (instance == null) {
            synchronized (CtripImageLoader.class) {
                if (instance == null) {
                    instance = new CtripImageLoader();
                }
            }
        }
        return instance;
    }

    private CtripImageLoader() {
    }

    /**
     * Keeps the config and builds the pipeline from it.
     */
    public synchronized void lazyInit(CtripImageLoaderConfig config) {
        // Assigned before ensureInitialized so the first initialization uses it. If the loader is
        // already initialized, this only swaps the config that formatUrl and fetch read; the
        // pipeline keeps its earlier disk cache settings.
        this.config = config;
        ensureInitialized();
    }

    public synchronized void ensureInitialized() {
        if (initialized) {
            return;
        }
        // Without lazyInit the loader still works, using a default config built from
        // FoundationContextHolder's context.
        if (config == null) {
            config = new CtripImageLoaderConfig.Builder(FoundationContextHolder.getContext()).build();
        }
        Context context = config.context;
        DiskCacheConfig.Builder diskCacheBuilder = DiskCacheConfig.newBuilder(context)
                .setCacheEventListener(cacheEventListenerWrapper);
        // A size of 0 or below leaves Fresco's default disk cache size in place.
        if (config.maxDiskCacheSize > 0) {
            diskCacheBuilder.setMaxCacheSize(config.maxDiskCacheSize);
        }
        ImagePipelineConfig pipelineConfig = ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setMainDiskCacheConfig(diskCacheBuilder.build())
                // without Fresco's native library the pipeline keeps its bytes on the Java heap
                .experiment().setNativeCodeDisabled(!hasNativeCode())
                .build();
        // Fresco is process-wide; if it was initialized elsewhere first, that setup stays and
        // pipelineConfig is unused.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context, pipelineConfig);
        }
        imageCacheController = new ImageCacheController(this, cacheEventListenerWrapper);
        initialized = true;
    }

    private static boolean hasNativeCode() {
        try {
            // Any Throwable, including UnsatisfiedLinkError, gives false, and the pipeline is then
            // built with native code disabled.
            System.loadLibrary("imagepipeline");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public ImageCacheController getImageCacheController() {
        ensureInitialized();
        return imageCacheController;
    }

    /**
     * Prefers the caller's options, then the config's default options, then
     * DisplayImageOptions.createSimple(); the result is never null.
     */
    private DisplayImageOptions optionsOrDefault(DisplayImageOptions options) {
        if (options != null) {
            return options;
        }
        if (config != null && config.defaultDisplayImageOptions != null) {
            return config.defaultDisplayImageOptions;
        }
        return DisplayImageOptions.createSimple();
    }

    /**
     * The url actually requested (and the cache key): a bare path becomes a file uri, image-CDN
     * urls switch to https in https mode, and webp variants are asked for unless the options turn
     * webp off. Formatting a formatted url again gives the same url.
     */
    public String formatUrl(String url, DisplayImageOptions options) {
        // A null or empty url is returned unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        DisplayImageOptions displayOptions = optionsOrDefault(options);
        String result = url.trim();
        if (result.startsWith("/")) {
            result = "file://" + result;
        }
        // Only http urls of the image CDN are upgraded, and only in httpsMode; other hosts keep
        // their scheme.
        if (config != null && config.httpsMode && result.startsWith("http://") && isImageCdnUrl(result)) {
            result = "https://" + result.substring("http://".length());
        }
        // startsWith("http") covers both http and https, so file and other schemes never get a
        // webp variant.
        if (displayOptions.getEnableWebp() && result.startsWith("http")) {
            result = WebpSupportUtils.getWebpUrl(result);
        }
        return result;
    }

    private static boolean isImageCdnUrl(String url) {
        // A url counts as CDN when it holds KEY2's head and tail together, or any one of the other
        // keys.
        return (url.contains(WebpSupportUtils.WEBP_URL_KEY2_HEAD) && url.contains(WebpSupportUtils.WEBP_URL_KEY2_TAIL))
                || url.contains(WebpSupportUtils.WEBP_URL_KEY1)
                || url.contains(WebpSupportUtils.WEBP_URL_KEY3)
                || url.contains(WebpSupportUtils.WEBP_OVERSEA_URL_KEY1)
                || url.contains(WebpSupportUtils.WEBP_OVERSEA_URL_KEY2);
    }

    public ImageRequest buildImageRequest(Context context, Uri uri, DisplayImageOptions options) {
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (options != null) {
            ImageResizeOptions resizeOptions = options.getResizeOptions();
            // Resizing applies only when both width and height are positive; otherwise no
            // ResizeOptions are set on the request.
            if (resizeOptions != null && resizeOptions.getWidth() > 0 && resizeOptions.getHeight() > 0) {
                builder.setResizeOptions(new ResizeOptions(resizeOptions.getWidth(), resizeOptions.getHeight(), resizeOptions.getMaxBitmapSize()));
            }
            if (options.getPostprocessor() != null) {
                builder.setPostprocessor(options.getPostprocessor());
            }
            if (options.getBitmapConfig() != null) {
                builder.setImageDecodeOptions(ImageDecodeOptions.newBuilder().setBitmapConfig(options.getBitmapConfig()).build());
            }
            // These flags turn off the disk or memory cache for this request only.
            if (!options.isCacheOnDisk()) {
                builder.disableDiskCache();
            }
            if (!options.isCacheInMemory()) {
                builder.disableMemoryCache();
            }
        }
        return builder.build();
    }

    public boolean isInMemoryCache(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        ensureInitialized();
        // The key is formatted with default options; an image fetched with options that changed
        // the url, such as webp turned off, sits under another key.
        return Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(formatUrl(url, null)));
    }

    public void clearMemorycacheByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ensureInitialized();
        // Follows the same key rule as isInMemoryCache: only the entry under the default-options
        // url is evicted.
        Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(formatUrl(url, null)));
    }

    public void displayImage(String url, ImageView imageView, DisplayImageOptions options) {
        displayImage(url, imageView, options, null);
    }

    /**
     * Shows the loading placeholder, then the image (rounded when the options say so), or the
     * empty-url / failure placeholder.
     */
    public void displayImage(final String url, final ImageView imageView, DisplayImageOptions options, final DrawableInfoListener listener) {
        // A null view is ignored before the listener hears anything.
        if (imageView == null) {
            return;
        }
        final DisplayImageOptions displayOptions = optionsOrDefault(options);
        final Resources res = imageView.getResources();
        if (listener != null) {
            listener.onLoadingStarted(url, imageView);
        }
        // Removing the view from pendingUrls makes an older request still in flight drop its
        // result, so the empty placeholder is not overwritten.
        if (TextUtils.isEmpty(url)) {
            synchronized (pendingUrls) {
                pendingUrls.remove(imageView);
            }
            imageView.setImageDrawable(displayOptions.getImageForEmptyUri(res));
            if (displayOptions.getEmptyScaleType() != null) {
                imageView.setScaleType(displayOptions.getEmptyScaleType());
            }
            if (listener != null) {
                listener.onLoadingFailed(url, imageView, new IllegalArgumentException("image url is empty"));
            }
            return;
        }
        synchronized (pendingUrls) {
            // The last url set wins: a later call for this view replaces the entry, and
            // isStillWanted then rejects this request's reply. A WeakHashMap lets a discarded view
            // be collected even while its request is pending.
            pendingUrls.put(imageView, url);
        }
        if (displayOptions.shouldShowImageOnLoading()) {
            imageView.setImageDrawable(displayOptions.getImageOnLoading(res));
        }
        fetch(url, displayOptions, new BitmapResult() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                // Compared by url string, so two calls with the same url for one view both apply
                // their result.
                if (!isStillWanted(imageView, url)) {
                    return;
                }
                Drawable drawable = toDrawable(res, bitmap, displayOptions.getRoundParams());
                if (displayOptions.getScaleType() != null) {
                    imageView.setScaleType(displayOptions.getScaleType());
                }
                imageView.setImageDrawable(drawable);
                if (listener != null) {
                    CtripImageInfo imageInfo = new CtripImageInfo();
                    imageInfo.setWidth(bitmap.getWidth());
                    imageInfo.setHeight(bitmap.getHeight());
                    // Both onLoadingComplete overloads are called; the second also carries the
                    // bitmap's pixel size.
                    listener.onLoadingComplete(url, imageView, drawable);
                    listener.onLoadingComplete(url, imageView, drawable, imageInfo);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                // A stale failure is dropped too, so it cannot replace a newer request's image
                // with the fail placeholder.
                if (!isStillWanted(imageView, url)) {
                    return;
                }
                // Without shouldShowImageOnFail, the view keeps what it showed, such as the
                // loading placeholder.
                if (displayOptions.shouldShowImageOnFail()) {
                    imageView.setImageDrawable(displayOptions.getImageOnFail(res));
                    if (displayOptions.getFailScaleType() != null) {
                        imageView.setScaleType(displayOptions.getFailScaleType());
                    }
                }
                if (listener != null) {
                    listener.onLoadingFailed(url, imageView, throwable);
                }
            }
        });
    }

    private boolean isStillWanted(ImageView imageView, String url) {
        synchronized (pendingUrls) {
            // A removed or never-added view maps to null, which never equals the non-empty url.
            return url.equals(pendingUrls.get(imageView));
        }
    }

    private static Drawable toDrawable(Resources res, Bitmap bitmap, RoundParams roundParams) {
        // A radius of 0 or less gives a plain BitmapDrawable.
        if (roundParams != null && roundParams.getRadius() > 0) {
            RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(res, bitmap);
            rounded.setCornerRadius(roundParams.getRadius());
            return rounded;
        }
        return new BitmapDrawable(res, bitmap);
    }

    public void loadBitmap(String url, ImageLoadListener listener) {
        loadBitmap(url, null, listener);
    }

    /**
     * No ImageView is involved, so there is no staleness check and every result reaches the
     * listener.
     */
    public void loadBitmap(final String url, DisplayImageOptions options, final ImageLoadListener listener) {
        if (listener != null) {
            listener.onLoadingStarted(url, null);
        }
        // An empty url fails at once on the calling thread, right after onLoadingStarted.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onLoadingFailed(url, null, new IllegalArgumentException("image url is empty"));
            }
            return;
        }
        fetch(url, optionsOrDefault(options), new BitmapResult() {
            @Override
            public void onBitmap(Bitmap bitmap) {
                if (listener != null) {
                    listener.onLoadingComplete(url, null, bitmap);
                }
            }

            @Override
            public void onFail(Throwable throwable) {
                if (listener != null) {
                    listener.onLoadingFailed(url, null, throwable);
                }
            }
        });
    }

    private interface BitmapResult {
        void onBitmap(Bitmap bitmap);

        void onFail(Throwable throwable);
    }

    /**
     * Decodes the url through the pipeline; the pipeline's bitmap is copied, since it is only
     * valid while its reference is open.
     */
    private void fetch(String url, DisplayImageOptions options, final BitmapResult result) {
        // Initializes first, so config is non-null when config.context is read.
        ensureInitialized();
        ImageRequest request = buildImageRequest(config.context, Uri.parse(formatUrl(url, options)), options);
        // Results are delivered with the UI-thread immediate executor, so the callbacks run on the
        // main thread and may touch views.
        Fresco.getImagePipeline().fetchDecodedImage(request, null).subscribe(
                new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
                    @Override
                    protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        // Intermediate results, such as progressive frames, are skipped; only the
                        // final result is used.
                        if (!dataSource.isFinished()) {
                            return;
                        }
                        CloseableReference<CloseableImage> reference = dataSource.getResult();
                        Bitmap copy = null;
                        try {
                            if (reference != null && reference.get() instanceof CloseableBitmap) {
                                Bitmap bitmap = ((CloseableBitmap) reference.get()).getUnderlyingBitmap();
                                if (bitmap != null) {
                                    // The copy outlives the closed reference; a bitmap with a null
                                    // config is copied as ARGB_8888.
                                    copy = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
                                }
                            }
                        } finally {
                            // Closed in finally, so the pipeline's reference is released even if
                            // copying throws.
                            CloseableReference.closeSafely(reference);
                        }
                        if (copy != null) {
                            result.onBitmap(copy);
                        } else {
                            // A finished result that is not a bitmap, or is null, is reported as a
                            // failure.
                            result.onFail(new IllegalStateException("no bitmap decoded"));
                        }
                    }

                    @Override
                    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                        // The pipeline's failure cause is passed on as the throwable the listener
                        // receives.
                        result.onFail(dataSource.getFailureCause());
                    }
                }, UiThreadImmediateExecutorService.getInstance());
    }
}
