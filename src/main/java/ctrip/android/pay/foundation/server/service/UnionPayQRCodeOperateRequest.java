/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.PassportInformationModel;
import ctrip.business.CtripBusinessBean;

public class UnionPayQRCodeOperateRequest extends CtripBusinessBean implements Cloneable {
    public int platform = 0;
    public int serviceVersion = 0;
    public int optType = 0;
    public String requestId = "";
    public PassportInformationModel passPortModel;
    public String cardInfoId = "";
    public String vCode = "";

    public UnionPayQRCodeOperateRequest() {
        // the stop-code service, which QRCodeSOTPClient traces as o_pay_311_*
        realServiceCode = "31000311";
    }

    @Override
    public UnionPayQRCodeOperateRequest clone() {
        try {
            return (UnionPayQRCodeOperateRequest) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
