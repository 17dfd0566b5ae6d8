/*
 * Checks that WeChat's payment and share answers reach the code waiting for them. The test sends
 * each answer the way WeChat would, through the SDK's message channel, and answer() finds the page
 * the manifest maps the started name to and builds it. A payment answer must find its
 * WeChatPayInterpolator under the key carried in its extData. A share answer goes to
 * WXBaseEntryActivity's static listener. Both kinds of state are static, so tearDown clears them
 * after every test.
 */
package com.ctrip.ct.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.share.wxapi.WXBaseEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.foundation.thirdpay.ThirdPay;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator;
import ctrip.android.pay.view.interpolator.WeChatPayInterpolator;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel;

/**
 * WeChat's answers: WeChat starts the app's <application id>.wxapi.WXPayEntryActivity with a payment's result and
 * .wxapi.WXEntryActivity with a share's; the manifest takes them to the app's answer pages, which hand the result to
 * the waiting WeChat payment or to the share's listener, and close.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class WeChatAnswerJobTest {

    /**
     * Undoes each test's static registrations: the stored pay controller, ThirdPay's attachment
     * and the share listener. Without this, a later test could see a payment or listener left
     * behind by an earlier one.
     */
    @After
    public void tearDown() {
        GlobalDataController.removePayController(ThirdPayInterpolator.class.getName());
        ThirdPay.Companion.getInstance().detach();
        WXBaseEntryActivity.mShareResultListener = null;
    }

    @Test
    public void payAnswerReachesTheWaitingPayment() throws Exception {
        // A one-element array lets the lambda write the result, since a lambda can only capture
        // effectively final locals. The -1 shows that no result arrived.
        int[] result = {-1};
        // Registers the waiting payment under ThirdPayInterpolator's class name, the same key that
        // resp.extData carries below.
        GlobalDataController.putPayController(new WeChatPayInterpolator(r -> result[0] = r,
                new ThirdPayRequestViewModel(new LogTraceViewModel(0L, "", 0)), true), ThirdPayInterpolator.class.getName());
        PayResp resp = new PayResp();
        // For a user cancel, the test expects the interpolator to report 3 to the callback.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.extData = ThirdPayInterpolator.class.getName();

        Activity page = answer("WXPayEntryActivity", resp);

        assertEquals(3, result[0]);
        // Once the answer is handled, no controller is left stored under that key.
        assertNull(GlobalDataController.getPayController(ThirdPayInterpolator.class.getName()));
        assertTrue(page.isFinishing());
    }

    @Test
    public void shareAnswerReachesTheSharesListener() throws Exception {
        ShareResult[] result = {null};
        // A static field, so tearDown sets it back to null.
        WXBaseEntryActivity.mShareResultListener = (shareResult, type, message) -> result[0] = shareResult;
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;

        Activity page = answer("WXEntryActivity", resp);

        assertEquals(ShareResult.CTShareResultSuccess, result[0]);
        assertTrue(page.isFinishing());
    }

    /**
     * WeChat's answer through its SDK's channel (a message signed with WeChat's package, with its token) to
     * <application id>.wxapi.name, started as Android starts it: the activity the manifest names for it.
     */
    @SuppressWarnings("unchecked")
    private static Activity answer(String name, BaseResp resp) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // Serializes the response into the bundle the SDK message carries.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = app.getPackageName() + ".wxapi." + name;
        args.bundle = bundle;
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        // Overrides getPackageName so the message is sent as if from WeChat's package rather than
        // this app's.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // Robolectric records the started activity instead of launching it. The test also adds
        // WX_TOKEN_KEY with the message token to that recorded intent.
        Intent fromWeChat = shadowOf(app).getNextStartedActivity().putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        // The started name is a manifest alias, so targetActivity gives the class of the real
        // answer page. If the name were not an alias, targetActivity would be null and
        // Class.forName would throw.
        String page = app.getPackageManager().getActivityInfo(fromWeChat.getComponent(), 0).targetActivity;
        // setup() runs create, start and resume, so the page handles the answer and calls finish
        // before it is returned.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(page), fromWeChat).setup().get();
    }
}
