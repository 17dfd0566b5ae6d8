/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

/**
 * Has the same order, card and Alipay fields as CommonSaveUserInfoRequest, which adds idType,
 * idNumber and last4Num.
 */
public class CommonGetAliInfoRequest extends CtripBusinessBean implements Cloneable {
    public String requestID = "";
    /**
     * This is a long, unlike the int orderID of PayOrderInformationModel, so it holds ids past the
     * int range.
     */
    public long orderID = 0;
    public String payToken = "";
    public int category = 0;
    public String cardInfoID = "";
    public String aliPayUID = "";
    public String authCode = "";
    public String userName = "";

    @Override
    public CommonGetAliInfoRequest clone() {
        try {
            return (CommonGetAliInfoRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            // A failed clone hands back this same request, not a copy.
            return this;
        }
    }
}
