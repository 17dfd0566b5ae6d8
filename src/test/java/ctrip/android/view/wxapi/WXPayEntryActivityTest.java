package ctrip.android.view.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ctrip.android.pay.foundation.data.GlobalDataController;
import ctrip.android.pay.foundation.thirdpay.ThirdPay;
import ctrip.android.pay.foundation.ubt.LogTraceViewModel;
import ctrip.android.pay.view.interpolator.ThirdPayInterpolator;
import ctrip.android.pay.view.interpolator.WeChatPayInterpolator;
import ctrip.android.pay.view.viewmodel.thirdpay.ThirdPayRequestViewModel;
import ctrip.foundation.FoundationContextHolder;

/**
 * WeChat's payment callback: WeChat starts WXPayEntryActivity by name with the payment response;
 * the activity hands the intent to the shared WeChat API, which gives the PayResp back to it, and
 * the response reaches the waiting WeChat pay controller before the activity closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @After
    public void tearDown() {
        GlobalDataController.removePayController(ThirdPayInterpolator.class.getName());
        ThirdPay.Companion.getInstance().detach();
    }

    @Test
    public void payResponseReachesTheWaitingControllerAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        FoundationContextHolder.setContext(app);
        int[] result = {-1};
        WeChatPayInterpolator controller = new WeChatPayInterpolator(r -> result[0] = r,
                new ThirdPayRequestViewModel(new LogTraceViewModel(0L, "", 0)), true);
        GlobalDataController.putPayController(controller, ThirdPayInterpolator.class.getName());

        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.extData = ThirdPayInterpolator.class.getName();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // WeChat answers through the SDK's own channel (message signed with its package) and adds its token
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        args.token = ConstantsAPI.Token.WX_TOKEN_VALUE_MSG;
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Intent fromWeChat = shadowOf(app).getNextStartedActivity()
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);

        WXPayEntryActivity page = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
        assertEquals(3, result[0]);
        assertNull(GlobalDataController.getPayController(ThirdPayInterpolator.class.getName()));
        assertTrue(page.isFinishing());
    }
}
