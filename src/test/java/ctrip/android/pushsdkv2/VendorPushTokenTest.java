/*
 * Calls the vendor receivers' callbacks directly with the result objects their SDKs pass, then
 * reads StorageUtil and the app's recorded broadcasts and started services. The stored token is
 * app state shared by the calls within a test, so each later successful callback's token replaces
 * the earlier one. The last test switches ShadowBuild's manufacturer before each init of the
 * process-wide PushClient and resets its fields by reflection in finally.
 */
package ctrip.android.pushsdkv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import ctrip.android.pushsdkv2.receiver.FlyMePushReceiver;
import ctrip.android.pushsdkv2.receiver.HWPushRecevier;
import ctrip.android.pushsdkv2.receiver.XiaoMiPushReceiver;
import ctrip.android.pushsdkv2.service.XMIntentService;
import ctrip.android.pushsdkv2.utils.StorageUtil;

/**
 * Vendor push: the device's vendor channel is asked to register; a vendor's registration result is
 * stored with its prefix and becomes the app's push token; a failed registration stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorPushTokenTest {

    @Test
    public void onlySuccessfulRegistrationsBecomeThePushToken() {
        Application app = RuntimeEnvironment.getApplication();
        // A non-zero result code, the last argument, marks the registration as failed, so nothing
        // is stored.
        new XiaoMiPushReceiver().onReceiveRegisterResult(app,
                new MiPushCommandMessage("register", Collections.singletonList("xm1"), 70000001L));
        assertFalse(StorageUtil.hasTokens(app));

        // The same command with result code 0 stores the token under the XM_ prefix.
        new XiaoMiPushReceiver().onReceiveRegisterResult(app,
                new MiPushCommandMessage("register", Collections.singletonList("xm1"), 0L));
        assertEquals("XM_xm1", StorageUtil.getPushToken(app));

        // A later token from another receiver overwrites it: getPushToken returns only the most
        // recent token, here prefixed HW_.
        new HWPushRecevier().onToken(app, "hw1", null);
        assertEquals("HW_hw1", StorageUtil.getPushToken(app));
        assertTrue(StorageUtil.hasTokens(app));
    }

    /** Meizu: only code 200 stores the token, and only the first token is announced in the app. */
    @Test
    public void firstMeizuTokenIsAnnouncedLaterOnesOnlyStored() {
        Application app = RuntimeEnvironment.getApplication();
        // Any code other than "200" stores nothing; "110" is used here.
        new FlyMePushReceiver().onRegisterStatus(app, new RegisterStatus("110", "mz0"));
        assertFalse(StorageUtil.hasTokens(app));

        new FlyMePushReceiver().onRegisterStatus(app, new RegisterStatus("200", "mz1"));
        // The second code-200 call still overwrites the stored token, so mz2 replaces mz1.
        new FlyMePushReceiver().onRegisterStatus(app, new RegisterStatus("200", "mz2"));

        assertEquals("MZ_mz2", StorageUtil.getPushToken(app));
        // The broadcast list holds every intent this test's app sent, so exactly one newtoken
        // broadcast shows that the second successful call stored its token without announcing it.
        int announced = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("ctrip.android.view.pushv2.flyme.newtoken".equals(intent.getAction())) {
                announced++;
            }
        }
        assertEquals(1, announced);
    }

    /**
     * The phone's vendor is asked for a token: on a Xiaomi phone MiPush (through XMIntentService,
     * with the manifest's keys, also to pause), on a Huawei phone HMS Core, on a vivo phone vivo's
     * push service.
     */
    @Test
    public void thePhonesVendorIsAskedForAToken() {
        Application app = RuntimeEnvironment.getApplication();
        // One config with app id and client id is reused for all three inits.
        ctrip.android.pushsdk.PushSDKConfig config = ctrip.android.pushsdk.PushSDKConfig.builder().setContext(app).setAppId("5112").setClientId("c1").build();
        try {
            // ShadowBuild's manufacturer decides which vendor channel init picks, so each value is
            // set just before its own init.
            org.robolectric.shadows.ShadowBuild.setManufacturer("Xiaomi");
            PushClient.Instance.init(config);
            // closePush must queue a second service start with the turn-off action;
            // getNextStartedService returns starts in order, so the register intent comes first.
            PushClient.Instance.closePush(app);
            Intent register = shadowOf(app).getNextStartedService();
            assertEquals(XMIntentService.XM_REGISTER_ACTION, register.getAction());
            // The test checks only that appId and appKey, taken from the manifest, are non-empty.
            assertFalse(android.text.TextUtils.isEmpty(register.getStringExtra("appId")));
            assertFalse(android.text.TextUtils.isEmpty(register.getStringExtra("appKey")));
            assertEquals(XMIntentService.XM_TURN_OFF_ACTION, shadowOf(app).getNextStartedService().getAction());

            // Re-initialising the same PushClient with another manufacturer sends the token
            // request to that vendor's package, with the method passed as an extra.
            org.robolectric.shadows.ShadowBuild.setManufacturer("HUAWEI");
            PushClient.Instance.init(config);
            Intent hms = shadowOf(app).getNextStartedService();
            assertEquals("com.huawei.hwid", hms.getPackage());
            assertEquals("push.gettoken", hms.getStringExtra("method"));

            org.robolectric.shadows.ShadowBuild.setManufacturer("vivo");
            PushClient.Instance.init(config);
            Intent vivo = shadowOf(app).getNextStartedService();
            assertEquals("com.vivo.pushservice", vivo.getPackage());
            assertEquals("turnOn", vivo.getStringExtra("method"));
        } finally {
            // the client is one for the process
            org.robolectric.util.ReflectionHelpers.setField(PushClient.Instance, "pushManager", null);
            // All four fields the inits set are cleared, even when an assertion failed, so a later
            // test's init finds an uninitialised client.
            org.robolectric.util.ReflectionHelpers.setField(PushClient.Instance, "_context", null);
            org.robolectric.util.ReflectionHelpers.setField(PushClient.Instance, "isInit", false);
            org.robolectric.util.ReflectionHelpers.setField(PushClient.Instance, "isSupportDevice", false);
        }
    }
}
