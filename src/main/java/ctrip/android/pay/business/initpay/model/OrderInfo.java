/*
 * The order: id, title, amount (yuan) and currency, and its extra keys.
 */
package ctrip.android.pay.business.initpay.model;

import java.math.BigDecimal;

public class OrderInfo {
    public String orderId = "";
    public String orderTitle = "";
    public BigDecimal orderAmount;
    public String orderCurrency = "";
    public int subOrderType = 0;
    public String externalNo = "";
    public String exchangeRate = "";
    public String autoApplyBill = "0";
    public String payDeadLine = "";
    public String orderAvailableTime = "";
}
