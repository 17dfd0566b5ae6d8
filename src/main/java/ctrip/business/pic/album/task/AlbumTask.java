/*
 * Lists the albums of the media store's image or video table in one pass of a single query. Rows
 * come newest first by modification time, and a LinkedHashMap keyed by bucket id keeps the first
 * row seen for each bucket, so that row is both its cover and its place in the list. The query
 * runs on the calling thread, and the list is handed to the callback through AlbumExecutor.runUI,
 * so the callback always runs on the main thread.
 */
package ctrip.business.pic.album.task;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumExecutor;
import ctrip.business.pic.album.model.AlbumInfo;

/**
 * Lists the device's albums from the media store: the images' buckets, or the videos' when
 * isScan is set (the video tab). The first entry is "all" (id 0) with the total count; each
 * bucket follows with its count and newest item as cover, newest bucket first.
 */
public class AlbumTask {

    /**
     * Display name of the id-0 entry, which counts every row of the query.
     */
    public static final String ALL_ALBUM_NAME = "全部";

    /**
     * A null context gives the callback an empty list. Otherwise the list always starts with the
     * "all" entry, even when the query fails or finds nothing (count 0, no cover).
     */
    public void start(AlbumConfig albumConfig, Context context, boolean isScan, @NonNull final IAlbumTaskCallback callback) {
        final LinkedList<AlbumInfo> albums = new LinkedList<>();
        if (context != null) {
            Uri uri = isScan ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String[] columns = {MediaStore.MediaColumns.DATA, "bucket_id", "bucket_display_name"};
            Map<Integer, AlbumInfo> buckets = new LinkedHashMap<>();
            AlbumInfo all = new AlbumInfo();
            all.id = 0;
            all.displayName = ALL_ALBUM_NAME;
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, columns, null, null,
                        MediaStore.MediaColumns.DATE_MODIFIED + " desc");
                // Example: rows P1 (bucket 7), P2 (bucket 3), P3 (bucket 7) give all = 3 with
                // cover P1, then bucket 7 = 2 with cover P1, then bucket 3 = 1 with cover P2.
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    int bucketId = cursor.getInt(1);
                    String bucketName = cursor.getString(2);
                    AlbumInfo album = buckets.get(bucketId);
                    if (album == null) {
                        album = new AlbumInfo();
                        album.id = bucketId;
                        // A bucket without a name is shown with an empty name rather than null.
                        album.displayName = bucketName != null ? bucketName : "";
                        album.coverPath = path;
                        buckets.put(bucketId, album);
                    }
                    album.mCount++;
                    if (all.coverPath == null) {
                        all.coverPath = path;
                    }
                    all.mCount++;
                }
            } catch (RuntimeException e) {
                // A failing query keeps the counts gathered so far, and the list is still posted.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            albums.add(all);
            albums.addAll(buckets.values());
        }
        AlbumExecutor.getInstance().runUI(new Runnable() {
            @Override
            public void run() {
                callback.postAlbumList(albums);
            }
        });
    }
}
