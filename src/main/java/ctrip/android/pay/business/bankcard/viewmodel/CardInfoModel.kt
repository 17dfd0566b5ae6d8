/*
 * Carries the state of a payment card being entered or chosen: whether it is new, its name
 * details, bank code, card type category, a phone-number format pattern and a reference ID. Fields
 * start as false, a fresh CardNameModel, empty strings and PaymentCardTypeCategoryEnum.NULL, so no
 * property is ever null by default. Every accessor first asks ASMUtils.getInterface for a handler
 * keyed by this class's hash string and an index. If one exists it answers instead and the backing
 * field is left untouched.
 */
package ctrip.android.pay.business.bankcard.viewmodel

import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.server.enumModel.PaymentCardTypeCategoryEnum
import ctrip.business.ViewModel

class CardInfoModel : ViewModel() {
    /**
     * Indexes here don't follow declaration order: isNewCard uses 3 and 4, while cardNameModel,
     * declared after it, uses 1 and 2.
     */
    var isNewCard: Boolean = false
        get() {
            if (ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 3) != null) {
                return ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 3).accessFunc(3, arrayOf(), this) as Boolean
            }
            return field
        }
        set(newCard) {
            if (ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 4) != null) {
                // true reaches the handler as Byte 1 and false as Byte 0, not as a Boolean.
                ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 4).accessFunc(4, arrayOf<Any>((if (newCard) 1 else 0).toByte()), this)
                return
            }
            field=newCard
        }
    var cardNameModel: CardNameModel = CardNameModel()
        get() {
            if (ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 1) != null) {
                // The cast is to a non-null CardNameModel, so a handler that returns null makes
                // this getter throw.
                return ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 1).accessFunc(1, arrayOf(), this) as CardNameModel
            }
            return field
        }
        set(cardNameModel) {
            if (ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 2) != null) {
                // The handler receives the new model in a one-element array; the old model stays
                // in the backing field.
                ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 2).accessFunc(2, arrayOf(cardNameModel), this)
                return
            }
            field=cardNameModel
        }

    var bankcode: String = ""
        get() {
            if (ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 5) != null) {
                return ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 5).accessFunc(5, arrayOf(), this) as String
            }
            return field
        }
        set(bankcode) {
            if (ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 6) != null) {
                ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 6).accessFunc(6, arrayOf(bankcode), this)
                return
            }
            field=bankcode
        }
    /**
     * Starts at the NULL enum constant rather than Kotlin null, so callers can read it without a
     * null check.
     */
    var cardTypeCategory: PaymentCardTypeCategoryEnum = PaymentCardTypeCategoryEnum.NULL
        get() {
            if (ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 7) != null) {
                return ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 7).accessFunc(7, arrayOf(), this) as PaymentCardTypeCategoryEnum
            }
            return field
        }
        set(mCardTypeCategory) {
            if (ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 8) != null) {
                ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 8).accessFunc(8, arrayOf(mCardTypeCategory), this)
                return
            }
            field=mCardTypeCategory
        }
    /**
     * 手机号格式校验
     */
    var phoneRegularExpression :String =""
        get() {
            // The pattern is held only as text; nothing in this class compiles or applies it, and
            // the empty default stays until a setter stores a value.
            if (ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 9) != null) {
                return ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 9).accessFunc(9, arrayOf(), this) as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 10) != null) {
                ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 10).accessFunc(10, arrayOf(value), this)
                return
            }
            field=value
        }
    var referenceID: String = ""
        get() {
            if (ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 11) != null) {
                return ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 11).accessFunc(11, arrayOf(), this) as String
            }
            return field
        }
        set(value) {
            if (ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 12) != null) {
                ASMUtils.getInterface("5507ab973aceb992be720fb7baecc01a", 12).accessFunc(12, arrayOf(value), this)
                return
            }
            // Same as the other string fields: a handler, if present, takes the value in a
            // one-element array, and otherwise the value is stored directly.
            field = value
        }
}
