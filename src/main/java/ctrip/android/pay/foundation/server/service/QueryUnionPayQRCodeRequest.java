/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.PassportInformationModel;
import ctrip.business.CtripBusinessBean;
import ctrip.android.pay.foundation.server.model.ScanCodeInfoModel;
import java.util.ArrayList;

/**
 * Request bean that the caller fills before sending; strings start empty, ints start at 0 and
 * scanCodeList starts as an empty list, while passPortModel starts null and must be assigned
 * before anything reads into it.
 */
public class QueryUnionPayQRCodeRequest extends CtripBusinessBean implements Cloneable {
    public int platform = 0;
    public int serviceVersion = 0;
    public String requestId = "";
    public ArrayList<ScanCodeInfoModel> scanCodeList = new ArrayList<>();
    public int optType = 0;
    public String vCode = "";
    public PassportInformationModel passPortModel;

    public QueryUnionPayQRCodeRequest() {
        // the code's pay-result service, which QRCodeSOTPClient traces as o_pay_310_*
        realServiceCode = "31000310";
    }

    /**
     * Copies through the superclass clone; if that throws CloneNotSupportedException this same
     * instance comes back, so a caller that edits the result may also be editing the original.
     */
    @Override
    public QueryUnionPayQRCodeRequest clone() {
        try {
            return (QueryUnionPayQRCodeRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
