/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.TouchPayInformationModel;
import ctrip.business.CtripBusinessBean;

/**
 * Response bean with every number at 0 and every string empty until it is filled;
 * touchPayInfoModel stays null when nothing sets it, so readers need a null check before using it.
 */
public class QueryUnionPayQRCodeResponse extends CtripBusinessBean implements Cloneable {
    public int resultCode = 0;
    public String resultMessage = "";
    public String cardInfoId = "";
    public String payDetail = "";
    public int pollingInterval = 0;
    public int riskType = 0;
    public TouchPayInformationModel touchPayInfoModel;

    /**
     * On CloneNotSupportedException this returns itself rather than a copy.
     */
    @Override
    public QueryUnionPayQRCodeResponse clone() {
        try {
            return (QueryUnionPayQRCodeResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
