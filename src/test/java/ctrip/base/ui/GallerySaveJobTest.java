package ctrip.base.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import ctrip.android.commoncomponent.R;
import ctrip.base.init.ImageLoaderInitUtil;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.base.ui.gallery.PhotoViewDetailActivity;
import ctrip.foundation.FoundationContextHolder;

/**
 * Job "gallery page actions", saving: the gallery shows the picture through the image loader; a
 * long press on it offers to save it, and saving puts it into the phone's pictures. Its loading's
 * error path: a picture that fails shows the error view, and reload shows it once it can be read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GallerySaveJobTest {

    private static File picture(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    private static void write(File picture) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3070C0);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The gallery page on the one picture, shown through the image loader. */
    private static ActivityController<PhotoViewDetailActivity> openGallery(File picture) {
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        ImageLoaderInitUtil.initCtripImageLoader(RuntimeEnvironment.getApplication());
        ImageItem item = new ImageItem();
        item.largeUrl = "file://" + picture.getAbsolutePath();
        PhotoViewDetailActivity.initalImages = new ArrayList<>(Collections.singletonList(item));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewDetailActivity.class)
                .putExtra("position", 0).putExtra("fromCRN", false);
        return Robolectric.buildActivity(PhotoViewDetailActivity.class, intent).setup();
    }

    /** Runs the main looper until the page's picture carries the load state tag (or time is up). */
    private static void awaitLoad(View photo, String tag) throws InterruptedException {
        for (int i = 0; i < 1500 && !tag.equals(photo.getTag(R.id.load_image_type)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void longPressedPictureIsSavedToThePhotos() throws Exception {
        File picture = picture("beach.jpg");
        write(picture);
        ActivityController<PhotoViewDetailActivity> page = openGallery(picture);

        View photo = page.get().findViewById(R.id.image);
        awaitLoad(photo, "big_image_tag");
        // a long press: the finger stays down past the long-press time
        long now = android.os.SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, photo.getWidth() / 2f, photo.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, photo.getWidth() / 2f, photo.getHeight() / 2f, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gallery_save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().get(0).getUri());
        page.pause().stop().destroy();
        PhotoViewDetailActivity.initalImages = null;
    }

    /** Its error path: a picture that can't be loaded shows the error view; reload, once the picture is there, shows it. */
    @Test
    public void pictureThatFailsShowsTheErrorViewAndReloadShowsIt() throws Exception {
        File picture = picture("late.jpg");
        ActivityController<PhotoViewDetailActivity> page = openGallery(picture);
        View photo = page.get().findViewById(R.id.image);
        awaitLoad(photo, "erro_image_tag");
        View error = page.get().findViewById(R.id.load_erro_view);
        assertEquals(View.VISIBLE, error.getVisibility());

        write(picture);
        page.get().findViewById(R.id.image_reload_btn).performClick();
        awaitLoad(photo, "big_image_tag");
        assertEquals("big_image_tag", photo.getTag(R.id.load_image_type));
        assertEquals(View.GONE, error.getVisibility());
        page.pause().stop().destroy();
        PhotoViewDetailActivity.initalImages = null;
    }
}
