/*
 * Holds a debug login's account, password and environment type, parcelable and marked for
 * fastjson.
 */
package com.ctrip.ct.debug

import android.os.Parcelable
import com.alibaba.fastjson.annotation.JSONField
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DebugLoinAccount(@JSONField var account: String, @JSONField var password: String, @JSONField var envType: String): Parcelable{
}
