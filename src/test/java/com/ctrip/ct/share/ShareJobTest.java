/*
 * Exercises sharing through four entry points: a NativeComponent.share call via a web page's
 * LeomaCore interface, ShareManager.doCommonShare, EmailEntryActivity started directly, and
 * ShareManager.doOneShare to QQ. The tests check the panel's channel count and the copy result,
 * that back on the panel reports CTShareResultCancel, that the mail intent carries a readable
 * content URI, and that QQ gets a local file path for the image. tearDown clears the static panel,
 * share types and listeners and empties the activity stack.
 */
package com.ctrip.ct.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.LeomaInterface;
import com.ctrip.ct.share.system.EmailEntryActivity;
import com.ctrip.ct.share.system.QQEntryActivity;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;

/**
 * Share from a page (Leoma NativeComponent.share): the panel offers the page's channels whose app is
 * here (WeChat is not installed, so only SMS and copy), and copy puts the page's link on the clipboard.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class ShareJobTest {

    @After
    public void tearDown() {
        // These fields are static, so a panel or share types left by one test would leak into the
        // next.
        ShareView.mDialog = null;
        ShareView.shareTypes = 0;
        EmailEntryActivity.shareResultListener = null;
        QQEntryActivity.shareResultListener = null;
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void panelShowsTheChannelsHereAndCopyTakesTheLink() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("url", "https://ct.example/m/Trip/1")).setup().get();
        // findWebView digs out the page's WebView so the test can reach its JavaScript interface.
        WebView page = JobSetUp.findWebView(activity.getWindow().getDecorView());

        ((LeomaInterface) shadowOf(page).getJavascriptInterface("LeomaCore")).Invoke("{\"Handler\":\"NativeComponent.share\",\"InterAction\":2,"
                + "\"CallBack\":\"onShare\",\"Data\":{\"show\":true,\"shareTitle\":\"Trip\",\"shareInfo\":\"My trip \",\"shareUrl\":\"https://ct.example/m/Trip/1\","
                + "\"platforms\":[{\"platform\":0},{\"platform\":4},{\"platform\":5}]}}");
        JobSetUp.reachSubscribers(); // the handler waits, on the bus, for the panel to close
        // The panel opens asynchronously, so await polls until the latest dialog is showing.
        JobSetUp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog panel = ShadowDialog.getLatestDialog();
        // The grid is the first child of the first child of the dialog's content view; this fixed
        // path depends on the panel's layout.
        GridView channels = (GridView) ((ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Three platforms (0, 4 and 5) are requested but only two cells remain, so one requested
        // channel is dropped.
        assertEquals(2, channels.getAdapter().getCount());

        // Position 1 is the second cell; its id is passed as 1 too, and the view is left null.
        channels.performItemClick(null, 1, 1); // copy
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // await waits until a primary clip exists before it is read.
        JobSetUp.await(clipboard::hasPrimaryClip);
        // The clip must be exactly the shareUrl given in the call's Data.
        assertEquals("https://ct.example/m/Trip/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void closingThePanelWithBackReportsCancel() throws Exception {
        Activity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("url", "https://ct.example/m/Trip/1")).setup().get();
        // A one-slot array lets the lambda store the result, since a captured local must be
        // effectively final.
        ShareResult[] result = {null};
        // The cast picks the ShareModel constructor whose fourth argument is a Bitmap.
        new ShareManager(activity).doCommonShare(new ShareModel("Trip", "My trip ", "https://ct.example/m/Trip/1", (Bitmap) null),
                (shareResult, type, message) -> result[0] = shareResult);
        JobSetUp.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        // onBackPressed closes the panel as the back key would; the idle after it runs whatever
        // the close posted before the result is read.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShareResult.CTShareResultCancel, result[0]);
    }

    @Test
    public void emailHandsTheMailAppAReadableAttachment() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An 8×8 picture in the app's files directory gives a file whose length the attachment
        // must match.
        File picture = JobSetUp.picture(app.getFilesDir(), "trip.png", 8, 8);
        // A no-op listener is installed for the share, and tearDown resets it to null.
        EmailEntryActivity.shareResultListener = (shareResult, type, message) -> { };
        Activity email = Robolectric.buildActivity(EmailEntryActivity.class, new Intent(app, EmailEntryActivity.class)
                .putExtra(EmailEntryActivity.KEY_IMAGE_URL, picture.getAbsolutePath())).setup().get();

        // The started intent wraps the mail intent in EXTRA_INTENT, as a chooser intent does, so
        // the real one is unpacked from there.
        Intent mail = shadowOf(email).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri attachment = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The content scheme and the read-grant flag together give the mail app read access
        // through the content resolver instead of a file path.
        assertEquals("content", attachment.getScheme());
        assertTrue((mail.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Opening the URI through the app's content resolver proves it resolves, and the bytes
        // read must equal the file's length.
        try (InputStream in = app.getContentResolver().openInputStream(attachment)) {
            assertEquals(picture.length(), in.readAllBytes().length);
        }
    }

    @Test
    public void qqImageOnlyShareGetsTheImageAsALocalFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PackageInfo qq = new PackageInfo();
        // Registers a package named com.tencent.mobileqq so QQ appears installed to the package
        // manager.
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        // The model has a bitmap and a remote image URL but no link, which makes this an
        // image-only share.
        ShareModel model = new ShareModel("Trip", "My trip ", null, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        model.setImageUrl("https://ct.example/trip.png");

        new ShareManager(app).doOneShare(model, ShareType.ShareTypeQQ, (shareResult, type, message) -> { });
        // The start happens asynchronously; peek leaves the intent in place for the get on the
        // next line.
        JobSetUp.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        String image = shadowOf(app).getNextStartedActivity().getStringExtra(QQEntryActivity.KEY_IMAGE_URL);
        // The extra must name an existing local file rather than the https URL set on the model.
        assertTrue(image, new File(image).isFile());
    }
}
