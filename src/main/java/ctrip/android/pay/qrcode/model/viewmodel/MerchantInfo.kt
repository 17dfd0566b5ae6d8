/*
 * Carries the merchant-side parameters for a payment call as plain strings: an open id, a business
 * source, a request id, a time stamp and a signature over the parameters. Each getter and setter
 * consults ASMUtils under this class key with indexes 1 to 10, odd for reads and even for writes.
 * When a handler is returned, it is used in place of the backing field.
 */
package ctrip.android.pay.qrcode.model.viewmodel

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.business.ViewModel

/**
 * No clean override is present, so these fields are reset only if ViewModel's clean does so.
 */
class MerchantInfo : ViewModel() {
    /*商家openId*/
    var openId: String = ""
        get() {
            if (ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 1) != null) {
                // A handler must return a String; the non-null cast fails on null or on any other
                // type.
                return ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 1).accessFunc(1, arrayOf<Any?>(), this)as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 2) != null) {
                ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 2).accessFunc(2, arrayOf<Any?>(value), this)
                return
            }
            // Setters store the value with no trimming or validation, and the empty default means
            // an unset field reads as empty rather than null.
            field = value
        }

    /*业务类型*/
    var source: String = ""
        get() {
            if (ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 3) != null) {
                return ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 3).accessFunc(3, arrayOf<Any?>(), this)as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 4) != null) {
                ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 4).accessFunc(4, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    /*请求id*/
    var requestId: String = ""
        get() {
            if (ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 5) != null) {
                return ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 5).accessFunc(5, arrayOf<Any?>(), this)as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 6) != null) {
                ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 6).accessFunc(6, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    /*时间戳*/
    var timeStamp: String = ""
        get() {
            if (ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 7) != null) {
                return ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 7).accessFunc(7, arrayOf<Any?>(), this)as String
            }
            // The time stamp is kept as text, so no format or unit is checked here; whatever
            // string is set is returned as is.
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 8) != null) {
                ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 8).accessFunc(8, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    /*参数签名*/
    var sign: String = ""
        get() {
            if (ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 9) != null) {
                return ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 9).accessFunc(9, arrayOf<Any?>(), this)as String
            }
            // Nothing here computes or checks the signature: it is stored and returned as set, and
            // it stays unchanged when the other fields change.
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 10) != null) {
                ASMUtils.getInterface("431fbfefe7e5a7527d2ff31f6a70fb44", 10).accessFunc(10, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }
}
