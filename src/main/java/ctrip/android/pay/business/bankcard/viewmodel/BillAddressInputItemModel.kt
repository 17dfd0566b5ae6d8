/*
 * Holds six flags telling a billing-address form which inputs to require: postcode, email,
 * country, province, city and street address. All start as false. Each getter and setter first
 * asks ASMUtils.getInterface for a handler under this class's hash string and its own index.
 * Getters use odd indexes and setters even ones, in declaration order. When a handler is present,
 * its result is used and the backing field is neither read nor written.
 */
package ctrip.android.pay.business.bankcard.viewmodel

import com.hotfix.patchdispatcher.ASMUtils
import ctrip.business.ViewModel

class BillAddressInputItemModel : ViewModel() {
    /**
     * Index 1 reads and index 2 writes this flag; the other flags follow in pairs, ending with 11
     * and 12 for isNeedAddress.
     */
    var isNeedZipCode: Boolean = false
        get() {
            if (ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 1) != null) {
                // The handler's result is cast to Boolean, so a handler that returns anything
                // else, including null, makes this getter throw ClassCastException.
                return ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 1).accessFunc(1, arrayOf(), this) as Boolean
            }
            return field
        }
        set(neededZipCode) {
            if (ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 2) != null) {
                // The Boolean reaches the handler as a Byte, 1 for true and 0 for false, so
                // setting true passes arrayOf(1.toByte()).
                ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 2).accessFunc(2, arrayOf<Any>((if (neededZipCode) 1 else 0).toByte()), this)
                // Returning here leaves the backing field unchanged, so a later read without a
                // handler still returns the old value.
                return
            }
            field = neededZipCode
        }
    var isNeedEmail: Boolean = false
        get() {
            if (ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 3) != null) {
                return ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 3).accessFunc(3, arrayOf(), this) as Boolean
            }
            return field
        }
        set(b) {
            if (ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 4) != null) {
                ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 4).accessFunc(4, arrayOf<Any>((if (b) 1 else 0).toByte()), this)
                return
            }
            field=b
        }
    var isNeedCountry: Boolean = false
        get() {
            if (ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 5) != null) {
                return ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 5).accessFunc(5, arrayOf(), this) as Boolean
            }
            return field
        }
        set(b) {
            if (ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 6) != null) {
                // Same pattern as the other setters: index 6 pairs with getter index 5, and the
                // flag is stored as a Byte-encoded argument.
                ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 6).accessFunc(6, arrayOf<Any>((if (b) 1 else 0).toByte()), this)
                return
            }
            field=b
        }
    var isNeedProvince: Boolean = false
        get() {
            if (ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 7) != null) {
                return ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 7).accessFunc(7, arrayOf(), this) as Boolean
            }
            return field
        }
        set(b) {
            if (ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 8) != null) {
                ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 8).accessFunc(8, arrayOf<Any>((if (b) 1 else 0).toByte()), this)
                return
            }
            field=b
        }
    var isNeedCity: Boolean = false
        get() {
            if (ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 9) != null) {
                return ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 9).accessFunc(9, arrayOf(), this) as Boolean
            }
            return field
        }
        set(b) {
            if (ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 10) != null) {
                ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 10).accessFunc(10, arrayOf<Any>((if (b) 1 else 0).toByte()), this)
                return
            }
            field=b
        }
    var isNeedAddress: Boolean = false
        get() {
            if (ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 11) != null) {
                return ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 11).accessFunc(11, arrayOf(), this) as Boolean
            }
            return field
        }
        set(b) {
            if (ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 12) != null) {
                ASMUtils.getInterface("c7bec0bae8e9c9b9b3b1973101839fdf", 12).accessFunc(12, arrayOf<Any>((if (b) 1 else 0).toByte()), this)
                return
            }
            // With no handlers present, every setter in this class just stores its value and every
            // getter returns it.
            field=b
        }
}
