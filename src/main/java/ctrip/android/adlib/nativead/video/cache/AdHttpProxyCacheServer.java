/*
 * Gives each ad video a play address: the local file when a complete copy is cached, otherwise the
 * network URL, while one background download per URL fills the cache. getProxyUrl decides which
 * address to return, and fetch downloads into a side file and renames it. After the rename, fetch
 * records the byte count in the source-info storage and lets the disk-usage trimmer mark the file
 * and prune the folder. A later getProxyUrl call then finds matching lengths and returns the file
 * path.
 */
package ctrip.android.adlib.nativead.video.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import ctrip.android.adlib.nativead.video.cache.file.AdDiskUsage;
import ctrip.android.adlib.nativead.video.cache.file.AdFileNameGenerator;
import ctrip.android.adlib.nativead.video.cache.headers.AdHeaderInjector;
import ctrip.android.adlib.nativead.video.cache.sourcestorage.AdSourceInfoStorageFactory;
import ctrip.android.adlib.util.ADThreadUtils;
import ctrip.android.adlib.util.AdFileUtil;

/**
 * Cache of ad videos: a video already cached completely is played from its file; otherwise it
 * plays from the network while a copy is fetched into the cache for next time.
 */
public class AdHttpProxyCacheServer {
    private final AdConfig config;
    /**
     * URLs with a download in progress. It is backed by a concurrent map, so the calling thread
     * that adds and the background thread that removes need no lock.
     */
    private final Set<String> fetching = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private AdHttpProxyCacheServer(AdConfig config) {
        this.config = config;
    }

    public File getCacheRoot() {
        return config.cacheRoot;
    }

    public File getCacheFile(String url) {
        return config.getCacheFile(url);
    }

    /**
     * The address to play url from: the cached file when complete, else url itself.
     */
    public String getProxyUrl(String url) {
        // Null and local paths pass through unchanged, and nothing is fetched for them.
        if (url == null || AdFileUtil.isLocalFile(url)) {
            return url;
        }
        File cached = config.getCacheFile(url);
        AdSourceInfo info = config.adSourceInfoStorage.get(url);
        // A file counts as complete only when storage holds an entry whose recorded length equals
        // the file's size. For example, an entry of 2,000,000 bytes with a 2,000,000-byte file
        // returns the path; a missing entry or a shorter file falls through to fetch.
        if (cached.exists() && info != null && info.length == cached.length()) {
            // Touching refreshes the file's use time so the trimmer removes it last, and it may
            // delete older files if the folder is over its limit.
            config.adDiskUsage.touch(cached);
            return cached.getAbsolutePath();
        }
        fetch(url);
        return url;
    }

    private void fetch(final String url) {
        // add returns false when the URL is already being fetched, so repeated calls start at most
        // one download per URL.
        if (!fetching.add(url)) {
            return;
        }
        ADThreadUtils.runOnBackgroundThread(new Runnable() {
            @Override
            public void run() {
                File target = config.getCacheFile(url);
                // Bytes go to a side file first, so a half-written copy never sits under the name
                // that getProxyUrl checks.
                File temp = new File(target.getAbsolutePath() + ".download");
                HttpURLConnection connection = null;
                FileOutputStream out = null;
                try {
                    if (!config.cacheRoot.exists()) {
                        config.cacheRoot.mkdirs();
                    }
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    Map<String, String> headers = config.adHeaderInjector == null ? null : config.adHeaderInjector.addHeaders(url);
                    if (headers != null) {
                        for (Map.Entry<String, String> h : headers.entrySet()) {
                            connection.setRequestProperty(h.getKey(), h.getValue());
                        }
                    }
                    InputStream in = connection.getInputStream();
                    out = new FileOutputStream(temp);
                    byte[] buffer = new byte[8192];
                    // Counts the bytes actually written; this count, not a response header,
                    // becomes the stored length that getProxyUrl compares.
                    long total = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        total += n;
                    }
                    in.close();
                    out.close();
                    out = null;
                    // Storage is written only after the rename succeeds, so a length is never
                    // recorded for a file that is not in place.
                    if (temp.renameTo(target)) {
                        config.adSourceInfoStorage.put(url, new AdSourceInfo(url, total, connection.getContentType()));
                        config.adDiskUsage.touch(target);
                    }
                } catch (Exception ignored) {
                    // Any failure drops the partial side file and records nothing, so the next
                    // getProxyUrl call tries again.
                    temp.delete();
                } finally {
                    AdFileUtil.close(out);
                    if (connection != null) {
                        connection.disconnect();
                    }
                    // Done in finally, so both success and failure free the URL for a later fetch.
                    fetching.remove(url);
                }
            }
        });
    }

    public static class Builder {
        private final Context context;
        private File cacheRoot;
        /**
         * Default cap of 512 MiB, i.e. 536,870,912 bytes, which AdDiskUsage compares against the
         * summed sizes of the folder's files.
         */
        private long maxCacheSize = 512L * 1024 * 1024;
        private AdHeaderInjector headerInjector;

        public Builder(Context context) {
            // The application context is kept when there is one, so the builder and the storage it
            // creates do not hold on to an Activity.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            this.cacheRoot = new File(this.context.getCacheDir(), "ad_video_cache");
        }

        public Builder cacheDirectory(File file) {
            this.cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public AdHttpProxyCacheServer build() {
            return new AdHttpProxyCacheServer(new AdConfig(cacheRoot, new AdFileNameGenerator(), new AdDiskUsage(maxCacheSize),
                    AdSourceInfoStorageFactory.newSourceInfoStorage(context), headerInjector));
        }
    }
}
