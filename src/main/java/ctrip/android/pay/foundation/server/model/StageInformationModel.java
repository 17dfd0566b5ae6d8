/*
 * One instalment plan the server offers: number of terms and how it is shown.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

public class StageInformationModel extends ViewModel implements Cloneable {
    public int stageCount = 0;
    public String discountFeeDesc = "";
    public String termNoSubscript = "";
    public String stageKey = "";
    public PriceType stageRepaymentAmount = new PriceType();
    public PriceType stageFee = new PriceType();
    public String repaymentCurrency = "";
    /** The plan's name and its repayment line as the server words them. */
    public String stageTitle = "";
    public String stageDesc = "";
    public String repayDesc = "";
    /** Status bits of the plan; bit 1 marks the plan the server selects (PayTypeFragment reads it). */
    public int status = 0;

    @Override
    public StageInformationModel clone() {
        try {
            return (StageInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
