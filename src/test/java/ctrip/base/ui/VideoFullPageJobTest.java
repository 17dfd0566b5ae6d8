package ctrip.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import ctrip.android.basebusiness.iconfont.CtripIconFont;
import ctrip.android.commoncomponent.R;
import ctrip.base.ui.videoplayer.page.CTVideoPlayerActivity;
import ctrip.base.ui.videoplayer.page.CTVideoPlayerPagerManager;
import ctrip.base.ui.videoplayer.player.CTVideoPlayer;
import ctrip.business.plugin.model.CTVideoPlayerPagerParams;
import ctrip.foundation.FoundationContextHolder;

/**
 * Job "full-screen video page": the plugins' pager manager opens the page for a video; it plays
 * the video as a full page, its full-screen button turns it to landscape and the back key back
 * to portrait, and the back key then closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFullPageJobTest {

    /** The back key pressed and let go on the page. */
    private static void back(Activity page) {
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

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
        // the player's buttons draw in the app's icon font
        TextView switchScreen = player.findViewById(R.id.videoplayer_switch_screen_if);
        assertNotNull(switchScreen.getTypeface());
        assertSame(CtripIconFont.instance().findTypeFace(page.get(), R.raw.iconfont_ctrip_common), switchScreen.getTypeface());

        // full screen turns the page to landscape; the back key turns it back to portrait
        switchScreen.performClick();
        assertTrue(player.isLandscape());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.get().getRequestedOrientation());
        back(page.get());
        assertTrue(player.isEmbedWindow());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.get().getRequestedOrientation());
        assertFalse(page.get().isFinishing());

        back(page.get());
        assertTrue(page.get().isFinishing());
        page.destroy();
    }
}
