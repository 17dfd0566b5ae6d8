/*
 * The currency chosen for a foreign card (DCC/EDC): submitted, or the choice cancelled.
 */
package ctrip.android.pay.view.listener

interface IPayDccEdcSubmitCallback {

    fun subimt(selectCurrency: Int)

    fun cancel()
}
