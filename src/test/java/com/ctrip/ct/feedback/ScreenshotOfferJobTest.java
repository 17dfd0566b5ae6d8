/*
 * Checks that a new picture appearing in the device's images table while an activity is in front
 * makes the app show CtripScreenShotDialog over that activity. It also checks that the app
 * broadcasts FEEDBACK_ACTION carrying the chat URL that FeedbackService returns. DeviceImages is
 * registered at MediaStore.AUTHORITY and receives one row. A notifyChange on the external images
 * URI then prompts the app to query it. The test sets the static BootPermissionManager flag and
 * keeps its earlier value, so tearDown can restore it along with closing the page and the server.
 */
package com.ctrip.ct.feedback;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.launch.BootPermissionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import ct.feedback.business.CtripScreenShotDialog;
import ct.feedback.business.FeedbackBroadcastReceiverHelper;
import server.StandInServer;
import server.corp.FeedbackService;

/**
 * Screenshot feedback (ct.feedback, part share): a screenshot taken while a page is in front (the
 * images table changes, its newest row a fresh "Screenshot" file) brings the feedback dialog with
 * that picture up over the page, and it announces the customer-service chat the site offers
 * (judgeCanUseIm) to the feedback pages. In the app's fork: the app's Application joins the
 * observer and the dialog opens over the app's current page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ScreenshotOfferJobTest {
    /** The device's images table, holding the pictures saved on it. */
    public static class DeviceImages extends ContentProvider {
        /**
         * The columns are the path, the byte length and the time taken, one row per add call.
         */
        private final MatrixCursor rows = new MatrixCursor(new String[]{"_data", "_size", "datetaken"});

        void add(File picture) {
            // Stamping the current time makes the row read as just taken.
            rows.addRow(new Object[]{picture.getPath(), picture.length(), System.currentTimeMillis()});
        }

        @Override public boolean onCreate() { return true; }
        /**
         * Builds a fresh cursor on each call, so the caller can close or move it without touching
         * rows. A null selection returns every row; otherwise only rows whose path equals args[0]
         * are returned, and the selection text itself is ignored.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor copy = new MatrixCursor(rows.getColumnNames());
            for (rows.moveToFirst(); !rows.isAfterLast(); rows.moveToNext()) {
                if (selection == null || rows.getString(0).equals(args[0])) {
                    copy.addRow(new Object[]{rows.getString(0), rows.getLong(1), rows.getLong(2)});
                }
            }
            return copy;
        }
        /**
         * The remaining operations change nothing, so the table is read-only to the app.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private ActivityController<Activity> page;
    /**
     * Holds the static flag's value from before the test, restored in tearDown so later tests
     * start from it.
     */
    private boolean grantedBefore;
    private StandInServer server;

    @After
    public void tearDown() {
        // Takes the page through pause and stop before destroy, following the order of the
        // activity lifecycle.
        if (page != null) page.pause().stop().destroy();
        BootPermissionManager.isBootPermissionGranted = grantedBefore;
        JobSetUp.restoreBundledVersion2();
        if (server != null) server.close();
    }

    @Test
    public void screenshotOnAPageInFrontOffersFeedbackOverIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        grantedBefore = BootPermissionManager.isBootPermissionGranted;
        BootPermissionManager.isBootPermissionGranted = true; // the user has agreed at start, the network is up
        FeedbackService feedback = new FeedbackService();
        // This is the value the broadcast checked at the end must carry in its "chatUrl" extra.
        feedback.chatUrl = "https://im.corp.example/chat?from=feedback";
        server = JobSetUp.serveFeedback(feedback);
        page = Robolectric.buildActivity(Activity.class).setup();

        File shot = JobSetUp.picture(app.getFilesDir(), "Screenshot_20261218-101500.png", 36, 64);
        // setupContentProvider returns the instance it registered, so add fills the same table the
        // resolver queries.
        Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY).add(shot);
        // Without this change notification nothing prompts the app to query the table, and no
        // dialog would appear.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);

        JobSetUp.await(() -> ShadowDialog.getLatestDialog() instanceof CtripScreenShotDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        // The dialog's context wraps the page, which shows the dialog was opened on that activity.
        assertSame(page.get(), ((ContextWrapper) offer.getContext()).getBaseContext());
        assertTrue(((ImageView) offer.findViewById(R.id.iv_thumbnail)).getDrawable() instanceof BitmapDrawable); // the screenshot
        // Robolectric's shadow application records every sent broadcast; the wait ends once one
        // matches both the action and the URL.
        JobSetUp.await(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> FeedbackBroadcastReceiverHelper.FEEDBACK_ACTION.equals(i.getAction())
                && feedback.chatUrl.equals(i.getStringExtra("chatUrl"))));
    }
}
