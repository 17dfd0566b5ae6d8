/*
 * The bank-card points row as PayPointPresenter drives it.
 */
package ctrip.android.pay.view.iview;

import androidx.fragment.app.Fragment;

import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;

public interface IPointView {

    Fragment getFragment();

    void onBindCardSuccess(CreditCardViewItemModel cardModel);

    /** Called when the points of the card have been loaded. */
    void setPointInfo();

    void showError(CharSequence errorRemind);

    void startLoading();

    void stopLoading();

    boolean getIsPointChecked();
}
