package com.ctrip.ct.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.R;
import com.ctrip.ct.config.CorpEngine;
import com.ctrip.ct.config.CorpSiteConfigManager;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;
import com.ctrip.ct.leoma.model.FrameInfo;
import com.ctrip.ct.leoma.model.InitFrame;

import org.junit.After;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Web home page: a signed-in user's HomeWebViewActivity shows the portal's home and opens a push's page over it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class WebHomeJobTest {
    private ActivityController<HomeWebViewActivity> home;

    @After
    public void tearDown() {
        home.destroy();
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
        call("NativeStorage.storage_delete", new ArrayList<>(Collections.singletonList("token")));
        CorpSiteConfigManager.getInstance().putSiteConfigToSp("");
    }

    private static Object call(String handler, Object data) {
        return Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance().generateLeomaHandler(handler, data), null);
    }

    @Test
    public void homeShowsAndAPushOpensItsPage() {
        call("NativeStorage.storage_set", Collections.singletonMap("token", "T-7"));
        CorpEngine.getInstance().updateHomeLocation("https://ct.example/m/");
        // the portal's sites as version2's CorpSites name them: the home page's key and its path
        CorpSiteConfigManager.getInstance().putSiteConfigToSp("{\"Home/Home/Home\":{\"site\":\"home\",\"remoteSite\":\"Home/Index\",\"version\":\"1\"}}");
        InitFrame frame = new InitFrame();
        FrameInfo info = new FrameInfo();
        info.setSite("Home/Home/Home");
        frame.setFrame(info);
        frame.setNavi(2);
        home = Robolectric.buildActivity(HomeWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HomeWebViewActivity.class).putExtra("pageData", frame)).setup();
        HomeWebViewActivity activity = home.get();
        assertEquals("https://ct.example/m/Home/Index", loadedUrl(top(activity)));

        Bundle push = new Bundle();
        push.putString("action", "PUSH_INTENT_CHANNEL_FLAG");
        push.putString("uri", "http://ct.example/m/Order/Detail?id=7");
        home.newIntent(new Intent().putExtra("NAVIGATION_DATA", push));
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertEquals("https://ct.example/m/Order/Detail?id=7", loadedUrl(top(activity)));
    }

    private static Fragment top(Activity activity) {
        return ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.webView_container);
    }

    private static String loadedUrl(Fragment page) {
        View view = page.getView();
        while (!(view instanceof WebView)) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return shadowOf((WebView) view).getLastLoadedUrl();
    }
}
