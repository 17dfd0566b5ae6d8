/*
 * The tags under which the half-screen card pages are on the fragment stack. Each page publishes
 * its own tag when it is shown, so others can find it.
 */
package ctrip.android.pay.business.bankcard.constant

object HalfFragmentTag {

    var payCardHalfFragment_TAG: String = "PayCardHalfFragment"

    /** The card page publishes its tag under this name; it is the same tag as payCardHalfFragment_TAG. */
    var PayCardHalfFragment_TAG: String
        @JvmName("getPayCardHalfFragmentTag") get() = payCardHalfFragment_TAG
        @JvmName("setPayCardHalfFragmentTag") set(value) {
            payCardHalfFragment_TAG = value
        }

    var payCurrencySelectFragment_TAG: String = "PayCurrencySelectFragment"

    var payBillAddressFragment_TAG: String = "PayBillAddressFragment"
}
