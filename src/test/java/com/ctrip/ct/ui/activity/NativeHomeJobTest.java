package com.ctrip.ct.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.CorpSiteConfigManager;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.model.crn.CRNNaviPlugin;
import com.ctrip.ct.ui.presenter.BusinessPresenter;
import com.facebook.react.bridge.JavaOnlyMap;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import ctrip.android.reactnative.CRNBaseFragment;
import server.StandInServer;
import server.corp.RestApiService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native tabbed home: for a signed-in user HomeActivity shows version2's tabs (the CRN home first, then the portal's
 * web pages; the customer-service tab only in Chinese), and a tab tap shows that tab's page; an RN page's "Navi" plugin
 * marks a tab with a red dot and switches tabs.
 * Pending until HomeActivity has the app's AppCompat theme (its TabLayout needs one): manifest
 * android:theme="@style/AppTheme" on HomeActivity, and the resources rebuilt with AppTheme's AppCompat parent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class NativeHomeJobTest {
    private ActivityController<HomeActivity> home;
    private StandInServer server;

    /** BaseLibsInit's CRN page hook (installed by an earlier test's start-up) tags the page's watch entry. */
    @Before
    public void watchPages() {
        JobSetUp.watchPages();
    }

    @After
    public void tearDown() {
        if (home != null) {
            home.destroy();
        }
        server.close();
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
        call("NativeStorage.storage_delete", new ArrayList<>(Collections.singletonList("token")));
        BusinessPresenter.getInstance().processCachedAppVersion(JsonUtils.readJsonFile(CorpConfig.appContext, "version2.json"));
        CorpSiteConfigManager.getInstance().putSiteConfigToSp("");
    }

    private static Object call(String handler, Object data) {
        return Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance().generateLeomaHandler(handler, data), null);
    }

    /** A signed-in user's HomeActivity with version2's tabs. */
    private HomeActivity openHome() throws Exception {
        call("NativeStorage.storage_set", Collections.singletonMap("token", "T-7"));
        server = JobSetUp.serve("restapi/restapi", new RestApiService());
        String portal = server.baseUrl() + "/m/";
        CorpEngine.getInstance().updateHomeLocation(portal);
        // the version2 answer the app holds: its tabs and the portal's sites they name
        BusinessPresenter.getInstance().processCachedAppVersion("{\"Result\":true,\"Response\":{"
                + "\"Navigate\":[\"/rn_corp_home/main.js?CRNModuleName=CorpHome\",\"Approval/Home/Home\",\"CustomerServer/Home/Home\",\"My/Home/Home\"],"
                + "\"CorpSites\":{\"Approval/Home/Home\":{\"site\":\"approval\",\"remoteSite\":\"Approval/Index\"},"
                + "\"CustomerServer/Home/Home\":{\"site\":\"service\",\"remoteSite\":\"Service/Index\"},"
                + "\"My/Home/Home\":{\"site\":\"my\",\"remoteSite\":\"My/Index\"}}}}");
        home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)).setup();
        return home.get();
    }

    @Test
    public void tabsShowTheHomePages() throws Exception {
        HomeActivity activity = openHome();
        TabLayout tabs = activity.findViewById(com.ctrip.ct.weichaitrip.R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertTrue(shown(activity) instanceof ctrip.android.reactnative.CRNBaseFragment);

        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();

        assertEquals(server.baseUrl() + "/m/My/Index", loadedUrl(shown(activity).getView()));
    }

    @Test
    public void rnPageSwitchesTabsAndMarksThem() throws Exception {
        HomeActivity activity = openHome();
        TabLayout tabs = activity.findViewById(com.ctrip.ct.weichaitrip.R.id.tabLayout);
        CRNNaviPlugin navi = new CRNNaviPlugin();

        navi.displayRedDot(activity, "displayRedDot", JavaOnlyMap.of("url", "Approval/Home/Home"), null);
        navi.switchTabbar(activity, "switchTabbar", JavaOnlyMap.of("index", 2), null);
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, tabs.getTabAt(1).getCustomView().findViewById(com.ctrip.ct.R.id.iv_dot).getVisibility());
        assertEquals(2, tabs.getSelectedTabPosition());
    }

    @Test
    public void rnHomeThatCannotLoadOffersARetryInItsTab() throws Exception {
        HomeActivity activity = openHome(); // no package holds the RN home here, nor does the server serve one
        CRNBaseFragment rnHome = (CRNBaseFragment) shown(activity);
        JobSetUp.await(() -> rnHome.getLoadErrorCode() != 0);
        View retry = rnHome.getView().findViewById(com.ctrip.ct.R.id.btn_refresh);
        assertTrue(retry != null && retry.isShown());

        retry.performClick(); // tried again, it fails again: the notice stays and can be tapped again
        JobSetUp.await(retry::isEnabled);

        assertTrue(retry.isShown());
    }

    private static Fragment shown(HomeActivity activity) {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            if (page.isVisible()) {
                return page;
            }
        }
        return null;
    }

    private static String loadedUrl(View view) {
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadedUrl();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String url = loadedUrl(((ViewGroup) view).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }
}
