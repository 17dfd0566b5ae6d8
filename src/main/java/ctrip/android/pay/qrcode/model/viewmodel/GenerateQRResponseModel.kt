/*
 * Holds the response to a QR code generation request: result code and message, transaction id,
 * code content, code status, in-store payment channel details, a discount label and a downgrade
 * switch. Every getter and setter first checks ASMUtils for a handler under this class key and its
 * own index, from 1 to 16. If a handler is present, the accessor returns or stores through it
 * instead of the backing field. clean() resets the fields through those same setters, so a handler
 * on a setter also governs the reset.
 */
package ctrip.android.pay.qrcode.model.viewmodel

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.business.ViewModel

class GenerateQRResponseModel : ViewModel() {
    /*返回结果码*/
    var resultCode: Int = 0
        get() {
            if (ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 1) != null) {
                // The handler's result is cast to the property type, so it must return an Int here
                // or the cast throws.
                return ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 1).accessFunc(1, arrayOf<Any?>(), this)as Int
            }
            return field
        }
        set(resultCode) {
            if (ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 2) != null) {
                ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 2).accessFunc(2, arrayOf<Any?>(resultCode), this)
                return
            }
            // With no handler, the value is stored as given; no range check is made on the code.
            field = resultCode
        }

    /*返回错误描述*/
    var resultMsg: String = ""
        get() {
            if (ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 3) != null) {
                return ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 3).accessFunc(3, arrayOf<Any?>(), this)as String
            }
            return field
        }
        set(resultMsg) {
            if (ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 4) != null) {
                ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 4).accessFunc(4, arrayOf<Any?>(resultMsg), this)
                return
            }
            field = resultMsg
        }

    /*交易id*/
    var scanCodeId: String = ""
        get() {
            if (ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 5) != null) {
                return ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 5).accessFunc(5, arrayOf<Any?>(), this)as String
            }
            return field
        }
        set(scanCodeId) {
            if (ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 6) != null) {
                ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 6).accessFunc(6, arrayOf<Any?>(scanCodeId), this)
                return
            }
            field = scanCodeId
        }

    /*二维码信息*/
    var qrcode: String = ""
        get() {
            if (ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 7) != null) {
                return ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 7).accessFunc(7, arrayOf<Any?>(), this)as String
            }
            // Starts as an empty string and is never null, so readers can test for an empty code
            // without a null check.
            return field
        }
        set(qrcode) {
            if (ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 8) != null) {
                ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 8).accessFunc(8, arrayOf<Any?>(qrcode), this)
                return
            }
            field = qrcode
        }

    /*当前二维码状态*/
    var status: Int = 0
        get() {
            if (ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 9) != null) {
                return ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 9).accessFunc(9, arrayOf<Any?>(), this)as Int
            }
            return field
        }
        set(status) {
            if (ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 10) != null) {
                ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 10).accessFunc(10, arrayOf<Any?>(status), this)
                return
            }
            field = status
        }

    //店内付支付渠道信息
    var payTypeInfoModel: PayTypeInfoModel? = PayTypeInfoModel()
        get() {
            if (ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 11) != null) {
                // The nullable cast lets a handler return null for the channel model.
                return ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 11).accessFunc(11, arrayOf<Any?>(), this)as PayTypeInfoModel?
            }
            // Unlike the other nested values, this one starts as a fresh PayTypeInfoModel, so it
            // is non-null until something assigns null.
            return field
        }
        set(payTypeInfoModel) {
            if (ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 12) != null) {
                ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 12).accessFunc(12, arrayOf<Any?>(payTypeInfoModel), this)
                return
            }
            field = payTypeInfoModel
        }
    /*优惠标签*/
    var discountTip: String? = null
        get() {
            if (ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 13) != null) {
                return ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 13).accessFunc(13, arrayOf<Any?>(), this)as String?
            }
            // Starts as null, while clean() leaves it as an empty string, so an unset label can
            // hold either value.
            return field
        }
        set(discountTip) {
            if (ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 14) != null) {
                ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 14).accessFunc(14, arrayOf<Any?>(discountTip), this)
                return
            }
            field = discountTip
        }

    /*降级开关信息*/
    var switchInfo: SwitchInfo? = null
        get() {
            if (ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 15) != null) {
                return ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 15).accessFunc(15, arrayOf<Any?>(), this)as SwitchInfo?
            }
            // switchInfo starts as null and clean() does not reset it, so it keeps its value
            // across a clean.
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 16) != null) {
                ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 16).accessFunc(16, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    /**
     * Resets the response for reuse: ViewModel's own clean runs first, then each field goes back
     * to its starting value through its setter.
     */
    override fun clean() {
        if (ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 17) != null) {
            ASMUtils.getInterface("ef6e79c2d2ecf725bd1384acc2ac3abd", 17).accessFunc(17, arrayOf<Any?>(), this)
            return
        }
        super.clean()
        // Each assignment calls the custom setter, so a handler registered at indexes 2 to 14 may
        // intercept the reset of that field.
        resultCode = 0
        resultMsg = ""
        scanCodeId = ""
        qrcode = ""
        status = 0
        discountTip = ""
        // A new PayTypeInfoModel replaces the old one rather than clearing it, so any holder of
        // the previous instance still sees its old data.
        payTypeInfoModel = PayTypeInfoModel()
    }
}
