/*
 * The risk-control state of one pay means: which one, the card it concerns, whether its check
 * passed and with which SMS code and reference id.
 */
package ctrip.android.pay.business.viewmodel;

import ctrip.android.pay.foundation.server.enumModel.BasicPayTypeEnum;
import ctrip.android.pay.foundation.server.model.BindCardInformationModel;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.business.ViewModel;

public class RiskSubtypeInfo extends ViewModel {
    public BasicPayTypeEnum risk_PayType = BasicPayTypeEnum.NULL;
    public boolean riskCtrlPassed = false;
    public String verifyCodeFromInput = "";
    public String referenceID = "";
    public CreditCardViewItemModel selectBankCard;
    public BindCardInformationModel bindCardInformationModel;
}
