/*
 * What the card form's SMS-code presenter asks of the cashier.
 */
package ctrip.android.pay.bankcard.callback;

import ctrip.android.pay.business.viewmodel.PayInfoModel;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;

public interface IOrdinayPaySmsCodeCallback {

    /**
     * When this returns null, OrdinaryPaySmsCodePresenter hides the progress circle and sends no
     * code.
     */
    PaymentCacheBean getPaymentCacheBean();

    void refreshInfoBarBackground(PayInfoModel selectInfo, boolean isInitBackground);

    void reloadSelectInfoBar(int payInfoType, String cardNo);

    void reloadStage();

    void sendVeryfyPayInfo(boolean isAuditPass, int selectPayType);
}
