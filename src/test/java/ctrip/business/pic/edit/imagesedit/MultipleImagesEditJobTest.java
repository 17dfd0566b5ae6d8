package ctrip.business.pic.edit.imagesedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.business.pic.edit.config.CTImageEditCutConfig;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditConfig;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditImageModel;
import ctrip.business.pic.edit.imagesedit.model.CTMultipleImagesEditResult;
import ctrip.foundation.FoundationContextHolder;

/**
 * Job "edit several images": the multi-edit screen opens on the picked images once storage is
 * allowed; Next saves each image within the configured aspect bounds and hands the list to the
 * caller's callback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MultipleImagesEditJobTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        CTMultipleImagesEditManager.getCallbacksMap().clear();
    }

    private String picture(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    @Test
    public void nextSavesEachImageWithinTheAspectBoundsForTheCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.context = app;
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        ArrayList<CTMultipleImagesEditImageModel> images = new ArrayList<>();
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
        // Robolectric's native graphics must first be used on the main thread (a worker thread
        // can't load their JNI classes); the screen decodes on a worker.
        ctrip.business.pic.edit.imagesedit.utils.MultipleImagesCompressUtil.getBitmap(images.get(1).getImagePath(), 0.75f, 2f);
        AtomicReference<CTMultipleImagesEditResult> delivered = new AtomicReference<>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();

        CTMultipleImagesEditManager.setupImagesMultiEdit(caller, config, new CTMultipleImagesEditManager.CTMultipleImagesEditCallback() {
            @Override
            public void onResultCallback(CTMultipleImagesEditResult result) {
                delivered.set(result);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(caller).getNextStartedActivity();
        CTMultipleImagesEditActivity editor = Robolectric.buildActivity(CTMultipleImagesEditActivity.class, opened).setup().get();
        editor.onNextBtnClick();
        for (int i = 0; i < 100 && delivered.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        assertNotNull(delivered.get());
        assertTrue(editor.isFinishing());
        ArrayList<CTMultipleImagesEditImageModel> result = delivered.get().getImages();
        assertEquals(2, result.size());
        BitmapFactory.Options wide = new BitmapFactory.Options();
        BitmapFactory.decodeFile(result.get(0).getEditPath(), wide);
        assertEquals(2f, (float) wide.outWidth / wide.outHeight, 0.05f);
        BitmapFactory.Options square = new BitmapFactory.Options();
        BitmapFactory.decodeFile(result.get(1).getEditPath(), square);
        assertEquals(square.outWidth, square.outHeight);
    }
}
