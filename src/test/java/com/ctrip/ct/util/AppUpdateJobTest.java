package com.ctrip.ct.util;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;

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

import server.StandInServer;
import server.corp.CheckVersionService;
import server.corp.DomainCheckService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * App update: the portal's version2 names a newer app; after the consent the launcher shows the update dialog,
 * and "update" hands the APK's address to the system DownloadManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class AppUpdateJobTest {
    private StandInServer server;
    private ActivityController<BusinessActivity> launcher;

    @After
    public void tearDown() {
        JobSetUp.closeLauncher(launcher);
        JobSetUp.restoreBundledVersion2();
        CorpConfig.downloadID = 0;
        server.close();
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        CheckVersionService versions = new CheckVersionService();
        server = JobSetUp.serve("app/version2", versions).route(DomainCheckService.PATH, new DomainCheckService());
        String apk = server.baseUrl() + "/download/corp-9.0.0.apk";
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

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(UpdateVersionDialogFragment.class.getSimpleName());
        dialog.getDialog().findViewById(R.id.btn_update_immediately).performClick();

        DownloadManager downloads = (DownloadManager) CorpConfig.appContext.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(CorpConfig.downloadID));
        assertEquals(apk, request.getUri().toString());
    }
}
