/*
 * Whether instalments can be used for this order, and if not why (type) and what to tell the user.
 */
package ctrip.android.pay.business.viewmodel;

import ctrip.business.ViewModel;

public class PayTakeSpendUnUseInfo extends ViewModel {
    public boolean isCanUse = true;
    public int unUseType = 0;
    public String unUseToast = "";
    /** The reason shown on the instalment row when it cannot be used ("": none shown). */
    public String unUseContent = "";
}
