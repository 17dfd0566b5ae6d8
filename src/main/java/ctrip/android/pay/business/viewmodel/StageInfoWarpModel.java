/*
 * One instalment plan as a row of the plan list: the server's plan and whether it is selected.
 */
package ctrip.android.pay.business.viewmodel;

import ctrip.android.pay.foundation.server.model.StageInformationModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

public class StageInfoWarpModel extends ViewModel {
    public StageInformationModel mStageInformationModel = new StageInformationModel();
    public boolean mIsSelected = false;
    public String stageKey = "";
    public int stageCount = 0;
    public PriceType stageRepaymentAmount = new PriceType();
    public PriceType stageFee = new PriceType();
    public String repaymentCurrency = "";

    public StageInfoWarpModel() {
    }

    public StageInfoWarpModel(StageInformationModel stageInformationModel) {
        if (stageInformationModel != null) {
            mStageInformationModel = stageInformationModel;
            stageKey = stageInformationModel.stageKey;
            stageCount = stageInformationModel.stageCount;
            stageRepaymentAmount = stageInformationModel.stageRepaymentAmount;
            stageFee = stageInformationModel.stageFee;
            repaymentCurrency = stageInformationModel.repaymentCurrency;
        }
    }

    /** The plan's name, e.g. how many terms. */
    public String getTitleText() {
        return mStageInformationModel == null || mStageInformationModel.stageTitle == null ? "" : mStageInformationModel.stageTitle;
    }

    /** The plan's repayment and fee line. */
    public String getDescText() {
        return mStageInformationModel == null || mStageInformationModel.stageDesc == null ? "" : mStageInformationModel.stageDesc;
    }
}
