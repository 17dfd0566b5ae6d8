package com.ctrip.ct.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.model.InitFrame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ctrip.android.bus.BusManager;
import ctrip.android.common.bus.BusInit;
import server.StandInServer;
import server.corp.RemittanceService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Company remittance info: RemittanceInfoActivity asks the portal for the company's accounts with a signed request
 * and shows the account the portal's signed answer holds (here the usual one: no exclusive account).
 * Pending until the resources are rebuilt (fragment_remittance_info: iv_bank_icon is an ImageView, tabLayout a material
 * TabLayout) and RemittanceInfoActivity has the app's AppCompat theme (manifest android:theme="@style/AppTheme").
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class RemittanceJobTest {
    private StandInServer server;

    @After
    public void tearDown() {
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
        CorpConfig.eVersion = "";
        server.close();
    }

    @Test
    public void companysAccountIsShown() throws Exception {
        Activity page = openRemittanceInfoPage();

        JobSetUp.await(() -> "Bank of Example".contentEquals(((TextView) page.findViewById(R.id.tv_bank_name)).getText()));
        assertEquals("6222 0000 1111 2222", ((TextView) page.findViewById(R.id.tv_account_number)).getText().toString());
        assertEquals("Example Travel Ltd", ((TextView) page.findViewById(R.id.tv_bank_account_name)).getText().toString());
    }

    /** A company with no account of its own asks for one: the button opens the portal's exclusive-account page. */
    @Test
    public void getAccountOpensTheExclusiveAccountPage() throws Exception {
        BusManager.init(new BusInit()); // the bus hosts the start-up installs (BaseLibsInit.initBus)
        Activity page = openRemittanceInfoPage();
        JobSetUp.await(() -> "Bank of Example".contentEquals(((TextView) page.findViewById(R.id.tv_bank_name)).getText()));

        page.findViewById(R.id.btn_get_account).performClick();

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        String site = ((InitFrame) next.getSerializableExtra("pageData")).getFrame().getSite();
        assertTrue(site, site.endsWith("platformapp/main/exclusiveAccount"));
    }

    /** Opens the remittance info page on a portal that holds the usual account (no exclusive one). */
    private Activity openRemittanceInfoPage() throws Exception {
        // the key the app signs with, as version2's CommonConfig.eVersion gave it
        CorpConfig.eVersion = "E-7";
        server = JobSetUp.serve(RemittanceService.PATH, new RemittanceService("E-7")
                .setDefaultAccount("Bank of Example", "6222 0000 1111 2222", "Example Travel Ltd", "Example Branch", "1 Example Road"));
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");
        return Robolectric.buildActivity(RemittanceInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RemittanceInfoActivity.class)).setup().get();
    }
}
