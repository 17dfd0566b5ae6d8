/*
 * Pages through videos in the external MediaStore video table, either all of them or those in a
 * single bucket, and delivers VideoInfo lists to an IVideoTaskCallback. loadVideos counts the
 * matching rows with getTotalCount, then queries one page. On API levels above 29 the limit goes
 * into a URI query parameter; on older ones it is appended to the sort order and the query goes
 * through query. Each row is copied into a VideoInfo, and a zero duration may be replaced by one
 * read from the file, depending on a cached remote config flag. postVideos hands the list and
 * count to the callback through AlbumExecutor's runUI. getFirstImageBucketId uses the same query
 * helper to find the bucket of the first row in sort order.
 */
package ctrip.business.pic.album.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumExecutor;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * The class runs blocking content queries and, optionally, file metadata reads on the calling
 * thread, so it is annotated for worker-thread use only.
 */
@WorkerThread
public class VideoTask extends MediaBaseTask {

    private static final String TAG = "VideoTask";
    private static final String CONJUNCTION_SQL = "=? or";
    /**
     * Projection shared by the count query and every page query; the row parser reads columns from
     * it by name.
     */
    private static final String[] MEDIA_COL = new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_TAKEN,
            MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.ALBUM, MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.BUCKET_ID, MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.DATA};
    /**
     * Six placeholders: the bucket id first, then the five MIME types, so its arguments would be
     * the bucket id followed by SELECTION_ARGS_VIDEO_MIME_TYPE.
     */
    private static final String SELECTION_ID = "bucket_id=? and (mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=? )";
    /**
     * Five placeholders, matching the five entries of SELECTION_ARGS_VIDEO_MIME_TYPE one to one.
     */
    private static final String SELECTION_VIDEO_MIME_TYPE = "mime_type=? or mime_type=? or mime_type=? or mime_type=? or mime_type=?";
    private static final String VIDEO_MP4 = "video/mp4";
    private static final String VIDEO_WEBM = "video/webm";
    private static final String VIDEO_MKV = "video/x-matroska";
    private static final String VIDEO_MPEG = "video/mpeg";
    private static final String VIDEO_AVI = "video/avi";
    private static final String[] SELECTION_ARGS_VIDEO_MIME_TYPE = new String[]{
            VIDEO_MPEG,
            VIDEO_MP4,
            VIDEO_MKV,
            VIDEO_WEBM,
            VIDEO_AVI};

    /**
     * Rows per page and the multiplier for the page offset in both query paths.
     */
    public int pageSize = 50;
    /**
     * Tri-state cache for the remote config flag: null means not yet resolved; after the first
     * local resolution it always holds true or false.
     */
    private Boolean isVideoLengthFromMetadata = null;

    /**
     * 获取所有视频列表
     */
    public void loadVideos(AlbumConfig config, Context context, int page, int id, @NonNull IVideoTaskCallback callback) {
        // When ASMUtils returns a dispatcher for this key and index, the call is handed to its
        // accessFunc and the local body is skipped; each method below opens with the same check.
        if (ASMUtils.getInterface("98526e470344fe9442358bd6651b2807", 1) != null) {
            ASMUtils.getInterface("98526e470344fe9442358bd6651b2807", 1).accessFunc(1, new Object[]{config, context, new Integer(page), new Integer(id), callback}, this);
            return;
        }
        LinkedList<VideoInfo> videoMedias = new LinkedList<>();
        // 0 获取所有，否则获取特定文件夹
        final String bucketId = String.valueOf(id);
        // A null context still produces one callback, with an empty list and a total of 0, and
        // also records a dev trace before returning.
        if (context == null) {
            postVideos(callback, videoMedias, 0);
            Map<String, String> filed = new HashMap<>();
            filed.put("error", "get video list context is null");
            UBTLogUtil.logDevTrace("o_video_task_error", filed);
            return;
        }
        ContentResolver contentResolver = context.getContentResolver();
        final String TAG_EVERYDAY_HOME = "0";
        // A bucket id of 0 means all videos; any other id restricts both the count and the page to
        // that bucket_id.
        final boolean isAll = TAG_EVERYDAY_HOME.equals(bucketId);
        // The total is counted before the page query and comes from an unlimited query, so it
        // covers all matching videos, not just this page.
        int totalCount = getTotalCount(contentResolver, bucketId, MEDIA_COL, isAll);
        final String selection;
        final String[] args;
        final String sortOrder;
        Cursor cursor;
        selection = SELECTION_VIDEO_MIME_TYPE;
        args = SELECTION_ARGS_VIDEO_MIME_TYPE;
        sortOrder = getSortOrder(config);
        // Above API 29 the limit travels as ContentResolver.QUERY_ARG_SQL_LIMIT on the URI. Worked
        // example: page 1 with pageSize 50 gives "50 , 50", which is offset 50 and count 50, so
        // rows 51 to 100. This branch applies only the bucket filter, not the MIME list.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.Q){
            Uri uri = null;
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            uri = uri.buildUpon().appendQueryParameter(ContentResolver.QUERY_ARG_SQL_LIMIT, page * pageSize + " , " + pageSize).build();
            cursor = isAll ? contentResolver.query(uri, MEDIA_COL, null, null, sortOrder)
                    : contentResolver.query(uri, MEDIA_COL, "bucket_id=?", new String[]{bucketId}, sortOrder);
        }else {
            // On API 29 and below, the same offset and count are appended to the sort order as a
            // LIMIT clause and passed through query.
            cursor = query(contentResolver, bucketId, MEDIA_COL, isAll, selection, args, sortOrder + " LIMIT " + page * pageSize + " , " + pageSize, SELECTION_ID);
        }

        try {
            // A null or empty cursor, for example when the page is past the end, still posts
            // totalCount.
            if (cursor != null && cursor.moveToFirst()) {
                LogUtil.e(TAG, "postVideoList count==" + totalCount);
                do {
                    VideoInfo videoInfo = new VideoInfo();

                    // Fields are read in order, and an exception stops the rest of this block
                    // only; for example, getColumnIndexOrThrow on ALBUM throwing leaves width,
                    // height, thumbnail, MIME type and duration at their defaults.
                    try {
                        final String videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                        videoInfo.setVideoPath(videoPath);
                        final String videoName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                        videoInfo.setVideoName(videoName);
                        final String album = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM));
                        videoInfo.setAlbum(album);
                        final int w = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                        final int h = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                        videoInfo.setWidth(w);
                        videoInfo.setHeight(h);
                        // No separate thumbnail is produced: the video's own path is stored as its
                        // thumbnail path.
                        videoInfo.setThumbPath(videoPath);

                        String mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                        videoInfo.setMimeType(mimeType);

                        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                        // The config flag is checked only when the stored duration is 0 or
                        // negative, so the remote config is never consulted for rows that already
                        // carry a duration.
                        if(duration<=0 && getIfVideoLengthFromMetadata()){
                            duration=getVideoDurationFromMediaMetadata(videoInfo.getVideoPath());
                        }
                        videoInfo.setDuration(duration);

                    } catch (Exception e) {
                        // 读取失败的字段保持默认值
                    }

                    // The raw date strings are stored before the conversions run, so if
                    // timeStrTotimestamp13 throws, the raw strings stay set and only the converted
                    // dates keep their defaults.
                    try {
                        final String createTime = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                        final String modifiedTime = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
                        final String dateTakenTime = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
                        videoInfo.setCreateTime(createTime);
                        videoInfo.setModifiedTime(modifiedTime);
                        videoInfo.setDateTakenTime(dateTakenTime);

                        videoInfo.setCreationDate(timeStrTotimestamp13(createTime));
                        videoInfo.setModificationDate(timeStrTotimestamp13(modifiedTime));
                    } catch (Exception e) {
                        // 读取失败的字段保持默认值
                    }

                    // The VideoInfo is added even if both blocks failed, so the list always has
                    // one entry per cursor row.
                    videoMedias.add(videoInfo);

                    if (cursor.isLast())
                        break;
                } while (cursor.moveToNext());
                LogUtil.e(TAG, "postVideoList videoMedias==" + videoMedias.size());
                // Posts the full count from getTotalCount, not videoMedias.size(), so the caller
                // can work out how many pages exist.
                postVideos(callback, videoMedias, totalCount);
            } else {
                postVideos(callback, videoMedias, totalCount);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取相册目录的第一个视频所在目录
     */
    public String getFirstImageBucketId(AlbumConfig config, Context context) {
        // Returns the BUCKET_ID of the first video in the order given by getSortOrder(config), or
        // null when there are no videos. Unlike loadVideos, it has no null check, so context must
        // be non-null.
        if (ASMUtils.getInterface("98526e470344fe9442358bd6651b2807", 5) != null) {
            return (String) ASMUtils.getInterface("98526e470344fe9442358bd6651b2807", 5).accessFunc(5, new Object[]{config, context}, this);
        }
        String bucketId = null;
        ContentResolver contentResolver = context.getContentResolver();
        final String[] args = SELECTION_ARGS_VIDEO_MIME_TYPE;
        // LIMIT 1, or the limit query parameter above API 29, reduces the result to at most one
        // row, so the loop below reads a single value.
        String sortOrder = getSortOrder(config) + " LIMIT 1 ";
        final String bucketSelection = SELECTION_ID;
        // isAll is true, so query applies no filter and the first row is taken across all buckets
        // and types.
        Cursor cursor;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendQueryParameter(ContentResolver.QUERY_ARG_SQL_LIMIT, "1").build();
            cursor = contentResolver.query(uri, MEDIA_COL, null, null, getSortOrder(config));
        } else {
            cursor = query(contentResolver, "0", MEDIA_COL, true, SELECTION_VIDEO_MIME_TYPE, args,
                    sortOrder, bucketSelection);
        }
        try {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // 获取文件夹Id
                    bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                } while (!cursor.isLast() && cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bucketId;
    }
    private void postVideos(@NonNull final IVideoTaskCallback callback, final LinkedList<VideoInfo> videos, final int totalCount) {
        // The callback runs inside a Runnable given to AlbumExecutor's runUI and receives the same
        // LinkedList instance built in loadVideos.
        if (ASMUtils.getInterface("98526e470344fe9442358bd6651b2807", 4) != null) {
            ASMUtils.getInterface("98526e470344fe9442358bd6651b2807", 4).accessFunc(4, new Object[]{callback, videos, new Integer(totalCount)}, this);
        } else {
            AlbumExecutor.getInstance().runUI(new Runnable() {
                public void run() {
                    if (ASMUtils.getInterface("787cfa680d11824b292a9c2a5d1e6d17", 1) != null) {
                        ASMUtils.getInterface("787cfa680d11824b292a9c2a5d1e6d17", 1).accessFunc(1, new Object[0], this);
                    } else {
                        callback.postVideoList(videos, totalCount);
                    }
                }
            });
        }
    }
    /**
     * Counts all rows in the video table when isAll is true, or only rows with that bucket_id; no
     * MIME filter is applied, and 0 is returned when the query yields no cursor.
     */
    private int getTotalCount(final ContentResolver contentResolver, final String bucketId, final String[] columns, final boolean isAll) {
        if (ASMUtils.getInterface("98526e470344fe9442358bd6651b2807", 3) != null) {
            return ((Integer) ASMUtils.getInterface("98526e470344fe9442358bd6651b2807", 3).accessFunc(3, new Object[]{contentResolver, bucketId, columns, new Byte(isAll ? (byte) 1 : (byte) 0)}, this)).intValue();
        }
        int totalCount = 0;
        Cursor cursor = null;
        try {
            cursor = isAll ? contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, "date_modified desc") : contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, "bucket_id=?", new String[]{bucketId}, "date_modified desc");
            if (cursor != null) {
                totalCount = cursor.getCount();
            }
        } finally {
            if (cursor!=null){
                cursor.close();
            }
        }
        return totalCount;
    }

    /**
     * 查询
     */
    private Cursor query(final ContentResolver contentResolver, final String bucketId, final String[] columns, final boolean isAll, final String selection, final String[] selectionArgs, final String sortOrder, final String bucketSelection) {
        // Only isAll and bucketId shape the local query: it is unfiltered when isAll is true and
        // filtered by bucket_id otherwise, with sortOrder passed through along with any LIMIT text
        // it carries.
        if (ASMUtils.getInterface("98526e470344fe9442358bd6651b2807", 2) != null) {
            return (Cursor) ASMUtils.getInterface("98526e470344fe9442358bd6651b2807", 2).accessFunc(2, new Object[]{contentResolver, bucketId, columns, new Byte(isAll ? (byte) 1 : (byte) 0), selection, selectionArgs, sortOrder, bucketSelection}, this);
        }
        return isAll ? contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, sortOrder) : contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, "bucket_id=?", new String[]{bucketId}, sortOrder);
    }

    /**
     * Reads the duration in milliseconds from the file's own metadata. It is static, so the
     * dispatcher receives null as the target.
     */
    private static long getVideoDurationFromMediaMetadata(String videoPath){
        if (ASMUtils.getInterface("98526e470344fe9442358bd6651b2807", 6) != null) {
            return ((Long) ASMUtils.getInterface("98526e470344fe9442358bd6651b2807", 6).accessFunc(6, new Object[]{videoPath}, null)).longValue();
        }
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            mediaMetadataRetriever.setDataSource(videoPath);
            // extractMetadata returns a string; a missing or unparsable value throws, and the
            // catch block returns 0, the same value the caller treats as unknown.
            long duration=Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            return duration;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (mediaMetadataRetriever != null) {
                try {
                    mediaMetadataRetriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Resolves the flag from the "isVideoLengthFromMetadata" key in the JSON content of the
     * "AlbumOrder" mobile config, at most once per instance on the local path.
     */
    private boolean getIfVideoLengthFromMetadata(){
        if (ASMUtils.getInterface("98526e470344fe9442358bd6651b2807", 7) != null) {
            return ((Boolean) ASMUtils.getInterface("98526e470344fe9442358bd6651b2807", 7).accessFunc(7, new Object[0], this)).booleanValue();
        }
        if (isVideoLengthFromMetadata == null) {
            try {
                CtripMobileConfigManager.CtripMobileConfigModel model = CtripMobileConfigManager.getMobileConfigModelByCategory("AlbumOrder");
                if (model != null) {
                    // getBoolean yields null when the key is absent, which leaves the field null
                    // until the default below applies.
                    isVideoLengthFromMetadata = JSON.parseObject(model.configContent).getBoolean("isVideoLengthFromMetadata");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // A missing model, a missing key or a parsing exception all fall back to false, and that
        // false is cached too, so the config is not read again by this instance.
        if (isVideoLengthFromMetadata == null) {
            isVideoLengthFromMetadata = false;
        }
        return isVideoLengthFromMetadata;
    }

}
