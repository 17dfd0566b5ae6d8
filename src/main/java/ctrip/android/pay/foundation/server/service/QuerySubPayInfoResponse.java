/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.PayDisplaySettingsModel;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Reply with a result code and a list of PayDisplaySettingsModel, the same type as
 * PaymentRateQueryResponse.payDisplaySettingsList and
 * PaymentListSearchResponse.payDisplaySettings. The list starts empty rather than null.
 */
public class QuerySubPayInfoResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public ArrayList<PayDisplaySettingsModel> payDisplaySettingsList = new ArrayList<>();

    @Override
    public QuerySubPayInfoResponse clone() {
        try {
            return (QuerySubPayInfoResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
