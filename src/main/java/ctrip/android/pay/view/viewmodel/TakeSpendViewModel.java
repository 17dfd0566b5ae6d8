/*
 * The instalment (take spend) pay type on the cashier: its pay way, whether it can be used or
 * activated, the chosen number of terms and its promotion texts.
 */
package ctrip.android.pay.view.viewmodel;

import ctrip.android.pay.business.viewmodel.PayTakeSpendUnUseInfo;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;
import ctrip.business.ViewModel;

public class TakeSpendViewModel extends ViewModel {
    public FinanceExtendPayWayInformationModel financeExtendPayWayInformationModel = new FinanceExtendPayWayInformationModel();
    public PayTakeSpendUnUseInfo info = new PayTakeSpendUnUseInfo();
    public boolean canActivate = false;
    public int takeSpendStageCount = 0;
    public String takeSpendActivityTitle = "";
    public String takeSpendActivityContent = "";
}
