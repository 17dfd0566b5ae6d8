/*
 * A tap on the rule text of a discount row.
 */
package ctrip.android.pay.view.listener;

import android.view.View;
import ctrip.android.pay.view.viewmodel.IPayDiscountItemModel;

public interface IDiscountRuleClickListener {

    void onClick(View view, IPayDiscountItemModel itemModel);
}
