/*
 * The real-name user the pay server has on file, as shown for confirmation.
 */
package ctrip.android.pay.business.auth.model;

import ctrip.business.ViewModel;

public class PayGetShowUserInfo extends ViewModel {
    public String userName = "";
    public String IDTypeStr = "";
    public String IDNo = "";
}
