/*
 * Starts an upload_multiple_images request with maxCount 2 from a page's LeomaCore bridge and
 * follows the intent it starts into the image picker. It then feeds the picker's chooser two
 * generated PNGs as a ClipData result. The uploads go to a feedback service on a local server,
 * which records each one. The test waits for the page's onUpload callback script and checks that
 * it names every recorded URL and reports no failures. tearDown pops pages, restores the bundled
 * version2 data and closes the server.
 */
package com.ctrip.ct.model.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.imageloader.imagepicker.ui.ImagePickerActivity;
import com.ctrip.ct.leoma.LeomaInterface;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import server.StandInServer;
import server.corp.FeedbackService;

/**
 * Pick and upload several images (Leoma NativeScene.upload_multiple_images): the pictures picked in the
 * system picker are uploaded to the portal one by one, and the page gets back each one's name and url.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class MultiImageUploadJobTest {
    private StandInServer server;

    @After
    public void tearDown() {
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
        JobSetUp.restoreBundledVersion2();
        // Null-checked because the server is only set once the test reaches serveFeedback.
        if (server != null) server.close();
    }

    @Test
    public void pickedPicturesAreUploadedAndTheirUrlsReachThePage() throws Exception {
        FeedbackService uploads = new FeedbackService();
        server = JobSetUp.serveFeedback(uploads);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("url", "https://ct.example/m/Expense/Add")).setup().get();
        WebView page = JobSetUp.findWebView(activity.getWindow().getDecorView());

        ((LeomaInterface) shadowOf(page).getJavascriptInterface("LeomaCore"))
                .Invoke("{\"Handler\":\"NativeScene.upload_multiple_images\",\"InterAction\":2,\"CallBack\":\"onUpload\",\"Data\":{\"maxCount\":2}}");
        // Pumps the work the handler queued before the intent it started is read below.
        JobSetUp.reachSubscribers(); // the handler waits, on the bus, for the uploads
        Intent open = shadowOf(activity).getNextStartedActivity();
        // The picker is built from the exact intent the handler started, so it receives whatever
        // extras the handler put on it.
        Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, open).setup().get();
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The first picture creates the ClipData and the second is added as another item, so the
        // result carries two file URIs, both made by JobSetUp.picture in the cache dir.
        ClipData picked = ClipData.newRawUri("pictures", Uri.fromFile(JobSetUp.picture(RuntimeEnvironment.getApplication().getCacheDir(), "taxi.png", 30, 20)));
        picked.addItem(new ClipData.Item(Uri.fromFile(JobSetUp.picture(RuntimeEnvironment.getApplication().getCacheDir(), "hotel.png", 30, 20))));
        Intent result = new Intent();
        result.setClipData(picked);
        // Delivering RESULT_OK to the picker's pending chooser request is what hands the two
        // pictures on for upload.
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, result);

        // Polls until the last script run on the page names onUpload, the callback given in the
        // request.
        JobSetUp.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("onUpload"));
        String reply = shadowOf(page).getLastEvaluatedJavascript();
        // Two pictures were picked, so two uploads must be recorded; each recorded URL must appear
        // in the reply, and failCount must be 0.
        assertEquals(2, uploads.uploads.size());
        for (String url : uploads.uploads.keySet()) {
            assertTrue(reply, reply.contains(url));
        }
        assertTrue(reply, reply.contains("\"failCount\":0"));
    }
}
