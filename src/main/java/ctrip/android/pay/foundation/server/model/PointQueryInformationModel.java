/*
 * The point rule of a card: how many points pay how much, the limits, and its texts.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class PointQueryInformationModel extends ViewModel implements Cloneable {
    public String pointRuleId = "";
    public long pointCountAmount = 0;
    public long pointCountStep = 0;
    public long atLeastAmount = 0;
    public long atMostAmount = 0;
    public int atMostPercent = 0;
    public String ruleName = "";
    public String ruleTip = "";
    public String ruleDescTitle = "";
    public String ruleDesc = "";

    @Override
    public PointQueryInformationModel clone() {
        try {
            return (PointQueryInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
