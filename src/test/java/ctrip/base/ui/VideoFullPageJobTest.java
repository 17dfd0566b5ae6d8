package ctrip.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videoplayer.page.CTVideoPlayerActivity;
import ctrip.base.ui.videoplayer.page.CTVideoPlayerPagerManager;
import ctrip.base.ui.videoplayer.player.CTVideoPlayer;
import ctrip.business.plugin.model.CTVideoPlayerPagerParams;
import ctrip.foundation.FoundationContextHolder;

/**
 * Job "full-screen video page": the plugins' pager manager opens the page for a video; it plays
 * the video as a full page, and the back key closes the page (the player's embedded back).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFullPageJobTest {

    @Test
    public void videoPlaysAsAFullPageAndBackClosesIt() {
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CTVideoPlayerPagerParams params = new CTVideoPlayerPagerParams();
        params.videoUrl = new File(RuntimeEnvironment.getApplication().getFilesDir(), "show.mp4").getAbsolutePath();

        CTVideoPlayerPagerManager.openCTVideoPlayerActivity(host, params);
        Intent started = shadowOf(host).getNextStartedActivity();
        ActivityController<CTVideoPlayerActivity> page = Robolectric.buildActivity(CTVideoPlayerActivity.class, started).setup();
        CTVideoPlayer player = page.get().findViewById(R.id.commmo_video_player);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("fullpage", player.getLogMode());
        assertTrue(player.isIsFullScreenEmbed());
        page.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.get().isFinishing());
        page.destroy();
    }
}
