/*
 * Loads a picture from a URL or file path, shows it in an ImageView and/or reports it to a
 * listener. Lookups first try an in-memory LRU keyed by the exact URL string. A hit is delivered
 * at once on the calling thread. A miss is decoded on a background thread, stored, and delivered
 * through ADThreadUtils.post. GIFs go to the host's config only from disPlayImage with isGif set
 * and the host switch on; otherwise the picture is decoded as a bitmap.
 */
package ctrip.android.adlib.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import ctrip.android.adlib.util.ADContextHolder;
import ctrip.android.adlib.util.ADThreadUtils;
import ctrip.android.adlib.util.AdFileUtil;
import ctrip.android.adlib.util.AdStringUtil;

/**
 * Loads the ad SDK's pictures (web URLs or local files) off the main thread, keeps recent ones in
 * memory and shows them on the main thread. GIFs go to the host's GIF display when the host
 * allows GIFs.
 */
public class ADImageLoader {
    private static final ADImageLoader INSTANCE = new ADImageLoader();
    private static final int TIMEOUT = 15000;

    /**
     * The budget is 8 MiB of bitmap bytes. A 1080x1920 ARGB_8888 bitmap takes 8,294,400 bytes, so
     * one such picture nearly fills it and evicts older ones.
     */
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    public static ADImageLoader getInstance() {
        return INSTANCE;
    }

    public void disPlayImage(String url, ImageView view) {
        disPlayImage(url, view, false);
    }

    public void disPlayImage(String url, final ImageView view, boolean isGif) {
        if (view == null || AdStringUtil.emptyOrNull(url)) {
            return;
        }
        // With no config or with GIFs disabled, a GIF URL falls through to the bitmap path.
        if (isGif && ADContextHolder.userDisPlayGif && ADContextHolder.config != null) {
            ADContextHolder.config.disPlayGifImageView(view, url);
            return;
        }
        loadImage(url, view, null);
    }

    public void loadImage(String url, ImageLoadListener listener) {
        loadImage(url, null, listener);
    }

    private void loadImage(final String url, final ImageView view, final ImageLoadListener listener) {
        if (AdStringUtil.emptyOrNull(url)) {
            // An empty URL fails synchronously on the calling thread.
            if (listener != null) listener.onLoadingFailed(url, view, new IllegalArgumentException("empty url"));
            return;
        }
        Bitmap cached = memory.get(url);
        if (cached != null) {
            deliver(url, view, listener, cached, null);
            return;
        }
        ADThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Throwable failure = null;
                try {
                    bitmap = decode(url);
                    if (bitmap == null) {
                        failure = new IllegalStateException("cannot decode " + url);
                    } else {
                        memory.put(url, bitmap);
                    }
                } catch (Throwable t) {
                    failure = t;
                }
                final Bitmap result = bitmap;
                final Throwable error = failure;
                ADThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(url, view, listener, result, error);
                    }
                });
            }
        });
    }

    private static Bitmap decode(String url) throws Exception {
        // a downloaded picture comes as "file://" + path (AdFileDownloader.getImageLocalFilePath)
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        // A local file is decoded directly; anything else is fetched over HTTP with 15-second
        // timeouts.
        if (AdFileUtil.isLocalFile(path)) {
            return BitmapFactory.decodeFile(path);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            InputStream in = connection.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, which loadImage turns into
                // an IllegalStateException failure.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void deliver(String url, ImageView view, ImageLoadListener listener, Bitmap bitmap, Throwable error) {
        if (bitmap != null) {
            if (view != null) view.setImageBitmap(bitmap);
            if (listener != null) listener.onLoadingComplete(url, view, bitmap);
        } else if (listener != null) {
            listener.onLoadingFailed(url, view, error);
        }
    }
}
