package ctrip.android.pushsdkv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import ctrip.android.pushsdkv2.receiver.HWPushRecevier;
import ctrip.android.pushsdkv2.receiver.XiaoMiPushReceiver;
import ctrip.android.pushsdkv2.utils.StorageUtil;

/**
 * Vendor push tokens: a vendor's registration result is stored with its prefix and becomes the
 * app's push token; a failed registration stores nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorPushTokenTest {

    @Test
    public void onlySuccessfulRegistrationsBecomeThePushToken() {
        Application app = RuntimeEnvironment.getApplication();
        new XiaoMiPushReceiver().onReceiveRegisterResult(app,
                new MiPushCommandMessage("register", Collections.singletonList("xm1"), 70000001L));
        assertFalse(StorageUtil.hasTokens(app));

        new XiaoMiPushReceiver().onReceiveRegisterResult(app,
                new MiPushCommandMessage("register", Collections.singletonList("xm1"), 0L));
        assertEquals("XM_xm1", StorageUtil.getPushToken(app));

        new HWPushRecevier().onToken(app, "hw1", null);
        assertEquals("HW_hw1", StorageUtil.getPushToken(app));
        assertTrue(StorageUtil.hasTokens(app));
    }
}
