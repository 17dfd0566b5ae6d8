/*
 * Each test drives SendGetPayOrderInfoCallBack directly, without a network call: answer() builds
 * an Activity that is never started, wraps a fresh Recorder in the callback, hands the response
 * straight to onSucceed, and drains the main looper before returning the recorder. The tests then
 * read which of the recorder's two fields was set, and the fields of the PaymentCacheBean they
 * passed in. The second test passes the same bean twice, so the refused answer meets a bean the
 * broken answer left unchanged.
 */
package ctrip.android.pay.sender.sotp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.pay.foundation.server.service.PayListSearchResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.business.comm.SOTPClient;

/**
 * Cashier opened from the order JSON: the first-screen answer (pay list 31100102) is
 * taken apart by SendGetPayOrderInfoCallBack into the PaymentCacheBean the cashier reads, and the
 * caller hears success; an order JSON that doesn't parse, or a server result code, reaches the
 * caller as a failure and leaves the cache bean as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class SendGetPayOrderInfoCallBackTest {

    /**
     * Keeps the last response or error the callback handed on. A field that stays null means that
     * path was never taken.
     */
    private static class Recorder implements PaySOTPCallback<PayListSearchResponse> {
        PayListSearchResponse succeeded;
        SOTPClient.SOTPError failed;

        @Override
        public void onSucceed(PayListSearchResponse response) {
            succeeded = response;
        }

        @Override
        public void onFailed(SOTPClient.SOTPError error) {
            failed = error;
        }
    }

    private Recorder answer(PaymentCacheBean bean, PayListSearchResponse response) {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        Recorder recorder = new Recorder();
        new SendGetPayOrderInfoCallBack(bean, System.currentTimeMillis(), recorder, activity).onSucceed(response);
        // Runs anything the callback posted to the main looper, so the recorder is complete before
        // the assertions read it.
        shadowOf(Looper.getMainLooper()).idle();
        return recorder;
    }

    @Test
    public void payListAnswerFillsTheCashierCacheBean() {
        PaymentCacheBean bean = new PaymentCacheBean();
        PayListSearchResponse response = new PayListSearchResponse();
        response.responseInfo101Model.payToken = "token-2";
        response.responseInfo101Model.foreignCardCharge = 150;
        // orderId is a JSON number here and must come back as the long 12345 in orderInfoModel.
        // requestId and merchantId end up in two different places on the bean, as the assertions
        // below show.
        response.responseInfo101Model.payOrderInfo = "{\"orderId\":12345,\"requestId\":\"req-9\",\"merchantId\":\"m-1\"}";

        Recorder recorder = answer(bean, response);

        assertSame(response, recorder.succeeded);
        assertNull(recorder.failed);
        assertEquals(12345L, bean.orderInfoModel.orderID);
        assertEquals("req-9", bean.requestID);
        assertEquals("token-2", bean.orderInfoModel.payOrderCommModel.payToken);
        assertEquals("m-1", bean.orderInfoModel.payOrderCommModel.merchantId);
        assertEquals(150, bean.foreignCardCharge);
    }

    @Test
    public void brokenOrderJsonAndServerCodesFail() {
        PaymentCacheBean bean = new PaymentCacheBean();
        PayListSearchResponse broken = new PayListSearchResponse();
        broken.responseInfo101Model.payOrderInfo = "not an order";
        // Only payOrderInfo is set, and it is not JSON, so the success fields are never reached.
        Recorder recorder = answer(bean, broken);
        assertNull(recorder.succeeded);
        assertEquals(-2, recorder.failed.errorCode);
        // orderID is still the default 0, which shows the broken answer wrote nothing into the
        // bean.
        assertEquals(0L, bean.orderInfoModel.orderID);

        PayListSearchResponse refused = new PayListSearchResponse();
        refused.resultCode = 7;
        refused.resultMessage = "order closed";
        recorder = answer(bean, refused);
        // The server's resultCode 7 reaches the caller unchanged as errorCode, and its message as
        // errorInfo. The parse failure above reports -2 instead.
        assertEquals(7, recorder.failed.errorCode);
        assertEquals("order closed", recorder.failed.errorInfo);
    }
}
