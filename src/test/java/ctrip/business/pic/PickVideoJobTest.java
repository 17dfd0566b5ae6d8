/*
 * Tests the picker's video side under Robolectric, end to end. Videos is a fake MediaStore
 * provider that builds its rows from the static videos list, video writes placeholder files, and
 * openVideos registers the provider and opens PicSelectActivity through PickerSetUp with a
 * callback that stores the chosen VideoInfo in picked. The list is static and so shared by all
 * tests, so each test clears and refills it before opening the picker. Each test then waits for
 * grid cells with PickerSetUp.awaitCells, taps them with main-looper idles between taps, and
 * checks the latest toast, what reached picked, or that the picker is finishing.
 */
package ctrip.business.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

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
import ctrip.business.pic.album.ui.adapter.VideoGridAdapter;

/**
 * Job "pick a video": the picker lists the device's videos; one shorter than the configured
 * minimum is refused with a tip, one within the limits goes to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class PickVideoJobTest {

    /** The device's video library (MediaStore): path and length in ms of each video. */
    public static class Videos extends ContentProvider {
        /**
         * Each entry is {absolute path as String, duration in ms as Long}. It is static so that
         * the provider instance Robolectric creates reads what the test filled in.
         */
        static final List<Object[]> videos = new ArrayList<>();

        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // With no projection given, only the id and path columns are returned.
            String[] columns = projection != null ? projection : new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
            MatrixCursor cursor = new MatrixCursor(columns);
            // Any URI not under /video/media, such as an images query, gets an empty cursor, so
            // the picker finds no photos.
            if (!uri.toString().contains("/video/media")) {
                return cursor;
            }
            // One row per entry, in list order, with ids from 1. Selection and args are ignored,
            // so every query sees every video.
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
                        // This reads the file's real length, so a path with no file behind it
                        // reports 0 bytes.
                        case MediaStore.Video.Media.SIZE: row[c] = new File(path).length(); break;
                        // The duration comes straight from the entry's second element, for example
                        // 8000L.
                        case MediaStore.Video.Media.DURATION: row[c] = videos.get(i)[1]; break;
                        case MediaStore.Video.Media.BUCKET_ID: row[c] = "1"; break;
                        case MediaStore.Video.Media.ALBUM: row[c] = "Camera"; break;
                        case MediaStore.Video.Media.WIDTH:
                        case MediaStore.Video.Media.HEIGHT: row[c] = 360; break;
                        // Any other requested column, such as a date, gets a number that falls by
                        // one per row: 1700000000 for the first row and 1699999999 for the second,
                        // so later entries look older.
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

    /**
     * The default of 2048 bytes is far below any size limit these tests set.
     */
    private static String video(File dir, String name) throws Exception {
        return video(dir, name, 2048);
    }

    /**
     * Writes the given number of zero bytes, replacing any existing file. Only the file's
     * existence and length matter; the content is not a playable video.
     */
    private static String video(File dir, String name, int bytes) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file.getAbsolutePath();
    }

    /**
     * Only videoSelected sets this, so null means no video reached the caller.
     */
    private final AtomicReference<VideoInfo> picked = new AtomicReference<>();

    /** The picker in the given mode on the device's video library, with the caller's callback keeping the picked video. */
    private PicSelectActivity openVideos(AlbumConfig config, AlbumConfig.ViewMode mode) {
        // Registering under MediaStore's authority routes the picker's queries to Videos, so this
        // has to happen before the picker opens.
        Robolectric.setupContentProvider(Videos.class, MediaStore.AUTHORITY);
        // This sets the mode on the caller's config object before it is handed to the picker.
        config.showViewMode(mode);
        return PickerSetUp.openPicker(config, new AlbumCallback() {
            public void imageSelected(ArrayList<ImagePickerImageInfo> list) { }
            public void imageSelectedCancel() { }
            public void imageFilterSelected(ImagePickerImageInfo o, ImagePickerImageInfo f) { }
            public void videoSelected(VideoInfo videoInfo) { picked.set(videoInfo); }
            public void videoSelectedCancel() { }
            public void videoSelectedRecord() { }
        });
    }

    /**
     * The minimum is 3 s. short.mp4 lasts 2000 ms and must be refused with a tip naming the 3,
     * while trip.mp4 lasts 8000 ms and must reach the caller.
     */
    @Test
    public void tooShortVideoIsRefusedAndOneWithinTheLimitsIsPicked() throws Exception {
        Application app = PickerSetUp.deviceWithStorage();
        Videos.videos.clear();
        Videos.videos.add(new Object[]{video(app.getFilesDir(), "short.mp4"), 2000L});
        Videos.videos.add(new Object[]{video(app.getFilesDir(), "trip.mp4"), 8000L});
        AlbumConfig config = new AlbumConfig();
        config.setSelectVideoLessTime(3);
        PicSelectActivity picker = openVideos(config, AlbumConfig.ViewMode.VIDEO);

        RecyclerView grid = picker.findViewById(R.id.pic_select_video_recycler);
        List<View> cells = PickerSetUp.awaitCells(grid, R.id.video_item_view, 2);
        assertEquals(2, cells.size());

        // No idle comes before this first tap, so the picker's first tap is taken as it is.
        cells.get(0).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("3"));
        assertNull(picked.get());
        // This spaces the taps 600 ms apart, as the photo tests do, so the second tap is not
        // dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        cells.get(1).performClick();
        // The short idle lets the selection reach the callback before the checks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(Videos.videos.get(1)[0], picked.get().getVideoPath());
        assertEquals(8000L, picked.get().getDuration());
        assertTrue(picker.isFinishing());
    }

    /**
     * Rules of the video checks: a video over the size limit (MB), one longer than the most
     * (seconds) and one whose file is gone are each refused with their tip; none reaches the caller.
     */
    @Test
    public void tooBigTooLongAndMissingVideosAreRefused() throws Exception {
        Application app = PickerSetUp.deviceWithStorage();
        Videos.videos.clear();
        // 2 * 1024 * 1024 + 1 = 2097153 bytes, which is over the 1.5 MB limit, while 8000 ms is
        // within the duration limit, so only the size check can refuse this video.
        Videos.videos.add(new Object[]{video(app.getFilesDir(), "big.mp4", 2 * 1024 * 1024 + 1), 8000L});
        // 12000 ms is over the 10 s maximum, while the 2048-byte file is under the size limit.
        Videos.videos.add(new Object[]{video(app.getFilesDir(), "long.mp4"), 12000L});
        // Only the path is given and no file is written, so the provider reports its size as 0.
        Videos.videos.add(new Object[]{new File(app.getFilesDir(), "gone.mp4").getAbsolutePath(), 8000L});
        AlbumConfig config = new AlbumConfig();
        config.setSelectVideoLongTime(10);
        config.setVideoLimitSize(1.5);
        PicSelectActivity picker = openVideos(config, AlbumConfig.ViewMode.VIDEO);

        List<View> cells = PickerSetUp.awaitCells(picker.findViewById(R.id.pic_select_video_recycler), R.id.video_item_view, 3);
        List<String> tips = new ArrayList<>();
        for (View cell : cells) {
            // Idling before every tap, the first one included, keeps each tap outside the previous
            // tap's interval.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            cell.performClick();
            // The latest toast is read after each tap. If a tap showed no toast, the previous text
            // would be recorded again, and the third check fails when that text repeats the first
            // or second tip.
            tips.add(ShadowToast.getTextOfLatestToast());
        }

        assertTrue(tips.get(0), tips.get(0).contains("1.5"));
        assertTrue(tips.get(1), tips.get(1).contains("10"));
        // The missing-file tip is not checked by its wording, only by being different from the
        // size tip and the duration tip.
        assertTrue(tips.get(2), !tips.get(2).equals(tips.get(0)) && !tips.get(2).equals(tips.get(1)));
        assertNull(picked.get());
    }

    /** In the mixed picker (photos and videos) the video tab replaces the photo grid with the videos, and one picked there reaches the caller. */
    @Test
    public void videoTabOfTheMixedPickerListsAndPicksVideos() throws Exception {
        Application app = PickerSetUp.deviceWithStorage();
        Videos.videos.clear();
        Videos.videos.add(new Object[]{video(app.getFilesDir(), "trip.mp4"), 8000L});
        PicSelectActivity picker = openVideos(new AlbumConfig(), AlbumConfig.ViewMode.MULTI);
        // In MULTI mode the picker opens with the image fragment attached under this tag.
        assertNotNull(picker.getSupportFragmentManager().findFragmentByTag("IMAGE_PICKER_FRAGMENT"));

        picker.findViewById(R.id.pic_select_video).performClick();
        // Idling lets the tab switch take effect before the video cells are awaited.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> cells = PickerSetUp.awaitCells(picker.findViewById(R.id.pic_select_video_recycler), R.id.video_item_view, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // No idle follows the tap, so the check below expects the pick to be delivered during the
        // click itself.
        cells.get(0).performClick();

        assertEquals(Videos.videos.get(0)[0], picked.get().getVideoPath());
    }

    /** The grid given a list with a missing video shows that cell empty and the videos after it as usual. */
    @Test
    public void missingVideoInTheListLeavesItsCellEmpty() throws Exception {
        Application app = PickerSetUp.deviceWithStorage();
        Videos.videos.clear();
        Videos.videos.add(new Object[]{video(app.getFilesDir(), "trip.mp4"), 8000L});
        PicSelectActivity picker = openVideos(new AlbumConfig(), AlbumConfig.ViewMode.VIDEO);
        RecyclerView grid = picker.findViewById(R.id.pic_select_video_recycler);
        // This waits for the picker's own list to be shown before the adapter is replaced, so the
        // grid below shows only the hand-built list.
        PickerSetUp.awaitCells(grid, R.id.video_item_view, 1);
        VideoInfo trip = new VideoInfo();
        trip.setVideoPath((String) Videos.videos.get(0)[0]);
        trip.setDuration(8000L);
        ArrayList<VideoInfo> list = new ArrayList<>();
        // A null entry at position 0 still has to be bound to a cell without breaking the cells
        // that follow it.
        list.add(null);
        list.add(trip);
        grid.setAdapter(new VideoGridAdapter(picker, list, new AlbumConfig()));

        List<View> cells = PickerSetUp.awaitCells(grid, R.id.video_item_view, 2);
        assertEquals(2, cells.size());
        // The duration of 8000 ms is shown as "00:08" in the label of the second cell.
        assertEquals("00:08", ((TextView) cells.get(1).findViewById(R.id.video_item_time)).getText().toString());
    }

    /** With a cover asked for (as the H5 album asks), the picked video comes with its first frame saved as its cover. */
    @Test
    public void pickedVideoComesWithItsFirstFrameAsCover() throws Exception {
        Application app = PickerSetUp.deviceWithStorage();
        Videos.videos.clear();
        Videos.videos.add(new Object[]{video(app.getFilesDir(), "trip.mp4"), 8000L});
        Bitmap frame = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
        // This registers a 32x18 bitmap as the frame at time 0 for this path in Robolectric's
        // retriever shadow, so a cover can be read from the placeholder file.
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource((String) Videos.videos.get(0)[0]), 0, frame);
        AlbumConfig config = new AlbumConfig();
        config.setNeedVideoCoverImage(true);
        PicSelectActivity picker = openVideos(config, AlbumConfig.ViewMode.VIDEO);

        PickerSetUp.awaitCells(picker.findViewById(R.id.pic_select_video_recycler), R.id.video_item_view, 1).get(0).performClick();
        // This polls up to 1500 times, advancing the looper by 50 ms and sleeping 20 ms of real
        // time each round, until the callback sets picked.
        for (int i = 0; i < 1500 && picked.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        assertEquals(Videos.videos.get(0)[0], picked.get().getVideoPath());
        // The message shows the cover path if the file check fails.
        assertTrue(picked.get().getVideoCoverPath(), new File(picked.get().getVideoCoverPath()).isFile());
    }
}
