/*
 * Serves a fake address book through a content provider registered under the contacts authority.
 * Two pages use it. In the first, the page asks for one contact: the case captures the ACTION_PICK
 * intent the handler starts, returns contact 7's URI as the picker's result, and reads the last
 * script run in the WebView. In the second, the page asks for the whole address book, and the case
 * waits until the callback script appears. openPage must run before any handler call, since it
 * registers the provider, grants permissions and sets the activity field.
 */
package com.ctrip.ct.model.handler;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.webkit.WebView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.LeomaInterface;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contacts for pages: a page asks for one contact (Leoma Business.system_contacts) and the system picker's contact comes
 * back to it; or it reads the whole address book (Business.device_contacts).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ContactPickJobTest {

    /** The device's contacts: one person, Li Lei (id 7), with a mobile number. */
    public static class Contacts extends ContentProvider {
        /**
         * MatrixCursor.addRow needs exactly one value per projected column. Each branch therefore
         * assumes a two-column projection, with values in the caller's column order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // For Contacts.CONTENT_URI plus "/7", getPath() is "/contacts/7", the URI the picker
            // result carries below.
            if (uri.getPath().startsWith("/contacts/7")) {
                cursor.addRow(new Object[]{"7", "Li Lei"});
            } else if (uri.getPath().startsWith("/data/phones") && args == null) {
                cursor.addRow(new Object[]{"Li Lei", "139 0000 0007"});
            } else if (uri.getPath().startsWith("/data/phones") && "7".equals(args[0])) {
                cursor.addRow(new Object[]{"139 0000 0007", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE});
            }
            // Any other URI gets an empty cursor with the requested columns.
            return cursor;
        }

        /**
         * Returning true reports that the provider started.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @After
    public void forgetPages() {
        // Empties the app's activity stack so the next case starts with no pages.
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    /**
     * Set by openPage. The picker case reads intents started for a result from it.
     */
    private Activity activity;

    /** A page of the portal on a device whose contacts the app may read. */
    private WebView openPage() {
        // Content resolver queries on the contacts authority now reach the Contacts class above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // Both permissions are marked as held for the application before the page opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);
        activity = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("url", "https://ct.example/m/Passenger/Add")).setup().get();
        // The WebView is located by a search of the decor view.
        return JobSetUp.findWebView(activity.getWindow().getDecorView());
    }

    @Test
    public void pickedContactReachesThePage() {
        WebView page = openPage();

        ((LeomaInterface) shadowOf(page).getJavascriptInterface("LeomaCore"))
                .Invoke("{\"Handler\":\"Business.system_contacts\",\"InterAction\":2,\"CallBack\":\"onContact\"}");
        // Returns the intent the handler started for a result, the system contact picker request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers RESULT_OK with contact 7's URI as though the picker returned it. This leads to
        // the /contacts/7 and phone queries of the provider.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        // Runs the main-looper work posted by the result handling, including the callback script.
        ShadowLooper.idleMainLooper();

        // Only the last evaluated script is kept, so the callback must be the final one run.
        String reply = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(reply, reply.contains("onContact") && reply.contains("Li Lei") && reply.contains("139 0000 0007"));
    }

    @Test
    public void wholeAddressBookReachesThePage() throws Exception {
        WebView page = openPage();

        ((LeomaInterface) shadowOf(page).getJavascriptInterface("LeomaCore"))
                .Invoke("{\"Handler\":\"Business.device_contacts\",\"InterAction\":2,\"CallBack\":\"onContacts\"}");

        // The address book reply arrives asynchronously, so the case polls until the callback
        // shows up.
        JobSetUp.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("onContacts"));
        // The reply maps each name to its number.
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"Li Lei\":\"139 0000 0007\""));
    }
}
