/*
 * A view that shows the installment (take spend) coupon row.
 */
package ctrip.android.pay.view.iview;

import android.view.View;

public interface ITakeSpendCouponView {

    void setFreeCoupon(CharSequence title, CharSequence selectedCoupon, CharSequence recommendContent,
                       CharSequence recommendUseText, View.OnClickListener goToListener,
                       View.OnClickListener useListener, boolean showRecommend);

    View getFreeCouponView();
}
