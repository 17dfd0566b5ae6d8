/*
 * Sends a used-card second request for a saved card and reports the outcome to a
 * ModifyPhoneNumberView. getCardInfo sends the request with an inline callback. On failure the
 * callback calls loadModifyNumberFail. On success it calls loadModifyNumberSuccess with the
 * selected card taken from the route model that was passed in, not from the response. Each method
 * first forwards to an ASMUtils handler for its index when one exists, and then skips its own
 * body.
 */
package ctrip.android.pay.presenter;

import androidx.annotation.NonNull;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.pay.bankcard.viewmodel.CardSecondRouteModel;
import ctrip.android.pay.business.bankcard.ivew.ModifyPhoneNumberView;
import ctrip.android.pay.foundation.server.service.UsedCardSecondResponse;
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;
import ctrip.android.pay.sender.sotp.PaymentSOTPClient;
import ctrip.business.comm.SOTPClient;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ModifyPhoneNumberPresenter {
    private ModifyPhoneNumberView mView;

    public ModifyPhoneNumberPresenter(@NonNull ModifyPhoneNumberView ModifyPhoneNumberView) {
        mView = ModifyPhoneNumberView;
    }

    public void getCardInfo(CardSecondRouteModel cardSecondRouteModel, CreditCardViewItemModel creditCardDisplayItemModel) {
        if (ASMUtils.getInterface("3cf38b0d551326f045843615a1acc2fb", 1) != null) {
            ASMUtils.getInterface("3cf38b0d551326f045843615a1acc2fb", 1).accessFunc(1, new Object[]{cardSecondRouteModel, creditCardDisplayItemModel}, this);
            return;
        }
        PaymentSOTPClient.sendUsedCardSecondRequest(cardSecondRouteModel, creditCardDisplayItemModel, "", false, false, new PaySOTPCallback<UsedCardSecondResponse>() {
            @Override
            public void onFailed(@Nullable SOTPClient.SOTPError error) {
                if (ASMUtils.getInterface("e7851a78669f883462a9322bea24091c", 2) != null) {
                    ASMUtils.getInterface("e7851a78669f883462a9322bea24091c", 2).accessFunc(2, new Object[]{error}, this);
                    return;
                }
                // Every error, a null one included, is reported the same way, and none of the
                // error details reach the view.
                mView.loadModifyNumberFail();
            }

            @Override
            public void onSucceed(@NotNull UsedCardSecondResponse result) {
                if (ASMUtils.getInterface("e7851a78669f883462a9322bea24091c", 1) != null) {
                    ASMUtils.getInterface("e7851a78669f883462a9322bea24091c", 1).accessFunc(1, new Object[]{result}, this);
                    return;
                }
                // The response body is not read. The card given to the view comes from
                // cardSecondRouteModel's page model, and null is passed when the model or its page
                // model is missing, so loadModifyNumberSuccess must accept null.
                if (cardSecondRouteModel != null && cardSecondRouteModel.getCardViewPageModel() != null) {
                    mView.loadModifyNumberSuccess(cardSecondRouteModel.getCardViewPageModel().selectCreditCard);
                } else {
                    mView.loadModifyNumberSuccess(null);
                }
            }
        }, "");
    }
}
