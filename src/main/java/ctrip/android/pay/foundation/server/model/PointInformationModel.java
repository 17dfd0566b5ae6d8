/*
 * A data model of the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

/** The points part of a card payment: the bank's point rule and the points the user pays with. */
public class PointInformationModel extends ViewModel implements Cloneable {
    public String pointRuleId = "";
    public long pointCountAmount = 0;
    public long pointCountStep = 0;
    public long atLeastAmount = 0;
    public long atMostAmount = 0;
    public int atMostPercent = 0;
    public int pointStatus = 0;
    /** The points' amount, as shown ("12.50"). */
    public String pointValue = "";

    @Override
    public PointInformationModel clone() {
        try {
            return (PointInformationModel) super.clone();
        } catch (CloneNotSupportedException e) {
            return this;
        }
    }
}
