/*
 * Loads one page of device images from MediaStore, for either all albums or one bucket, and hands
 * the list to a callback on the UI thread. load picks the accepted MIME types by SDK level and GIF
 * setting, rewrites the shared static selection SQL and arguments, and collects mini-thumbnail
 * paths into mThumbnailMap. buildAlbumList then counts the matching rows, queries one page and
 * passes the cursor to addItem. addItem turns each row into an ImageInfo, posts the list with the
 * total count through postMedias and empties the thumbnail map, so the map has to be refilled
 * before every page. Every method first asks ASMUtils for a replacement for its key and, when one
 * exists, returns that result instead of running its own body.
 */
package ctrip.business.pic.album.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.core.AlbumExecutor;
import ctrip.business.pic.album.model.ImageInfo;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.UBTLogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImageTask extends MediaBaseTask {
    /**
     * Fragment ending in "or", so several copies can be chained before a final MIME_TYPE=? term;
     * it is used only for the initial selection below.
     */
    private static final String IMAGE_TYPE_SQL = MediaStore.Images.Media.MIME_TYPE + "=? or";

    private static final String CONJUNCTION_SQL = "=? or";

    private static final String DESC = " desc";

    private static final String IMAGE_JPEG = "image/jpeg";

    private static final String IMAGE_PNG = "image/png";

    private static final String IMAGE_JPG = "image/jpg";

    private static final String IMAGE_GIF = "image/gif";

    private static final String IMAGE_STAR = "image/*";

    private static final String IMAGE_HEIC = "image/heic";

    private static final String TAG = "ImageTask";

    /**
     * Initial selection with four MIME_TYPE placeholders, matching the four default arguments;
     * load replaces it with one built by getMimeTypeSql. It and the fields below are static, so
     * every ImageTask instance sees the values written by the most recent load.
     */
    private static String selection_image_mime_type_sql =
            IMAGE_TYPE_SQL + " " + IMAGE_TYPE_SQL + " " + IMAGE_TYPE_SQL + " " + MediaStore.Images.Media.MIME_TYPE + "=?";// 同时获取GIF 图片类型的sql语句

    /**
     * Bucket-restricted selection whose first placeholder is the bucket id, which is why joinArray
     * puts the album id in front of the MIME arguments.
     */
    private static String SELECTION_ID =
            MediaStore.Images.Media.BUCKET_ID + "=? and (" + selection_image_mime_type_sql + " )";

    /**
     * Positional arguments for the MIME placeholders; their count must equal the number of =?
     * terms in selection_image_mime_type_sql or the query fails.
     */
    private static String[] selection_args_image_mime_type_array = {IMAGE_JPEG, IMAGE_PNG, IMAGE_JPG, IMAGE_GIF}; // 同时获取GIF 图片类型的String数组


    /**
     * Rows per page; page n starts at offset n * pageSize.
     */
    public int pageSize = 50;


    /**
     * Maps a thumbnail's IMAGE_ID string to its file path; queryThumbnails fills it, addItem reads
     * it, and clear empties it at the end of each addItem.
     */
    private Map<String, String> mThumbnailMap = new HashMap<>();


    /**
     * Entry point for one page, where page is zero-based and bucketId 0 means all images; results
     * reach the caller only through callback.
     */
    public void load(
            AlbumConfig albumConfig,
            @NonNull Context context, final int page, final int bucketId, @NonNull final IImageTaskCallback callback) {
        // When ASMUtils supplies a replacement for this key, it runs with the same arguments and
        // the rest of the method is skipped; the same check opens every method below.
        if (ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 1) != null) {
            ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 1)
                    .accessFunc(1, new Object[]{albumConfig, context, page, bucketId, callback}, this);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (albumConfig != null && albumConfig.isShowGif()) {
                selection_args_image_mime_type_array = new String[]{IMAGE_JPEG, IMAGE_PNG, IMAGE_JPG, IMAGE_STAR, IMAGE_GIF, IMAGE_HEIC}; // 同时获取GIF 图片类型的String数组
            } else {
                selection_args_image_mime_type_array = new String[]{IMAGE_JPEG, IMAGE_PNG, IMAGE_JPG, IMAGE_STAR, IMAGE_HEIC};
            }
        } else {
            if (albumConfig != null && albumConfig.isShowGif()) {
                selection_args_image_mime_type_array = new String[]{IMAGE_JPEG, IMAGE_PNG, IMAGE_JPG, IMAGE_STAR, IMAGE_GIF};
            } else {
                selection_args_image_mime_type_array = new String[]{IMAGE_JPEG, IMAGE_PNG, IMAGE_JPG, IMAGE_STAR};
            }
        }

        // Rebuild the placeholder list so its length follows the chosen array, e.g. six types on Q
        // with GIF give six MIME_TYPE=? terms.
        selection_image_mime_type_sql = getMimeTypeSql(selection_args_image_mime_type_array.length);

        // Must be rebuilt after the MIME SQL, since it embeds the new string.
        SELECTION_ID = MediaStore.Images.Media.BUCKET_ID + "=? and (" + ImageTask.selection_image_mime_type_sql + " )";

        String albumId = String.valueOf(bucketId);
        // Thumbnails are loaded before the page so addItem can attach thumbPath while reading
        // rows.
        mThumbnailMap = queryThumbnails(context);
        buildAlbumList(albumConfig, context, albumId, page, callback);
    }

    private ArrayList<ImageInfo> buildAlbumList(AlbumConfig albumConfig,
                                                Context context, final String albumId, final int page, @NonNull final IImageTaskCallback callback) {
        if (ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 4) != null) {
            return (ArrayList<ImageInfo>) ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 4)
                    .accessFunc(4, new Object[]{albumConfig, context, albumId, page, callback}, this);
        }
        LogUtil.e(TAG, "buildAlbumList bucketId== " + albumId);
        ArrayList<ImageInfo> result = new ArrayList<>();
        String[] columns = getColumns();
        Cursor cursor = null;
        // Without a context no query can run; the callback still gets an empty list with count 0
        // and a trace is logged.
        if (context == null) {
            postMedias(result, 0, callback);
            Map<String, Object> paramMap = new HashMap<>();
            if (albumConfig != null) {
                paramMap.put("biztype", albumConfig.getBuChannel());
            }
            paramMap.put("error", "get image list context is null");
            UBTLogUtil.logDevTrace("o_img_task_error", paramMap);
            return result;
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            // Album id "0" selects all matching images; any other id restricts the query to that
            // BUCKET_ID.
            final boolean isDefaultAlbum = "0".equals(albumId);
            // The total comes from a separate unpaged query, so the callback learns how many items
            // exist beyond this page.
            int allCount = getTotalCount(resolver, albumId, columns, isDefaultAlbum);
            LogUtil.e(TAG, "buildAlbumList isDefaultAlbum== " + isDefaultAlbum);

            String selection;
            String[] args;
            String selectionId;


            // The sort column comes from remote config via getSortOrder.
            String sortOrder = getSortOrder(albumConfig);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                uri = uri.buildUpon()
                        .appendQueryParameter("android:query-arg-sql-limit",
                                page * pageSize + " , " + pageSize
                        ).build();
                // 查询条件及排序规则
                selection = selection_image_mime_type_sql;
                args = selection_args_image_mime_type_array;
                selectionId = SELECTION_ID;
                cursor = isDefaultAlbum ? resolver.query(uri, columns, selection, args,
                        sortOrder) : resolver.query(uri, columns, selectionId,
                        joinArray(albumId, args), sortOrder);
            } else {
                selection = selection_image_mime_type_sql;
                args = selection_args_image_mime_type_array;
                selectionId = SELECTION_ID;
                // Paging is appended to the sort order: for page 2 with pageSize 50 this adds "
                // limit 50 offset 100" after the ORDER BY column.
                cursor = query(resolver, albumId, columns, isDefaultAlbum, selection, args, sortOrder
                                + " limit " + pageSize + " offset " + page * pageSize,

                        selectionId);
            }
            // addItem posts to the callback itself, including when the cursor is empty.
            addItem(albumConfig, albumId, mThumbnailMap, allCount, result, cursor, callback);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * 添加item
     */
    private void addItem(
            AlbumConfig albumConfig,
            String albumId,
            Map<String, String> mThumbnailMap, int allCount, ArrayList<ImageInfo> result, Cursor cursor, @NonNull IImageTaskCallback callback) {
        if (ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 5) != null) {
            ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 5)
                    .accessFunc(5, new Object[]{albumConfig, albumId, mThumbnailMap, allCount, result, cursor, callback}, this);
            return;
        }
        LogUtil.d(TAG, "addItem:");
        // moveToFirst returning false means no rows; that case goes to the else branch, which
        // posts an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            while (true) {
                LogUtil.d(TAG, "addItem:do");
                String path =
                        cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                // Rows the callback rejects are skipped but still recorded through logFilterErro.
                if (callback != null && callback.needFilter(path)) {
                    LogUtil.d(TAG, "path:" + path + " has been filter");
                    logFilterErro("needFilter " + path);
                } else {
                    int imageId =
                            cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    // The _ID is read again as a string because mThumbnailMap keys are IMAGE_ID
                    // strings.
                    String albumIdLong =
                            cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    String createTimeStr = null;
                    String modifiedTimeStr = null;
                    String dateTakenTimeStr = null;
                    String extraType = null;
                    try {
                        extraType =
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE));
                        createTimeStr =
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED));
                        modifiedTimeStr =
                                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED));
                        dateTakenTimeStr = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                    } catch (Exception ex) {
                        // a missing column leaves the values after it null
                    }
                    String subPath;
                    // Holds the parent directory when the file exists and the full path otherwise,
                    // while allPath keeps the raw DATA value.
                    subPath = getSubPath(path);

                    ImageInfo imageInfo = new ImageInfo();

                    imageInfo.id = imageId;
                    imageInfo.path = subPath;
                    imageInfo.allPath = path;
                    imageInfo.imageType = extraType;

                    LogUtil.e(TAG, "addItem imageId== " + albumIdLong);
                    LogUtil.e(TAG, "addItem _id== " + imageId);
                    LogUtil.e(TAG, "addItem map== " + mThumbnailMap.size());
                    LogUtil.e(TAG, "addItem map.get(imageId)== " + mThumbnailMap.get(albumIdLong));
                    LogUtil.e(TAG, "addItem map.get(_id)== " + mThumbnailMap.get(imageId));
                    // thumbPath stays null when no mini thumbnail was found for this id.
                    imageInfo.thumbPath = mThumbnailMap.get(albumIdLong);

                    LogUtil.e(TAG, "addItem imageInfo.thumbPath== " + imageInfo.thumbPath);
                    // Raw times may be in seconds or milliseconds; timeStrTotimestamp13 brings
                    // them to milliseconds, and a null left by a missing column becomes 0.
                    imageInfo.createTime = MediaBaseTask.timeStrTotimestamp13(createTimeStr);
                    imageInfo.modifiedTime = MediaBaseTask.timeStrTotimestamp13(modifiedTimeStr);
                    imageInfo.dateTakenTime = MediaBaseTask.timeStrTotimestamp13(dateTakenTimeStr);

                    if (albumConfig != null) {
                        // The config sees the item before the duplicate check, so any change it
                        // makes is visible to contains.
                        albumConfig.transCheckedImageInfo(imageInfo);
                    }

                    // Duplicates are dropped as judged by ImageInfo equality, so a row appears at
                    // most once in one page.
                    if (!result.contains(imageInfo)) {
                        LogUtil.d(TAG, "addItem:result.contains");
                        result.add(imageInfo);
                    } else {
                        logFilterErro(" uncontains " + path);
                    }

                    if ((IMAGE_STAR).equals(extraType)) {
                        logSpecialType(path, extraType);
                    }
                }

                // Posting happens once, after the last row, with allCount from the unpaged query
                // rather than the size of this page.
                if (cursor.isLast() || !cursor.moveToNext()) {
                    postMedias(result, allCount, callback);
                    LogUtil.d(TAG, "postMedias:allCount" + allCount);

                    break;
                }
            }
        } else {
            // Null or empty cursor: post an empty list with the full count and log which of the
            // two happened, together with the bucket id.
            postMedias(result, allCount, callback);
            logFilterErro(
                    (cursor == null ? "cursorisnull" : "moveToFirstisfalse") + " bucketId : "
                            + albumId);
        }
        // Empties the shared thumbnail map so the next load starts from a fresh queryThumbnails
        // result.
        clear();
    }

    /**
     * get the count of all medias
     */
    private int getTotalCount(
            ContentResolver contentResolver, String albumId, String[] columns,
            final boolean isDefaultAlbum) {
        if (ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 10) != null) {
            return (Integer) ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 10)
                    .accessFunc(10, new Object[]{contentResolver, albumId, columns,
                            Byte.valueOf(isDefaultAlbum ? (byte) 1 : (byte) 0)}, this);
        }
        int size = 0;
        Cursor cursor = null;
        try {
            // Same selection as the page query but without a limit, sorted by DATE_MODIFIED; only
            // the row count is used.
            cursor = isDefaultAlbum ? contentResolver
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                            selection_image_mime_type_sql,
                            selection_args_image_mime_type_array,
                            MediaStore.Images.Media.DATE_MODIFIED + DESC) : contentResolver
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                            SELECTION_ID, joinArray(albumId,
                                    selection_args_image_mime_type_array),
                            MediaStore.Images.Media.DATE_MODIFIED + DESC);
            // A null cursor counts as 0.
            if (cursor != null) {
                size = cursor.getCount();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return size;
    }

    /**
     * query thumbnail image from database
     */
    private Map<String, String> queryThumbnails(Context context) {
        if (ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 3) != null) {
            return (Map<String, String>) ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 3)
                    .accessFunc(3, new Object[]{context}, this);
        }
        Cursor cursor = null;
        String thumbColumns[] = new String[]{
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA

        };
        try {
            // Only MINI_KIND thumbnails are read; each row maps IMAGE_ID to its file path, and a
            // repeated id overwrites the earlier path.
            cursor = MediaStore.Images.Thumbnails.queryMiniThumbnails(context.getContentResolver(),
                    MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Thumbnails.MINI_KIND, thumbColumns);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String imageId = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
                    String imagePath = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Thumbnails.DATA));

                    LogUtil.e(TAG, "queryThumbnails imageId== " + imageId);
                    LogUtil.e(TAG, "queryThumbnails imagePath== " + imagePath);

                    // Writes straight into the field, so the returned map is the same object that
                    // load stores back.
                    mThumbnailMap.put(imageId, imagePath);

                    LogUtil.e(TAG, "queryThumbnails mThumbnailMap== " + mThumbnailMap.size());
                    if (cursor.isLast()) {
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mThumbnailMap;
    }

    private void postMedias(final ArrayList<ImageInfo> result, final int allCount,
                            @NonNull final IImageTaskCallback callback) {
        if (ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 7) != null) {
            ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 7)
                    .accessFunc(7, new Object[]{result, allCount, callback}, this);
            return;
        }
        // The callback runs on the UI thread through AlbumExecutor and receives the same result
        // list object.
        AlbumExecutor.getInstance().runUI(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("93e6cb33d05e41028c2142ef82b87658", 1) != null) {
                    ASMUtils.getInterface("93e6cb33d05e41028c2142ef82b87658", 1)
                            .accessFunc(1, new Object[0], this);
                    return;
                }
                callback.postMedia(result, allCount);
            }
        });
    }

    @NonNull
    private String[] getColumns() {
        if (ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 9) != null) {
            return (String[]) ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 9)
                    .accessFunc(9, new Object[0], this);
        }
        // define the columns
        String[] columns;
        // From JELLY_BEAN on, size, dimensions, the three time columns and BUCKET_ID are fetched;
        // below it only four columns are, so addItem's time reads fall into its catch and stay
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            columns = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.BUCKET_ID
            };
        } else {
            columns = new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.MIME_TYPE

            };
        }
        return columns;
    }

    private void clear() {
        if (ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 11) != null) {
            ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 11)
                    .accessFunc(11, new Object[0], this);
            return;
        }
        if (mThumbnailMap != null) {
            mThumbnailMap.clear();
        }
    }

    private String getSubPath(String path) {
        if (ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 6) != null) {
            return (String) ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 6)
                    .accessFunc(6, new Object[]{path}, this);
        }
        // A null path maps to an empty string.
        if (path == null) {
            return "";
        }

        String result = null;

        // A path without '/' is only traced, and processing continues.
        if (!path.contains("/")) {
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("path", path);
            paramMap.put("separator", File.separator);
            UBTLogUtil.logDevTrace("pic_album_image_path_contains", paramMap);
        }

        File file = new File(path);

        // The parent is taken only for files that exist on disk.
        if (file.exists()) {
            result = file.getParent();
        }

        // A missing file or an empty parent falls back to the full path, e.g. a non-existent
        // "a.jpg" gives "a.jpg".
        if (TextUtils.isEmpty(result)) {
            HashMap<String, Object> paramMap = new HashMap<>();
            paramMap.put("path", path);
            paramMap.put("subPath", path);
            paramMap.put("separator", File.separator);
            UBTLogUtil.logDevTrace("pic_album_image_subpath_empty", paramMap);
            result = path;
        }

        return result;
    }

    /**
     * Returns the bucket of the first image across all buckets under the configured sort, or null
     * when nothing matches; it reads the static selection left by the last load.
     */
    public String getFirstImageBucketId(AlbumConfig albumConfig, Context context) {
        if (ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 13) != null) {
            return (String) ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 13)
                    .accessFunc(13, new Object[]{albumConfig, context}, this);
        }
        String albumId = null;
        String[] columns = getColumns();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // isDefaultAlbum is true, so selectionId is not used and LIMIT 1 fetches a single row.
            cursor = query(resolver, "0", columns, true, selection_image_mime_type_sql,
                    selection_args_image_mime_type_array,

                    getSortOrder(albumConfig) + " LIMIT 1 ",
                    SELECTION_ID);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    albumId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    if (cursor.isLast()) {
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return albumId;
    }

    /**
     * 查询全部图片或指定相册的图片
     */
    private Cursor query(ContentResolver resolver, String albumId, String[] columns,
                         final boolean isDefaultAlbum, String selection, String[] args, String sortOrder,
                         String selectionId
    ) {
        if (ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 8) != null) {
            return (Cursor) ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 8)
                    .accessFunc(8, new Object[]{resolver, albumId, columns,
                            Byte.valueOf(isDefaultAlbum ? (byte) 1 : (byte) 0), selection, args, sortOrder,
                            selectionId}, this);
        }

        // The default album uses the MIME-only selection; otherwise selectionId is used with the
        // album id put in front of args. The caller must close the returned cursor.
        Cursor cursor = (isDefaultAlbum ? resolver
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                        selection,
                        args,
                        sortOrder) : resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                selectionId, joinArray(albumId,
                        args), sortOrder));

        return cursor;
    }

    /**
     * 合并数组
     */
    private String[] joinArray(String first, String[] rest) {
        if (ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 12) != null) {
            return (String[]) ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 12)
                    .accessFunc(12, new Object[]{first, rest}, this);
        }
        // Example: first "7" and rest {jpeg, png} give {"7", jpeg, png}, matching BUCKET_ID=?
        // before the MIME placeholders.
        int length = rest.length;
        String[] newArray = new String[length + 1];
        String[] item = {first};
        System.arraycopy(item, 0, newArray, 0, 1);
        System.arraycopy(rest, 0, newArray, 1, length);
        return newArray;
    }

    private String getMimeTypeSql(int mimeTypeCount) {
        if (ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 2) != null) {
            return (String) ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 2)
                    .accessFunc(2, new Object[]{mimeTypeCount}, this);
        }
        // Builds count-1 "MIME_TYPE=? or" terms plus one final term, e.g. 3 gives " mime_type=? or
        // mime_type=? or mime_type=?"; a count of 0 or 1 still yields one placeholder.
        String mineTypeSql = " ";

        for (int i = 0; i < mimeTypeCount - 1; i++) {
            mineTypeSql += MediaStore.Images.Media.MIME_TYPE + "=? or ";
        }
        mineTypeSql += MediaStore.Images.Media.MIME_TYPE + "=?";

        return mineTypeSql;
    }

    //过滤记录
    private void logFilterErro(String message) {
        if (ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 14) != null) {
            ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 14)
                    .accessFunc(14, new Object[]{message}, this);
            return;
        }
        // Sends the message as task_msg under the o_mediatask_filter_erro trace.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("task_msg", message);
        UBTLogUtil.logDevTrace("o_mediatask_filter_erro", paramMap);
    }

    //特殊mimetype记录
    private void logSpecialType(String filePath, String fileType) {
        if (ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 15) != null) {
            ASMUtils.getInterface("747c7bbfcb141fccb846fb888dfc6924", 15)
                    .accessFunc(15, new Object[]{filePath, fileType}, this);
            return;
        }
        // Traces the path together with its MIME type under o_mediatask_special_types.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("filePath", filePath);
        paramMap.put("fileType", fileType);
        UBTLogUtil.logDevTrace("o_mediatask_special_types", paramMap);
    }

}
