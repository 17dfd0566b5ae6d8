/*
 * The risk check a third-party payment submit was answered with (results 16 and 17): the request
 * the risk (SMS) verification is sent with.
 */
package ctrip.android.pay.view.viewmodel;

import ctrip.android.pay.business.risk.RiskSubmitRequestInfo;
import ctrip.business.ViewModel;

public class ThirdRiskControlModel extends ViewModel {

    public RiskSubmitRequestInfo requestInfo = new RiskSubmitRequestInfo();
}
