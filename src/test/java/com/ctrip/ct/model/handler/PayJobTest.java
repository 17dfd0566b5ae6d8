package com.ctrip.ct.model.handler;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.ctrip.ct.HostApplication;
import com.ctrip.ct.JobSetUp;
import com.ctrip.ct.corpfoundation.base.ActivityStack;
import com.ctrip.ct.leoma.LeomaInterface;
import com.ctrip.ct.ui.activity.SimpleWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.R;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;

import org.robolectric.shadows.ShadowDialog;

import ctrip.android.common.CommonHolder;
import ctrip.android.pay.openapi.CtripPayTask;
import ctrip.android.pay.view.sdk.ordinarypay.PayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pay from a page (Leoma Business.ctrip_pay): the page's order goes, for its user, to the pay SDK's entry page (which
 * then asks the pay server for the cashier; H5PayOpenPluginTest follows it from there).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class PayJobTest {
    private final String userId = CommonHolder.USER_ID;

    @After
    public void tearDown() {
        CommonHolder.USER_ID = userId;
        for (Activity page : ActivityStack.Instance().all()) {
            ActivityStack.Instance().pop(page, false);
        }
    }

    @Test
    public void pageOrderOpensThePayEntry() {
        ReflectionHelpers.setStaticField(CtripPayTask.class, "mLastTime", 0L);
        Activity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("url", "https://ct.example/m/Order/Pay")).setup().get();
        WebView page = JobSetUp.findWebView(activity.getWindow().getDecorView());

        ((LeomaInterface) shadowOf(page).getJavascriptInterface("LeomaCore")).Invoke("{\"Handler\":\"Business.ctrip_pay\",\"InterAction\":2,"
                + "\"CallBack\":\"onPay\",\"Data\":{\"userid\":\"U-9\",\"payJson\":\"{\\\"orderId\\\":4711,\\\"requestId\\\":\\\"req-1\\\","
                + "\\\"merchantId\\\":\\\"m-1\\\",\\\"payToken\\\":\\\"tok-1\\\"}\"}}");
        ShadowLooper.idleMainLooper();

        Intent entry = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("U-9", CommonHolder.USER_ID);
    }

    /** Leoma Business.alipay_is_installed without the Alipay app: the page hears so and the user is offered the app. */
    @Test
    public void withoutAlipayThePageHearsSoAndTheAppIsOffered() {
        Activity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("url", "https://ct.example/m/Order/Pay")).setup().get();

        Object answer = Leoma.getInstance().LeomaInterActionDispatcher(
                LeomaHandlerGenerator.getInstance().generateLeomaHandler("Business.alipay_is_installed", null), null);

        assertFalse(JSONObject.parseObject(String.valueOf(answer)).getBooleanValue("data"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(hasText(offer.getWindow().getDecorView(), activity.getString(R.string.tips_install_alipay)));
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
