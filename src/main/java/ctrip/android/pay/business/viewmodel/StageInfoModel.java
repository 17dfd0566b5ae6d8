/*
 * What the instalment service said for this order: whether the user can use instalments, the
 * plans, coupons (all and the ones picked), the contract data and the SMS check state.
 */
package ctrip.android.pay.business.viewmodel;

import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.android.pay.foundation.server.model.StageInformationModel;
import ctrip.business.ViewModel;
import java.util.ArrayList;
import java.util.List;

public class StageInfoModel extends ViewModel {
    public int currentStatus = 0;
    public List<StageInformationModel> stageInformationList = new ArrayList<>();
    public List<StageInfoWarpModel> stageInfoWarpModelList = new ArrayList<>();
    public List<FncCouponInfoModel> allCoupons = new ArrayList<>();
    public ArrayList<FncCouponInfoModel> coupons = new ArrayList<>();
    public FncCouponInfoModel recommendCouponInfoModel;
    public boolean hasLoadedStageAgo = false;
    public boolean isFirstLoad = true;
    public String payPhone = "";
    public String userName = "";
    public String idCardWithMask = "";
    public String payCurrency = "";
    public String realSource = "";
    public String verifyCode = "";
    public String referenceID = "";
    public String verifySerialNo = "";
    public String cid = "";
    public String pID = "";
    public String contractMobile = "";
    public String contractIdentityCode = "";
    public String contracUserName = "";

    /** The coupon picked for the instalment payment, or null. */
    public FncCouponInfoModel fetchSelectedCoupon() {
        return coupons == null || coupons.isEmpty() ? null : coupons.get(0);
    }

    /** Picks {@code coupon} (one at most); null picks none. */
    public void assignCoupons(FncCouponInfoModel coupon) {
        if (coupons == null) {
            coupons = new ArrayList<>();
        }
        coupons.clear();
        if (coupon != null) {
            coupons.add(coupon);
        }
    }
}
