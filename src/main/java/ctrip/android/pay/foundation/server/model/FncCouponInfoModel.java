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
    public String activityName = "";
    public String endTime = "";
    public String useRuleTips = "";
    public boolean available = false;

    public boolean isAvailable() {
        return available;
    }

    /** The coupon's headline: its activity title, else the activity name given. */
    public String getCouponTopContent(String activityName) {
        return activityTitle == null || activityTitle.isEmpty() ? activityName : activityTitle;
    }

    /** The line under the headline: the server's result text for this coupon. */
    public String getCouponBottomContent(String activityName) {
        return resultText;
    }

    /** The text a recommended coupon is announced with: the activity name, else its title. */
    public String getRecommendContent(String activityName) {
        return activityName == null || activityName.isEmpty() ? activityTitle : activityName;
    }

    @Override
    public FncCouponInfoModel clone() {
        try {
            return (FncCouponInfoModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
