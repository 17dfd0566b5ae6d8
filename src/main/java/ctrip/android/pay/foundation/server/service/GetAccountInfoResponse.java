/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.AccountInformationModel;
import ctrip.business.CtripBusinessBean;

/**
 * Account-info reply with the outcome in result and resultMessage and the data in
 * accountInfoModel. accountInfoModel starts null, so callers must check it before reading.
 */
public class GetAccountInfoResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public String resultMessage = "";
    public AccountInformationModel accountInfoModel;

    @Override
    public GetAccountInfoResponse clone() {
        try {
            return (GetAccountInfoResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            // If cloning fails, this method returns this instead of a copy.
            return this;
        }
    }
}
