/*
 * The point rule of one card brand: the brand, the saved cards it applies to ("|"-separated ids) and
 * its texts.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class PointRuleModel extends ViewModel {
    public String brandId = "";
    public String sCardInfoIds = "";
    public String bankName = "";
    public String bankCardType = "";
    /** Order of the rule in the points list. */
    public int sortNo = 0;
}
