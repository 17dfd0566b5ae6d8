/*
 * The half-screen card page as its presenter drives it. contentHeight is a property, so the page
 * fragment's contentHeight (PayBaseHalfScreenFragment) is what answers it.
 */
package ctrip.android.pay.business.bankcard.ivew

interface IPayCardHalfView {

    val contentHeight: Int

    fun bottomMoveToOriginalAnimator()

    fun originalMoveToBottomAnimator()

    fun updateCardView(isUpdateCardHolder: Boolean)
}
