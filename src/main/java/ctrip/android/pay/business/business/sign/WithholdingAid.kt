/*
 * Told by a withholding handler, once the third-party app has been opened, who started it (the
 * source), so the answer can be given when the user comes back.
 */
package ctrip.android.pay.business.business.sign

interface WithholdingAid {

    fun doLater(source: Int?)
}
