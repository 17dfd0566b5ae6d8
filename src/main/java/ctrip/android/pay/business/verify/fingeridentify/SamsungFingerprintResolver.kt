/*
 * Collects the unique IDs of fingerprints registered with Samsung Pass as strings. Returns null
 * when there is no context or the SDK returns no ID collection, and an empty list when nothing is
 * registered.
 */
package ctrip.android.pay.business.verify.fingeridentify

import android.content.Context
import com.samsung.android.sdk.pass.SpassFingerprint

class SamsungFingerprintResolver(context: Context?) : FingerprintResolver {

    private val mSpassFingerprint = context?.let {
        SpassFingerprint(it)
    }

    override fun getEnrolledIds(): List<String>? {
        mSpassFingerprint?.run {
            getRegisteredFingerprintUniqueID()?.let {
                val size = it.size()
                val results: MutableList<String> = ArrayList()
                // Walks the collection by index, looking each entry up through keyAt. Values that
                // are not Strings are skipped, so the list can be shorter than size.
                for (idx in 0 until size) {
                    (it[it.keyAt(idx)] as? String)?.let { s ->
                        results.add(s)
                    }
                }
                return results
            }
        } ?: return null
    }
}
