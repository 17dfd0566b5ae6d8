/*
 * Drives a page's gallery-photo request end to end under Robolectric. pickFromGallery writes a
 * small blue JPEG to the cache directory and opens the page. It then calls the Leoma bridge,
 * checks that ImagePickerActivity starts and in turn starts an ACTION_PICK intent, and feeds the
 * file's Uri back as the gallery result. The first test reads the reply right after the main
 * looper idles. The upload test routes a server first and waits until the reply appears.
 * forgetPages closes any server and pops every recorded activity, so the next test starts with an
 * empty ActivityStack.
 */
package com.ctrip.ct.model.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.LeomaInterface;
import com.ctrip.ct.ui.activity.ImagePickerActivity;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import server.StandInServer;
import server.corp.FeedbackService;
import server.corp.RestApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Take or pick a photo: a page asks for a gallery photo (Leoma NativeScene.image_picker), ImagePickerActivity opens the
 * gallery, and the picked photo comes back to the page as a base64 JPEG, or, when the page names an upload address,
 * is uploaded there and its url comes back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class PhotoPickJobTest {

    /**
     * Set only by the upload test, so it stays null in the other test; forgetPages checks for
     * that.
     */
    private StandInServer server;

    @After
    public void forgetPages() {
        if (server != null) server.close();
        // ActivityStack is a process-wide singleton, so pages left here would still be listed in
        // the next test.
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void galleryPhotoReachesThePage() throws Exception {
        // The options carry no upload key, so the photo is expected inline in the reply.
        WebView page = pickFromGallery("{\"source\":2,\"quality\":60}");
        String reply = shadowOf(page).getLastEvaluatedJavascript();
        // Only the prefix is checked because the base64 body depends on the JPEG encoder; the
        // reply must still carry status code 0.
        assertTrue(reply, reply.startsWith("javascript:window.Leoma.CallBack(\"onPhoto\",{\"status\":{\"code\":0},\"data\":\"data:image/jpeg;base64,"));
    }

    @Test
    public void photoIsUploadedToThePagesUploadAddress() throws Exception {
        FeedbackService receipts = new FeedbackService(); // answers a multipart picture upload
        // The portal serves the REST API, and Expense/UploadReceipt is routed to the receipts
        // service, whose uploads map is keyed by the url later compared with the reply.
        server = JobSetUp.servePortal(new RestApiService()).route("Expense/UploadReceipt", receipts);

        WebView page = pickFromGallery("{\"source\":2,\"quality\":60,\"upload\":\"/Expense/UploadReceipt\"}");
        // String.valueOf copes with no JavaScript having been evaluated yet; the wait ends once
        // onPhoto has been called.
        JobSetUp.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("onPhoto"));

        // Exactly one upload must have happened, and its key is the url the page must get as data
        // instead of base64.
        assertEquals(1, receipts.uploads.size());
        String url = receipts.uploads.keySet().iterator().next();
        assertEquals("javascript:window.Leoma.CallBack(\"onPhoto\",{\"status\":{\"code\":0},\"data\":\"" + url + "\"})",
                shadowOf(page).getLastEvaluatedJavascript());
    }

    /** A page asks for a gallery photo with the given options; the gallery gives a blue JPEG. */
    private static WebView pickFromGallery(String options) throws Exception {
        // Storage and camera permissions are granted before the request, so the picker flow is not
        // held up by a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // a device with its storage mounted
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "receipt.jpg");
        // A 40x30 bitmap filled with blue and compressed at quality 90 gives a real JPEG file; its
        // exact bytes are never asserted.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("url", "https://ct.example/m/Expense/Add")).setup().get();
        WebView page = JobSetUp.findWebView(activity.getWindow().getDecorView());

        ((LeomaInterface) shadowOf(page).getJavascriptInterface("LeomaCore"))
                .Invoke("{\"Handler\":\"NativeScene.image_picker\",\"InterAction\":2,\"CallBack\":\"onPhoto\",\"Data\":" + options + "}");
        // Runs the posted bridge work so the start of ImagePickerActivity is recorded before it is
        // read.
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), open.getComponent().getClassName());
        // The picker is built from the exact intent the page started, so it receives the options
        // the page passed.
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, open).setup().get();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Delivers RESULT_OK with the file Uri as the gallery's answer; idling afterwards lets the
        // result reach the page before the caller reads it.
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowLooper.idleMainLooper();
        return page;
    }
}
