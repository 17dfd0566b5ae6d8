package ctrip.android.pay.view.viewholder;

import ctrip.android.pay.business.bankcard.viewholder.IPayBaseViewHolder;
import ctrip.android.pay.view.commonview.PayTypeDiscountItemView;
import ctrip.android.pay.view.viewmodel.DiscountCacheModel;
import ctrip.base.component.CtripServiceFragment;

/** A block of the cashier's discount area, on a fragment and the discounts of the order. */
public abstract class PayBaseDiscountViewHolder implements IPayBaseViewHolder {

    protected final CtripServiceFragment fragment;
    protected final DiscountCacheModel discountData;

    public PayBaseDiscountViewHolder(CtripServiceFragment fragment, DiscountCacheModel discountData) {
        this.fragment = fragment;
        this.discountData = discountData;
    }

    /** The discount row the user tapped last, null before any tap. */
    public abstract PayTypeDiscountItemView getClickedItemView();
}
