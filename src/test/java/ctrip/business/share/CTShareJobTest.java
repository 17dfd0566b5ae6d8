/*
 * Exercises CTShare channel by channel under Robolectric, with the host services supplied by
 * NoServicesSource (or an anonymous subclass of it) through the CTShareConfig singleton, so each
 * result depends only on what a case overrides. Outcomes are observed from outside: the clipboard,
 * the next intent started on the application or an activity, fragments found by tag, and the
 * listener's recorded results. Work posted to the main looper is flushed by idling it after each
 * share; the analytics case instead polls the analytics message store. Shared static state (config
 * source, foundation context, the email listener, the default crash handler) is reset in setUp or
 * restored in finally blocks.
 */
package ctrip.business.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.business.share.qqapi.TencentEntryActivity;
import ctrip.business.share.system.EmailEntryActivity;
import ctrip.business.share.system.SMSEntryActivity;
import ctrip.business.share.util.CTShareConfig;
import ctrip.business.share.util.CTShareImageLoader;
import ctrip.business.share.util.CTUtil;
import ctrip.foundation.FoundationContextHolder;

/**
 * Sharing to one named channel (CTShare.doOneShare): the model is shaped for the channel (the
 * link appended to the text for copy and SMS), then sent; a channel whose app is missing fails
 * through the result listener.
 */
@RunWith(RobolectricTestRunner.class)
public class CTShareJobTest {
    /**
     * Robolectric's application, read again before each case.
     */
    private Application app;
    /**
     * Each entry is {result, type, message} in call order; JUnit creates a new instance per test
     * method, so the list starts empty every time.
     */
    private final List<Object[]> results = new ArrayList<>();
    /**
     * Records calls without asserting, so each case checks the count and content afterwards.
     */
    private final CTShare.CTShareResultListener listener = new CTShare.CTShareResultListener() {
        @Override
        public void onShareResultBlock(CTShare.CTShareResult result, CTShare.CTShareType type, String message) {
            results.add(new Object[]{result, type, message});
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Both the application and the context are set, so share code that reads either one finds
        // this application.
        FoundationContextHolder.setApplication(app);
        FoundationContextHolder.setContext(app);
        // shares start from the page in front: an earlier test's page must not count as this one's
        FoundationContextHolder.setCurrentActivity(null);
        // getInternalMutablePackageInfo gives the package manager's own record, so metadata
        // written into it is what later metadata lookups for this package return.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The metadata Bundle may be null, so a new one is created in that case and attached
        // below.
        Bundle meta = info.applicationInfo.metaData != null ? info.applicationInfo.metaData : new Bundle();
        // Channel ids, keys and the redirect URL are put into application metadata, where code
        // reading this package's metadata finds them.
        meta.putString("WX_APP_ID", "d3hhcHBpZA==");
        meta.putString("QQ_APP_ID", "metaPrefix100");
        meta.putString("QQ_APP_KEY", "qqkey");
        meta.putString("XLWB_APP_ID", "metaPrefix200");
        meta.putString("XLWB_APP_REDIRECT_URL", "http://127.0.0.1/");
        info.applicationInfo.metaData = meta;
        // The config is a singleton and several cases install their own source, so each case
        // starts from a fresh NoServicesSource.
        CTShareConfig.getInstance().setShareConfigSource(new NoServicesSource());
    }

    /**
     * Shares from the application rather than an activity, then idles the main looper so anything
     * the share posted has run before the assertions.
     */
    private void share(CTShare.CTShareType type) {
        // The fourth argument is the image URL (compare the image case below), left empty here.
        new CTShare(app, "hotel").doOneShare(new CTShareModel("Title", "Hi ", "http://m.example/p", ""), type, listener);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void copyPutsTheTextWithItsLinkOnTheClipboard() {
        share(CTShare.CTShareType.CTShareTypeCopy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(text, text.startsWith("Hi http://m.example/p"));
    }

    @Test
    public void smsOpensTheComposerEntryWithTheText() {
        share(CTShare.CTShareType.CTShareTypeSMS);
        // SMS goes through its own entry activity started on the application, whose KEY_CONTENT
        // extra carries the same text followed by the link.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(SMSEntryActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra(SMSEntryActivity.KEY_CONTENT).startsWith("Hi http://m.example/p"));
    }

    @Test
    public void weChatWithoutTheAppFailsThroughTheListener() {
        share(CTShare.CTShareType.CTShareTypeWeixinFriend);
        // No app for the channel is installed under Robolectric, so exactly one result is
        // recorded: a failure tagged with this channel.
        assertEquals(1, results.size());
        assertEquals(CTShare.CTShareResult.CTShareResultFail, results.get(0)[0]);
        assertEquals(CTShare.CTShareType.CTShareTypeWeixinFriend, results.get(0)[1]);
    }

    /** Share analytics: the chosen channel, with the business and the shared link, is traced to UBT. */
    @Test
    public void sharedChannelIsTracedToAnalytics() throws Exception {
        // Saved first because initialising analytics installs its own process-wide handler; the
        // finally block restores the saved one for later tests.
        Thread.UncaughtExceptionHandler crashHandler = Thread.getDefaultUncaughtExceptionHandler();
        try {
            com.ctrip.ubt.mobile.UBTMobileAgent.getInstance().init(app, "5112", "client-1", true, com.ctrip.ubt.mobile.Environment.FAT, Runnable::run);
            // A link unique to this case ("traced") lets the poll below pick this share's event
            // out of any others in the store.
            new CTShare(app, "flight").doOneShare(new CTShareModel("Title", "Hi ", "http://m.example/traced", ""), CTShare.CTShareType.CTShareTypeCopy, listener);
            shadowOf(Looper.getMainLooper()).idle();

            java.util.Map<String, String> click = null;
            // Polls up to 600 times at 50 ms, about 30 seconds, because the event reaches the
            // store asynchronously; if it never shows up, click stays null and the next assertion
            // throws a NullPointerException.
            for (int i = 0; i < 600 && click == null; i++) {
                Thread.sleep(50);
                // Each pass reads the stored NORMAL-priority messages again and keeps only
                // share-click traces.
                for (com.ctrip.ubt.mobile.common.Message m : com.ctrip.ubt.mobilev2.store.DBManager.getMessages(100000, com.ctrip.ubt.mobile.common.UBTPriorityType.NORMAL)) {
                    if (m.getPayload().trace == null || !"c_share_operation_click".equals(m.getPayload().trace.trace_code)) continue;
                    java.util.Map<String, String> data = new java.util.HashMap<>();
                    // Extra data arrives as key/value entries and is flattened into a map for
                    // lookup.
                    for (com.ctrip.ubt.protobuf.MapFieldEntry e : m.getPayload().trace.extra_data) data.put(e.key, e.value);
                    if (String.valueOf(data.get("shareWebpageUrl")).startsWith("http://m.example/traced")) click = data;
                }
            }
            // The channel is traced under its name "Copy", and the business code is the one passed
            // to CTShare.
            assertEquals("Copy", click.get("shareType"));
            assertEquals("flight", click.get("businessCode"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(crashHandler); // analytics installs its crash handler
        }
    }

    /** QQ: the share goes to the channel's entry screen, which without the QQ app sends the user to QQ's web page. */
    @Test
    public void qqWithoutTheAppFailsInItsEntryScreen() {
        share(CTShare.CTShareType.CTShareTypeQQ);
        // The share itself only starts the channel's entry activity; what happens without the app
        // shows only when that activity runs with the same intent.
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(TencentEntryActivity.class.getName(), entry.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its whole start path
        // runs.
        Activity screen = Robolectric.buildActivity(TencentEntryActivity.class, entry).setup().get();

        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Without the app, the entry screen sends the user to the channel's web page and then
        // finishes.
        assertEquals("qzs.qq.com", web.getData().getHost());
        assertTrue(screen.isFinishing());
    }

    /** Email with an image: the copy goes as the attachment of a send that the mail apps take. */
    @Test
    public void emailWithAnImageSendsItAsAnAttachment() throws Exception {
        // Three arbitrary bytes are enough, because only the presence of an attached stream is
        // checked, not the image content.
        File picture = new File(app.getFilesDir(), "trip.png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The email entry activity reports through a static listener, so it is set here and
        // cleared in finally to keep it from leaking into other cases.
        EmailEntryActivity.shareResultListener = listener;
        try {
            // The entry activity is started directly with KEY_IMAGE_URL, without going through
            // CTShare.
            Activity email = Robolectric.buildActivity(EmailEntryActivity.class, new Intent(app, EmailEntryActivity.class)
                    .putExtra(EmailEntryActivity.KEY_IMAGE_URL, picture.getAbsolutePath())).setup().get();

            // The started intent wraps the actual send in its EXTRA_INTENT extra.
            Intent mail = shadowOf(email).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, mail.getAction());
            // A mailto selector limits resolution to mail apps, while the main intent stays
            // ACTION_SEND so it can carry EXTRA_STREAM.
            assertEquals("mailto", mail.getSelector().getData().getScheme());
            assertNotNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
        } finally {
            EmailEntryActivity.shareResultListener = null;
        }
    }

    /** Sharing to IM friends: the share is handed to the host's IM, whose answer reaches the listener. */
    @Test
    public void imFriendShareIsHandedToTheHostImAndItsAnswerReported() {
        // NoServicesSource answers doIMOnClick with Fail and "no IM"; the listener must receive
        // that message verbatim, which shows the IM path passes on the host's answer.
        share(CTShare.CTShareType.CTShareTypeIMFriend);
        assertEquals(1, results.size());
        assertEquals(CTShare.CTShareResult.CTShareResultFail, results.get(0)[0]);
        assertEquals(CTShare.CTShareType.CTShareTypeIMFriend, results.get(0)[1]);
        assertEquals("no IM", results.get(0)[2]);
    }

    @Test
    public void pickerListsTheChannelsThatCanRunAndSharesTheTappedOne() {
        // A real activity is needed because the picker is a fragment added to its fragment manager
        // under the tag "ShareDialog".
        Activity activity = Robolectric.setupActivity(Activity.class);
        new CTShare(activity, "hotel").doCommonShare(new CTShareModel("Title", "Hi ", "http://m.example/p", ""), listener);
        shadowOf(Looper.getMainLooper()).idle();
        CTShareDialog dialog = (CTShareDialog) activity.getFragmentManager().findFragmentByTag("ShareDialog");
        assertNotNull(dialog);
        RecyclerView grid = dialog.getView().findViewById(R.id.share_sdk_recycler_grid);
        // The grid is measured and laid out explicitly on a 1080-wide area so the RecyclerView
        // creates and binds its item views and getChildCount reflects the offered channels.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        List<Object> channels = new ArrayList<>();
        View copy = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each cell carries its channel under the R.id.share_type tag, so channels are
            // identified without reading labels.
            Object type = grid.getChildAt(i).getTag(R.id.share_type);
            channels.add(type);
            if (type == CTShare.CTShareType.CTShareTypeCopy) {
                copy = grid.getChildAt(i);
            }
        }
        // No WeChat, QQ or Weibo app here: only the channels that need no app are offered.
        assertEquals(Arrays.asList(CTShare.CTShareType.CTShareTypeBuildPic, CTShare.CTShareType.CTShareTypeEmail,
                CTShare.CTShareType.CTShareTypeSMS, CTShare.CTShareType.CTShareTypeCopy), channels);
        // The list assertion above guarantees a copy cell exists; tapping it must run the same
        // copy share, checked on the clipboard.
        copy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("Hi http://m.example/p"));
    }

    /** A promotion configured for the business shows on the picker; tapping it opens its detail popup. */
    @Test
    public void configuredPromoOpensItsDetailPopup() throws Exception {
        // businesscode lists "flight, hotel", and the picker for "hotel" shows the promo, so the
        // business must be matched within that list.
        final JSONObject promos = new JSONObject("{\"Prolist\":[{\"businesscode\":\"flight, hotel\",\"proId\":\"p1\",\"SharelayerImg\":\"http://img.example/layer.png\","
                + "\"ShareboxImg\":\"http://img.example/box.png\",\"ShareboxNote\":\"<p>Share and win</p>\"}]}");
        CTShareConfig.getInstance().setShareConfigSource(new NoServicesSource() {
            @Override
            public JSONObject getPromoFromMobileConfig() {
                return promos;
            }

            @Override
            public void displayImage(String url, ImageView imageView, CTShareImageLoader.ImageLoaderOptions options, CTShareImageLoader.Callback callback) {
                // Image requests complete at once with a red drawable, so the promo images are
                // ready without any network.
                if (callback != null) callback.onLoadingComplete(url, imageView, new android.graphics.drawable.ColorDrawable(Color.RED), null);
            }
        });
        Activity activity = Robolectric.setupActivity(Activity.class);
        new CTShare(activity, "hotel").doCommonShare(new CTShareModel("Title", "Hi ", "http://m.example/p", ""), listener);
        shadowOf(Looper.getMainLooper()).idle();
        CTShareDialog sheet = (CTShareDialog) activity.getFragmentManager().findFragmentByTag("ShareDialog");
        View promo = sheet.getView().findViewById(R.id.share_sdk_promo_btn);
        assertEquals(View.VISIBLE, promo.getVisibility());

        promo.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The detail popup is a plain Dialog, found as the latest dialog Robolectric recorded.
        android.app.Dialog popup = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        android.webkit.WebView note = popup.findViewById(R.id.promo_content_html);
        // The ShareboxNote HTML must reach the web view unchanged through loadDataWithBaseURL.
        assertEquals("<p>Share and win</p>", shadowOf(note).getLastLoadDataWithBaseURL().data);
    }

    /**
     * Preparing the image of an image channel (CTShareModel.formatWithShareType): the loaded
     * picture is saved once into the share folder and used from there, a second share of the same
     * URL takes the saved file, and a failed load leaves the share without an image.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shareImageIsSavedOnceIntoTheShareFolderAndAFailedLoadDropsIt() {
        // Records each URL the loader is asked for, so the case can show the second share of a.jpg
        // never reaches it.
        final List<String> loads = new ArrayList<>();
        CTShareConfig.getInstance().setShareConfigSource(new NoServicesSource() {
            @Override
            public void loadBitmap(String url, CTShareConfig.ImageLoadListener listener) {
                loads.add(url);
                // URLs containing "missing" fail the way a 404 would; every other URL gets a 4x4
                // red bitmap at once.
                if (url.contains("missing")) {
                    listener.onLoadingFailed(url, null, new IllegalStateException("404"));
                    return;
                }
                Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.RED);
                listener.onLoadingComplete(url, null, bitmap);
            }
        });
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<Integer> codes = new ArrayList<>();
        // Collects the arg1 of every message the models post to the shared handler, in arrival
        // order.
        Handler handler = new Handler(Looper.getMainLooper(), message -> codes.add(message.arg1));
        CTShareModel first = new CTShareModel("Title", "Hi ", "http://m.example/p", "http://img.example/a.jpg");
        first.setHandler(handler);
        // Three models in order: the first loads and saves a.jpg, the second asks for the same URL
        // on another channel, and the third asks for one that fails.
        first.formatWithShareType(activity, CTShare.CTShareType.CTShareTypeWeixinFriend);
        CTShareModel again = new CTShareModel("Title", "Hi ", "http://m.example/p", "http://img.example/a.jpg");
        again.setHandler(handler);
        again.formatWithShareType(activity, CTShare.CTShareType.CTShareTypeQQ);
        CTShareModel missing = new CTShareModel("Title", "Hi ", "http://m.example/p", "http://img.example/missing.jpg");
        missing.setHandler(handler);
        missing.formatWithShareType(activity, CTShare.CTShareType.CTShareTypeWeixinCircle);
        shadowOf(Looper.getMainLooper()).idle();

        // The codes follow the three models in order; the second differs from the first because it
        // reuses the saved file instead of loading.
        assertEquals(Arrays.asList(1, 3, 2), codes);
        // Only two loads: the repeat of a.jpg is served from the saved file.
        assertEquals(Arrays.asList("http://img.example/a.jpg", "http://img.example/missing.jpg"), loads);
        String saved = first.getImageUrl();
        // After saving, the model's image URL is a file path under the share root folder.
        assertTrue(saved, saved.startsWith(CTUtil.getShareRootPath(activity)));
        // Decoding the saved file and sampling pixel (1,1) checks that the file holds the red
        // bitmap; the thresholds require red to dominate rather than an exact value.
        int pixel = BitmapFactory.decodeFile(saved).getPixel(1, 1);
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16);
        // Both models of a.jpg end with the identical file path.
        assertEquals(saved, again.getImageUrl());
        // A failed load clears the image URL instead of keeping the remote one.
        assertEquals(null, missing.getImageUrl());
    }

    /** A share started before the host registered its share services still runs (copy needs none of them). */
    @Test
    public void shareRunsBeforeTheHostRegisteredItsServices() {
        // A null source stands for a host that has not registered its services; copy must still
        // reach the clipboard.
        CTShareConfig.getInstance().setShareConfigSource(null);
        share(CTShare.CTShareType.CTShareTypeCopy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().startsWith("Hi http://m.example/p"));
    }

    /** An animated image that cannot be fetched still lets the share go on: the model reports the failed load. */
    @Test
    public void failedAnimatedImageFetchStillLetsTheShareGoOn() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<Integer> codes = new ArrayList<>();
        // With the default NoServicesSource every bitmap load and disk-cache fetch fails, yet
        // exactly one report arrives, with the same code 2 as the failed load in the earlier case.
        CTShareModel model = new CTShareModel("Title", "Hi ", "http://m.example/p", "http://img.example/a.gif");
        model.setHandler(new Handler(Looper.getMainLooper(), message -> codes.add(message.arg1)));
        model.formatWithShareType(activity, CTShare.CTShareType.CTShareTypeWeixinFriend);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(2), codes);
    }

    /** Opening the share panel again replaces the one still shown instead of stacking a second. */
    @Test
    public void reopenedPickerReplacesTheOneStillShown() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        new CTShare(activity, "hotel").doCommonShare(new CTShareModel("Title", "Hi ", "http://m.example/p", ""), listener);
        shadowOf(Looper.getMainLooper()).idle();
        // The first panel is kept so the case can check below that it has been removed.
        android.app.Fragment first = activity.getFragmentManager().findFragmentByTag("ShareDialog");
        new CTShare(activity, "hotel").doCommonShare(new CTShareModel("Title", "Hi ", "http://m.example/p", ""), listener);
        shadowOf(Looper.getMainLooper()).idle();
        // The first panel is no longer added, while one panel under the tag remains.
        assertFalse(first.isAdded());
        assertNotNull(activity.getFragmentManager().findFragmentByTag("ShareDialog"));
    }

    /** The host services of a build without image loader, IM or promotions. */
    private static class NoServicesSource implements CTShareConfig.IShareConfigSource {
        @Override
        public void displayImage(String url, ImageView imageView, CTShareImageLoader.ImageLoaderOptions options, CTShareImageLoader.Callback callback) {
        }

        @Override
        public void displayImage(String url, ImageView imageView) {
        }

        @Override
        public void loadBitmap(String url, CTShareConfig.ImageLoadListener listener) {
            // Every bitmap load fails immediately through the listener, so image channels get a
            // failure instead of waiting.
            listener.onLoadingFailed(url, null, new IllegalStateException("no image loader"));
        }

        @Override
        public boolean isIMUser() {
            return false;
        }

        @Override
        public void doCustomOnClick(Context context, String data) {
        }

        @Override
        public void doIMOnClick(Context context, CTShareModel shareModel, CTShareConfig.CTIMShareResultListener listener, String str) {
            // Answers every IM share with Fail and "no IM", which the IM case expects verbatim.
            listener.onIMShareResultBlock(CTShare.CTShareResult.CTShareResultFail, "no IM");
        }

        @Override
        public JSONObject getPromoFromMobileConfig() {
            // Returns null, so no promotion is configured.
            return null;
        }

        @Override
        public JSONArray getIMList(int pageSize) {
            // An empty contact list for IM.
            return new JSONArray();
        }

        @Override
        public void fetchToDiskCache(String url, CTShareConfig.ImageDownloadListener listener) {
            // Disk-cache fetches fail as well, as if the device were offline.
            listener.onFail(new IllegalStateException("offline"));
        }
    }

    /**
     * Sharing as a picture (CTShareTypeBuildPic): the picture dialog shows the shared bitmap and,
     * with no social app here, offers only saving it, which puts it in the album and succeeds.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureDialogSavesTheImageToTheAlbum() {
        // A FragmentActivity is used because the picture dialog is looked up in the support
        // fragment manager, unlike the picker.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // A 30x60 bitmap: the height of 60 checked below proves the dialog shows this bitmap.
        Bitmap picture = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        // This model is built with the bitmap itself instead of an image URL.
        new CTShare(activity, "hotel").doOneShare(new CTShareModel("Title", "Hi ", "http://m.example/p", picture),
                CTShare.CTShareType.CTShareTypeBuildPic, listener);
        shadowOf(Looper.getMainLooper()).idle();
        CTShareImageDialog dialog = (CTShareImageDialog) activity.getSupportFragmentManager().findFragmentByTag("CTShareImageDialog");
        assertNotNull(dialog);
        ImageView shown = dialog.getView().findViewById(R.id.share_sdk_full_screen_image);
        assertEquals(60, ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap().getHeight());
        RecyclerView grid = dialog.getView().findViewById(R.id.share_sdk_image_recycler);
        // As with the picker, explicit measure and layout make the RecyclerView bind its cells.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 1080, 1920);
        // With no social app installed, only one cell is offered: saving, tagged BuildPic.
        assertEquals(1, grid.getChildCount());
        assertEquals(CTShare.CTShareType.CTShareTypeBuildPic, grid.getChildAt(0).getTag(R.id.share_type));

        // Tapping the save cell puts the picture in the album and reports success to the listener.
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(CTShare.CTShareResult.CTShareResultSuccess, results.get(results.size() - 1)[0]);
        // The last broadcast is the media-scan request for the saved file, whose path lies under
        // the share root folder.
        Intent scan = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertTrue(scan.getData().getPath().startsWith(CTUtil.getShareRootPath(activity)));
        // The picture dialog is gone once saving has finished.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("CTShareImageDialog"));
    }
}
