package ctrip.base.ui.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videoeditor.config.VideoEditConfig;
import ctrip.base.ui.videoeditor.fragment.VideoRangeCutFragment;
import ctrip.base.ui.videoeditor.model.VideoRecordOrEditInfo;
import ctrip.foundation.FoundationContextHolder;

/**
 * Job "trim to a range": from the editor's preview the trim page opens; dragging the start handle a
 * quarter along a 20 s video and completing there cuts the video from 5 s to its end, and the cut
 * file (not the source) goes back to the caller; a range below the config's least length is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTrimJobTest {

    private static void prepared(View page, int id) {
        VideoView video = page.findViewById(id);
        shadowOf(video).setDuration(20000);
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
    }

    /** A finger on the page at x along the view, halfway down it: the window hands it to the view there. */
    private static void touch(View view, int action, float x) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + x, at[1] + view.getHeight() / 2f, 0);
        view.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    private final List<VideoRecordOrEditInfo> results = new ArrayList<>();
    private org.robolectric.android.controller.ActivityController<CTVideoEditorActivity> page;
    private String video;

    @After
    public void tearDown() {
        if (page != null) page.destroy(); // the kept callback is let go
    }

    /** The editor on a 20 s video, on its trim page, with the start handle dragged a quarter along, then completed (its result looked for tries times, 20 ms apart). */
    private CTVideoEditorActivity trimAQuarterAndComplete(int minSeconds, int tries) throws Exception {
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        video = new File(RuntimeEnvironment.getApplication().getFilesDir(), "walk.mp4").getAbsolutePath();
        // the decoder's part: one video track of a few samples
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video), MediaFormat.createVideoFormat("video/avc", 64, 36), new byte[4096]);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditConfig config = new VideoEditConfig();
        config.setVideoPath(video);
        config.setEdit(true);
        config.setEditTimeMinLenth(minSeconds);

        CTVideoEditStartManager.startVideoEdit(host, config, results::add);
        Intent started = shadowOf(host).getNextStartedActivity();
        page = Robolectric.buildActivity(CTVideoEditorActivity.class, started).setup();
        CTVideoEditorActivity editor = page.get();
        View preview = editor.getSupportFragmentManager().getFragments().get(0).getView();
        prepared(preview, R.id.video_preview_player_view);
        preview.findViewById(R.id.video_preview_tocut_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoRangeCutFragment cut = (VideoRangeCutFragment) editor.getSupportFragmentManager().getFragments().get(1);
        prepared(cut.getView(), R.id.video_cut_video_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // laid out

        View range = cut.getView().findViewById(R.id.video_cut_shootrange_view);
        float start = VideoRangeCutFragment.MARGIN_SAPCE;
        touch(range, MotionEvent.ACTION_DOWN, start);
        touch(range, MotionEvent.ACTION_MOVE, start + cut.pixelRangeMax / 4);
        touch(range, MotionEvent.ACTION_UP, start + cut.pixelRangeMax / 4);
        ViewGroup topMenu = cut.getView().findViewById(R.id.video_cut_top_menu_view);
        topMenu.getChildAt(1).performClick(); // complete
        for (int i = 0; i < tries && results.isEmpty() && !editor.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return editor;
    }

    @Test
    public void startDraggedToAQuarterCutsFromFiveSeconds() throws Exception {
        CTVideoEditorActivity editor = trimAQuarterAndComplete(0, 1500);

        int[] cutRange = editor.getLastConfimCutPositions();
        assertEquals(5000, cutRange[0], 100);
        assertEquals(20000, cutRange[1]);
        assertEquals(1, results.size());
        assertNotEquals(video, results.get(0).getVideoPath());
        assertTrue(new File(results.get(0).getVideoPath()).length() > 0);
        assertTrue(editor.isFinishing());
    }

    /** A range shorter than the config's least length is refused there: nothing is cut or handed back. */
    @Test
    public void rangeBelowTheLeastLengthIsNotCompleted() throws Exception {
        CTVideoEditorActivity editor = trimAQuarterAndComplete(18, 100);

        assertTrue(results.isEmpty());
        assertTrue(!editor.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast() != null);
    }
}
