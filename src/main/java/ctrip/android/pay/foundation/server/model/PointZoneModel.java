/*
 * The "pay with card points" zone of the cashier: its name, text, place and the cards' point rules.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;
import java.util.ArrayList;

public class PointZoneModel extends ViewModel {
    public String zoneName = "";
    public String zoneDesc = "";
    public int zoneSortNo = 0;
    public ArrayList<PointRuleModel> pointRulesList = new ArrayList<>();
}
