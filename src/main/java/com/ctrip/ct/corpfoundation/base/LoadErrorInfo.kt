/*
 * Holds the details of a failed load as a mutable value with data-class style members: a required
 * request URL and white-alert type, and an optional error URL and message. Each member checks a
 * shared key together with its own fixed index, so indices must stay distinct across members. When
 * a patch answers, the member returns the patch's result, cast to the member's own return type.
 * When no patch answers, accessors, components, copy, equals, hashCode and toString work on the
 * four private constructor fields directly.
 */
package com.ctrip.ct.corpfoundation.base

import com.hotfix.patchdispatcher.ASMUtils

/**
 * Every member first hands over to an installed hotfix patch, if any.
 */
class LoadErrorInfo(private var requestUrl: String, private var whiteAlertType: String, private var errorUrl: String?,
                    private var errorMessage: String?) : Any() {
    /**
     * Returns null when no message was supplied or it was later cleared through setErrorMessage.
     */
    fun getErrorMessage(): String? {
        if (ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 7) != null) return ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 7).accessFunc(7, arrayOf<Any>(), this) as String?
        return errorMessage
    }

    fun getErrorUrl(): String? {
        if (ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 5) != null) return ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 5).accessFunc(5, arrayOf<Any>(), this) as String?
        return errorUrl
    }

    fun getRequestUrl(): String {
        if (ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 1) != null) return ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 1).accessFunc(1, arrayOf<Any>(), this) as String
        return requestUrl
    }

    fun getWhiteAlertType(): String {
        if (ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 3) != null) return ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 3).accessFunc(3, arrayOf<Any>(), this) as String
        return whiteAlertType
    }

    /**
     * If a patch handles the call, the method returns before assigning, so the stored message is
     * left as it was.
     */
    fun setErrorMessage(errorMessage: String?) {
        if (ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 8) != null) {
            ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 8).accessFunc(8, arrayOf<Any?>(errorMessage), this)
            return
        }
        this.errorMessage = errorMessage
    }

    fun setErrorUrl(errorUrl: String?) {
        if (ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 6) != null) {
            ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 6).accessFunc(6, arrayOf<Any?>(errorUrl), this)
            return
        }
        this.errorUrl = errorUrl
    }

    /**
     * The parameter is non-null, so requestUrl can never become null; hashCode depends on this
     * when it calls requestUrl.hashCode() without a null check.
     */
    fun setRequestUrl(requestUrl: String) {
        if (ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 2) != null) {
            ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 2).accessFunc(2, arrayOf<Any>(requestUrl), this)
            return
        }
        this.requestUrl = requestUrl
    }

    fun setWhiteAlertType(whiteAlertType: String) {
        if (ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 4) != null) {
            ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 4).accessFunc(4, arrayOf<Any>(whiteAlertType), this)
            return
        }
        this.whiteAlertType = whiteAlertType
    }

    /**
     * component1 to component4 follow the constructor order, so val (url, type, errUrl, msg) =
     * info destructures the fields in that order.
     */
    operator fun component1(): String {
        if (ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 9) != null) return ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 9).accessFunc(9, arrayOf<Any>(), this) as String
        return requestUrl
    }

    operator fun component2(): String {
        if (ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 10) != null) return ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 10).accessFunc(10, arrayOf<Any>(), this) as String
        return whiteAlertType
    }

    operator fun component3(): String? {
        if (ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 11) != null) return ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 11).accessFunc(11, arrayOf<Any>(), this) as String?
        return errorUrl
    }

    operator fun component4(): String? {
        if (ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 12) != null) return ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 12).accessFunc(12, arrayOf<Any>(), this) as String?
        return errorMessage
    }

    /**
     * Each default reads the current field, so info.copy(errorMessage = null) returns a new
     * instance that keeps the other three values and clears only the message, leaving the original
     * unchanged.
     */
    fun copy(requestUrl: String = this.requestUrl, whiteAlertType: String = this.whiteAlertType, errorUrl: String? = this.errorUrl,
             errorMessage: String? = this.errorMessage): LoadErrorInfo {
        if (ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 13) != null) return ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 13).accessFunc(13, arrayOf<Any?>(requestUrl, whiteAlertType, errorUrl, errorMessage), this) as LoadErrorInfo
        return LoadErrorInfo(requestUrl, whiteAlertType, errorUrl, errorMessage)
    }

    override fun equals(other: Any?): Boolean {
        if (ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 16) != null) return ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 16).accessFunc(16, arrayOf<Any?>(other), this) as Boolean
        // Identity returns true at once; otherwise the other object must be a LoadErrorInfo with
        // all four fields equal by ==, which counts two null optional fields as equal.
        if (this !== other) {
            if (other is LoadErrorInfo) {
                if (requestUrl == other.requestUrl && whiteAlertType == other.whiteAlertType
                        && errorUrl == other.errorUrl && errorMessage == other.errorMessage) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        if (ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 15) != null) return ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 15).accessFunc(15, arrayOf<Any>(), this) as Int
        // Folds the fields in constructor order with multiplier 31, and each null optional field
        // adds 0, so objects that are equal under equals always hash alike. For example, with both
        // optional fields null the result is (requestUrl.hashCode()*31 +
        // whiteAlertType.hashCode())*31*31, wrapping silently on Int overflow.
        var result = requestUrl.hashCode()
        result = result * 31 + whiteAlertType.hashCode()
        result = result * 31 + (errorUrl?.hashCode() ?: 0)
        result = result * 31 + (errorMessage?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        if (ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 14) != null) return ASMUtils.getInterface("17cbc64b3805faea27f09feadb0c645d", 14).accessFunc(14, arrayOf<Any>(), this) as String
        // Null optional fields appear as the text null in the output.
        return "LoadErrorInfo(requestUrl=$requestUrl, whiteAlertType=$whiteAlertType, errorUrl=$errorUrl, errorMessage=$errorMessage)"
    }

}
