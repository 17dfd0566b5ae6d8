/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.BillInformationModel;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Has no constructor of its own, so realServiceCode keeps whatever CtripBusinessBean gives it,
 * unlike the requests here that set it. orderID is a long that defaults to 0, and billList starts
 * as an empty list rather than null.
 */
public class RefundInforSearchRequest extends CtripBusinessBean implements Cloneable {
    public int serviceVersion = 0;
    public int platform = 0;
    public int businessEType = 0;
    public long orderID = 0;
    public String externalNo = "";
    public ArrayList<BillInformationModel> billList = new ArrayList<>();

    @Override
    public RefundInforSearchRequest clone() {
        try {
            return (RefundInforSearchRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
