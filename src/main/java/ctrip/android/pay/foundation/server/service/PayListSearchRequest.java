/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.business.CtripBusinessBean;

public class PayListSearchRequest extends CtripBusinessBean implements Cloneable {
    public String serviceVersion = "";
    public int platform = 0;
    public ScenarioInformationModel scenarioInfoModel;
    public String payOrderInfo = "";

    @Override
    public PayListSearchRequest clone() {
        try {
            return (PayListSearchRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
