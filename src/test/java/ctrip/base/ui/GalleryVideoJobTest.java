/*
 * Opens the gallery page on one item that carries video parameters and works the embedded
 * CTVideoPlayer through its own buttons. The first test reads the page's requested orientation
 * after the switch and back buttons. It also checks that a second back finishes the page. The
 * second test taps the praise view before and after a switch and reads its selected state. Each
 * test clears the static initalImages list at the end.
 */
package ctrip.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import ctrip.android.commoncomponent.R;
import ctrip.base.init.ImageLoaderInitUtil;
import ctrip.base.ui.gallery.GalleryUserInformation;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.base.ui.gallery.PhotoViewDetailActivity;
import ctrip.base.ui.gallery.view.GalleryPraiseView;
import ctrip.base.ui.videoplayer.player.CTVideoPlayer;
import ctrip.business.plugin.model.CTVideoPlayerPagerParams;
import ctrip.foundation.FoundationContextHolder;

/**
 * Job "gallery page actions", embedded video: a video among the gallery's items plays inside the
 * gallery's page from the item's address; its switch button turns the page landscape, back turns it
 * upright again, and back once more closes the gallery. A praise tapped on it stays through the
 * switch, so the next tap takes it back.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryVideoJobTest {

    /** Opens the gallery on the one video item, from a file under the app's files folder. */
    private static ActivityController<PhotoViewDetailActivity> open(ImageItem item) {
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        ImageLoaderInitUtil.initCtripImageLoader(RuntimeEnvironment.getApplication());
        item.videoPlayerModelParams = new CTVideoPlayerPagerParams();
        // A path under the files folder; no file is written there, so only the url handed to the
        // player is checked, not playback.
        item.videoPlayerModelParams.videoUrl = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dive.mp4").getAbsolutePath();
        PhotoViewDetailActivity.initalImages = new ArrayList<>(Collections.singletonList(item));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewDetailActivity.class)
                .putExtra("position", 0).putExtra("fromCRN", false);
        ActivityController<PhotoViewDetailActivity> page = Robolectric.buildActivity(PhotoViewDetailActivity.class, intent).setup();
        // Twenty steps of 50 ms, 1 s of shadow time in all, so work the page posts while starting
        // has run before any view is looked up.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return page;
    }

    @Test
    public void videoInTheGalleryTurnsThePageAndBackClosesIt() throws Exception {
        ImageItem item = new ImageItem();
        ActivityController<PhotoViewDetailActivity> page = open(item);

        CTVideoPlayer player = page.get().findViewById(R.id.gallery_video_player);
        // The player must hold the item's videoUrl unchanged.
        assertEquals(item.videoPlayerModelParams.videoUrl, CTVideoPlayer.getVideoUrl(player));
        player.findViewById(R.id.videoplayer_switch_screen_if).performClick();
        // The player's switch button sets the hosting page's requested orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, page.get().getRequestedOrientation());
        player.findViewById(R.id.videoplayer_top_back_if).performClick();
        // The first back undoes the switch and requests portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.get().getRequestedOrientation());
        player.findViewById(R.id.videoplayer_top_back_if).performClick();
        // A full second of shadow time, so a finish posted after the click has run before
        // isFinishing is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        PhotoViewDetailActivity.initalImages = null;
    }

    @Test
    public void aPraiseStaysWhenTheScreenSwitches() throws Exception {
        ImageItem item = new ImageItem();
        // Unlike the first test's item, this one has user information.
        item.userInformation = new GalleryUserInformation();
        ActivityController<PhotoViewDetailActivity> page = open(item);

        CTVideoPlayer player = page.get().findViewById(R.id.gallery_video_player);
        GalleryPraiseView praise = player.findViewById(R.id.videoplayer_gallery_praiseview);
        praise.performClick();
        // The first tap selects the praise.
        assertTrue(praise.isSelected());
        player.findViewById(R.id.videoplayer_switch_screen_if).performClick();
        // Still selected after the switch, so the next tap deselects it rather than selecting
        // again.
        assertTrue(praise.isSelected());
        praise.performClick();
        assertFalse(praise.isSelected());
        page.pause().stop().destroy();
        PhotoViewDetailActivity.initalImages = null;
    }
}
