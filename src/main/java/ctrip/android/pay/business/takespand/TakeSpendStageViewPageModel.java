/*
 * The instalment payment being submitted: the chosen plan, the coupons used, the pay way's
 * routing and the credit available.
 */
package ctrip.android.pay.business.takespand;

import ctrip.android.pay.foundation.server.model.FncCouponInfoModel;
import ctrip.android.pay.foundation.server.model.StageInformationModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import java.util.ArrayList;

public class TakeSpendStageViewPageModel extends ViewModel {
    public StageInformationModel selectStageInfoModel = new StageInformationModel();
    public ArrayList<FncCouponInfoModel> coupons = new ArrayList<>();
    public String payCurrency = "";
    public String paymentWayID = "";
    public String brandId = "";
    public String brandType = "";
    public String channelId = "";
    public String chargeMode = "";
    public PriceType canUsedBalance = new PriceType();
}
