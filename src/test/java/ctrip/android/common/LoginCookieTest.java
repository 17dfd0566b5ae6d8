package ctrip.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.webkit.CookieManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.basebusiness.env.Env;
import ctrip.foundation.FoundationContextHolder;

/**
 * The cookie and environment jobs: the login cookies go to the site of the environment chosen (which
 * is kept for the next run), and clearing them after a switch leaves only the client id cookie.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginCookieTest {

    @Test
    public void loginCookiesFollowTheChosenEnvironment() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        FoundationContextHolder.setApplication(app);
        CookieManager cookies = CookieManager.getInstance();
        Env.eNetworkEnvType envBefore = Env.getNetworkEnvType();
        try {
            Env.saveNetworkEnv(Env.eNetworkEnvType.PRD);
            LoginCookie.setLoginSuccessCookie("T-1", true);
            String pro = cookies.getCookie(LoginCookie.PRO_COOKIE_DOMAIN);
            assertTrue(pro, pro.contains("cticket=T-1") && pro.contains("isNonUser=true") && pro.contains("_n_cid="));

            Env.saveNetworkEnv(Env.eNetworkEnvType.FAT);
            assertEquals("FAT", app.getSharedPreferences("ConfigSetting", Context.MODE_PRIVATE).getString("envType", ""));
            LoginCookie.clearLoginCookie();
            String fat = cookies.getCookie(LoginCookie.FAT_COOKIE_DOMAIN);
            assertTrue(fat, fat.contains("_n_cid="));
            assertFalse(fat.contains("cticket"));
            assertFalse(String.valueOf(cookies.getCookie(LoginCookie.PRO_COOKIE_DOMAIN)).contains("cticket"));
        } finally {
            // the environment is static: a test environment left behind shows later pages the debug float
            Env.saveNetworkEnv(envBefore);
        }
    }
}
