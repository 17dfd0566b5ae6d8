/*
 * Queries the UnionPay SDK for the device's secure-element wallet and starts either a UnionPay
 * wallet payment or a secure-element payment. A single IUnionPayWorkerImp held in the companion is
 * handed out by getIUnionPayWorker. Callers run initSEPayInfo first: on a background thread with
 * its own Looper it asks the SDK, and the callback records the wallet name and type.
 * getAllSupportPayWays, the isSupport checks and startPay later read those two fields, so they see
 * empty strings until a successful callback has run. Every method first asks ASMUtils.getInterface
 * for its key and index; a non-null result takes the call through accessFunc instead of the local
 * body.
 */
package ctrip.android.pay.view.interpolator.unionpay

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.util.Pair
import com.hotfix.patchdispatcher.ASMUtils
import com.unionpay.UPPayAssistEx
import com.unionpay.UPQuerySEPayInfoCallback
import ctrip.android.pay.business.verify.fingeridentify.isHuaWeiDevice
import ctrip.android.pay.business.verify.fingeridentify.isSamSungDevice
import ctrip.android.pay.business.verify.fingeridentify.isXiaoMiDevice
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.foundation.util.PayLogUtil
import ctrip.foundation.util.StringUtil
import ctrip.foundation.util.threadUtils.ThreadUtils

/**
 * The private constructor keeps the outer class from being created, so it only groups the
 * interface, the implementation and the shared instance.
 */
class UnionPayWorker private constructor() {

    /**
     * Contract handed to callers by getIUnionPayWorker. The query results it exposes depend on
     * initSEPayInfo having completed earlier.
     */
    interface IUnionPayWorker {
        fun cancelInitInfoSession()
        fun getAllSupportPayWays(context: Context): String
        fun initSEPayInfo(context: Context)
        fun isPreSupportSamsungPay(): Boolean
        fun isSupportHuaweiPay(): Boolean
        fun isSupportMiPay(): Boolean
        fun isSupportQuickPass(context: Context): Boolean
        fun isSupportSamsungPay(): Boolean
        fun startPay(isUnionPay: Boolean, activity: Activity, tn: String)
    }

    companion object {

        /**
         * Created once when the companion loads and shared by every caller, so the wallet fields
         * it fills persist across payments.
         */
        private val instance: IUnionPayWorker = IUnionPayWorkerImp()

        /**
         * Returns the object produced by accessFunc when getInterface yields a non-null value for
         * index 1. Otherwise it returns the shared instance.
         */
        fun getIUnionPayWorker(): IUnionPayWorker {
            if (ASMUtils.getInterface("2b05eb46ec8256ca8a690a28f222e329", 1) != null) {
                return ASMUtils.getInterface("2b05eb46ec8256ca8a690a28f222e329", 1)
                    .accessFunc(1, arrayOfNulls<Any>(0), this) as IUnionPayWorker
            }
            return instance
        }
    }

    class IUnionPayWorkerImp : IUnionPayWorker {

        /**
         * Wallet name from the last onResult that reported at least one card. Both error paths
         * reset it to empty, and the isSupport checks and getAllSupportPayWays read it.
         */
        var mSupportPayWayName: String = ""
            get() {
                if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 1) != null) {
                    return ASMUtils.getInterface(
                        "ab142423b04a5d1a643a4d3f66be400c",
                        1
                    ).accessFunc(1, arrayOfNulls<Any>(0), this) as String
                }
                return field
            }
            set(value) {
                if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 2) != null) {
                    ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 2)
                        .accessFunc(2, arrayOf<Any?>(value), this)
                    return
                }
                field = value
            }

        /**
         * Wallet type paired with mSupportPayWayName. startPay passes it to startSEPay, and it
         * stays empty until a successful query with cards.
         */
        var mSupportPayWayType: String = ""
            get() {
                if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 3) != null) {
                    return ASMUtils.getInterface(
                        "ab142423b04a5d1a643a4d3f66be400c",
                        3
                    ).accessFunc(3, arrayOfNulls<Any>(0), this) as String
                }
                return field
            }
            set(value) {
                if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 4) != null) {
                    ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 4)
                        .accessFunc(4, arrayOf<Any?>(value), this)
                    return
                }
                field = value
            }

        /**
         * Starts as BLANK_CALLBACK. initSEPayInfoCall replaces it with the recording callback
         * before querying, and cancelInitInfoSession puts the blank one back.
         */
        var mCallback: UPQuerySEPayInfoCallback = BLANK_CALLBACK
            get() {
                if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 5) != null) {
                    return ASMUtils.getInterface(
                        "ab142423b04a5d1a643a4d3f66be400c",
                        5
                    ).accessFunc(5, arrayOfNulls<Any>(0), this) as UPQuerySEPayInfoCallback
                }
                return field
            }
            set(value) {
                if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 6) != null) {
                    ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 6)
                        .accessFunc(6, arrayOf<Any?>(value), this)
                    return
                }
                field = value
            }

        override fun initSEPayInfo(context: Context) {
            if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 7) != null) {
                ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 7)
                    .accessFunc(7, arrayOf<Any?>(context), this)
                return
            }
            // The SDK query runs off the calling thread, so initSEPayInfo returns at once and the
            // fields fill in later.
            ThreadUtils.runOnBackgroundThread(object : Runnable {
                override fun run() {
                    if (ASMUtils.getInterface("92098ff4325c8e7ab04b78c05c607ee9", 1) != null) {
                        ASMUtils.getInterface("92098ff4325c8e7ab04b78c05c607ee9", 1)
                            .accessFunc(1, arrayOfNulls<Any>(0), this)
                        return
                    }
                    try {
                        // prepare gives this background thread a Looper before the SDK call. loop
                        // then keeps the thread processing messages after the query has been
                        // issued. Calling prepare twice on one thread throws, and that lands in
                        // the catch below.
                        Looper.prepare()
                        initSEPayInfoCall(context)
                        Looper.loop()
                    } catch (throwable: Throwable) {
                        // Only failures of the Looper setup or of the loop itself reach here.
                        // Errors from the SDK query are caught inside initSEPayInfoCall.
                        PayLogTraceUtil.logTrace(
                            "o_pay_unionpay_looper_error",
                            Pair.create("Exception", throwable.toString())
                        )
                    }

                }
            })
        }

        /**
         * BG CALL
         */
        private fun initSEPayInfoCall(context: Context) {
            // Runs on the background thread prepared in initSEPayInfo.
            if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 8) != null) {
                ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 8)
                    .accessFunc(8, arrayOf<Any?>(context), this)
                return
            }


            val looper = Looper.myLooper()
            try {
                // The callback is built and stored before getSEPayInfo is called, so the SDK
                // receives this recording callback rather than BLANK_CALLBACK.
                mCallback = object : UPQuerySEPayInfoCallback {
                    override fun onResult(SEName: String, seType: String, cardNumbers: Int, reserved: Bundle?) {
                        if (ASMUtils.getInterface(
                                "88901b2b39e4fe9fc9715663d1c74279",
                                1
                            ) != null
                        ) {
                            ASMUtils.getInterface("88901b2b39e4fe9fc9715663d1c74279", 1)
                                .accessFunc(
                                    1,
                                    arrayOf<Any?>(SEName, seType, cardNumbers, reserved),
                                    this
                                )
                            return
                        }
                        looper?.quit()
                        if (mCallback !== this) return
                        PayLogTraceUtil.logTrace(
                            "o_pay_unionpay_getpayinfo_result",
                            Pair.create("seType", seType)
                        )
                        // The fields are set only when at least one card is bound. With zero
                        // cards, values from an earlier query are left as they were, and only a
                        // trace is written.
                        if (cardNumbers > 0) {
                            mSupportPayWayName = SEName
                            mSupportPayWayType = seType
                        } else {
                            PayLogTraceUtil.logTrace("o_pay_unionpay_getpayinfo_result_no_card")
                        }
                    }

                    override fun onError(
                        SEName: String?,
                        seType: String?,
                        errorCode: String?,
                        errorDesc: String?
                    ) {
                        if (ASMUtils.getInterface(
                                "88901b2b39e4fe9fc9715663d1c74279",
                                2
                            ) != null
                        ) {
                            ASMUtils.getInterface("88901b2b39e4fe9fc9715663d1c74279", 2)
                                .accessFunc(
                                    2,
                                    arrayOf<Any?>(SEName, seType, errorCode, errorDesc),
                                    this
                                )
                            return
                        }
                        looper?.quit()
                        if (mCallback !== this) return
                        // Clearing both fields makes every isSupport check false and makes
                        // startSEPay receive an empty type.
                        mSupportPayWayName = ""
                        mSupportPayWayType = ""
                        PayLogTraceUtil.logTrace(
                            "o_pay_unionpay_getpayinfo_result_on_error",
                            Pair.create("errorCode", "" + errorCode),
                            Pair.create("errorDesc", "" + errorDesc)
                        )
                    }
                }

                // The immediate return value is only logged. The actual wallet data arrives later
                // through mCallback.
                val response = UPPayAssistEx.getSEPayInfo(context, mCallback)
                PayLogTraceUtil.logTrace("o_pay_unionpay_getpayinfo_result_response_$response")
            } catch (e: Throwable) {
                // A throw while building or issuing the query clears the fields in the same way as
                // onError.
                looper?.quit()
                mSupportPayWayName = ""
                mSupportPayWayType = ""
                e.printStackTrace()
                PayLogTraceUtil.logTrace(
                    "o_pay_unionpay_getpayinfo_result_on_Exception",
                    Pair.create("Exception", e.toString())
                )
            }
        }


        /**
         * Builds a display string from the wallet-install check plus either the queried wallet
         * name or a device-based fallback. For example, with the wallet installed and a queried
         * name "X", the result is "SE UnionPay,X". With the wallet installed, no name and no
         * device match, the trailing comma stays: "SE UnionPay,".
         */
        override fun getAllSupportPayWays(context: Context): String {
            if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 9) != null) {
                return ASMUtils.getInterface(
                    "ab142423b04a5d1a643a4d3f66be400c",
                    9
                ).accessFunc(9, arrayOf<Any?>(context), this) as String
            }


            // Stays empty when the wallet is missing and nothing below matches, so callers can
            // receive "".
            var allPayWays = ""
            if (UPPayAssistEx.checkWalletInstalled(context)) {
                allPayWays += "SE UnionPay,"
                PayLogTraceUtil.logTrace("o_pay_unionpay_Installed")
            }

            // A queried name always wins. Only one fallback name is added, taken from the first
            // device check that matches, in the order shown.
            if (!StringUtil.emptyOrNull(mSupportPayWayName)) {
                allPayWays += mSupportPayWayName
            } else if (isHuaWeiDevice()) {
                // 如果NE没有返回，我们手动加上Huawei Pay
                allPayWays += "Huawei Pay"
            } else if (isXiaoMiDevice()) {
                // 如果NE没有返回，我们手动加上Mi Pay
                allPayWays += "Mi Pay"
            } else if (isSamSungDevice()) {
                // 如果NE没有返回，我们手动加Samsung
                allPayWays += "Samsung Pay"
            }

            return allPayWays
        }


        /**
         * Reports only whether the UnionPay wallet is installed and does not depend on
         * initSEPayInfo having run.
         */
        override fun isSupportQuickPass(context: Context): Boolean {
            if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 10) != null) {
                return ASMUtils.getInterface(
                    "ab142423b04a5d1a643a4d3f66be400c",
                    10
                ).accessFunc(10, arrayOf<Any?>(context), this) as Boolean
            }
            return UPPayAssistEx.checkWalletInstalled(context)
        }

        /**
         * 检查是否支持Samsung Pay
         */
        override fun isSupportSamsungPay(): Boolean {
            if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 11) != null) {
                return ASMUtils.getInterface(
                    "ab142423b04a5d1a643a4d3f66be400c",
                    11
                ).accessFunc(11, arrayOfNulls<Any>(0), this) as Boolean
            }
            // Case-sensitive exact match against the queried name, so it is true only after a
            // successful query with cards. The device fallback used in getAllSupportPayWays is
            // never consulted here.
            return "Samsung Pay".equals(mSupportPayWayName, ignoreCase = false)
        }

        override fun isSupportMiPay(): Boolean {
            if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 12) != null) {
                return ASMUtils.getInterface(
                    "ab142423b04a5d1a643a4d3f66be400c",
                    12
                ).accessFunc(12, arrayOfNulls<Any>(0), this) as Boolean
            }
            // Same exact-match rule as isSupportSamsungPay, applied to a different wallet name
            // literal.
            return "Mi Pay".equals(mSupportPayWayName, ignoreCase = false)
        }

        override fun isSupportHuaweiPay(): Boolean {
            if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 13) != null) {
                return ASMUtils.getInterface(
                    "ab142423b04a5d1a643a4d3f66be400c",
                    13
                ).accessFunc(13, arrayOfNulls<Any>(0), this) as Boolean
            }
            // Same exact-match rule, applied to a third wallet name literal.
            return "Huawei Pay".equals(mSupportPayWayName, ignoreCase = false)
        }

        override fun isPreSupportSamsungPay(): Boolean {
            if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 14) != null) {
                return ASMUtils.getInterface(
                    "ab142423b04a5d1a643a4d3f66be400c",
                    14
                ).accessFunc(14, arrayOfNulls<Any>(0), this) as Boolean
            }

            // Unlike isSupportSamsungPay, this needs no query result and answers from the device
            // check alone.
            return isSamSungDevice()
        }


        override fun cancelInitInfoSession() {
            if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 15) != null) {
                ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 15)
                    .accessFunc(15, arrayOfNulls<Any>(0), this)
                return
            }
            // Only swaps the stored field. BLANK_CALLBACK's handlers do nothing but log.
            mCallback = BLANK_CALLBACK
        }

        /**
         * isUnionPay chooses the wallet app path. Otherwise the secure-element path is taken,
         * which uses the type recorded by the query.
         */
        override fun startPay(isUnionPay: Boolean, activity: Activity, tn: String) {
            if (ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 16) != null) {
                ASMUtils.getInterface("ab142423b04a5d1a643a4d3f66be400c", 16)
                    .accessFunc(16, arrayOf<Any?>((if (isUnionPay) 1 else 0).toByte(), activity, tn), this)
                return
            }
            try {

                if (isUnionPay) {
                    // If the wallet is not installed, no payment is started and the only result is
                    // a trace event.
                    if (UPPayAssistEx.checkWalletInstalled(activity)) {
                        val response = UPPayAssistEx.startPay(activity, null, null, tn, "00")
                        PayLogTraceUtil.logTrace(
                            "o_pay_unionpay_start_pay",
                            Pair.create("response", response.toString())
                        )
                    } else {
                        PayLogTraceUtil.logTrace("o_pay_unionpay_union_pay_uninstalled")
                    }
                } else {
                    // mSupportPayWayType may still be empty here if initSEPayInfo has not
                    // completed, or if it reported no cards or an error.
                    val response = UPPayAssistEx.startSEPay(
                        activity,
                        null,
                        null,
                        tn,
                        "00",
                        mSupportPayWayType
                    )
                    PayLogTraceUtil.logTrace(
                        "o_pay_unionpay_start_sepay",
                        Pair.create("response", response.toString())
                    )
                }
            } catch (e: Throwable) {
                // Any exception from either SDK start call is logged and swallowed, so startPay
                // never throws to its caller.
                PayLogUtil.logExceptionWithTag(e, "o_pay_unionpay_start_error")
            }


        }


        companion object {
            /**
             * Placeholder callback with no effect on the wallet fields. It serves as the initial
             * value and as the value restored by cancelInitInfoSession.
             */
            private val BLANK_CALLBACK = object : UPQuerySEPayInfoCallback {
                override fun onResult(SEName: String, seType: String, cardNumbers: Int, reserved: Bundle?) {
                    if (ASMUtils.getInterface("1300fd8bd711d829abee96ca98c2730d", 1) != null) {
                        ASMUtils.getInterface("1300fd8bd711d829abee96ca98c2730d", 1)
                            .accessFunc(1, arrayOf<Any?>(SEName, seType, cardNumbers, reserved), this)
                        return
                    }
                    // Only this trace shows that a result was delivered to the blank callback.
                    PayLogTraceUtil.logTrace("o_pay_unionpay_callback_canceled_success")
                }

                override fun onError(
                    SEName: String?,
                    seType: String?,
                    errorCode: String?,
                    errorDesc: String?
                ) {
                    if (ASMUtils.getInterface("1300fd8bd711d829abee96ca98c2730d", 2) != null) {
                        ASMUtils.getInterface("1300fd8bd711d829abee96ca98c2730d", 2)
                            .accessFunc(
                                2,
                                arrayOf<Any?>(SEName, seType, errorCode, errorDesc),
                                this
                            )
                        return
                    }
                    PayLogTraceUtil.logTrace("o_pay_unionpay_callback_canceled_error")
                }
            }
        }
    }
}
