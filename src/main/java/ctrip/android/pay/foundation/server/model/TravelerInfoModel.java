/*
 * A traveller of the order, as sent to the pay server.
 */
package ctrip.android.pay.foundation.server.model;

import ctrip.business.ViewModel;

public class TravelerInfoModel extends ViewModel {
    public String idName = "";
    public int idCardType = 0;
    public String idCardNo = "";
}
