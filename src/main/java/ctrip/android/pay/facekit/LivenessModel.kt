/*
 * Holds the liveness fields as one mutable data class, with every string defaulting to empty and
 * every number to zero.
 */
package ctrip.android.pay.facekit

/**
 * All parameters have defaults, so it can be built with no arguments, and equals, hashCode and
 * copy use all twelve fields.
 */
data class LivenessModel constructor(
    var token: String = "",
    var source: String = "",
    var productNo: String = "",
    var tppCode: String = "",
    var step: String = "",
    var skipVerify: String = "",
    var ext: String = "",
    var orderID: Long = 0,
    var requestID: String = "",
    var businessType: Int = 0,
    var platform: String = "",
    var realSource: String = ""

)
