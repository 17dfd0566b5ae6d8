/*
 * Loads one page of image records (id, latitude, longitude and date taken) from the external
 * MediaStore image table and delivers them to an IMediaTaskCallback. getMediaInfoList first counts
 * every image row matching the four MIME types through getTotalCount. It then runs a limited query
 * for the requested page through query, and getInfo copies each row into a MediaImageInfo.
 * postMedias hands the list and the full count to the callback through AlbumExecutor's runUI.
 * Every path, including a null context or an empty page, ends in exactly one postMedias call. The
 * only state shared between calls is the public pageSize.
 */
package ctrip.business.pic.album.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import ctrip.business.pic.album.core.AlbumExecutor;
import ctrip.business.pic.album.core.MediaImageInfo;
import ctrip.foundation.util.LogUtil;

import java.util.ArrayList;

/**
 * 专门用于获取媒体信息，不包含相对位置
 */
public class MediaInfoTask extends MediaBaseTask {
    private static final String CONJUNCTION_SQL = "=? or";
    private static final String DESC = " desc";
    private static final String IMAGE_GIF = "image/gif";
    private static final String IMAGE_JPEG = "image/jpeg";
    private static final String IMAGE_JPG = "image/jpg";
    private static final String IMAGE_PNG = "image/png";
    /**
     * Four placeholders, one per entry of SELECTION_ARGS_IMAGE_MIME_TYPE; the placeholder count
     * and the array length must stay equal whenever a type is added or removed.
     */
    private static final String SELECTION_IMAGE_MIME_TYPE = "mime_type=? or mime_type=? or mime_type=? or mime_type=?";
    private static final String TAG = "MediaInfoTask";
    private static final String[] SELECTION_ARGS_IMAGE_MIME_TYPE = new String[]{
            IMAGE_JPEG,
            IMAGE_PNG,
            IMAGE_JPG,
            IMAGE_GIF};

    /**
     * Rows per page and also the page offset multiplier, so changing it between calls shifts which
     * rows a given page number covers.
     */
    public int pageSize = 50;

    public void getMediaInfoList(final Context context, final int page, @NonNull final IMediaTaskCallback callback) {
        // When ASMUtils returns a dispatcher for this key and index, the call is handed to its
        // accessFunc and the local body is skipped; every method here begins with this same check.
        if (ASMUtils.getInterface("18ef72dc415c59694909feb0f9ec5458", 1) != null) {
            ASMUtils.getInterface("18ef72dc415c59694909feb0f9ec5458", 1).accessFunc(1, new Object[]{context, new Integer(page), callback}, this);
            return;
        }
        // Created before the null check so that even the no-context path hands the callback an
        // empty, non-null list with a total of 0.
        final ArrayList<MediaImageInfo> infoList = new ArrayList<>();
        Cursor mCursor = null;
        final String[] columns = getColumns();

        if (context == null) {
            postMedias(infoList, 0, callback);
            return;
        }

        ContentResolver contentResolver = context.getContentResolver();

        try {
            // Counted by a separate query with no limit, so total is the number of all matching
            // images, not the size of this page; exceptions from either query are not caught here
            // and propagate after the finally block.
            int total = getTotalCount(contentResolver, columns);


            final String selection;
            selection = SELECTION_IMAGE_MIME_TYPE;

            final String[] selectionArgs;
            selectionArgs = SELECTION_ARGS_IMAGE_MIME_TYPE;

            final String sortOrder;
            sortOrder = getSortOrder(null);


            // Worked example: page 2 with pageSize 50 gives " LIMIT 100 , 50", which is offset 100
            // and count 50 in SQLite's LIMIT syntax, so rows 101 to 150; endIndex is a row count,
            // not an end position.
            final int startIndex = page * pageSize;
            final int endIndex = pageSize;
            String limitSQL = " LIMIT " + startIndex + " , " + endIndex;
            // The limit is appended to the sort order string because this ContentResolver.query
            // overload has no separate limit argument.
            mCursor = query(contentResolver, columns, selection, selectionArgs, sortOrder + limitSQL);
            // getInfo reads every row and calls postMedias before it returns, and the posted
            // Runnable holds only the list, so the finally block can close the cursor safely.
            getInfo(total, infoList, mCursor, callback);

        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
    }

    /**
     * 设置查询列
     */
    @NonNull
    private String[] getColumns() {
        // getInfo looks each of these columns up by name, so this projection and the reads there
        // must be changed together.
        if (ASMUtils.getInterface("18ef72dc415c59694909feb0f9ec5458", 4) != null) {
            return (String[]) ASMUtils.getInterface("18ef72dc415c59694909feb0f9ec5458", 4).accessFunc(4, new Object[0], this);
        }
        final String[] columns = new String[]{
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.LATITUDE,
                MediaStore.Images.ImageColumns.LONGITUDE,
                MediaStore.Images.ImageColumns.DATE_TAKEN};
        return columns;
    }
    /**
     * 获取所有图列表
     */
    private void getInfo(final int total, final ArrayList<MediaImageInfo> result, final Cursor c, @NonNull final IMediaTaskCallback callback) {
        // Walks the cursor from its first row, building one MediaImageInfo per row, and always
        // ends by calling postMedias exactly once.
        if (ASMUtils.getInterface("18ef72dc415c59694909feb0f9ec5458", 2) != null) {
            ASMUtils.getInterface("18ef72dc415c59694909feb0f9ec5458", 2).accessFunc(2, new Object[]{new Integer(total), result, c, callback}, this);
            return;
        }
        LogUtil.d(TAG,"getInfo:");
        // A null cursor or one with no rows skips the loop and posts the empty list.
        if (c != null && c.moveToFirst()) {
            do {
                LogUtil.d(TAG,"getInfo:do");
                final String id = c.getString(c.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                final String latitude = c.getString(c.getColumnIndex(MediaStore.Images.ImageColumns.LATITUDE));
                final String longitude = c.getString(c.getColumnIndex(MediaStore.Images.ImageColumns.LONGITUDE));
                final String dateTaken = c.getString(c.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN));

                final MediaImageInfo mediaImageInfo = new MediaImageInfo();
                mediaImageInfo.id = id;
                mediaImageInfo.latitude = latitude;
                mediaImageInfo.longitude = longitude;
                mediaImageInfo.datetaken = dateTaken;
                LogUtil.e("MediaInfoTask", "getInfo imageId== " + id);
                LogUtil.e("MediaInfoTask", "getInfo latitude== " + latitude);
                LogUtil.e("MediaInfoTask", "getInfo longitude== " + longitude);
                LogUtil.e("MediaInfoTask", "getInfo datetaken== " + dateTaken);
                // A row is added only if result holds no entry that MediaImageInfo's equals treats
                // as equal.
                if (!result.contains(mediaImageInfo)) {
                    LogUtil.d(TAG,"getInfo:result.contains");
                    result.add(mediaImageInfo);
                }
                // Stops at the last row explicitly; moveToNext would also return false there and
                // end the loop.
                if (c.isLast()) {
                    break;
                }
            } while (c.moveToNext());
            // Posts the full matching-image count rather than result.size(), so the receiver can
            // tell how many pages exist.
            postMedias(result, total, callback);
            LogUtil.d(TAG,"postMedias:totalCount="+total);
        } else {
            // A page past the end (for example page 10 when there are 120 images) yields no rows,
            // and the full matching-image count is still posted as the total.
            postMedias(result, total, callback);
        }
    }
    private int getTotalCount(final ContentResolver contentResolver, final String[] columns) {
        // Counts the rows of the external image table with the four image MIME types; the sort
        // order does not affect the count, and 0 is returned when the query yields no cursor.
        IChangeDispatcher dispatcher = ASMUtils.getInterface("18ef72dc415c59694909feb0f9ec5458", 5);
        if (dispatcher != null) {
            return ((Integer) ASMUtils.getInterface("18ef72dc415c59694909feb0f9ec5458", 5).accessFunc(5, new Object[]{contentResolver, columns}, this)).intValue();
        }
        int totalCount = 0;
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, "mime_type=? or mime_type=? or mime_type=? or mime_type=?", SELECTION_ARGS_IMAGE_MIME_TYPE, "date_modified desc");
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
    private void postMedias(final ArrayList<MediaImageInfo> result, final int totalCount, @NonNull final IMediaTaskCallback callback) {
        // The callback is not invoked here directly: it runs inside a Runnable given to
        // AlbumExecutor's runUI, and it receives the same ArrayList instance that getInfo filled.
        if (ASMUtils.getInterface("18ef72dc415c59694909feb0f9ec5458", 6) != null) {
            ASMUtils.getInterface("18ef72dc415c59694909feb0f9ec5458", 6).accessFunc(6, new Object[]{result, new Integer(totalCount), callback}, this);
        } else {
            AlbumExecutor.getInstance().runUI(new Runnable() {
                public void run() {
                    if (ASMUtils.getInterface("77310436d815cdc5dc22b8829eaf26b1", 1) != null) {
                        ASMUtils.getInterface("77310436d815cdc5dc22b8829eaf26b1", 1).accessFunc(1, new Object[0], this);
                    } else {
                        callback.postMedia(result, totalCount);
                    }
                }
            });
        }
    }
    /**
     * Runs the page query against the external image table with the caller's selection, arguments
     * and sort order string, which also carries the LIMIT clause.
     */
    private Cursor query(final ContentResolver contentResolver, final String[] columns, final String selection, final String[] selectionArgs, final String sortOrder) {
        if (ASMUtils.getInterface("18ef72dc415c59694909feb0f9ec5458", 3) != null) {
            return (Cursor) ASMUtils.getInterface("18ef72dc415c59694909feb0f9ec5458", 3).accessFunc(3, new Object[]{contentResolver, columns, selection, selectionArgs, sortOrder}, this);
        }
        return contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection, selectionArgs, sortOrder);
    }
}
