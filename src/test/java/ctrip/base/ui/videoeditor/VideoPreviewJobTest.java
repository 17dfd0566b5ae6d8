/*
 * Opens the editor in edit mode through CTVideoEditStartManager and takes the preview fragment's
 * VideoView. The test acts for the media layer: it sets an 8000 ms duration and calls the prepared
 * listener with a MediaPlayer it keeps, so the mute check can read that player's shadow. It then
 * seeks near the end, steps the looper 40 ms, and expects position 0 with playback still running.
 * Last, it clicks the volume button and checks the player's volume and the editor's mute flag.
 */
package ctrip.base.ui.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videoeditor.config.VideoEditConfig;
import ctrip.foundation.FoundationContextHolder;

/**
 * Job "preview the video in a loop, mute": the editor's preview plays the video, starts again from
 * the beginning when it reaches the end, and the volume button mutes it.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPreviewJobTest {

    @Test
    public void previewLoopsAtTheEndAndTheVolumeButtonMutesIt() {
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VideoEditConfig config = new VideoEditConfig();
        config.setVideoPath("/sdcard/DCIM/loop.mp4");
        config.setEdit(true);
        // The result callback does nothing, because this test only checks the preview.
        CTVideoEditStartManager.startVideoEdit(host, config, info -> { });
        Intent started = shadowOf(host).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<CTVideoEditorActivity> page = Robolectric.buildActivity(CTVideoEditorActivity.class, started).setup();
        CTVideoEditorActivity editor = page.get();
        View preview = editor.getSupportFragmentManager().getFragments().get(0).getView();
        VideoView video = preview.findViewById(R.id.video_preview_player_view);
        // The duration is set before the prepared call, so the preview has the 8000 ms length when
        // it handles that call.
        shadowOf(video).setDuration(8000);
        MediaPlayer player = new MediaPlayer();
        shadowOf(video).getOnPreparedListener().onPrepared(player);

        // 7950 is 50 ms short of the 8000 ms end; 40 ms of looper time later, the position must be
        // back at 0 with playback still running.
        video.seekTo(7950); // the last frames
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        assertEquals(0, video.getCurrentPosition());
        assertTrue(video.isPlaying());

        preview.findViewById(R.id.video_preview_volume_btn).performClick();
        // The left volume of the MediaPlayer handed to the prepared listener must be exactly 0
        // (delta 0).
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0);
        assertTrue(editor.getCurrentMute());
        page.destroy(); // the kept callback is let go
    }
}
