/*
 * Reads the ids of the fingerprints enrolled on the device, so a change can be noticed.
 */
package ctrip.android.pay.business.verify.fingeridentify

interface FingerprintResolver {

    /** null when the device can't tell. */
    fun getEnrolledIds(): List<String>?
}
