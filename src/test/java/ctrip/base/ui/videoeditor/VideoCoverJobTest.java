/*
 * Runs the cover-selection flow from start to end in Robolectric. ShadowMediaMetadataRetriever is
 * given a duration and frames keyed by the video path, and CTVideoEditStartManager starts the
 * editor. The test then builds the started activity, waits for the frame strip's adapter to fill,
 * moves the seek bar to 4 s and completes from the top menu. Results come back through a callback
 * that appends to a list, and the saved cover file is decoded to check its centre pixel.
 */
package ctrip.base.ui.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videoeditor.config.VideoEditConfig;
import ctrip.base.ui.videoeditor.fragment.VideoCoverSelectFragment;
import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;
import ctrip.foundation.FoundationContextHolder;

/**
 * Job "choose a cover": the cover page shows a strip of the video's frames; dragging to 4 s shows
 * that frame, and completing (cover-only editing) hands the video back with that frame saved as
 * its cover.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCoverJobTest {

    /**
     * A 64×36 ARGB bitmap filled with one colour.
     */
    private static Bitmap frame(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void frameChosenOnTheStripBecomesTheCover() throws Exception {
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        String video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "trip.mp4").getAbsolutePath();
        DataSource source = DataSource.toDataSource(video);
        // The decoder's part: a 10 s video whose frame at 4 s is red and every other one blue.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        // For each n from 1 to 30, n frames are added at 10,000,000 × i / n microseconds, evenly
        // spaced over the 10 s; for n = 4 that gives 0, 2.5, 5 and 7.5 s.
        for (int n = 1; n <= 30; n++) {
            for (int i = 0; i < n; i++) {
                ShadowMediaMetadataRetriever.addFrame(source, 10_000_000L * i / n, frame(Color.BLUE));
            }
        }
        // 4 s is also one of the loop's times (n = 5, i = 2 gives 4,000,000), so the red frame is
        // added after the loop.
        ShadowMediaMetadataRetriever.addFrame(source, 4_000_000L, frame(Color.RED));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditConfig config = new VideoEditConfig();
        config.setVideoPath(video);
        // COVER editing makes the cover page the editor's first fragment and lets the top menu's
        // complete button skip a confirm.
        config.setEditType(VideoEditConfig.EditType.COVER);
        List<VideoRecordOrEditInfo> results = new ArrayList<>();

        CTVideoEditStartManager.startVideoEdit(host, config, results::add);
        Intent started = shadowOf(host).getNextStartedActivity();
        CTVideoEditorActivity editor = Robolectric.buildActivity(CTVideoEditorActivity.class, started).setup().get();
        VideoCoverSelectFragment cover = (VideoCoverSelectFragment) editor.getSupportFragmentManager().getFragments().get(0);
        RecyclerView strip = cover.getView().findViewById(R.id.select_cover_list_rv);
        // Waits up to 1500 rounds, each 50 ms of looper time plus 20 ms of real sleep, until the
        // strip has an adapter with at least one item.
        for (int i = 0; i < 1500 && (strip.getAdapter() == null || strip.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(strip.getAdapter().getItemCount() > 0);

        SeekBar seekBar = cover.getView().findViewById(R.id.select_cover_seekBar);
        // Progress 4000 against the 10000 ms duration is 4 s; the listener is then called directly
        // with fromUser true, followed by the stop-tracking call, the way a drag would end.
        seekBar.setProgress(4000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 4000, true);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ViewGroup topMenu = cover.getView().findViewById(R.id.select_cover_top_menu_view);
        topMenu.getChildAt(1).performClick(); // complete: cover-only editing shows no confirm
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals(video, results.get(0).getVideoPath());
        // The cover path handed back must hold a file that decodes to a bitmap.
        Bitmap saved = BitmapFactory.decodeFile(results.get(0).getVideoCoverPath());
        assertNotNull(saved);
        int pixel = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2); // JPEG: nearly red
        // The bounds leave room for JPEG's colour shift, while still telling the red 4 s frame
        // from the blue ones.
        assertTrue(Color.red(pixel) > 200 && Color.blue(pixel) < 50);
        assertTrue(editor.isFinishing());
    }
}
