/*
 * A tap on a discount / recommendation row.
 */
package ctrip.android.pay.view.listener;

import android.view.View;
import ctrip.android.pay.view.viewmodel.IPayDiscountItemModel;
import ctrip.base.component.CtripServiceFragment;

public interface OnDiscountItemClickListener {

    void onClick(CtripServiceFragment fragment, View view, IPayDiscountItemModel itemModel);
}
