/*
 * A row of the instalment coupon list: a coupon, or (coupon null) the "no coupon" header; whether
 * it is used and whether tapping it checks it.
 */
package ctrip.android.pay.business.viewmodel;

import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.business.ViewModel;

public class FreeInterestCouponViewModel extends ViewModel {
    public boolean useCoupon = false;
    public boolean clickToCheck = true;
    public boolean header = false;

    public boolean getUseCoupon() {
        return useCoupon;
    }

    public void setUseCoupon(boolean useCoupon) {
        this.useCoupon = useCoupon;
    }

    public boolean getClickToCheck() {
        return clickToCheck;
    }

    public void setClickToCheck(boolean clickToCheck) {
        this.clickToCheck = clickToCheck;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
    private final FncCouponInfoModel coupon;

    public FreeInterestCouponViewModel(FncCouponInfoModel coupon) {
        this.coupon = coupon;
    }

    public FncCouponInfoModel getCoupon() {
        return coupon;
    }
}
