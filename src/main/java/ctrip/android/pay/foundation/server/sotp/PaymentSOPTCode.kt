/*
 * Error codes the pay part itself puts into an SOTPError (codes that no server sends), each with
 * the number the SOTP callback receives as errorCode.
 */
package ctrip.android.pay.foundation.server.sotp

enum class PaymentSOPTCode(val errorCode: Int) {
    /** The mock (baffle) server has no answer chosen for the request. */
    NOT_SELECTED(2300100)
}
