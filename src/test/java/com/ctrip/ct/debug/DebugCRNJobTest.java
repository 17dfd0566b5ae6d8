package com.ctrip.ct.debug;

import android.content.Intent;
import android.widget.EditText;

import com.ctrip.apm.uiwatch.CTUIWatch;
import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.common.CorpCRNBaseActivity;
import com.ctrip.ct.corpfoundation.crn.CommonSchemaHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.foundation.schema.CtripSchemaUtil;
import server.StandInServer;
import server.soa.PackageListService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening a CRN page by URL (DebugCRNActivity) in the app's CRN container: the app's schema handler
 * (registered at start-up) starts CorpCRNBaseActivity, which shows the page for that URL and is
 * watched as a CRN page. With no package installed or served the page reports the missing package.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DebugCRNJobTest {
    private final CommonSchemaHandler schema = new CommonSchemaHandler();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        JobSetUp.watchPages();
        CtripSchemaUtil.addSchemaHandler(schema);
        server = JobSetUp.serve("12378/json/getRequestedPackages", new PackageListService());  // serves no package
    }

    @After
    public void tearDown() {
        server.close();
        List<?> handlers = ReflectionHelpers.getStaticField(CtripSchemaUtil.class, "handlers");
        handlers.remove(schema);
    }

    @Test
    public void typedCrnUrlOpensInTheAppContainer() throws Exception {
        String url = "/rn_corp_home/main.js?CRNModuleName=CorpHome&CRNType=1";
        DebugCRNActivity debug = Robolectric.buildActivity(DebugCRNActivity.class).setup().get();
        ((EditText) debug.findViewById(R.id.crnUrl)).setText(url);
        debug.findViewById(R.id.open).performClick();

        Intent started = shadowOf(debug).getNextStartedActivity();
        assertEquals(CorpCRNBaseActivity.class.getName(), started.getComponent().getClassName());
        CorpCRNBaseActivity page = Robolectric.buildActivity(CorpCRNBaseActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();

        CRNBaseFragment shown = CRNBaseFragment.getCRNBaseFragment(page);
        assertEquals(url, shown.getCRNURL().getUrl());
        JobSetUp.await(() -> shown.getLoadErrorCode() == CRNBaseFragment.ERROR_PACKAGE_NOT_INSTALLED);  // the package service has none
        assertNotNull(CTUIWatch.getInstance().getWatchEntry(page));
    }
}
