/*
 * Opens the gallery page on one item: its large picture is a local 60x40 JPEG, and a StandInServer
 * serves its original at 300x200. Decoded widths tell which picture is on screen, so the test
 * waits for 60, clicks the original button, then waits for 300. It then checks that the server saw
 * the request and that the image loader's disk cache holds a file as long as the served bytes. The
 * static initalImages list is the page's input and is cleared in finally.
 */
package ctrip.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import ctrip.android.commoncomponent.R;
import ctrip.base.init.ImageLoaderInitUtil;
import ctrip.base.ui.gallery.ImageItem;
import ctrip.base.ui.gallery.PhotoViewDetailActivity;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.FoundationContextHolder;
import server.StandInServer;

/**
 * Job "prefetch to disk / read the cached file", as the gallery's "original picture" button uses it:
 * the original is fetched from its server into the image disk cache, the cached file can be read
 * back, and the page then shows the original in place of the large picture.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryOriginImageJobTest {

    /**
     * Encodes a solid-colour bitmap of the given size as a quality-90 JPEG; only the size matters
     * to the checks.
     */
    private static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFC03030);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Width of the bitmap the view shows, or 0 while it holds no BitmapDrawable, as before loading
     * ends.
     */
    private static int shownWidth(ImageView view) {
        Drawable drawable = view.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getWidth() : 0;
    }

    /**
     * Advances the main looper by 20 ms of shadow time and also sleeps 20 ms of real time so
     * loader threads can progress. A wait loop of 1500 rounds thus gives about 30 s.
     */
    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Thread.sleep(20);
    }

    @Test
    public void originalIsFetchedIntoTheDiskCacheAndShown() throws Exception {
        // Set before the page is built; the cache lookup at the end goes through
        // CtripImageLoader.getInstance().
        FoundationContextHolder.context = RuntimeEnvironment.getApplication();
        ImageLoaderInitUtil.initCtripImageLoader(RuntimeEnvironment.getApplication());
        File large = new File(RuntimeEnvironment.getApplication().getFilesDir(), "hall.jpg");
        try (FileOutputStream out = new FileOutputStream(large)) {
            out.write(jpeg(60, 40));
        }
        // Closed by try-with-resources even when an assertion fails; originUrl below is built from
        // its baseUrl.
        try (StandInServer images = new StandInServer(0)) {
            byte[] original = jpeg(300, 200);
            // Requests routed to /img/ get the 300x200 JPEG with status 200.
            images.route("/img/", (request, server) -> new StandInServer.Answer(200, "image/jpeg", original));
            ImageItem item = new ImageItem();
            item.largeUrl = "file://" + large.getAbsolutePath();
            item.originUrl = images.baseUrl() + "/img/hall_origin.jpg";
            PhotoViewDetailActivity.initalImages = new ArrayList<>(Collections.singletonList(item));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewDetailActivity.class)
                    .putExtra("position", 0).putExtra("fromCRN", false);
            ActivityController<PhotoViewDetailActivity> page = Robolectric.buildActivity(PhotoViewDetailActivity.class, intent).setup();
            ImageView photo = page.get().findViewById(R.id.image);
            for (int i = 0; i < 1500 && shownWidth(photo) != 60; i++) idle();
            assertEquals(60, shownWidth(photo));

            page.get().findViewById(R.id.gallery_origin_btn).performClick();
            for (int i = 0; i < 1500 && shownWidth(photo) != 300; i++) idle();

            assertEquals(300, shownWidth(photo));
            // A recorded request for this path shows the original came from the server, not from
            // the local file.
            assertNotNull(images.awaitRequest("/img/hall_origin.jpg", 0));
            File cached = CtripImageLoader.getInstance().getImageCacheController()
                    .getCachedFile(item.originUrl, new DisplayImageOptions.Builder().cacheOnDisk(true).build());
            // Same length as the served JPEG, so the cached file holds the whole original.
            assertEquals(original.length, cached.length());
            page.pause().stop().destroy();
        } finally {
            // initalImages is static, so clearing it keeps this item out of later tests.
            PhotoViewDetailActivity.initalImages = null;
        }
    }
}
