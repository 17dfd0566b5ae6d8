/*
 * The risk checks a submit asked for, one per pay means.
 */
package ctrip.android.pay.business.viewmodel;

import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.business.ViewModel;
import java.util.HashMap;

public class RiskControlInfo extends ViewModel {
    public HashMap<BasicPayTypeEnum, RiskSubtypeInfo> riskTypeInfoMap = new HashMap<>();

    public void reset() {
        if (riskTypeInfoMap != null) {
            riskTypeInfoMap.clear();
        }
    }
}
