/*
 * Each test opens the multi-edit screen the way a caller does, through
 * CTMultipleImagesEditManager.setupImagesMultiEdit, and then builds the activity from the intent
 * the caller's page started. The shared opener writes two solid blue JPEGs into a per-test folder,
 * 400x100 and 200x200, and sets aspect bounds of 0.75 to 2. The caller's callback stores its
 * result in delivered, and awaitDelivered polls the main looper until that is set. The page field
 * lets tearDown destroy the screen. tearDown also empties the manager's static callback map, so no
 * test's callback is left for the next one.
 */
package ctrip.business.pic.edit.imagesedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.business.pic.edit.config.CTImageEditCutConfig;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditImageModel;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditResult;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.commoncomponent.R;
import ctrip.business.pic.edit.imagesedit.utils.ImageEditCheckDoubleClick;
import ctrip.business.pic.edit.config.CTImageEditTagConfig;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.schema.CtripSchemaUtil;

/**
 * Job "edit several images": the multi-edit screen opens on the picked images once storage is
 * allowed; Next saves each image within the configured aspect bounds and hands the list to the
 * caller's callback; an image deleted there (confirmed) is left out; a POI sent back from the tag
 * page becomes a tag of the image on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultipleImagesEditJobTest {
    /**
     * A fresh folder for each test, deleted afterwards, so wide.jpg and square.jpg from different
     * tests never collide.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        if (page != null) page.destroy(); // the tag event registration goes with the screen
        // The callback map is static and would otherwise keep this test's callback, and the
        // delivered field it writes to, for later tests.
        CTMultipleImagesEditManager.getCallbacksMap().clear();
    }

    /**
     * Writes a width by height solid blue JPEG at quality 90 and returns its absolute path; JPEG
     * keeps the pixel size, which the aspect checks depend on.
     */
    private String picture(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Read in polling loops; the AtomicReference makes the callback's write visible to the test
     * whichever thread the callback runs on.
     */
    private final AtomicReference<CTMultipleImagesEditResult> delivered = new AtomicReference<>();
    /**
     * Set only by tests that open the screen and null in the others, which is why tearDown checks
     * it first.
     */
    private ActivityController<CTMultipleImagesEditActivity> page;

    /** The multi-edit screen, opened by a caller's page on a wide and a square picture (tags as tagConfig says, if any). */
    private CTMultipleImagesEditActivity openOnWideAndSquare(CTImageEditTagConfig tagConfig) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.context = app;
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ArrayList<CTMultipleImagesEditImageModel> images = new ArrayList<>();
        // The wide picture is 400/100 = 4, above the maximum of 2, and the square is 200/200 = 1,
        // inside the bounds. Next should therefore bring the first picture down to 2 and leave the
        // second square, as the first test checks.
        for (String path : new String[]{picture("wide.jpg", 400, 100), picture("square.jpg", 200, 200)}) {
            CTMultipleImagesEditImageModel image = new CTMultipleImagesEditImageModel();
            image.setImagePath(path);
            images.add(image);
        }
        CTMultipleImagesEditConfig config = new CTMultipleImagesEditConfig();
        config.setImages(images);
        config.setImageCutConfig(new CTImageEditCutConfig());
        config.setMinAspectRatio(0.75f);
        config.setMaxAspectRatio(2f);
        config.setImageTagConfig(tagConfig);
        // Robolectric's native graphics must first be used on the main thread (a worker thread
        // can't load their JNI classes); the screen decodes on a worker.
        ctrip.business.pic.edit.imagesedit.utils.MultipleImagesCompressUtil.getBitmap(images.get(1).getImagePath(), 0.75f, 2f);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        CTMultipleImagesEditManager.setupImagesMultiEdit(caller, config, new CTMultipleImagesEditManager.CTMultipleImagesEditCallback() {
            @Override
            public void onResultCallback(CTMultipleImagesEditResult result) {
                delivered.set(result);
            }
        });
        // Lets any work the manager posted to the main looper run before the intent the caller
        // started is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(caller).getNextStartedActivity();
        page = Robolectric.buildActivity(CTMultipleImagesEditActivity.class, opened).setup();
        return page.get();
    }

    /**
     * Polls up to 600 times: each round runs the main looper's queue and then sleeps 50 ms to give
     * other threads time, about 30 seconds in all. It then requires a result and a finishing
     * editor, and returns the delivered image list.
     */
    private ArrayList<CTMultipleImagesEditImageModel> awaitDelivered(CTMultipleImagesEditActivity editor) throws InterruptedException {
        for (int i = 0; i < 600 && delivered.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(delivered.get());
        assertTrue(editor.isFinishing());
        return delivered.get().getImages();
    }

    @Test
    public void nextSavesEachImageWithinTheAspectBoundsForTheCaller() throws Exception {
        CTMultipleImagesEditActivity editor = openOnWideAndSquare(null);
        // Calls the handler directly rather than clicking, so the double-click guard the other
        // tests reset is not involved.
        editor.onNextBtnClick();

        ArrayList<CTMultipleImagesEditImageModel> result = awaitDelivered(editor);
        assertEquals(2, result.size());
        BitmapFactory.Options wide = new BitmapFactory.Options();
        BitmapFactory.decodeFile(result.get(0).getEditPath(), wide);
        // The tolerance of 0.05 absorbs rounding to whole pixels when 400x100 is brought to the
        // maximum ratio of 2.
        assertEquals(2f, (float) wide.outWidth / wide.outHeight, 0.05f);
        BitmapFactory.Options square = new BitmapFactory.Options();
        BitmapFactory.decodeFile(result.get(1).getEditPath(), square);
        assertEquals(square.outWidth, square.outHeight);
    }

    /** A caller's empty image list opens the screen all the same. */
    @Test
    public void emptyImageListOpensTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.context = app;
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        CTMultipleImagesEditConfig config = new CTMultipleImagesEditConfig();
        config.setImages(new ArrayList<CTMultipleImagesEditImageModel>());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // An empty list with a null callback; the only check is that the screen is not finishing
        // after setup.
        CTMultipleImagesEditManager.setupImagesMultiEdit(caller, config, null);
        shadowOf(Looper.getMainLooper()).idle();

        page = Robolectric.buildActivity(CTMultipleImagesEditActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        assertFalse(page.get().isFinishing());
    }

    /** Deleting the image on screen (after confirming) leaves it out of what Next hands back. */
    @Test
    public void deletedImageIsLeftOutOfTheResult() throws Exception {
        CTMultipleImagesEditActivity editor = openOnWideAndSquare(null);
        // The guard keeps the time of the last click in a static field, possibly left by an
        // earlier test, so it is zeroed before each click the test needs counted.
        ReflectionHelpers.setStaticField(ImageEditCheckDoubleClick.class, "lastClickTime", 0L);
        editor.findViewById(R.id.edit_images_delete_btn).performClick();
        // The root is the first child of the dialog's content view, and its last child is taken as
        // the button row. The loop clicks the button whose text matches the delete label, which
        // confirms the deletion.
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) root.getChildAt(root.getChildCount() - 1);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if ("删除".contentEquals(((TextView) buttons.getChildAt(i)).getText())) buttons.getChildAt(i).performClick();
        }
        ReflectionHelpers.setStaticField(ImageEditCheckDoubleClick.class, "lastClickTime", 0L);
        // The image on screen when delete was clicked is the first, the wide one, so only
        // square.jpg should remain.
        editor.findViewById(R.id.edit_images_next_btn).performClick();

        ArrayList<CTMultipleImagesEditImageModel> result = awaitDelivered(editor);
        assertEquals(1, result.size());
        assertTrue(result.get(0).getImagePath().endsWith("square.jpg"));
    }

    /** Tags: the tag tab opens the POI page; the POI it sends back becomes a tag of the image on screen, kept in the result. */
    @Test
    public void poiSentBackFromTheTagPageBecomesATagOfTheImage() throws Exception {
        List<String> opened = new ArrayList<>();
        CtripSchemaUtil.SchemaHandler poiPage = (context, url, title) -> url.startsWith("ctrip://poi") && opened.add(url);
        CtripSchemaUtil.addSchemaHandler(poiPage);
        try {
            CTImageEditTagConfig tags = new CTImageEditTagConfig();
            // The event name the screen listens for, the JSON key holding the tag text, and a url
            // template whose two %s take longitude and latitude.
            tags.setTagEventName("poi_selected");
            tags.setTagKey("poiName");
            tags.setTagSelectUrl("ctrip://poi?lon=%s&lat=%s");
            CTMultipleImagesEditActivity editor = openOnWideAndSquare(tags);
            // Waits, with the same 600 by 50 ms bound, until an edit view exists and shows the
            // decoded picture instead of its default bitmap, so the tag tab acts on the loaded
            // image.
            for (int i = 0; i < 600 && (editor.getCurrentImageEditView() == null || editor.getCurrentImageEditView().isDefaultBitmap()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            ViewGroup tabs = editor.findViewById(R.id.image_edit_tab_container_ll);
            ReflectionHelpers.setStaticField(ImageEditCheckDoubleClick.class, "lastClickTime", 0L);
            tabs.getChildAt(tabs.getChildCount() - 1).performClick(); // clip, tag
            assertEquals(Collections.singletonList("ctrip://poi?lon=&lat="), opened); // no GPS in the picture
            // Sent under the configured event name, with the configured poiName key carrying the
            // tag text.
            CtripEventCenter.getInstance().sendMessage("poi_selected", new JSONObject("{\"poiName\":\"West Lake\",\"scen\":\"MediaEdit\"}"));
            shadowOf(Looper.getMainLooper()).idle();
            ReflectionHelpers.setStaticField(ImageEditCheckDoubleClick.class, "lastClickTime", 0L);
            editor.findViewById(R.id.edit_images_next_btn).performClick();
            ArrayList<CTMultipleImagesEditImageModel> result = awaitDelivered(editor);
            assertEquals("West Lake", result.get(0).getTags().get(0).getITag());
            // Only the image on screen gets the tag; the second image's tags stay null rather than
            // becoming an empty list.
            assertNull(result.get(1).getTags());
        } finally {
            // The handler list is a static field of CtripSchemaUtil, so the test's handler is
            // taken out even when an assertion fails; otherwise later tests would send urls to it.
            List<CtripSchemaUtil.SchemaHandler> handlers = ReflectionHelpers.getStaticField(CtripSchemaUtil.class, "handlers");
            handlers.remove(poiPage);
        }
    }
}
