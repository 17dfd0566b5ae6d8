package ctrip.business.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
 * Job "pick photos": the picker lists the device's photos in its grid; two are checked and Next
 * hands them to the caller, each with a thumbnail and a compressed copy.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickPhotosJobTest {

    /** The device's photo library (MediaStore), holding the given pictures. */
    public static class Photos extends ContentProvider {
        static final List<String> paths = new ArrayList<>();

        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            if (!uri.toString().contains("/images/media")) {
                return cursor;
            }
            for (int i = 0; i < paths.size(); i++) {
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    switch (columns[c]) {
                        case MediaStore.Images.Media._ID: row[c] = i + 1; break;
                        case MediaStore.Images.Media.DATA: row[c] = paths.get(i); break;
                        case MediaStore.Images.Media.MIME_TYPE: row[c] = "image/jpeg"; break;
                        case MediaStore.Images.Media.SIZE: row[c] = new File(paths.get(i)).length(); break;
                        case MediaStore.Images.Media.BUCKET_ID: row[c] = "1"; break;
                        case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[c] = "Camera"; break;
                        case MediaStore.Images.Media.WIDTH:
                        case MediaStore.Images.Media.HEIGHT: row[c] = 300; break;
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

    private static String picture(File dir, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    private final AtomicReference<ArrayList<ImagePickerImageInfo>> picked = new AtomicReference<>();
    private PicSelectActivity picker;

    /** Opens the picker (at most two photos) on a library of three and checks the first and third. */
    private void checkFirstAndThird() throws Exception {
        Application app = PickerSetUp.deviceWithStorage();
        Photos.paths.clear();
        Photos.paths.add(picture(app.getFilesDir(), "red.jpg", Color.RED));
        Photos.paths.add(picture(app.getFilesDir(), "green.jpg", Color.GREEN));
        Photos.paths.add(picture(app.getFilesDir(), "blue.jpg", Color.BLUE));
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        AlbumConfig config = new AlbumConfig();
        config.setMaxCount(2);
        picker = PickerSetUp.openPicker(config, new AlbumCallback() {
            public void imageSelected(ArrayList<ImagePickerImageInfo> list) { picked.set(list); }
            public void imageSelectedCancel() { }
            public void imageFilterSelected(ImagePickerImageInfo o, ImagePickerImageInfo f) { }
            public void videoSelected(VideoInfo videoInfo) { }
            public void videoSelectedCancel() { }
            public void videoSelectedRecord() { }
        });

        RecyclerView grid = picker.findViewById(R.id.pic_select_image_recycler);
        List<View> cells = PickerSetUp.awaitCells(grid, R.id.pic_select_pic_panel, 3);
        assertEquals(3, cells.size());
        // Taps closer than the double-click interval are ignored, so they are spaced.
        cells.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        cells.get(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private ArrayList<ImagePickerImageInfo> awaitPicked() throws InterruptedException {
        for (int i = 0; i < 100 && picked.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertNotNull(picked.get());
        assertTrue(picker.isFinishing());
        return picked.get();
    }

    @Test
    public void twoCheckedPhotosReachTheCallerWithThumbnailsAndCopies() throws Exception {
        checkFirstAndThird();
        picker.findViewById(R.id.pic_select_next).performClick();

        ArrayList<ImagePickerImageInfo> result = awaitPicked();
        assertEquals(2, result.size());
        assertEquals(Photos.paths.get(0), result.get(0).originImagePath);
        assertEquals(Photos.paths.get(2), result.get(1).originImagePath);
        for (ImagePickerImageInfo info : result) {
            assertTrue(new File(info.thumbnailPath).isFile());
            assertTrue(new File(info.imagePath).isFile());
        }
    }

    /** Job "preview selected photos": the preview pages through the checked photos; unchecking one there leaves it out. */
    @Test
    public void photoUncheckedInThePreviewIsLeftOut() throws Exception {
        checkFirstAndThird();
        picker.findViewById(R.id.pic_select_preview).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View preview = picker.getSupportFragmentManager().findFragmentByTag("PicPreViewFragment").getView();
        assertEquals(2, ((androidx.viewpager.widget.ViewPager) preview.findViewById(R.id.preview_viewpager)).getAdapter().getCount());

        preview.findViewById(R.id.pic_preview_select_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        preview.findViewById(R.id.preview_next_layout).performClick();

        ArrayList<ImagePickerImageInfo> result = awaitPicked();
        assertEquals(1, result.size());
        assertEquals(Photos.paths.get(2), result.get(0).originImagePath);
    }
}
