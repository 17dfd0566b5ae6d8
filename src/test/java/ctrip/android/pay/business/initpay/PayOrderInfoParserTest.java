/*
 * Feeds an order JSON holding order, merchant and paymentType sections to
 * payOrderInfoParserToCommon. It checks that the merchant's notifyUrl lands in paymentNotifyUrl
 * and that payType lands in useEType.
 */
package ctrip.android.pay.business.initpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ctrip.android.pay.business.cachebean.PayBaseCacheBean;
import ctrip.android.pay.business.initpay.model.PayOrderInfo;

/**
 * The order JSON the pay server hands the cashier, read into the cache bean.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderInfoParserTest {

    @Test
    public void merchantNotifyUrlIsKeptWhenTheBeanHasNoCommonOrderModel() {
        PayBaseCacheBean bean = new PayBaseCacheBean();
        // A bean without a common order model is the case under test; the notify URL must still be
        // copied.
        bean.orderInfoModel.payOrderCommModel = null;
        String json = "{\"order\":{\"orderId\":\"4711\",\"orderAmount\":128.50,\"orderCurrency\":\"CNY\"},"
                + "\"merchant\":{\"busType\":\"1\",\"merchantId\":\"m1\",\"notifyUrl\":\"https://notify.example/pay\"},"
                + "\"paymentType\":{\"payType\":2}}";

        // The parser both returns the parsed info and writes fields into the bean passed in.
        PayOrderInfo info = PayOrderInfoParser.payOrderInfoParserToCommon(bean, json);

        assertNotNull(info);
        assertEquals("https://notify.example/pay", bean.paymentNotifyUrl);
        assertEquals(2, bean.useEType);
    }
}
