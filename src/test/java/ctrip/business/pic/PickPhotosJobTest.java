package ctrip.business.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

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
import ctrip.business.pic.edit.CTImageEditActivity;
import ctrip.business.pic.edit.CTImageEditManger;

/**
 * Job "pick photos": the picker lists the device's photos in its grid; two are checked and Next
 * hands them to the caller, each with a thumbnail and a compressed copy.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickPhotosJobTest {

    /** The device's photo library (MediaStore), holding the given pictures (in album 1 "Camera" unless named in album 2). */
    public static class Photos extends ContentProvider {
        public static final List<String> paths = new ArrayList<>();
        static final List<String> inAlbum2 = new ArrayList<>();

        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            if (!uri.toString().contains("/images/media")) {
                return cursor;
            }
            for (int i = 0; i < paths.size(); i++) {
                String album = inAlbum2.contains(new File(paths.get(i)).getName()) ? "2" : "1";
                if (selection != null && selection.startsWith(MediaStore.Images.Media.BUCKET_ID + "=?") && !album.equals(args[0])) {
                    continue;
                }
                Object[] row = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    switch (columns[c]) {
                        case MediaStore.Images.Media._ID: row[c] = i + 1; break;
                        case MediaStore.Images.Media.DATA: row[c] = paths.get(i); break;
                        case MediaStore.Images.Media.MIME_TYPE: row[c] = "image/jpeg"; break;
                        case MediaStore.Images.Media.SIZE: row[c] = new File(paths.get(i)).length(); break;
                        case MediaStore.Images.Media.BUCKET_ID: row[c] = album; break;
                        case MediaStore.Images.Media.BUCKET_DISPLAY_NAME: row[c] = album.equals("1") ? "Camera" : "Screenshots"; break;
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

    @After
    public void tearDown() {
        Photos.inAlbum2.clear();
        PickerSetUp.forgetFileProviderRoots();
    }

    private final AtomicReference<ArrayList<ImagePickerImageInfo>> picked = new AtomicReference<>();
    private PicSelectActivity picker;

    /** Opens the picker with config on a library of three, and gives its cells' views with id viewId. */
    private List<View> openOnThreePhotos(AlbumConfig config, int viewId) throws Exception {
        Application app = PickerSetUp.deviceWithStorage();
        Photos.paths.clear();
        Photos.paths.add(picture(app.getFilesDir(), "red.jpg", Color.RED));
        Photos.paths.add(picture(app.getFilesDir(), "green.jpg", Color.GREEN));
        Photos.paths.add(picture(app.getFilesDir(), "blue.jpg", Color.BLUE));
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        picker = PickerSetUp.openPicker(config, new AlbumCallback() {
            public void imageSelected(ArrayList<ImagePickerImageInfo> list) { picked.set(list); }
            public void imageSelectedCancel() { }
            public void imageFilterSelected(ImagePickerImageInfo o, ImagePickerImageInfo f) { }
            public void videoSelected(VideoInfo videoInfo) { }
            public void videoSelectedCancel() { }
            public void videoSelectedRecord() { }
        });

        RecyclerView grid = picker.findViewById(R.id.pic_select_image_recycler);
        List<View> cells = PickerSetUp.awaitCells(grid, viewId, 3);
        assertEquals(3, cells.size());
        return cells;
    }

    /** Opens the picker (at most two photos, editing allowed) on a library of three and checks the first and third. */
    private List<View> checkFirstAndThird() throws Exception {
        return checkFirstAndThird(new AlbumConfig().setMaxCount(2).canEditImage());
    }

    private List<View> checkFirstAndThird(AlbumConfig config) throws Exception {
        List<View> cells = openOnThreePhotos(config, R.id.pic_select_pic_panel);
        // Taps closer than the double-click interval are ignored, so they are spaced.
        cells.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        cells.get(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        return cells;
    }

    private ArrayList<ImagePickerImageInfo> awaitPicked() throws InterruptedException {
        for (int i = 0; i < 600 && picked.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertNotNull(picked.get());
        assertTrue(picker.isFinishing());
        return picked.get();
    }

    /** Next on the preview: the caller gets the library's photo at index, alone. */
    private void nextTakesOnly(View preview, int index) throws InterruptedException {
        preview.findViewById(R.id.preview_next_layout).performClick();
        ArrayList<ImagePickerImageInfo> result = awaitPicked();
        assertEquals(1, result.size());
        assertEquals(Photos.paths.get(index), result.get(0).originImagePath);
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
        assertEquals(2, ((ViewPager) preview.findViewById(R.id.preview_viewpager)).getAdapter().getCount());
        assertFalse(preview.findViewById(R.id.pic_preview_origin_image).isShown()); // no original-image option asked
        // a tap on the photo hides the title bar with its buttons; a second tap brings them back
        View page = ((ViewPager) preview.findViewById(R.id.preview_viewpager)).getChildAt(0);
        page.performClick();
        assertFalse(preview.findViewById(R.id.preview_next_layout).isShown());
        page.performClick();

        preview.findViewById(R.id.pic_preview_select_layout).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        nextTakesOnly(preview, 2);
    }

    /** Job "preview: toggle original": with the option on, the preview shows the toggle; choosing it marks the photos picked as originals. */
    @Test
    public void originalChosenInThePreviewReachesTheCaller() throws Exception {
        checkFirstAndThird(new AlbumConfig().setMaxCount(2).showOriginImageAction(true));
        picker.findViewById(R.id.pic_select_preview).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View preview = picker.getSupportFragmentManager().findFragmentByTag("PicPreViewFragment").getView();
        assertTrue(preview.findViewById(R.id.pic_preview_origin_image).isShown());
        preview.findViewById(R.id.pic_preview_origin_image_layout).performClick();
        preview.findViewById(R.id.preview_next_layout).performClick();

        ArrayList<ImagePickerImageInfo> result = awaitPicked();
        assertEquals(2, result.size());
        assertTrue(result.get(0).selectOriginImage && result.get(1).selectOriginImage);
    }

    /**
     * Rules of the selection: with two checked (the most allowed) a third is refused with the
     * limit tip; with a most of one, tapping a photo opens it and finishing takes the one on screen.
     */
    @Test
    public void aPhotoBeyondTheMostIsRefusedAndSingleModeTakesThePhotoOnScreen() throws Exception {
        checkFirstAndThird().get(1).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("2"));
        picker.findViewById(R.id.pic_select_next).performClick();
        assertEquals(2, awaitPicked().size());

        picked.set(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        openOnThreePhotos(new AlbumConfig().setMaxCount(1), R.id.pic_select_pic_imgview).get(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View preview = picker.getSupportFragmentManager().findFragmentByTag("PicPreViewFragment").getView();
        nextTakesOnly(preview, 1);
    }

    /**
     * Job "edit one image" as the picker joins it: the photo on the preview is opened in the editor,
     * a red doodle is drawn across it, and the edited copy (with the stroke) is what the caller gets.
     */
    @Test
    public void photoEditedFromThePreviewReachesTheCallerEdited() throws Exception {
        // the editor's double-open guard keeps an earlier test's open (its clock starts again each test)
        ReflectionHelpers.setStaticField(CTImageEditManger.class, "sLastClickTime", -1L);
        checkFirstAndThird();
        picker.findViewById(R.id.pic_select_preview).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View preview = picker.getSupportFragmentManager().findFragmentByTag("PicPreViewFragment").getView();
        ((ViewPager) preview.findViewById(R.id.preview_viewpager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        preview.findViewById(R.id.preview_select_to_edit_btn_2).performClick();
        drawAcrossInTheEditor(shadowOf(picker).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        preview.findViewById(R.id.preview_next_layout).performClick();

        ArrayList<ImagePickerImageInfo> result = awaitPicked();
        assertEquals(2, result.size());
        File edited = null;
        for (ImagePickerImageInfo info : result) {
            if (info.originImagePath.endsWith("edit_blue.jpg")) edited = new File(info.originImagePath);
        }
        assertNotNull(edited);
        // what the picked photos were before editing, and their compressed copies (H5's album asks these)
        assertEquals(Photos.paths.get(0), result.get(0).beforeEditImagePath);
        assertEquals(result.get(0).imagePath, result.get(0).beforeEditImageCompressedPath);
        assertEquals(Photos.paths.get(2), result.get(1).beforeEditImagePath);
        assertEquals("scaled_blue.jpg", new File(result.get(1).beforeEditImageCompressedPath).getName());
        assertTrue(hasRedStroke(edited));
    }

    /**
     * Job "take a photo with the system camera" from the picker's camera cell, with editing allowed:
     * the shot goes to the editor first, and the caller gets the edited copy along with the shot as taken.
     */
    @Test
    public void photoTakenInThePickerAndEditedReachesTheCallerWithTheShotAsTaken() throws Exception {
        // the editor's double-open guard: an open at -1 s is long enough before this test's clock
        ReflectionHelpers.setStaticField(CTImageEditManger.class, "sLastClickTime", -1000L);
        // Robolectric keeps public DCIM outside its external storage root; the device has it inside.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        PickerSetUp.forgetFileProviderRoots();
        Application app = PickerSetUp.deviceWithStorage();
        ComponentName cameraApp = new ComponentName("com.android.camera", "com.android.camera.Camera");
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cameraApp);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cameraApp, capturing);
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        openOnThreePhotos(new AlbumConfig().setMaxCount(1).canEditImage(), R.id.pic_select_pic_panel);
        RecyclerView grid = picker.findViewById(R.id.pic_select_image_recycler);
        grid.getChildAt(0).findViewById(R.id.pic_select_icon_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera app writes the shot where it was asked to
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String shot = picture(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Trip"), output.getLastPathSegment(), Color.BLUE);
        shadowOf(picker).receiveResult(capture, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        drawAcrossInTheEditor(shadowOf(picker).getNextStartedActivity());

        ArrayList<ImagePickerImageInfo> result = awaitPicked();
        assertEquals(1, result.size());
        assertTrue(hasRedStroke(new File(result.get(0).originImagePath)));
        assertEquals(shot, result.get(0).beforeEditImagePath);
        assertEquals("scaled_" + output.getLastPathSegment(), new File(result.get(0).beforeEditImageCompressedPath).getName());
    }

    /** In the editor opened by the intent edit: a red doodle stroke across the picture, kept, and finish; its answer goes to the picker. */
    private void drawAcrossInTheEditor(Intent edit) {
        CTImageEditActivity editor = Robolectric.buildActivity(CTImageEditActivity.class, edit).setup().get();
        // the doodle tab (mosaic, doodle, text, clip), a stroke across the picture, keep it, finish
        ViewGroup tabs = editor.findViewById(R.id.image_edit_tab_container_ll);
        tabs.getChildAt(1).performClick();
        View canvas = editor.findViewById(R.id.edit_img_image_canvas);
        long t = SystemClock.uptimeMillis();
        float y = canvas.getHeight() / 2f;
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, canvas.getWidth() - 10, y, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, canvas.getWidth() - 10, y, 0));
        editor.findViewById(R.id.edit_img_bottom_edit_action_save).performClick();
        editor.findViewById(R.id.edit_img_title_finish_text).performClick();
        assertTrue(editor.isFinishing());
        shadowOf(picker).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Whether the picture in file has a red stroke across its middle row (over a blue picture). */
    private static boolean hasRedStroke(File file) {
        Bitmap picture = BitmapFactory.decodeFile(file.getAbsolutePath());
        boolean stroke = false;
        for (int x = 0; x < picture.getWidth(); x++) {
            int pixel = picture.getPixel(x, picture.getHeight() / 2);
            stroke |= Color.red(pixel) > 200 && Color.blue(pixel) < 80;
        }
        return stroke;
    }

    /** Album switch: choosing the second album in the album list shows only its photos, and the one checked there reaches the caller. */
    @Test
    public void photoFromAnotherAlbumIsListedAloneAndPicked() throws Exception {
        Photos.inAlbum2.add("green.jpg");
        openOnThreePhotos(new AlbumConfig().setMaxCount(2), R.id.pic_select_pic_panel);
        picker.findViewById(R.id.pic_select_choose_album).performClick();
        ListView albums = picker.findViewById(R.id.pic_select_album_recycler);
        assertEquals(3, albums.getAdapter().getCount()); // all, Camera, Screenshots
        albums.performItemClick(albums.getAdapter().getView(2, null, albums), 2, 2);

        List<View> cells = PickerSetUp.awaitCells(picker.findViewById(R.id.pic_select_image_recycler), R.id.pic_select_pic_panel, 1);
        for (int i = 0; i < 600 && cells.size() > 1; i++) { // all photos stay listed until the album's list is loaded
            cells = PickerSetUp.awaitCells(picker.findViewById(R.id.pic_select_image_recycler), R.id.pic_select_pic_panel, 1);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(1, cells.size());
        cells.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        picker.findViewById(R.id.pic_select_next).performClick();
        assertEquals(Photos.paths.get(1), awaitPicked().get(0).originImagePath);
    }
}
