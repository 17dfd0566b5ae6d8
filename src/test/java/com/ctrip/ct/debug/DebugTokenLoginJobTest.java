package com.ctrip.ct.debug;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.util.CookieUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Debug token login: from the debug login list, a token added in the token dialog and confirmed becomes
 * the site's login cookie.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class DebugTokenLoginJobTest {

    @After
    public void tearDown() {
        CookieManager.getInstance().removeAllCookies(null);
        JobSetUp.restoreBundledVersion2();
        // the dialog's saved tokens live in preferences it opened once per JVM
        ReflectionHelpers.<SharedPreferences>getStaticField(DebugTokenLoginDialog.DataCache.class, "sp").edit().clear().commit();
    }

    @Test
    public void addedTokenBecomesTheLoginCookie() {
        CorpEngine.getInstance().updateHomeLocation("https://ct.example/m/");
        DebugTokenLoginDialog tokens = openTokenLogin();
        tokens.requireView().findViewById(R.id.addBtn).performClick();
        idle();
        DebugTokenLoginDialog.AddTokenDialog add = only(tokens.getChildFragmentManager(), DebugTokenLoginDialog.AddTokenDialog.class);
        ((EditText) add.requireView().findViewById(R.id.accountEt)).setText("tester");
        ((EditText) add.requireView().findViewById(R.id.passwordEt)).setText("tok-42");
        add.requireView().findViewById(R.id.addConfirm).performClick();
        idle();
        tokens.requireView().findViewById(R.id.confirmBtn).performClick();

        assertTrue(CookieUtils.getHomeLocationCookie(), CookieUtils.getHomeLocationCookie().contains("token=tok-42"));
    }

    /** Reopened after a confirmed switch, the dialog shows that token checked; confirming it switches to it again. */
    @Test
    public void tokenShownCheckedIsConfirmedWithoutAClick() {
        CorpEngine.getInstance().updateHomeLocation("https://ct.example/m/");
        DebugTokenLoginDialog.DataCache.Companion.save(java.util.Collections.singletonList(
                new DebugTokenLoginDialog.MockLoginToken("tester", "tok-7", true))); // as a confirmed switch saved it
        DebugTokenLoginDialog tokens = openTokenLogin();
        tokens.requireView().findViewById(R.id.confirmBtn).performClick();

        String cookie = String.valueOf(CookieUtils.getHomeLocationCookie());
        assertTrue(cookie, cookie.contains("token=tok-7"));
    }

    /** Opens the debug login list and picks token login in it; returns the token dialog that opens. */
    private static DebugTokenLoginDialog openTokenLogin() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DebugLoginDialog logins = new DebugLoginDialog();
        logins.show(host.getSupportFragmentManager(), "debugLogin");
        idle();
        ListView list = (ListView) logins.getView();
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick(); // token login
        idle();

        DebugTokenLoginDialog tokens = only(logins.getChildFragmentManager(), DebugTokenLoginDialog.class);
        return tokens;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Fragment> T only(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
