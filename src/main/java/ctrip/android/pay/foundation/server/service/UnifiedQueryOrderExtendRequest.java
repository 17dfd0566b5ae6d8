/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.ClientInfoModel;
import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel;
import ctrip.business.CtripBusinessBean;

/**
 * Carries the same order and request keys as UnifiedPayListSearchRequest, including the case-only
 * pairs orderId/orderid and requestId/requestID, which are independent fields.
 */
public class UnifiedQueryOrderExtendRequest extends CtripBusinessBean implements Cloneable {
    public String requestId = "";
    public long orderId = 0;
    public String payToken = "";
    public String forStatistics = "";
    /**
     * Unlike in UnifiedPayListSearchRequest, clientInfoModel starts null here, as deviceInfoModel
     * does, so both must be assigned before use.
     */
    public ClientInfoModel clientInfoModel;
    public PayDeviceInformationModel deviceInfoModel;
    public String serviceVersion = "";
    public int platform = 0;
    public int businessEType = 0;
    public long orderid = 0;
    public String requestID = "";
    /**
     * businessET is a String kept apart from the int businessEType; neither is derived from the
     * other.
     */
    public String businessET = "";

    public UnifiedQueryOrderExtendRequest() {
        // the order-extend service; SendGetOrderExtendCallBack logs its failures as 31100103
        realServiceCode = "31100103";
    }

    @Override
    public UnifiedQueryOrderExtendRequest clone() {
        try {
            return (UnifiedQueryOrderExtendRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
