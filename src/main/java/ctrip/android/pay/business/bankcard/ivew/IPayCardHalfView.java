/*
 * The half-screen card page as its presenter drives it.
 */
package ctrip.android.pay.business.bankcard.ivew;

public interface IPayCardHalfView {

    int getContentHeight();

    void bottomMoveToOriginalAnimator();

    void originalMoveToBottomAnimator();

    void updateCardView(boolean isUpdateCardHolder);
}
