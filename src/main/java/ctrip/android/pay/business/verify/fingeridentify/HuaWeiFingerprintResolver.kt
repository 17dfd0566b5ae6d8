/*
 * Gets the enrolled fingerprint IDs from Huawei's HwFingerprintAuth by opening a handle, reading
 * its ids, releasing the handle and turning each ID into a string.
 */
package ctrip.android.pay.business.verify.fingeridentify

import com.huawei.securitymgr.HwFingerprintAuth

import java.util.ArrayList

/**
 * 华为手机获取指纹id解析器
 */
class HuaWeiFingerprintResolver : FingerprintResolver {
    private var mFpAuth: HwFingerprintAuth? = null
    override fun getEnrolledIds(): List<String>? {
        mFpAuth = HwFingerprintAuth.open(1)
        if (mFpAuth != null) {
            val ids = if (mFpAuth != null) mFpAuth!!.ids else null
            if (mFpAuth != null) {
                // The handle is released and cleared before conversion, so it is never kept
                // between calls.
                mFpAuth!!.release()
            }
            mFpAuth = null
            // A missing or empty ID array returns null, not an empty list.
            if (ids != null && ids.isNotEmpty()) {
                val idList: MutableList<String> = ArrayList()
                for (i in ids) {
                    idList.add(i.toString())
                }
                return idList
            }
        }
        return null
    }
}
