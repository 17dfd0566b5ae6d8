/*
 * Decides, after the user picks an ID card type during a card payment, whether that choice needs a
 * second routing request, and sends it. routeIDCardChannel is the entry point. checkIsNeedRoute
 * tests the type against the card's available types, and routeRequest sends either a saved-card
 * request or a card-info lookup for the typed card number. The shared sotpCallback reports the
 * result to the IDSecondRouteView. The chosen card is kept in iDCard so the callback can return
 * it, and setFragementManager should be called before routing because both requests receive
 * mFragementManager. Each method first forwards to an ASMUtils handler for its index when one
 * exists.
 */
package ctrip.android.pay.presenter;

import androidx.fragment.app.FragmentManager;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel;
import ctrip.android.pay.foundation.server.model.CreditCardModel;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.util.PayUbtLogUtilKt;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.sender.cachebean.PaymentCacheBean;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.android.pay.view.IDSecondRouteView;
import ctrip.android.pay.view.viewmodel.CardBinData;
import ctrip.business.CtripBusinessBean;
import ctrip.business.comm.SOTPClient;
import ctrip.business.util.BusinessListUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class IDSecondRoutePresenter implements IPresenter {

    private IDSecondRouteView mView;
    /**
     * Card chosen in the last routeIDCardChannel call that needed routing; sotpCallback.onSucceed
     * reads it, so it is still null if no request has been sent.
     */
    private IDCardChildModel iDCard;
    private FragmentManager mFragementManager;
    /**
     * List returned by BusinessListUtil.cloneList for the cache bean's card-bin cards, taken just
     * before a card-info request and exposed through getOldCreditCardModelList; it is null until
     * that branch has run.
     */
    private ArrayList<CreditCardModel> tempCreditCardModelList;


    public IDSecondRoutePresenter(IDSecondRouteView IDSecondRouteView) {
        mView = IDSecondRouteView;
    }

    /**
     * 是否需要二次路由
     */
    private boolean checkIsNeedRoute(PaymentCacheBean paymentCacheBean, int idCardType, CreditCardViewItemModel creditCard) {
        if (ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 3) != null)
            return (boolean) ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 3).accessFunc(3, new Object[]{paymentCacheBean, idCardType, creditCard}, this);

        // In either branch the result is true only when creditCard is non-null and its
        // pipe-separated mAvailableIdCardTypeList holds the type as an exact string. For example,
        // "1|2|7" with type 2 gives true, and with type 22 gives false.
        if (checkIsUsedCard(creditCard)) {
            return creditCard != null && Arrays.asList(creditCard.mAvailableIdCardTypeList.split("\\|")).contains("" + idCardType);
        } else {
            return creditCard != null && Arrays.asList(creditCard.mAvailableIdCardTypeList.split("\\|")).contains("" + idCardType);
        }
    }

    /**
     * 二次路由
     */
    private void routeRequest(PaymentCacheBean paymentCacheBean, int idCardType, CreditCardViewItemModel creditCard) {
        if (ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 4) != null) {
            ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 4).accessFunc(4, new Object[]{paymentCacheBean, idCardType, creditCard}, this);
            return;
        }

        // A saved card sends a used-card second request built from the cache bean's route model,
        // passing the type as a string. A new card instead looks up card info for the number
        // currently typed in the view, tagged with the chosen type.
        if (checkIsUsedCard(creditCard)) {
            PaymentSOTPClient.sendUsedCardSecondRequest(UsedCardSecondRoutePresenter.getCardSecondRouteModel(paymentCacheBean),
                    creditCard, idCardType + "", false, false, sotpCallback, "", mFragementManager);
        } else {
            // The list is taken before sendGetCardInfo, so the entries as they were before this
            // request stay available through getOldCreditCardModelList.
            tempCreditCardModelList = BusinessListUtil.cloneList(paymentCacheBean.cardBinCreditCardList);
            CardBinData cardBinData = new CardBinData(mView.getCardNumber());
            cardBinData.setIDCardType(String.valueOf(idCardType));
            PaymentSOTPClient.sendGetCardInfo(paymentCacheBean, cardBinData, mFragementManager, "", sotpCallback, false, true);
        }
    }

    public boolean checkIsUsedCard(CreditCardViewItemModel creditCard) {
        if (ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 5) != null)
            return (boolean) ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 5).accessFunc(5, new Object[]{creditCard}, this);
        // Bit 0 of cardStatusBitMap marks a saved card. For example, a bitmap of 5 (binary 101)
        // counts as saved and 4 (binary 100) does not. A null card counts as not saved.
        if (creditCard != null && (creditCard.cardStatusBitMap & 1) == 1) {
            return true;
        } else {
            return false;
        }
    }


    public void routeIDCardChannel(final PaymentCacheBean baseBusinessCacheBean, IDCardChildModel iDCard, CreditCardViewItemModel creditCard) {
        if (ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 2) != null) {
            ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 2).accessFunc(2, new Object[]{baseBusinessCacheBean, iDCard, creditCard}, this);
            return;
        }
        if (checkIsNeedRoute(baseBusinessCacheBean, iDCard.iDCardType, creditCard)) {
            this.iDCard = iDCard;
            // Type 0 is logged with the order ID, request ID and business type before the request
            // goes out.
            if (iDCard.iDCardType == 0) {
                PayUbtLogUtilKt.payLogCode("c_pay_no_id", baseBusinessCacheBean.orderInfoModel.orderID + "", baseBusinessCacheBean.requestID, baseBusinessCacheBean.busType + "");
            }
            routeRequest(baseBusinessCacheBean, iDCard.iDCardType, creditCard);
        } else {
            // A type the card does not list needs no second route, so the view just closes the ID
            // list with the chosen card.
            mView.dissmissIDCardList(iDCard);
        }
    }

    public ArrayList<CreditCardModel> getOldCreditCardModelList() {
        if (ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 6) != null)
            return (ArrayList<CreditCardModel>) ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 6).accessFunc(6, new Object[]{}, this);
        return tempCreditCardModelList;
    }

    public void setFragementManager(FragmentManager fragmentManager) {
        if (ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 1) != null) {
            ASMUtils.getInterface("4a3828b57e02eb0e349112a6b5c62112", 1).accessFunc(1, new Object[]{fragmentManager}, this);
            return;
        }
        mFragementManager = fragmentManager;
    }

    public PaySOTPCallback sotpCallback = new PaySOTPCallback() {
        @Override
        public void onFailed(@Nullable SOTPClient.SOTPError sotpError) {
            if (ASMUtils.getInterface("70d584f6d1e0bfc4c27908b717bfab58", 2) != null) {
                ASMUtils.getInterface("70d584f6d1e0bfc4c27908b717bfab58", 2).accessFunc(2, new Object[]{sotpError}, this);
                return;
            }
            // Error code 2 makes the view show the server's error text as an unsupported ID type.
            // Any other error, including a null one, makes the view report a failed channel
            // change.
            if (sotpError != null && sotpError.errorCode == 2) {
                mView.unSupportIdType(sotpError.errorInfo);
            } else {
                mView.onFailedChangeChannel();
            }
        }

        @Override
        public void onSucceed(@NotNull CtripBusinessBean responseBean) {
            if (ASMUtils.getInterface("70d584f6d1e0bfc4c27908b717bfab58", 1) != null) {
                ASMUtils.getInterface("70d584f6d1e0bfc4c27908b717bfab58", 1).accessFunc(1, new Object[]{responseBean}, this);
                return;
            }
            // Success hands back the card stored by routeIDCardChannel; nothing is read from
            // responseBean.
            mView.onChangeChannel(iDCard);
        }
    };

}
