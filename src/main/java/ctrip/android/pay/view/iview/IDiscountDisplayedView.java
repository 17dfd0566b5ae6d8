/*
 * A view that shows discounts and can tell which ones it shows (for the exposure log).
 */
package ctrip.android.pay.view.iview;

import java.util.List;

import ctrip.android.pay.view.viewmodel.PayDiscountItemModelAdapter;

public interface IDiscountDisplayedView {

    List<PayDiscountItemModelAdapter> getShowDiscountList();
}
