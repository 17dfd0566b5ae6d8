package ctrip.business.plugin.crn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.JavaOnlyMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ctrip.android.reactnative.RNShadows;
import ctrip.android.reactnative.manager.CRNPluginManager;
import ctrip.business.pic.PickerSetUp;
import ctrip.business.pic.album.AlbumCore;
import ctrip.business.pic.album.ui.PicSelectActivity;

/**
 * The CRN "Photo" plugin's Java side, called as RN's dispatch calls a registered plugin
 * (CRNPluginManager.callFunction with the page's params and callback; no RN runtime runs here).
 * Nothing in the app registers this plugin (dormant): the test registers it as a module does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RNShadows.ShadowReactBridge.class, RNShadows.ShadowWritableNativeMap.class, RNShadows.ShadowWritableNativeArray.class})
public class CRNAlbumPluginTest {
    private Intent album;

    @After
    public void tearDown() {
        ReflectionHelpers.<Map<?, ?>>getField(CRNPluginManager.get(), "plugins").remove("Photo");
        if (album != null) {
            AlbumCore.removeAlbumCallbackByIntentId(album.getStringExtra("intent_id_key"));
        }
    }

    @Test
    public void selectImageOpensTheAlbumAndAnswersWithThePickedPhoto() {
        CRNPluginManager.get().registFunctions(Collections.singletonList(new CRNAlbumPlugin()));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();  // the CRN page
        List<Object[]> answers = new ArrayList<>();

        assertTrue(CRNPluginManager.get().callFunction(page, "Photo", "selectImage",
                JavaOnlyMap.of("maxSelectableCount", 3), answers::add));
        album = shadowOf(page).getNextStartedActivity();
        assertEquals(PicSelectActivity.class.getName(), album.getComponent().getClassName());
        PickerSetUp.pickPhoto(album, "/sdcard/DCIM/trip7.jpg");  // the user's choice in the album

        assertEquals(1, answers.size());
        assertEquals(CRNPluginManager.STATUS_SUCCESS, RNShadows.valuesOf(answers.get(0)[0]).get("status"));
        Map<String, Object> images = (Map<String, Object>) RNShadows.valuesOf(answers.get(0)[1]).get("images");
        assertEquals(Collections.singletonList("/sdcard/DCIM/trip7.jpg"), images.get("imagePathList"));
    }
}
