package ctrip.android.pay.business.risk;

import ctrip.android.pay.business.viewmodel.RiskSubtypeInfo;

/** What the risk-control page calls back: go on with the blocked payment, or the user went back. */
public interface IExcuteBlockProcess {

    void excuteBlockProcess(RiskSubtypeInfo riskSubtypeInfo);

    void backFromRiskCtrl();
}
