/*
 * A finance (instalment) coupon: its number and state, and for a submit result its type and text.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class FncCouponInfoModel extends ViewModel implements Cloneable {
    public String couponNo = "";
    public int status = 0;
    public String couponType = "";
    public String resultText = "";
    public String activityTitle = "";
    public String activityType = "";
    public String value = "";

    @Override
    public FncCouponInfoModel clone() {
        try {
            return (FncCouponInfoModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
