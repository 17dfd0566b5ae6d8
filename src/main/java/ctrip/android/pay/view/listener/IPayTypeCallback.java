/*
 * What the cashier does when a discount or recommendation row is tapped.
 */
package ctrip.android.pay.view.listener;

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.presenter.PayDiscountPresenter;
import ctrip.android.pay.view.viewmodel.RecommendViewModel;
import java.util.ArrayList;

public interface IPayTypeCallback {

    /** Opens card entry for a bank-card discount. */
    void go2CardBinWithDiscount(PDiscountInformationModel discount, CharSequence content, String bindCardPageChannel, boolean isAllowFinancialCardPay);

    /** Selects the pay type (a card item or a third-party view model) of a tapped discount. */
    void clickDiscountPayType(Integer payTypeID, Object viewModel, PDiscountInformationModel informationModel, boolean clickFromAll);

    /** Selects the recommended third-party pay type. */
    void clickRecommendThird(RecommendViewModel viewModel, boolean clickFromAll);

    PDiscountInformationModel getCurrentDiscountInformationModel();

    /** Tells the user a discount can't be used, with what can be used instead. */
    void showDiscountAlert(CharSequence errorMessage, ArrayList<PDiscountInformationModel> rcMessages,
                           PayDiscountPresenter.DiscountCallback callback, int source, int code);
}
