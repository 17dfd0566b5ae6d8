/*
 * Told when the card form must be rebuilt, or the selected pay data changed.
 */
package ctrip.android.pay.business.bankcard.callback;

import ctrip.business.ViewModel;

public interface IUpdateCardViewCallback {

    void updateView();

    void updateSelectPayData(ViewModel viewModel);
}
