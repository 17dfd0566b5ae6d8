/*
 * What one submit pays with: the order, which means are used (card, third party, gift cards,
 * wallet, cash, instalments, points guarantee) and their amounts, and the submit's result.
 */
package ctrip.android.pay.business.viewmodel;

import ctrip.android.pay.business.takespand.TakeSpendStageViewPageModel;
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.server.model.ThirdPartyInformationModel;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

/**
 * A mutable holder whose public fields are filled while a submit is prepared. Each isUseX flag
 * goes with the fields of that pay means and says whether those fields count for this submit.
 */
public class OrderSubmitPaymentModel extends ViewModel {
    public PayOrderInfoViewModel orderInfoModel = new PayOrderInfoViewModel();
    public int businessTypeEnum = 0;
    /**
     * The card, what is being done with it, and the user's card input; these are read when
     * isUseCreditCard is true.
     */
    public CreditCardViewPageModel cardViewPageModel = new CreditCardViewPageModel();
    public boolean isUseCreditCard = false;
    public boolean isUseThirdPay = false;
    public ThirdPartyInformationModel thirdPayInfo = new ThirdPartyInformationModel();
    public boolean isUseTravelMoney = false;
    /**
     * Gift card amount and password for this submit; they apply when isUseTravelMoney is true.
     */
    public PriceType travelMoneyOfUsed = new PriceType();
    public String travelMoneyOfPassword = "";
    public String travelMoneyOfPaymentWayID = "";
    public boolean isUseWallet = false;
    public PriceType walletMoneyOfUsed = new PriceType();
    public boolean isUseCash = false;
    public boolean isUseIntegralGuarantee = false;
    public boolean isUseTakeSpend = false;
    /**
     * The instalment plan model, which starts as null. Read it only when isUseTakeSpend is true,
     * and check it for null first.
     */
    public TakeSpendStageViewPageModel takeSpendStageViewPageModel;
    public String takeSpendOfPassword = "";
    public boolean isNotNeedDelivery = false;
    public int opAdapterBitMap = 0;
    public long usedPointAmount = 0;
    public PriceType foreignCardFee = new PriceType();
    public PDiscountInformationModel discount;
    public String billNO = "";
    /**
     * Filled once the submit returns. payStatusBitMap stays 0 until then.
     */
    public PayResult payResult = new PayResult();
}
