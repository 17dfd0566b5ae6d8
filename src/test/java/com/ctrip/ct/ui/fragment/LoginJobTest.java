package com.ctrip.ct.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.CorpSiteConfigManager;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.launch.BootPermissionManager;
import com.ctrip.ct.ui.activity.BusinessActivity;
import com.ctrip.ct.ui.activity.WebViewActivity;
import com.ctrip.ct.ui.presenter.BusinessPresenter;
import com.ctrip.ct.util.SharedPrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedList;

import server.StandInServer;
import server.corp.CheckVersionService;
import server.corp.DomainCheckService;
import server.login.LoginService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native login: after the consent the start (bundled version2, no H5 login page) shows LoginFragment in the
 * launcher; the account and password go to AccountInfo/Login, the token comes back as the portal's cookie and
 * the launcher goes on to the web home page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class LoginJobTest {
    private StandInServer server;
    private ActivityController<BusinessActivity> launcher;

    @After
    public void tearDown() {
        if (launcher != null) {
            launcher.destroy();
        }
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
        SharedPrefUtils.putBoolean("boot_permission_dialog_show", false);
        BootPermissionManager.isBootPermissionGranted = false;
        CorpConfig.appVersion = null;
        // back to the bundled version2 (no H5 sign-in page, no home locations) for later starts
        CorpConfig.ENTRANCE_H5LOGIN = "";
        CorpSiteConfigManager.getInstance().putSiteConfigToSp("");
        SharedPrefUtils.remove("entrance");
        BusinessPresenter.getInstance().processCachedAppVersion(JsonUtils.readJsonFile(CorpConfig.appContext, "version2.json"));
        CorpEngine.getInstance().setHomeLocationsQueue(new LinkedList<>());
        server.close();
    }

    @Test
    public void portalsSignInPageShowsInTheLauncher() throws Exception {
        server = JobSetUp.serve("app/version2", new CheckVersionService()).route(DomainCheckService.PATH, new DomainCheckService());
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");
        // the version2 answer the app holds from the portal's check names its H5 sign-in page and its site
        CorpConfig.appVersion = version2(server);
        launcher = Robolectric.buildActivity(BusinessActivity.class).setup();
        BusinessActivity activity = launcher.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_boot_permission_positive_btn).performClick();
        JobSetUp.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) != null);

        View page = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        while (!(page instanceof WebView)) {
            page = ((ViewGroup) page).getChildAt(0);
        }
        assertEquals(server.baseUrl() + "/m/" + CheckVersionService.LOGIN_PAGE, shadowOf((WebView) page).getLastLoadedUrl());
    }

    private static String version2(StandInServer server) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(server.baseUrl() + "/m/app/version2").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write("{\"deviceType\":\"Android\",\"versionName\":\"8.8.0\"}".getBytes(StandardCharsets.UTF_8));
        return new String(post.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void accountSignsInAndGoesHome() throws Exception {
        LoginService login = new LoginService(Collections.singletonMap("alice", "pw"));
        server = JobSetUp.serve("AccountInfo/Login", login);
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");
        // the launcher starts from the version2 answer the app holds (CorpConfig.appVersion, here the bundled
        // one) rather than waiting for the portal's check
        CorpConfig.appVersion = JsonUtils.readJsonFile(CorpConfig.appContext, "version2.json");
        launcher = Robolectric.buildActivity(BusinessActivity.class).setup();
        BusinessActivity activity = launcher.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_boot_permission_positive_btn).performClick();
        JobSetUp.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof LoginFragment);

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        ((EditText) page.getView().findViewById(R.id.et_account)).setText("alice");
        ((EditText) page.getView().findViewById(R.id.et_password)).setText("pw");
        page.getView().findViewById(R.id.btn_login).performClick();
        JobSetUp.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertTrue(CookieManager.getInstance().getCookie(server.baseUrl() + "/m/").contains("token=" + login.tokenOf("alice")));
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
