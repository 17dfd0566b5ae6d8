package com.ctrip.ct.config;

import static ctrip.android.imkit.ImServerSetUp.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.util.SharedPrefUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import ctrip.android.chat.helper.selfmenu.ChatSelfMenuDataProvider;
import ctrip.android.http.HttpConfig;
import ctrip.android.imbridge.CTIMHelperHolder;
import ctrip.android.imkit.ImServerSetUp;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.IMService;
import ctrip.android.imlib.sdk.config.IMSDKConfig;
import ctrip.android.imlib.sdk.config.IMSDKOptions;
import ctrip.android.imlib.sdk.login.IMLoginInfo;
import ctrip.android.imlib.sdk.manager.IMCoreConfigManager;
import ctrip.android.imlib.sdk.manager.IMLoginManager;
import ctrip.android.network.NetworkConfigManager;
import ctrip.android.service.mobileconfig.CtripMobileConfigManager;
import ctrip.foundation.util.NetworkStateUtil;
import server.StandInServer;
import server.im.XmppServer;
import server.soa.MobileConfigService;

/**
 * Job "init SDK and install host helpers" at the app's start: IMSDKManager.initIMSDK installs the
 * app's IM helpers (CTIMInit) and starts the IM SDK; the IM sign-in a page saved earlier
 * (conversation_land) is restored, so the account goes online at the IM server whose address the
 * app's mobile config helper gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class IMStartJobTest {
    private StandInServer server;
    private XmppServer xmpp;
    /**
     * Read when the test instance is built, before any test starts the SDK, so tearDown can
     * restore these options.
     */
    private final IMSDKOptions options = IMSDK.getSDKOptions();
    /**
     * Captured with the options and passed back to IMSDK.init in tearDown.
     */
    private final String appId = IMSDKConfig.getChatAppID();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Map<String, String> accounts = new HashMap<>();
        accounts.put("alice", "pw-a");
        accounts.put("bob", "pw-b");
        // Each account maps a name to a password; ImServerSetUp.token later asks the server for a
        // token with the same pair.
        server = ImServerSetUp.start(accounts);
        // The port actually used is read back with getPort when the navi config is written below.
        xmpp = new XmppServer(server, 0);
        HttpConfig.init(new HttpConfig.HttpConfigOptions().setDebugMode(false).setUrlPolicy(server.urlPolicy()));
        // the network let through, as after the user's consent
        NetworkConfigManager.getInstance().swipeAllBlockedNetwork();
        NetworkStateUtil.setBlock(false);
        // the start's mobile configs: the IM navigation config points at the XMPP stand-in
        server.<MobileConfigService>service("18088/json/getMobileConfigs").put("Android", "IMCoreConfig",
                "{\"navi\":{\"host\":\"127.0.0.1\",\"port\":" + xmpp.getPort() + ",\"domain\":\"127.0.0.1\"}}");
        // Starts as null. The callback stores whatever Boolean the fetch reports, so waitFor ends
        // on a failed fetch (false) as well as a successful one.
        AtomicReference<Boolean> configs = new AtomicReference<>();
        CtripMobileConfigManager.sendGetMobileConfigs(configs::set);
        waitFor(() -> configs.get() != null);
        // the system's part: binding IMService hands over its binder
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IMService.class),
                Robolectric.setupService(IMService.class).onBind(null));
        // This is the stored sign-in that initIMSDK restores: JSON with account "alice" and a
        // token the server issued for alice/pw-a.
        SharedPrefUtils.putString("PREF_IM_LOGIN_INFO", "{\"account\":\"alice\",\"token\":\""
                + ImServerSetUp.token(server, "alice", "pw-a") + "\"}");
    }

    @After
    public void tearDown() {
        // Undoes the registration first, so a session left by the test is gone before the login
        // state and configs are reset below.
        IMSDKManager.unRegisterIMService(null);
        SharedPrefUtils.putString("PREF_IM_LOGIN_INFO", "");
        IMSDKManager.setHasTried(false);
        IMCoreConfigManager.instance().reset();
        CtripMobileConfigManager.updateConfigs(com.alibaba.fastjson.JSON.parseObject("{\"configList\":[{\"configCategory\":\"IMCoreConfig\",\"configContent\":\"{}\"}]}"));
        // Clears all twelve helper slots, so each test checks helpers installed by its own
        // initIMSDK call.
        CTIMHelperHolder.setEventHelper(null);
        CTIMHelperHolder.setUbtHelper(null);
        CTIMHelperHolder.setUrlHelper(null);
        CTIMHelperHolder.setVoIPHelper(null);
        CTIMHelperHolder.setFileDownloadHelper(null);
        CTIMHelperHolder.setImageDisplayHelper(null);
        CTIMHelperHolder.setImagePickHelper(null);
        CTIMHelperHolder.setSelfHelpMenuHelper(null);
        CTIMHelperHolder.setMobileConfigHelper(null);
        CTIMHelperHolder.setAppInfoHelper(null);
        CTIMHelperHolder.setMapHelper(null);
        CTIMHelperHolder.setPushHelper(null);
        IMLoginManager.instance().reset();
        // the IM SDK's options and app id as they were before the start
        IMSDK.init(RuntimeEnvironment.getApplication(), options, appId, null);
        xmpp.close();
        server.close();
    }

    @Test
    public void savedSignInGoesOnlineWithTheAppsHelpers() throws Exception {
        IMSDKManager.initIMSDK(false);

        // Registration is asynchronous; only after it completes are the online and helper checks
        // meaningful.
        waitFor(() -> IMSDKManager.isRegisterIMService());
        assertTrue(xmpp.isOnline("alice"));
        assertTrue(IMSDKManager.isRegisterIMService());
        // An instance of the app's own provider in this slot shows that initIMSDK installed the
        // app's helpers.
        assertTrue(CTIMHelperHolder.getSelfHelpMenuHelper() instanceof ChatSelfMenuDataProvider);
    }

    /** IMSDKManager.registerIMService's rule: a signed-in session is logged out before another account logs in. */
    @Test
    public void signingInAnotherUserMovesTheSession() throws Exception {
        IMSDKManager.initIMSDK(false);
        waitFor(() -> IMSDKManager.isRegisterIMService());

        // Signs in bob while alice's restored session is still registered.
        IMSDKManager.registerIMService(new IMLoginInfo("bob", ImServerSetUp.token(server, "bob", "pw-b")), null);
        // The switch is asynchronous, so the test polls until both halves hold at once: bob online
        // and alice offline.
        waitFor(() -> xmpp.isOnline("bob") && !xmpp.isOnline("alice"));
        assertTrue(xmpp.isOnline("bob"));
        assertFalse(xmpp.isOnline("alice"));
        // Registration is polled again after the move, because the swap can leave it briefly
        // unregistered.
        waitFor(() -> IMSDKManager.isRegisterIMService());
        assertTrue(IMSDKManager.isRegisterIMService());
    }
}
