package com.ctrip.ibu.localization;

import android.app.Application;
import android.net.Uri;

import com.ctrip.ibu.localization.cfg.SharkConfiguration;
import com.ctrip.ibu.localization.network.INetworkProxy;
import com.ctrip.ibu.localization.network.NetworkCallBack;
import com.ctrip.ibu.localization.site.IBULocaleManager;
import com.ctrip.ibu.localization.site.model.IBULocale;
import com.ctrip.ibu.localization.site.service.ModuleUpdateService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SharkTest {
    private JSONObject lastRequest;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        INetworkProxy translationServer = new INetworkProxy() {
            @Override
            public void postRequest(JSONObject body, Uri url, NetworkCallBack callBack, Map<String, String> headers) {
                lastRequest = body;
                try {
                    callBack.onResult(true, new JSONObject("{\"newActionVersion\":\"42\",\"translationList\":[{\"appid\":\"5112\","
                            + "\"contentList\":[{\"translationContentKey\":\"key.corp.hello\",\"language\":\"zh-CN\","
                            + "\"translationContentValue\":\"\u4f60\u597d %1$s\"}]}]}"));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        };
        Shark.init(app, new SharkConfiguration.Builder("1.0", "5112").setNetWorkProxy(translationServer).build());
        IBULocale locale = new IBULocale();
        locale.setLocale("zh_CN");
        IBULocaleManager.getInstance().setCurrentLocale(locale);
    }

    @Test
    public void downloadedTranslationsAreStoredAndLookedUp() throws Exception {
        assertEquals("key.corp.hello", Shark.getString("key.corp.hello"));

        Shark.updateIncrement();
        assertEquals("zh_CN", lastRequest.getString("locale"));
        ModuleUpdateService versions = new ModuleUpdateService();
        for (int i = 0; i < 100 && !"42".equals(versions.getLocaleVersion("zh_CN")); i++) {
            Thread.sleep(50);
        }

        assertEquals("\u4f60\u597d Li", Shark.getString("key.corp.hello", "Li"));
        assertEquals("key.corp.missing", Shark.getStringWithAppid("5112", "key.corp.missing"));
    }
}
