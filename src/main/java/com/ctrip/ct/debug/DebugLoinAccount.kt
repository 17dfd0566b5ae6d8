/*
 * Holds a debug login's account, password and environment type, marked for fastjson.
 */
package com.ctrip.ct.debug

import com.alibaba.fastjson.annotation.JSONField

data class DebugLoinAccount(@JSONField var account: String, @JSONField var password: String, @JSONField var envType: String){
}
