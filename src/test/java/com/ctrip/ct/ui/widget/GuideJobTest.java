package com.ctrip.ct.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.ui.activity.BusinessActivity;
import com.ctrip.ct.ui.fragment.LoginFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;
import server.corp.DomainCheckService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;

/**
 * First-run guide: on a new install the consent's start shows the guide pictures over the start's page (the
 * sign-in page of the bundled version2), its first page with skip but not the last page's confirm; once the
 * countdown allows it, skip takes the guide away and shows that page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class GuideJobTest {
    private StandInServer server;
    private ActivityController<BusinessActivity> launcher;

    @After
    public void tearDown() throws InterruptedException {
        JobSetUp.closeLauncher(launcher);
        server.close();
    }

    @Test
    public void guideShowsOverTheStartPageUntilSkipped() throws Exception {
        // the bundled version2 has no H5 sign-in page; an earlier test's portal answer may have named one
        JobSetUp.restoreBundledVersion2();
        server = JobSetUp.serve(DomainCheckService.PATH, new DomainCheckService());
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");
        // the launcher starts from the version2 answer the app holds (CorpConfig.appVersion, here the bundled
        // one) rather than waiting for the portal's check
        CorpConfig.appVersion = JsonUtils.readJsonFile(CorpConfig.appContext, "version2.json");
        launcher = Robolectric.buildActivity(BusinessActivity.class).setup();
        BusinessActivity activity = launcher.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_boot_permission_positive_btn).performClick();
        JobSetUp.await(() -> activity.findViewById(R.id.adv_pager) != null
                && activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof LoginFragment);

        assertEquals(3, ((ViewPager) activity.findViewById(R.id.adv_pager)).getAdapter().getCount());
        TextView confirm = activity.findViewById(R.id.btn_confirm); // the last page's, with its text
        assertFalse(confirm.isShown());
        assertFalse(confirm.getText().toString().isEmpty());
        View skip = activity.findViewById(R.id.btn_skip);
        JobSetUp.await(skip::isEnabled);
        skip.performClick();

        assertNull(activity.findViewById(R.id.adv_pager));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content).getView().isShown());
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.root)).getChildCount());
    }
}
