/*
 * The pay server's handle on an order: order id, request id, pay token and merchant, shared by
 * every request made for that order.
 */
package ctrip.android.pay.business.viewmodel;

import ctrip.business.ViewModel;

public class PayOrderCommModel extends ViewModel {
    public long orderId = 0;
    public String requestId = "";
    public String payToken = "";
    public String merchantId = "";
    public boolean isNonMemberLogin = false;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public boolean isNonMemberLogin() {
        return isNonMemberLogin;
    }

    public void setNonMemberLogin(boolean isNonMemberLogin) {
        this.isNonMemberLogin = isNonMemberLogin;
    }
}
