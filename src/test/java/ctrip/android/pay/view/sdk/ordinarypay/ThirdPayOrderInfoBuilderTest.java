package ctrip.android.pay.view.sdk.ordinarypay;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import ctrip.android.pay.thirdpay.viewmodel.ThirdPaymentVO;

/**
 * Stand-alone third-party payment: the order sent with the pay-info request names the
 * order as text, its amount in yuan, only the third party's payment way as allowed, and the
 * caller's business type.
 */
public class ThirdPayOrderInfoBuilderTest {

    @Test
    public void orderInfoCarriesTheOrderAndOnlyTheThirdPartyWay() {
        ThirdPaymentVO vo = new ThirdPaymentVO();
        vo.requestId = "req-1";
        vo.orderId = 4001234567L;
        vo.orderAmount = 12345L;
        vo.currency = "CNY";
        vo.orderDesc = "hotel";
        vo.busType = 301;
        vo.thirdInfo.paymentWayId = "EB_MobileAlipay";

        JSONObject info = JSON.parseObject(new ThirdPayOrderInfoBuilder(vo).build());

        JSONObject order = info.getJSONObject("order");
        assertEquals("4001234567", order.getString("orderId"));
        assertEquals(0, new java.math.BigDecimal("123.45").compareTo(order.getBigDecimal("orderAmount")));
        assertEquals("CNY", order.getString("orderCurrency"));
        assertEquals("EB_MobileAlipay", info.getJSONObject("payRestrict").getString("whitePayWays"));
        assertEquals("301", info.getJSONObject("merchant").getString("busType"));
        assertEquals("req-1", info.getJSONObject("header").getString("requestId"));
    }
}
