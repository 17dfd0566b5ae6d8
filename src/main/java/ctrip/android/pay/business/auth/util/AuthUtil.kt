/*
 * Real-name check helpers.
 */
package ctrip.android.pay.business.auth.util

object AuthUtil {

    /**
     * Whether this client can run the real-name check after payment (AuthTask and PayAuthManager
     * are part of it); whether a given order asks for it is the server's flags' business.
     */
    @JvmStatic
    fun isSupportTimeDifferenceAuth(): Boolean = true
}
