/*
 * Declares the hooks a rich verification flow calls back into: reporting a result, reading and
 * showing discounts, paying, point amounts, card binding, changing the selected pay type, opening
 * the multi-verification page and work after payment. Every hook is open and has a neutral
 * default, so a subclass overrides only the hooks its flow uses. Each method first checks ASMUtils
 * for a replacement at its own index and uses it when present.
 */
package ctrip.android.pay.business.risk.verify.sms

import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.business.viewmodel.PayInfoModel
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.viewmodel.CreditCardViewItemModel
import ctrip.android.pay.foundation.viewmodel.PayCardOperateEnum
import ctrip.base.component.dialog.CtripDialogHandleEvent

/**
 * The class is abstract but declares no abstract members, so it must be subclassed, for example as
 * an anonymous object, and may override nothing at all.
 */
abstract class RichVerificationCallback {

    /**
     * Returns false by default. Because data defaults to null, callers may call onResult() with no
     * argument.
     */
    open fun onResult(data: Any? = null): Boolean {
        if (ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 1) != null) {
            return ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 1)
                .accessFunc(1, arrayOf<Any?>(data), this) as Boolean
        }
        return false
    }

    /**
     * Returns null by default, so no current discount is reported unless a subclass supplies one.
     */
    open fun getCurrentDiscount(): PDiscountInformationModel? {
        if (ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 2) != null) {
            return ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 2)
                .accessFunc(2, arrayOf<Any?>(), this) as PDiscountInformationModel?
        }
        return null
    }

    /**
     * The message, the list and its entries may all be null; the default does nothing with them.
     */
    open fun showDiscountAlert(msg: CharSequence?, discounts: ArrayList<PDiscountInformationModel?>?) {
        if (ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 3) != null) {
            ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 3)
                .accessFunc(3, arrayOf<Any?>(msg, discounts), this)
        }
    }

    open fun pay(directPay: Boolean) {
        if (ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 4) != null) {
            // directPay reaches the replacement as a Byte, 1 or 0.
            ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 4)
                .accessFunc(4, arrayOf<Any?>((if (directPay) 1 else 0).toByte()), this)
        }
    }

    open fun calcPointAmount() {
        if (ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 5) != null) {
            ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 5).accessFunc(5, arrayOf<Any?>(), this)
        }
    }

    open fun onBindCardSuccess(cardModel: CreditCardViewItemModel?) {
        if (ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 6) != null) {
            ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 6).accessFunc(6, arrayOf<Any?>(cardModel), this)
        }
    }

    open fun updateSelectedPayType(
        payInfo: PayInfoModel?,
        operation: PayCardOperateEnum?
    ) {
        if (ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 7) != null) {
            ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 7)
                .accessFunc(7, arrayOf<Any?>(payInfo, operation), this)
        }
    }

    /**
     * contentHeight is passed through unchanged; the default ignores it.
     */
    open fun go2MultiVerificationPage(contentHeight: Int) {
        if (ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 8) != null) {
            ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 8)
                .accessFunc(8, arrayOf<Any?>(contentHeight), this)
        }
    }

    /**
     * Returns false by default, so callers see points as unused unless a subclass says otherwise.
     */
    open fun pointUsed(): Boolean {
        if (ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 9) != null) {
            return ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 9)
                .accessFunc(9, arrayOf<Any?>(), this) as Boolean
        }
        return false
    }

    open fun handleAfterPaySuccess() {
        if (ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 10) != null) {
            ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 10).accessFunc(10, arrayOf<Any?>(), this)
        }
    }

    /**
     * Returns null by default, so callers get no handler for changing the pay type unless a
     * subclass provides one.
     */
    open fun callbackOfChangingPayType(): CtripDialogHandleEvent? {
        if (ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 11) != null) {
            return ASMUtils.getInterface("2bfd7061272ee5a11fd6ed8aad0b1d94", 11)
                .accessFunc(11, arrayOf<Any?>(), this) as CtripDialogHandleEvent?
        }
        return null
    }
}
