/*
 * Holds three nullable models that are read and written together: the order info, the list of
 * previously used bank cards and the credit-card page model. Each property accessor first asks
 * ASMUtils.getInterface for a handler under this class key and its own index. If a handler exists,
 * the read or write goes to its accessFunc and the backing field is bypassed. Otherwise the field
 * is used directly.
 */
package ctrip.android.pay.bankcard.viewmodel

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.business.viewmodel.CreditCardViewPageModel
import ctrip.android.pay.business.viewmodel.PayOrderInfoViewModel
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.business.ViewModel

import java.util.ArrayList

class CardSecondRouteModel : ViewModel() {

    var payOrderInfoViewModel: PayOrderInfoViewModel? = null
        get() {
            // Getter uses index 1 and setter index 2. A handler's result is cast to the property
            // type, so it must return a PayOrderInfoViewModel or null.
            ASMUtils.getInterface("4a457ec251123cac3c36b51fcbe98634", 1)?.let { return it.accessFunc(1, arrayOf<Any?>(), this) as PayOrderInfoViewModel? }
            return field
        }
        set(value) {
            // When a handler takes the write, the backing field keeps its old value.
            ASMUtils.getInterface("4a457ec251123cac3c36b51fcbe98634", 2)?.let { it.accessFunc(2, arrayOf<Any?>(value), this); return }
            field = value
        }

    var bankListOfUsed: ArrayList<CreditCardViewItemModel>? = null
        get() {
            ASMUtils.getInterface("4a457ec251123cac3c36b51fcbe98634", 3)?.let {
                // The cast to a generic list cannot be checked at runtime, so a handler returning
                // other element types fails only when elements are read.
                @Suppress("UNCHECKED_CAST")
                return it.accessFunc(3, arrayOf<Any?>(), this) as ArrayList<CreditCardViewItemModel>?
            }
            return field
        }
        set(value) {
            ASMUtils.getInterface("4a457ec251123cac3c36b51fcbe98634", 4)?.let { it.accessFunc(4, arrayOf<Any?>(value), this); return }
            field = value
        }

    var cardViewPageModel: CreditCardViewPageModel? = null
        get() {
            ASMUtils.getInterface("4a457ec251123cac3c36b51fcbe98634", 5)?.let { return it.accessFunc(5, arrayOf<Any?>(), this) as CreditCardViewPageModel? }
            return field
        }
        set(value) {
            ASMUtils.getInterface("4a457ec251123cac3c36b51fcbe98634", 6)?.let { it.accessFunc(6, arrayOf<Any?>(value), this); return }
            field = value
        }
}
