/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.ClientInfoModel;
import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel;
import ctrip.business.CtripBusinessBean;

public class UnifiedPayListSearchRequest extends CtripBusinessBean implements Cloneable {
    public long orderId = 0;
    public String requestId = "";
    public String payToken = "";
    public int extendBitMap = 0;
    public String forStatistics = "";
    /**
     * clientInfoModel is created up front here, while deviceInfoModel starts null and has to be
     * assigned before anything reads into it.
     */
    public ClientInfoModel clientInfoModel = new ClientInfoModel();
    public PayDeviceInformationModel deviceInfoModel;
    public String serviceVersion = "";
    public int platform = 0;
    public int businessEType = 0;
    /**
     * orderid and requestID are fields separate from orderId and requestId and differ only in
     * letter case; setting one does not set the other, so each has to be filled on its own.
     */
    public long orderid = 0;
    public String requestID = "";

    public UnifiedPayListSearchRequest() {
        // the first-screen service, whose timings SendGetPayOrderInfoCallBack traces
        realServiceCode = "31100102";
    }

    @Override
    public UnifiedPayListSearchRequest clone() {
        try {
            return (UnifiedPayListSearchRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
