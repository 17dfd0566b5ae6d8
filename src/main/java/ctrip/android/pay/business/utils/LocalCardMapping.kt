/*
 * Bank logos bundled with the app, looked up by the bank code of a card: the card organizations
 * have one (the same pictures as the bank choice list), any other bank's logo is loaded from the
 * logo address (findLogoResId answers -1).
 */
package ctrip.android.pay.business.utils

import ctrip.android.pay.business.R
import ctrip.foundation.FoundationContextHolder

object LocalCardMapping {

    private val LOGOS = mapOf(
        "UNIONPAY" to R.drawable.pay_ico_bank_union,
        "MC" to R.drawable.pay_ico_bank_master,
        "VISA" to R.drawable.pay_ico_bank_visa,
        "AMEX" to R.drawable.pay_ico_bank_ae,
        "DINERS" to R.drawable.pay_ico_bank_dc,
        "JCB" to R.drawable.pay_ico_bank_jcb
    )

    /** The bundled logo of the bank code, or -1 when there is none. */
    fun findLogoResId(bankCode: String?): Int {
        return LOGOS[bankCode?.trim()?.toUpperCase()] ?: -1
    }

    /** Whether the logo resource is an SVG picture (kept under res/raw) rather than a drawable. */
    fun isSVG(resId: Int): Boolean {
        val context = FoundationContextHolder.context ?: return false
        return try {
            "raw" == context.resources.getResourceTypeName(resId)
        } catch (e: Exception) {
            false
        }
    }
}
