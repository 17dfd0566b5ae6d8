/*
 * Mutable holder tied to one card number, carrying an ID card type, a discount sub-model, a list
 * of discount models, a point alert text and a point query model. Every accessor first asks
 * ASMUtils for an interface under one shared key, with each getter on an odd index and its setter
 * on the next even index (e.g. 1 and 2 for iDCardType); when one exists it takes over and the
 * backing field is neither read nor written. Only cardNum is in the constructor, so the data-class
 * equals, hashCode, toString and copy use cardNum alone, and a copy starts the other properties at
 * their defaults.
 */
package ctrip.android.pay.view.viewmodel

import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.foundation.server.model.PDiscountInformationModel
import ctrip.android.pay.foundation.server.model.PointQueryInformationModel
import ctrip.android.pay.foundation.server.model.SDiscountSubInformationModel

data class CardBinData(var cardNum: String?) {

    /**
     * Non-null with an empty default, unlike the other properties, which start as null.
     */
    var iDCardType: String = ""
        set(value) {
            if (ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 2) != null) {
                ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 2).accessFunc(2, arrayOf<Any?>(value), this)
                return
            }

            // In a custom setter only writing to field stores the value; assigning the property
            // itself would call this setter again.
            field = value
        }
        get() {
            if (ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 1) != null) {
                return ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 1).accessFunc(1, arrayOf<Any?>(), this) as String
            }

            return field
        }

    var discountSubModel : SDiscountSubInformationModel? = null
        set(value) {
            if (ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 4) != null) {
                ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 4).accessFunc(4, arrayOf<Any?>(value), this)
                return
            }

            field = value
        }
        get() {
            if (ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 3) != null) {
                return ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 3).accessFunc(3, arrayOf<Any?>(), this) as SDiscountSubInformationModel?
            }

            return field
        }


    /**
     * The list is kept by reference, so later changes to the caller's list show up here.
     */
    var discountModels: java.util.ArrayList<PDiscountInformationModel>? = null
        set(value){
            if (ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 6) != null) {
                ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 6).accessFunc(6, arrayOf<Any?>(value), this)
                return
            }

            field = value
        }
        get() {
            if (ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 5) != null) {
                // ArrayList here is Kotlin's alias for java.util.ArrayList, so it is the same type
                // as the declaration.
                return ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 5).accessFunc(5, arrayOf<Any?>(), this) as ArrayList<PDiscountInformationModel>?
            }

            return field
        }

    var pointAlert: String? = null
        set(value) {
            if (ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 8) != null) {
                ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 8).accessFunc(8, arrayOf<Any?>(value), this)
                return
            }

            field = value
        }
        get() {
            if (ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 7) != null) {
                return ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 7).accessFunc(7, arrayOf<Any?>(), this) as String?
            }

            return field
        }

    var pointModel: PointQueryInformationModel? = null
        set(value) {
            if (ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 10) != null) {
                ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 10).accessFunc(10, arrayOf<Any?>(value), this)
                return
            }

            field = value
        }
        get() {
            if (ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 9) != null) {
                return ASMUtils.getInterface("67793a6c07f4af4dbb7e36b8a9e93dcc", 9).accessFunc(9, arrayOf<Any?>(), this) as PointQueryInformationModel?
            }

            return field
        }
}
