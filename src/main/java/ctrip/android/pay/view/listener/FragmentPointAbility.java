/*
 * What the bank-card points row needs from the pay-type page: its fragment, the current
 * discount, the discount update when points change the amount, and touch blocking while loading.
 */
package ctrip.android.pay.view.listener;

import androidx.fragment.app.Fragment;

import ctrip.android.pay.foundation.server.model.PDiscountInformationModel;
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel;

public interface FragmentPointAbility {

    void updateDiscount(boolean disabled, long memberDiscountAmount);

    boolean getIsPointChecked();

    void onBindCardSuccess(CreditCardViewItemModel creditCardViewItemModel);

    PDiscountInformationModel getCurrentDiscount();

    void disableTouch();

    void enableTouch();

    Fragment getFragment();
}
