package ctrip.business.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.album.core.AlbumCallback;
import ctrip.business.pic.album.core.AlbumConfig;
import ctrip.business.pic.album.model.ImagePickerImageInfo;
import ctrip.business.pic.album.model.VideoInfo;
import ctrip.business.pic.album.ui.PicSelectActivity;

/**
 * Job "pick a video": the picker lists the device's videos; one shorter than the configured
 * minimum is refused with a tip, one within the limits goes to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class PickVideoJobTest {

    /** The device's video library (MediaStore): path and length in ms of each video. */
    public static class Videos extends ContentProvider {
        static final List<Object[]> videos = new ArrayList<>();

        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            if (!uri.toString().contains("/video/media")) {
                return cursor;
            }
            for (int i = 0; i < videos.size(); i++) {
                String path = (String) videos.get(i)[0];
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    switch (columns[c]) {
                        case MediaStore.Video.Media._ID: row[c] = i + 1; break;
                        case MediaStore.Video.Media.DATA: row[c] = path; break;
                        case MediaStore.Video.Media.DISPLAY_NAME:
                        case MediaStore.Video.Media.TITLE: row[c] = new File(path).getName(); break;
                        case MediaStore.Video.Media.MIME_TYPE: row[c] = "video/mp4"; break;
                        case MediaStore.Video.Media.SIZE: row[c] = new File(path).length(); break;
                        case MediaStore.Video.Media.DURATION: row[c] = videos.get(i)[1]; break;
                        case MediaStore.Video.Media.BUCKET_ID: row[c] = "1"; break;
                        case MediaStore.Video.Media.ALBUM: row[c] = "Camera"; break;
                        case MediaStore.Video.Media.WIDTH:
                        case MediaStore.Video.Media.HEIGHT: row[c] = 360; break;
                        default: row[c] = String.valueOf(1700000000L - i);
                    }
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private static String video(File dir, String name) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void tooShortVideoIsRefusedAndOneWithinTheLimitsIsPicked() throws Exception {
        Application app = PickerSetUp.deviceWithStorage();
        Videos.videos.clear();
        Videos.videos.add(new Object[]{video(app.getFilesDir(), "short.mp4"), 2000L});
        Videos.videos.add(new Object[]{video(app.getFilesDir(), "trip.mp4"), 8000L});
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        AtomicReference<VideoInfo> picked = new AtomicReference<>();
        AlbumConfig config = new AlbumConfig();
        config.showViewMode(AlbumConfig.ViewMode.VIDEO);
        config.setSelectVideoLessTime(3);
        PicSelectActivity picker = PickerSetUp.openPicker(config, new AlbumCallback() {
            public void imageSelected(ArrayList<ImagePickerImageInfo> list) { }
            public void imageSelectedCancel() { }
            public void imageFilterSelected(ImagePickerImageInfo o, ImagePickerImageInfo f) { }
            public void videoSelected(VideoInfo videoInfo) { picked.set(videoInfo); }
            public void videoSelectedCancel() { }
            public void videoSelectedRecord() { }
        });

        RecyclerView grid = picker.findViewById(R.id.pic_select_video_recycler);
        List<View> cells = PickerSetUp.awaitCells(grid, R.id.video_item_view, 2);
        assertEquals(2, cells.size());

        cells.get(0).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("3"));
        assertNull(picked.get());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        cells.get(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(Videos.videos.get(1)[0], picked.get().getVideoPath());
        assertEquals(8000L, picked.get().getDuration());
        assertTrue(picker.isFinishing());
    }
}
