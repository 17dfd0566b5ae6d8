/*
 * The request of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;
import java.util.ArrayList;

public class CommonQueryStageRequest extends CtripBusinessBean implements Cloneable {
    public int businessEType = 0;
    public String requestID = "";
    public long orderID = 0;
    public String orderDesc = "";
    public String payCurrency = "";
    public PriceType payBalance = new PriceType();
    public int payType = 0;
    public String qunarExtendInfo = "";
    public int stageCount = 0;
    public String payToken = "";
    public String calType = "";
    public ArrayList<FncCouponInfoModel> couponInfoList = new ArrayList<>();
    public String changeTerm = "";

    public CommonQueryStageRequest() {
        // no real server code is known for the stage-info query, so this one is the stand-in's and the request's
        realServiceCode = "31100105";
    }

    @Override
    public CommonQueryStageRequest clone() {
        try {
            CommonQueryStageRequest copy = (CommonQueryStageRequest) super.clone();
            if (couponInfoList != null) {
                copy.couponInfoList = new ArrayList<>(couponInfoList);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
