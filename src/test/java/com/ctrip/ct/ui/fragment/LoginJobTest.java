package com.ctrip.ct.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.corpfoundation.utils.JsonUtils;
import com.ctrip.ct.ui.activity.BusinessActivity;
import com.ctrip.ct.ui.activity.HomeWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import server.StandInServer;
import server.corp.CheckVersionService;
import server.corp.DomainCheckService;
import server.login.CaptchaService;
import server.login.LoginService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    public void tearDown() throws InterruptedException {
        JobSetUp.closeLauncher(launcher);
        JobSetUp.restoreBundledVersion2();
        server.close();
    }

    @Test
    public void portalsSignInPageShowsInTheLauncher() throws Exception {
        server = JobSetUp.serve("app/version2", new CheckVersionService()).route(DomainCheckService.PATH, new DomainCheckService());
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");
        // the version2 answer the app holds from the portal's check names its H5 sign-in page and its site
        CorpConfig.appVersion = JobSetUp.version2(server);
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

    @Test
    public void accountSignsInAndGoesHome() throws Exception {
        LoginService login = new LoginService(Collections.singletonMap("alice", "pw"));
        server = JobSetUp.serve("AccountInfo/Login", login);
        View page = signInPage();
        BusinessActivity activity = launcher.get();
        ((EditText) page.findViewById(R.id.et_account)).setText("alice");
        ((EditText) page.findViewById(R.id.et_password)).setText("pw");
        page.findViewById(R.id.btn_login).performClick();
        JobSetUp.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertTrue(CookieManager.getInstance().getCookie(server.baseUrl() + "/m/").contains("token=" + login.tokenOf("alice")));
        // the bundled version2 (the stand-in for a failed version check) names the home site the launcher opens
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeWebViewActivity.class.getName(), home.getComponent().getClassName());
        View shown = Robolectric.buildActivity(HomeWebViewActivity.class, home).setup().get().getWindow().getDecorView();
        assertEquals(server.baseUrl() + "/m/Home/Index", shadowOf(JobSetUp.findWebView(shown)).getLastLoadedUrl());
    }

    /** A sign-in the risk service finds risky waits for the slider; the slid thumb's token goes with the account. */
    @Test
    public void riskySignInPassesTheSliderAndSendsItsToken() throws Exception {
        server = JobSetUp.serve("AccountInfo/Login", new LoginService(Collections.singletonMap("alice", "pw")));
        CaptchaService captcha = new CaptchaService().register(server).slider("ct_login_m");
        View page = signInPage();
        JobSetUp.await(() -> page.findViewById(R.id.slide_view) != null && page.findViewById(R.id.slide_view).getWidth() > 0);

        View slider = page.findViewById(R.id.slide_view);
        assertEquals(Math.round(44 * slider.getResources().getDisplayMetrics().density), slider.getHeight());
        long down = android.os.SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 5, 0));
        Thread.sleep(30);
        for (int x = 40; x <= slider.getWidth(); x += 40) {
            slider.dispatchTouchEvent(MotionEvent.obtain(down, down + x, MotionEvent.ACTION_MOVE, x, 5, 0));
        }
        slider.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, slider.getWidth(), 5, 0));
        JobSetUp.await(() -> !captcha.tokens.isEmpty());

        ((EditText) page.findViewById(R.id.et_account)).setText("alice");
        ((EditText) page.findViewById(R.id.et_password)).setText("pw");
        JobSetUp.await(() -> {
            page.findViewById(R.id.btn_login).performClick();  // refused until the slider's answer has come
            return server.received().stream().anyMatch(r -> r.path.endsWith("AccountInfo/Login"));
        });
        String token = captcha.tokens.keySet().iterator().next();
        assertEquals(token, server.awaitRequest("AccountInfo/Login", 0).json().getJSONObject("Verification").getString("code"));
    }

    /** The page tells what to type in each field and what each button does. */
    @Test
    public void signInPageNamesItsFieldsAndButtons() throws Exception {
        server = JobSetUp.serve("AccountInfo/Login", new LoginService(Collections.emptyMap()));
        View page = signInPage();
        for (int id : new int[]{R.id.et_account, R.id.et_password}) {
            assertFalse(TextUtils.isEmpty(((TextView) page.findViewById(id)).getHint()));
        }
        for (int id : new int[]{R.id.btn_login, R.id.btn_register, R.id.btn_forget_password, R.id.btn_protocol}) {
            assertFalse(TextUtils.isEmpty(((TextView) page.findViewById(id)).getText()));
        }
    }

    /** A production install's sign-in asks the production risk service, not the test gateway. */
    @Test
    public void riskCheckAsksTheInstallsOwnGateway() throws Exception {
        server = JobSetUp.serve("AccountInfo/Login", new LoginService(Collections.emptyMap()));
        new CaptchaService().register(server);
        signInPage();
        JobSetUp.await(() -> server.received().stream().anyMatch(r -> r.path.endsWith(CaptchaService.RISK_INSPECT)));
        assertEquals("m.service.example", server.awaitRequest(CaptchaService.RISK_INSPECT, 0).header("Host"));
    }

    /** The launcher on the server (the portal) after the consent, showing the native sign-in page; gives the page's view. */
    private View signInPage() throws Exception {
        CorpEngine.getInstance().updateHomeLocation(server.baseUrl() + "/m/");
        // the launcher starts from the version2 answer the app holds (CorpConfig.appVersion, here the bundled
        // one) rather than waiting for the portal's check
        CorpConfig.appVersion = JsonUtils.readJsonFile(CorpConfig.appContext, "version2.json");
        launcher = Robolectric.buildActivity(BusinessActivity.class).setup();
        BusinessActivity activity = launcher.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.common_boot_permission_positive_btn).performClick();
        JobSetUp.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof LoginFragment);
        return activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
    }
}
