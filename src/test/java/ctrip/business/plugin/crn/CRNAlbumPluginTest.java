/*
 * Each test registers the plugins CRNProvider supplies, then calls one plugin through
 * CRNPluginManager.callFunction on a plain activity that stands for the CRN page. The callback
 * passed in appends each answer's argument array to a list. A test checks the intent the plugin
 * started and the first answer, whose status is at index 0 and payload at index 1, both read back
 * through RNShadows.valuesOf. The configured shadows take the place of the React bridge and its
 * native map and array classes. After each test the manager's plugin map is put back to its
 * earlier contents, and the album callback is unregistered.
 */
package ctrip.business.plugin.crn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.reactnative.CRNProvider;
import ctrip.android.reactnative.RNShadows;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.base.ui.gallery.PhotoViewDetailActivity;
import ctrip.base.ui.gallery.PhotoViewDetailDataManager;
import ctrip.business.pic.PickerSetUp;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.ui.PicSelectActivity;

/**
 * The CRN "Photo" and "PhotoBrowser" plugins' Java side, registered as the start-up's CRN set-up
 * registers its core plugins (CRNProvider), called as RN's dispatch calls a registered plugin
 * (CRNPluginManager.callFunction with the page's params and callback; no RN runtime runs here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RNShadows.ShadowReactBridge.class, RNShadows.ShadowWritableNativeMap.class, RNShadows.ShadowWritableNativeArray.class})
public class CRNAlbumPluginTest {
    private Intent album;
    // Read by reflection when JUnit creates the instance for each test, so the copy on the next
    // line is taken before registerAsStartUpDoes adds anything.
    private final Map<String, Object> plugins = ReflectionHelpers.getField(CRNPluginManager.get(), "plugins");
    private final Map<String, Object> pluginsBefore = new HashMap<>(plugins);

    @Before
    public void registerAsStartUpDoes() {
        CRNPluginManager.get().registCorePulgins(CRNProvider.providePlugins());
    }

    @After
    public void tearDown() {
        // Restores the map in place, dropping whatever this test registered, because the manager
        // obtained from CRNPluginManager.get() outlives the test.
        plugins.clear();
        plugins.putAll(pluginsBefore);
        // Only the album test sets album; its callback stays in AlbumCore under the intent id
        // until it is removed here.
        if (album != null) {
            AlbumCore.removeAlbumCallbackByIntentId(album.getStringExtra("intent_id_key"));
        }
    }

    @Test
    public void selectImageOpensTheAlbumAndAnswersWithThePickedPhoto() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();  // the CRN page
        List<Object[]> answers = new ArrayList<>();

        // The true result shows that a plugin named Photo took the call; maxSelectableCount 3 is
        // the page's parameter.
        assertTrue(CRNPluginManager.get().callFunction(page, "Photo", "selectImage",
                JavaOnlyMap.of("maxSelectableCount", 3), answers::add));
        album = shadowOf(page).getNextStartedActivity();
        assertEquals(PicSelectActivity.class.getName(), album.getComponent().getClassName());
        // Finds the plugin's callback through the album intent's id and hands it one picked image;
        // the answer is checked right after, with no looper run in between.
        PickerSetUp.pickPhoto(album, "/sdcard/DCIM/trip7.jpg");  // the user's choice in the album

        assertEquals(1, answers.size());
        assertEquals(CRNPluginManager.STATUS_SUCCESS, RNShadows.valuesOf(answers.get(0)[0]).get("status"));
        // The payload is an untyped map, so the cast to a String-keyed map is unchecked.
        Map<String, Object> images = (Map<String, Object>) RNShadows.valuesOf(answers.get(0)[1]).get("images");
        assertEquals(Collections.singletonList("/sdcard/DCIM/trip7.jpg"), images.get("imagePathList"));
    }

    @Test
    public void photoBrowserOpensTheGalleryAtThePictureAsked() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object[]> answers = new ArrayList<>();

        // Asks to open at index 1 of two images, so the gallery should start on b.jpg.
        assertTrue(CRNPluginManager.get().callFunction(page, "PhotoBrowser", "showWithScrollCallback", JavaOnlyMap.of("index", 1,
                "images", JavaOnlyArray.of(JavaOnlyMap.of("url", "http://127.0.0.1:9/p/a.jpg"), JavaOnlyMap.of("url", "http://127.0.0.1:9/p/b.jpg"))),
                answers::add));
        Intent gallery = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoViewDetailActivity.class.getName(), gallery.getComponent().getClassName());
        // The default of -1 makes a missing position extra fail as well.
        assertEquals(1, gallery.getIntExtra("position", -1));
        assertTrue(gallery.getBooleanExtra("fromCRN", false));
        // The image list travels through PhotoViewDetailDataManager under this key instead of
        // inside the intent. It is removed in finally so the entry and its callback do not stay in
        // the manager for later tests.
        String key = gallery.getStringExtra(PhotoViewDetailActivity.INTENT_KEY);
        try {
            assertEquals("http://127.0.0.1:9/p/b.jpg", ((List<ImageItem>) PhotoViewDetailDataManager.getData(key)).get(1).largeUrl);
        } finally {
            PhotoViewDetailDataManager.removeData(key);
            PhotoViewDetailDataManager.removeCallback(key);
        }
        // The page gets its success answer once the gallery has been started.
        assertEquals(CRNPluginManager.STATUS_SUCCESS, RNShadows.valuesOf(answers.get(0)[0]).get("status"));
    }
}
