/*
 * Covers three payment bridge paths. Business.ctrip_pay from a page's LeomaCore bridge should
 * start the pay entry activity and set the global user id. The installed-app check should answer
 * false and show an install offer. A full cash payment goes through H5PayPlugin.payNative against
 * a local SOTP server: the test builds each activity the app starts in turn, from entry to
 * cashier, taps the last pay-type row and the confirm dialog's OK, then waits for the submit
 * answer. After every test the user id global is restored and the activity stack is emptied.
 */
package com.ctrip.ct.model.handler;

import android.app.Activity;
import android.app.Application;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.ctrip.ct.R;
import com.ctrip.ct.leoma.Leoma;
import com.ctrip.ct.leoma.LeomaHandlerGenerator;

import org.robolectric.shadows.ShadowDialog;

import ctrip.android.common.CommonHolder;
import com.ctrip.ct.model.hybird.H5PayPlugin;
import ctrip.android.common.BaseLibsInit;
import ctrip.android.network.NetworkConfigManager;
import ctrip.android.pay.PayServerSetUp;
import ctrip.android.pay.view.sdk.ordinarypay.CtripOrdinaryPayActivity;
import ctrip.foundation.util.NetworkStateUtil;
import ctrip.android.pay.foundation.server.service.PaymentSubmitSearchResponse;
import ctrip.android.pay.view.fragment.PayTypeFragment;
import server.sotp.PayOrderInfoService;
import server.sotp.PaySubmitService;
import server.sotp.SotpServer;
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
    /**
     * Captured per instance so tearDown can restore the global that the pay call overwrites.
     */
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
        // The static field is set to 0 so a value left by an earlier pay call in the same JVM
        // doesn't carry over into this one.
        ReflectionHelpers.setStaticField(CtripPayTask.class, "mLastTime", 0L);
        Activity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("url", "https://ct.example/m/Order/Pay")).setup().get();
        WebView page = JobSetUp.findWebView(activity.getWindow().getDecorView());

        ((LeomaInterface) shadowOf(page).getJavascriptInterface("LeomaCore")).Invoke("{\"Handler\":\"Business.ctrip_pay\",\"InterAction\":2,"
                + "\"CallBack\":\"onPay\",\"Data\":{\"userid\":\"U-9\",\"payJson\":\"{\\\"orderId\\\":4711,\\\"requestId\\\":\\\"req-1\\\","
                + "\\\"merchantId\\\":\\\"m-1\\\",\\\"payToken\\\":\\\"tok-1\\\"}\"}}");
        // Runs the work the handler posted to the main looper, so the activity it starts can be
        // read below.
        ShadowLooper.idleMainLooper();

        Intent entry = shadowOf(activity).getNextStartedActivity();
        // The started intent must target the entry class, and the data's userid must be copied
        // into the global.
        assertEquals(PayEntryActivity.class.getName(), entry.getComponent().getClassName());
        assertEquals("U-9", CommonHolder.USER_ID);
    }

    /** Leoma Business.alipay_is_installed without the Alipay app: the page hears so and the user is offered the app. */
    @Test
    public void withoutAlipayThePageHearsSoAndTheAppIsOffered() {
        Activity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                .putExtra("url", "https://ct.example/m/Order/Pay")).setup().get();

        // The activity built above gives the handler a page for its offer dialog; the answer is
        // JSON whose data field holds the installed flag.
        Object answer = Leoma.getInstance().LeomaInterActionDispatcher(
                LeomaHandlerGenerator.getInstance().generateLeomaHandler("Business.alipay_is_installed", null), null);

        assertFalse(JSONObject.parseObject(String.valueOf(answer)).getBooleanValue("data"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The shown dialog must contain the app's install-tip string somewhere in its view tree.
        assertTrue(hasText(offer.getWindow().getDecorView(), activity.getString(R.string.tips_install_alipay)));
    }

    /**
     * The page hears the outcome: a simple web page pays its order through H5PayPlugin.payNative, the
     * pay server's cashier opens, and the order paid in cash (an answer set by this test alone) closes the
     * pay pages and sends the page to its success URL.
     */
    @Test
    public void paidOrderSendsThePageToItsSuccessUrl() throws Exception {
        // The server answers order info with the prepared service and answers submit with a
        // response echoing the request's orderID, so order 4711 is carried end to end.
        SotpServer sotp = new SotpServer(0).register(PayOrderInfoService.CODE_ORDER_INFO, new PayOrderInfoService(2 | 16));
        sotp.register(PaySubmitService.CODE_SUBMIT, request -> {
            PaymentSubmitSearchResponse paid = new PaymentSubmitSearchResponse();
            paid.orderID = request.json().getJSONObject("orderInfoModel").getIntValue("orderID");
            return paid;
        });
        // Started before the try so that finally can always stop it.
        PayServerSetUp pay = PayServerSetUp.start(sotp);
        try {
            // as after the user's consent: the network let through, and the pay module given the app's URL opener
            NetworkConfigManager.getInstance().swipeAllBlockedNetwork();
            NetworkStateUtil.setBlock(false);
            // Calls initPay through reflection with the application.
            ReflectionHelpers.callStaticMethod(BaseLibsInit.class, "initPay", ReflectionHelpers.ClassParameter.from(Application.class, RuntimeEnvironment.getApplication()));
            Activity activity = Robolectric.buildActivity(SimpleWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleWebViewActivity.class)
                    .putExtra("url", "https://ct.example/m/Order/Pay")).setup().get();
            WebView page = JobSetUp.findWebView(activity.getWindow().getDecorView());
            // Reset again just before payNative, for the same reason as in the first test.
            ReflectionHelpers.setStaticField(CtripPayTask.class, "mLastTime", 0L);
            ((H5PayPlugin) shadowOf(page).getJavascriptInterface("H5PayPlugin")).payNative("{\"userid\":\"U-9\",\"payJson\":\"{\\\"orderId\\\":4711,"
                    + "\\\"requestId\\\":\\\"req-1\\\",\\\"merchantId\\\":\\\"m-1\\\",\\\"payToken\\\":\\\"tok-1\\\",\\\"sback\\\":\\\"https://ct.example/m/Order/Paid\\\"}\"}");
            // Lets the plugin's posted work start PayEntryActivity, whose intent is read on the
            // next line.
            ShadowLooper.idleMainLooper();
            Activity entry = Robolectric.buildActivity(PayEntryActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
            Intent opened = null;
            // The entry asks the pay server for the cashier in the background; this polls up to
            // 1500 times, 20 ms apart (about 30 seconds), idling the main looper each round until
            // the next activity is started.
            for (int i = 0; i < 1500 && opened == null; i++) {
                ShadowLooper.idleMainLooper();
                opened = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(20);
            }
            CtripOrdinaryPayActivity cashier = Robolectric.buildActivity(CtripOrdinaryPayActivity.class, opened).setup().get();
            ShadowLooper.idleMainLooper();
            // The test takes the cashier's first fragment to be the pay-type list.
            PayTypeFragment fragment = (PayTypeFragment) cashier.getSupportFragmentManager().getFragments().get(0);
            LinearLayout rows = fragment.getView().findViewById(ctrip.android.pay.R.id.llPayType);
            // The test treats the last row of llPayType as the cash option.
            PayServerSetUp.tap(rows.getChildAt(rows.getChildCount() - 1));
            // Tapping that row is expected to open a dialog fragment tagged tag_cash_pay_confirm;
            // tapping its OK submits the payment.
            DialogFragment confirm = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("tag_cash_pay_confirm");
            PayServerSetUp.tap(PayServerSetUp.withText(confirm.getDialog().getWindow().getDecorView(), fragment.getString(ctrip.android.pay.R.string.ok)));
            // Waits for the server to answer the submit code before checking that the pages
            // finish.
            pay.awaitAnswer(PaySubmitService.CODE_SUBMIT);
            JobSetUp.await(() -> cashier.isFinishing());

            // The page must load the sback URL with resultStatus=0 and orderId=4711 appended as
            // query parameters.
            assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("https://ct.example/m/Order/Paid?resultStatus=0&orderId=4711"));
            assertTrue(entry.isFinishing() && cashier.isFinishing());
        } finally {
            pay.stop();
        }
    }

    /**
     * Same depth-first walk as withText, but it returns true as soon as any TextView under view
     * has exactly text, and false otherwise.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }
}
