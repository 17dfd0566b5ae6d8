/*
 * One row of the pay-method list: the channel's name and extra text, its logo, the pay type it
 * stands for, and whether it is loading.
 */
package ctrip.android.pay.view.viewmodel;

import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.business.viewmodel.PayLogo;
import ctrip.business.ViewModel;

public class PayListItemModel extends ViewModel {

    public String payName = "";
    public String payNameExtra = "";
    public PayLogo logo;
    public PayInfoModel viewData;
    public boolean loading = false;
}
