/*
 * Calls FlutterAlbumPlugin, FlutterPhotoBrowserPlugin and FlutterVideoPlugin methods directly with
 * a plain activity, a new FlutterEngine and JSON arguments. The Result passed in adds every answer
 * to a list, including errors and notImplemented as text, so a test can count and inspect what the
 * page was told. JUnit creates a fresh instance for each test, so page, answers and result start
 * new each time. The album and gallery tests clear what they registered in static managers in
 * finally blocks, and the mute test puts the global mute back as it found it.
 */
package ctrip.business.plugin.flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ctrip.base.ui.gallery.ImageItem;
import ctrip.base.ui.gallery.PhotoViewDetailActivity;
import ctrip.base.ui.gallery.PhotoViewDetailDataManager;
import ctrip.base.ui.videoplayer.player.util.CTVideoPlayerAudioManager;
import ctrip.business.pic.PickerSetUp;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.ui.PicSelectActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

/**
 * The Flutter plugins' Java side, called the way the Flutter channel calls a plugin method (no Flutter engine runs
 * here): the page's arguments as JSON and a Result that takes the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterPluginsTest {
    /**
     * Built and set up in a field initializer, so each test gets its own activity.
     */
    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();  // the Flutter page
    private final List<Object> answers = new ArrayList<>();
    private final MethodChannel.Result result = new MethodChannel.Result() {
        public void success(Object answer) { answers.add(answer); }
        // Errors are recorded as text, so an error counts as an answer too and fails any check
        // that expects the payload.
        public void error(String code, String message, Object details) { answers.add("error " + code); }
        public void notImplemented() { answers.add("not implemented"); }
    };

    @Test
    public void photoPluginOpensTheAlbumAndAnswersWithThePickedPhoto() throws Exception {
        new FlutterAlbumPlugin().selectImage(page, new FlutterEngine(), new JSONObject("{\"maxSelectableCount\":3}"), result);
        Intent album = shadowOf(page).getNextStartedActivity();
        assertEquals(PicSelectActivity.class.getName(), album.getComponent().getClassName());

        try {
            PickerSetUp.pickPhoto(album, "/sdcard/DCIM/trip7.jpg");  // the user's choice in the album
            assertEquals(1, answers.size());
            // The answer's text is the failure message, and only the picked file's name is looked
            // for in it.
            assertTrue(String.valueOf(answers.get(0)), answers.get(0).toString().contains("trip7.jpg"));
        } finally {
            // Without this the plugin's callback would stay registered in AlbumCore under the
            // album intent's id.
            AlbumCore.removeAlbumCallbackByIntentId(album.getStringExtra("intent_id_key"));
        }
    }

    @Test
    public void photoBrowserShowsThePagesPicturesFromTheOneAsked() throws Exception {
        new FlutterPhotoBrowserPlugin().showWithScrollCallback(page, new FlutterEngine(), new JSONObject(
                "{\"index\":1,\"images\":[{\"url\":\"http://127.0.0.1:9/p/a.jpg\"},{\"url\":\"http://127.0.0.1:9/p/b.jpg\"}]}"), result);
        Intent gallery = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoViewDetailActivity.class.getName(), gallery.getComponent().getClassName());
        // The requested index 1 becomes the gallery's position extra; the default of -1 makes a
        // missing extra fail.
        assertEquals(1, gallery.getIntExtra("position", -1));
        String key = gallery.getStringExtra(PhotoViewDetailActivity.INTENT_KEY);
        try {
            List<ImageItem> images = (List<ImageItem>) PhotoViewDetailDataManager.getData(key);
            assertEquals("http://127.0.0.1:9/p/b.jpg", images.get(1).largeUrl);
        } finally {
            // Frees the key's data and callback in the gallery's static manager whether or not the
            // assertion passed.
            PhotoViewDetailDataManager.removeData(key);
            PhotoViewDetailDataManager.removeCallback(key);
        }
    }

    @Test
    public void photoBrowserAnswersThePage() throws Exception {
        // With no images and no index, the only check is that the page gets exactly one answer,
        // which may be success or error.
        new FlutterPhotoBrowserPlugin().showWithScrollCallback(page, new FlutterEngine(), new JSONObject("{}"), result);
        assertEquals(1, answers.size());
    }

    @Test
    public void videoPluginKeepsThePagesMuteChoiceAndTellsItBack() throws Exception {
        FlutterVideoPlugin video = new FlutterVideoPlugin();
        // The current global mute is read first so the test can flip it whatever its starting
        // value and restore it afterwards.
        boolean mute = CTVideoPlayerAudioManager.isGlobalMute();
        try {
            video.saveGlobaMuteStatus(page, new FlutterEngine(), new JSONObject("{\"isMute\":" + !mute + "}"), result);
            video.fetchVideoMute(page, new FlutterEngine(), new JSONObject("{}"), result);
            // The last answer is the fetch call's JSONObject, which must report the flipped value
            // just saved.
            assertEquals(!mute, ((JSONObject) answers.get(answers.size() - 1)).getBoolean("isMute"));
        } finally {
            // Restored through CTVideoPlayerAudioManager itself, so later tests see the original
            // setting even if an assertion failed.
            CTVideoPlayerAudioManager.saveGlobaMuteStatus(mute);
        }
    }
}
