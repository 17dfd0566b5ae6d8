/*
 * Exercises two image jobs with native graphics. A draft EditSaveImageInfo goes through
 * CTMultipleImagesEditPersistenceManager save, get by id and delete, after which get must return
 * null. A 300 by 100 JPEG is handed to CropImageViewActivity by path, its finish button is
 * clicked, and the result path must hold a 200 by 100 image.
 */
package ctrip.business.pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.robolectric.RuntimeEnvironment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import ctrip.android.commoncomponent.R;
import ctrip.business.pic.album.core.AlbumCutConfig;
import ctrip.business.pic.cropper.CropImageViewActivity;
import ctrip.business.pic.edit.imagesedit.persistence.CTMultipleImagesEditPersistenceManager;
import ctrip.business.pic.edit.imagesedit.persistence.EditSaveImageInfo;
import ctrip.foundation.FoundationContextHolder;

import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs "save/restore edit drafts" (drafts kept as JSON under their id) and "crop an avatar"
 * (the crop page cuts the photo to the configured ratio).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditDraftAndCropJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void draftIsSavedAndReadBackThenDeleted() {
        // The persistence calls take no context argument, so the application is put on the holder
        // before any of them.
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        EditSaveImageInfo info = new EditSaveImageInfo();
        info.id = "draft-1";
        info.imagePath = "/a.jpg";
        info.syntheticImagePath = "/a_edit.jpg";

        CTMultipleImagesEditPersistenceManager.save(info);
        EditSaveImageInfo read = CTMultipleImagesEditPersistenceManager.get("draft-1");

        assertEquals("/a.jpg", read.imagePath);
        assertEquals("/a_edit.jpg", read.syntheticImagePath);
        CTMultipleImagesEditPersistenceManager.delete("draft-1");
        assertNull(CTMultipleImagesEditPersistenceManager.get("draft-1"));
    }

    @Test
    public void cropKeepsCentredPartOfConfiguredRatio() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        File file = folder.newFile("photo.jpg");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        // The config instance is neither kept nor passed to the activity; only the ratio set
        // through it is expected to reach the crop page.
        new AlbumCutConfig().setAspectRatio(2.0);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageViewActivity.class);
        intent.putExtra("image-path", file.getAbsolutePath());
        Activity activity = Robolectric.buildActivity(CropImageViewActivity.class, intent).setup().get();
        // Clicking finish must close the page and return the cropped file's path under the same
        // image-path key the input used.
        activity.findViewById(R.id.crop_image_finish).performClick();

        assertTrue(activity.isFinishing());
        String cropped = shadowOf(activity).getResultIntent().getStringExtra("image-path");
        Bitmap result = BitmapFactory.decodeFile(cropped);
        // With ratio 2.0 the 100-pixel height bounds the crop, so the width is 100 × 2.0 = 200 of
        // the 300 available.
        assertEquals(200, result.getWidth());
        assertEquals(100, result.getHeight());
    }
}
