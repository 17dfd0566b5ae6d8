package com.ctrip.ct.launch;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.LoginConfig;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.ui.presenter.BusinessPresenter;
import com.ctrip.ct.util.AppUtils;
import com.ctrip.ct.util.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's start: the consent gate of MainApplication, the routing data of the bundled
 * version2.json, and the Leoma page-storage bridge as pages use it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class StartUpJobTest {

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
