/*
 * The response of the pay server, as sent over SOTP.
 */
package ctrip.android.pay.foundation.server.service;

import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.android.pay.foundation.server.model.StageInformationModel;
import ctrip.business.CtripBusinessBean;

import java.util.ArrayList;

public class StageInfoQueryServiceResponse extends CtripBusinessBean implements Cloneable {
    public int result = 0;
    public String resultMessage = "";
    /** A note to show when the plans changed since the last query. */
    public String changeToast = "";
    /** Bit 0: instalments usable; bit 1: can be activated. */
    public int currentStatus = 0;
    public ArrayList<StageInformationModel> stageInformationList = new ArrayList<>();
    public String payPhone = "";
    public String userName = "";
    public String idCardWithMask = "";
    public String payCurrency = "";
    public String realSource = "";
    /** The account's instalment coupons for this order; status 1 = applied (as the request asked), 2 = recommended. */
    public ArrayList<FncCouponInfoModel> couponInfoList = new ArrayList<>();

    @Override
    public StageInfoQueryServiceResponse clone() {
        try {
            return (StageInfoQueryServiceResponse) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
