/*
 * Unpacks a loose argument list into a FastPayEntryModel, with initFastPay calling that unpacker.
 */
package ctrip.android.pay.business.initpay

import com.hotfix.patchdispatcher.ASMUtils

fun initFastPay(vararg param: Any?): ICtripPay? {
    if (ASMUtils.getInterface("312e95df7c9bf98043f551db1580a88e", 1) != null) {
        return ASMUtils.getInterface("312e95df7c9bf98043f551db1580a88e", 1)
            .accessFunc(1, arrayOf<Any>(param), null) as ICtripPay?
    }
    getFastPayEntryModel(*param)
    return null
}

fun getFastPayEntryModel(vararg param: Any?): FastPayEntryModel? {
    if (ASMUtils.getInterface("312e95df7c9bf98043f551db1580a88e", 2) != null) {
        return ASMUtils.getInterface("312e95df7c9bf98043f551db1580a88e", 2)
            .accessFunc(2, arrayOf<Any>(param), null) as FastPayEntryModel?
    }
    // Exactly four arguments are required: a String, two Ints and an IOnPayCallBack, in that
    // order. For example, ("x", 1, 2, cb) gives a model, while ("x", 1, "2", cb), a null first
    // argument or a null callback gives null, because the is-checks fail on null.
    if (param.size != 4) {
        return null
    }
    var fastPayEntryModel: FastPayEntryModel? = null
    if (param[0] is String) {
        fastPayEntryModel = FastPayEntryModel()
        fastPayEntryModel.cacheBean = param[0] as String?
    }
    if (fastPayEntryModel == null) {
        return null
    }
    return if (param[1] is Int && param[2] is Int && param[3] is IOnPayCallBack) {
        fastPayEntryModel.operateCode = param[1] as Int
        fastPayEntryModel.caller = param[2] as Int
        fastPayEntryModel.callBack = param[3] as IOnPayCallBack?
        fastPayEntryModel
    } else {
        null
    }
}
