package ctrip.android.pay.view.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ctrip.android.pay.business.viewmodel.OrderSubmitPaymentModel;
import ctrip.android.pay.view.sdk.ordinarypay.PayOrdinaryTransactionUtilKt;
import ctrip.foundation.FoundationContextHolder;

/**
 * Legacy pay by token (H5 and CRN regularPay): the token is checked, turned into the
 * cashier's bundle, and the success back URL carries the order and its price.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PayAdapterTest {

    private static JSONObject token(String requestId) throws Exception {
        return new JSONObject().put("oid", 4711).put("bustype", 301).put("requestid", requestId)
                .put("oamount", "128.50").put("title", "Hotel").put("extno", "X1");
    }

    @Test
    public void tokenBecomesBundleAndSuccessUrl() throws Exception {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        assertEquals("", PayParamParser.verifyPayParam(null, token("r1"), ""));
        Bundle bundle = PayParamParser.buildPayBundle(new JSONObject().put("restrict_paytype", 2), token("r1"), null);
        assertEquals(2, bundle.getInt("restrict_paytype"));
        assertEquals("https://m.travelpay.example/ok?a=1&orderID=4711&externalNo=X1&billNo=&payType=0&busType=301&price=128.50",
                H5PayAdapter.buildParamForSback("https://m.travelpay.example/ok?a=1", bundle));
    }

    /** A payment partly made with wallet money reaches the page's success URL as card and wallet (2|8). */
    @Test
    public void walletPartOfAPaymentIsReportedToThePage() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        OrderSubmitPaymentModel paid = new OrderSubmitPaymentModel();
        paid.isUseCreditCard = true;
        paid.isUseWallet = true;
        paid.walletMoneyOfUsed.priceValue = 500;
        assertTrue(H5PayAdapter.buildParamForSback("https://m.travelpay.example/ok", PayOrdinaryTransactionUtilKt.buildResultBundle(paid)).contains("&payType=10&"));
    }

    /** A pay URL whose token has a bad percent escape is refused with the error toast instead of crashing. */
    @Test
    public void tokenWithABadEscapeIsRefused() {
        FoundationContextHolder.setContext(RuntimeEnvironment.getApplication());
        new H5PayAdapter(null).excute("v=1&oid=4711&bustype=301&token=%zz&extend=");
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("(P" + PayParamParser.ERR_EMPTY_TOKEN + ")"));
    }

    @Test
    public void badParamsAreRejected() throws Exception {
        assertEquals(String.valueOf(PayParamParser.ERR_EMPTY_TOKEN), PayParamParser.verifyPayParam(null, null, ""));
        assertEquals(String.valueOf(PayParamParser.ERR_REQUEST_ID), PayParamParser.verifyPayParam(null, token(""), ""));
        assertEquals(String.valueOf(PayParamParser.ERR_EXTEND), PayParamParser.verifyPayParam(null, token("r1"), "not json"));
        assertNull(PayParamParser.buildPayBundle(null, null, null));
    }
}
