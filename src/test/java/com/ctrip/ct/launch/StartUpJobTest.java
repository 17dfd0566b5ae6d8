package com.ctrip.ct.launch;

import android.content.Intent;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.LoginConfig;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.ui.activity.BusinessActivity;
import com.ctrip.ct.ui.activity.HomeWebViewActivity;
import com.ctrip.ct.ui.presenter.BusinessPresenter;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.DeviceUtils;
import com.ctrip.ct.util.SharedPrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: the consent gate of MainApplication, the routing data of the bundled
 * version2.json, the cached start from an earlier run's saved answers, and the Leoma page-storage
 * bridge as pages use it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class StartUpJobTest {
    private static final String SAVED_HOME = "https://saved.example/m/";
    private ActivityController<BusinessActivity> launcher;
    private String homeBefore;

    /** The app at a later start: at an earlier run the user agreed, and the portal's version2 answer and the home address it checked were saved. */
    public static class RestartedApp extends HostApplication {
        @Override
        public void onCreate() {
            CorpConfig.appContext = this;
            SharedPrefUtils.putBoolean("boot_permission_dialog_show", true);
            SharedPrefUtils.putString("PREF_APP_VERSION", JsonUtils.readJsonFile(this, "version2.json"));
            SharedPrefUtils.putString("PREF_DNS", SAVED_HOME);
            super.onCreate();
        }
    }

    @After
    public void tearDown() throws InterruptedException {
        JobSetUp.closeLauncher(launcher);
        JobSetUp.restoreBundledVersion2();
        storage("NativeStorage.storage_delete", new ArrayList<>(Collections.singletonList("token")));
        if (homeBefore != null) CorpEngine.getInstance().updateHomeLocation(homeBefore);
    }

    private static Object storage(String handler, Object data) {
        return Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance().generateLeomaHandler(handler, data), null);
    }

    @Test
    @Config(application = RestartedApp.class)
    public void savedAnswersOpenTheHomePageAtTheSavedAddress() {
        homeBefore = CorpEngine.homeLocation().toString();
        storage("NativeStorage.storage_set", Collections.singletonMap("token", "T-2")); // signed in at the earlier run
        launcher = Robolectric.buildActivity(BusinessActivity.class).setup();
        ShadowLooper.idleMainLooper();

        // the cached start (checkNeedLoadDirectly) takes the saved address; after the version check it would keep the app's own
        Intent home = shadowOf(launcher.get()).getNextStartedActivity();
        assertEquals(HomeWebViewActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(SAVED_HOME, CorpEngine.homeLocation().toString());
    }

    @Test
    public void withoutConsentTheLibrariesStayBlocked() {
        assertNotNull(CorpConfig.appContext);
        assertFalse(BootPermissionManager.isBootPermissionGranted);
        assertTrue(DeviceUtils.needBlock);
        assertEquals("", AppUtils.getDeviceNO(CorpConfig.appContext));
    }

    @Test
    public void bundledVersionRoutesToNativeLogin() {
        String json = JsonUtils.readJsonFile(CorpConfig.appContext, "version2.json");
        assertTrue(BusinessPresenter.getInstance().processCachedAppVersion(json));
        // no tabs: no native (CRN) home; no H5 login entrance: the native login page
        assertFalse(AppUtils.isCRNEnv());
        assertEquals("", CorpConfig.ENTRANCE_H5LOGIN);
    }

    @Test
    public void pageStorageGoesThroughTheBridge() {
        Leoma leoma = Leoma.getInstance();
        leoma.LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance()
                .generateLeomaHandler("NativeStorage.storage_set", Collections.singletonMap("token", "T-1")), null);
        Object reply = leoma.LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance()
                .generateLeomaHandler("NativeStorage.storage_get", "token"), null);
        assertTrue(String.valueOf(reply).contains("T-1"));
        assertTrue(LoginConfig.isLogined());
        assertEquals("T-1", LoginConfig.getToken());
    }
}
