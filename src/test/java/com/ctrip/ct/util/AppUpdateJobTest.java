package com.ctrip.ct.util;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.ui.activity.BusinessActivity;
import com.ctrip.ct.ui.fragment.UpdateVersionDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import server.StandInServer;
import server.corp.CheckVersionService;
import server.corp.DomainCheckService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * App update: the portal's version2 names a newer app; after the consent the launcher shows the update dialog,
 * and "update" hands the APK's address to the system DownloadManager; once it has the APK, the installer opens.
 * A user who chose Chinese at an earlier run is asked and offered in Chinese after a restart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class AppUpdateJobTest {
    private StandInServer server;
    private ActivityController<BusinessActivity> launcher;
    private String apk;

    @After
    public void tearDown() throws InterruptedException {
        JobSetUp.closeLauncher(launcher);
        JobSetUp.restoreBundledVersion2();
        CorpConfig.downloadID = 0;
        server.close();
        forgetFileProviderRoots();
        SharedPrefUtils.remove("app_language");
    }

    /** FileProvider keeps each authority's roots (this test's folders) for the whole JVM. */
    private static void forgetFileProviderRoots() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** The app at a later start, after its user chose Chinese on a page (DeviceApp.switch_language_context kept it). */
    public static class ChineseChosenApp extends HostApplication {
        @Override
        public void onCreate() {
            CorpConfig.appContext = this;
            SharedPrefUtils.putString("app_language", "chs");
            super.onCreate();
        }
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        BusinessActivity activity = offerUpdate();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(UpdateVersionDialogFragment.class.getSimpleName());
        dialog.getDialog().findViewById(R.id.btn_update_immediately).performClick();

        DownloadManager downloads = (DownloadManager) CorpConfig.appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(CorpConfig.downloadID));
        assertEquals(apk, request.getUri().toString());

        // the system's DownloadManager ends the download: the manifest's DownloadCompleteReceiver opens the installer
        // Robolectric keeps public Download outside its external storage root; the device has it inside
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        forgetFileProviderRoots();
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        request.setTotalSize(1024);
        request.setBytesSoFar(1024);
        CorpConfig.appContext.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, CorpConfig.downloadID));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = null;
        for (Intent next; (next = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_VIEW.equals(next.getAction())) install = next;
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.ctrip.ct.fileprovider/external/Download/CorpCtrip9.0.0.apk", install.getData().toString());
    }

    @Test
    @Config(application = ChineseChosenApp.class)
    public void userWhoChoseChineseIsAskedAndOfferedInChinese() throws Exception {
        BusinessActivity activity = offerUpdate();

        // the start's requests to the portal's REST gateway name the app's language
        JobSetUp.await(() -> language(server) != null);
        assertEquals("chs", language(server));
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(UpdateVersionDialogFragment.class.getSimpleName());
        ImageView picture = dialog.getDialog().findViewById(R.id.iv_bg);
        assertNull("the layout's own (Chinese) picture, not the English one", picture.getDrawable());
    }

    /** The language the portal's REST gateway was told (other services at the app's hosts reach the same server). */
    private static String language(StandInServer server) {
        for (StandInServer.Received r : server.received()) {
            if (r.path.endsWith("restapi/restapi") && r.json().containsKey("language")) return r.json().getString("language");
        }
        return null;
    }

    /** After the consent, the launcher offers the newer version the portal names. */
    private BusinessActivity offerUpdate() throws Exception {
        CheckVersionService versions = new CheckVersionService();
        server = JobSetUp.serve("app/version2", versions).route(DomainCheckService.PATH, new DomainCheckService());
        apk = server.baseUrl() + "/download/corp-9.0.0.apk";
        versions.setLatest("9.0.0", apk, "New trips page", false);
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");
        // the launcher offers the update once the launch ad is done, from the version2 answer the app holds
        // (CorpConfig.appVersion, kept from the portal's check at an earlier start of this process)
        CorpConfig.appVersion = JobSetUp.version2(server);
        shadowOf(CorpConfig.appContext).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launcher = Robolectric.buildActivity(BusinessActivity.class).setup();
        BusinessActivity activity = launcher.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_boot_permission_positive_btn).performClick();
        JobSetUp.await(() -> activity.getSupportFragmentManager().findFragmentByTag(UpdateVersionDialogFragment.class.getSimpleName()) != null);
        return activity;
    }
}
