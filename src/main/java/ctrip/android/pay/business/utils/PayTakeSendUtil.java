package ctrip.android.pay.business.utils;

import ctrip.android.pay.business.viewmodel.PayTakeSpendUnUseInfo;
import ctrip.android.pay.foundation.server.model.FinanceExtendPayWayInformationModel;

/** Whether the instalment (take spend) pay type can pay this order. */
public class PayTakeSendUtil {

    /** unUseType when the instalment balance is below the amount due. */
    public static final int UNUSE_BALANCE_NOT_ENOUGH = 13;
    /** unUseType when the instalment account is not open. */
    public static final int UNUSE_NOT_OPEN = 1;

    /** Status bit 0x01: the user has an instalment account. */
    private static final int STATUS_OPEN = 0x01;
    /** Status bit 0x04: the account's limit can be raised for this order. */
    private static final int STATUS_TEMPORARY_RAISE = 0x04;

    /**
     * stillNeedToPay and mainOrderAmount in cents. Usable when the account is open and its balance
     * covers the amount still due, or when its limit can be raised for the order.
     */
    public static PayTakeSpendUnUseInfo buildTakeSpendViewModel(long stillNeedToPay, long mainOrderAmount,
                                                                FinanceExtendPayWayInformationModel model) {
        PayTakeSpendUnUseInfo info = new PayTakeSpendUnUseInfo();
        if (model == null || (model.status & STATUS_OPEN) == 0) {
            info.isCanUse = false;
            info.unUseType = UNUSE_NOT_OPEN;
            return info;
        }
        long balance = model.canUsedBalance == null ? 0 : model.canUsedBalance.priceValue;
        long due = stillNeedToPay > 0 ? stillNeedToPay : mainOrderAmount;
        if (balance < due && !isTakeSpendCanTemporyRaise(model)) {
            info.isCanUse = false;
            info.unUseType = UNUSE_BALANCE_NOT_ENOUGH;
            info.unUseToast = model.overDraftText == null ? "" : model.overDraftText;
            return info;
        }
        info.isCanUse = true;
        return info;
    }

    public static boolean isTakeSpendCanTemporyRaise(FinanceExtendPayWayInformationModel model) {
        return model != null && (model.status & STATUS_TEMPORARY_RAISE) == STATUS_TEMPORARY_RAISE;
    }
}
