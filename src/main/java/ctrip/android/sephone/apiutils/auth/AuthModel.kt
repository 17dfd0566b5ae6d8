/*
 * Holds one String per capability, such as address, push, camera, location, sensors, calendar,
 * photo, audio and fpr, and each starts as "TBD". Every accessor first looks up
 * ASMUtils.getInterface with the class key and an index. Getters use odd indices and setters the
 * next even one, so the nth property in declaration order reads through 2n-1 and writes through
 * 2n. When the lookup returns null, the backing field is read or written directly. Otherwise
 * accessFunc receives the index, an argument array and this instance. Getter and setter are looked
 * up independently of each other.
 */
package ctrip.android.sephone.apiutils.auth

import com.hotfix.patchdispatcher.ASMUtils

// Accessors defer to a registered hotfix patch when one is present for them.
class AuthModel{
    /**
     * Reads use index 1 and writes use index 2. A patched getter's result is cast to String, so it
     * must return a non-null String or the cast throws. "TBD" stays visible until a setter stores
     * a value.
     */
    var address: String = "TBD"
        set(value) {
            // When a setter patch exists, field is never assigned and the return value of
            // accessFunc is discarded. If the matching getter is not patched, reads keep returning
            // the previous field value.
            if (ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 2) == null) field = value
            else ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 2) .
            accessFunc(2,arrayOf(value),this)
        }
        get() = if(ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 1) == null) {field}
        else {ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220",1) .
        accessFunc(1,arrayOf(),this) as String}
    /**
     * Reads use index 3 and writes use index 4.
     */
    var push: String = "TBD"
        set(value) {
            if (ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 4) == null) field = value
            else ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 4) .
            accessFunc(4,arrayOf(value),this)
        }
        get() = if(ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 3) == null) {field}
        else {ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220",3) .
        accessFunc(3,arrayOf(),this) as String}

    /**
     * Third property, so reads use 2×3-1 = 5 and writes use 6.
     */
    var camera: String = "TBD"
        set(value) {
            if (ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 6) == null) field = value
            else ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 6) .
            accessFunc(6,arrayOf(value),this)
        }
        get() = if(ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 5) == null) {field}
        else {ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220",5) .
        accessFunc(5,arrayOf(),this) as String}

    /**
     * Reads use index 7 and writes use index 8.
     */
    var location: String = "TBD"
        set(value) {
            if (ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 8) == null) field = value
            else ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 8) .
            accessFunc(8,arrayOf(value),this)
        }
        get() = if(ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 7) == null) {field}
        else {ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220",7) .
        accessFunc(7,arrayOf(),this) as String}

    /**
     * Reads use index 9 and writes use index 10.
     */
    var remind: String = "TBD"
        set(value) {
            if (ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 10) == null) field = value
            else ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 10) .
            accessFunc(10,arrayOf(value),this)
        }
        get() = if(ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 9) == null) {field}
        else {ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220",9) .
        accessFunc(9,arrayOf(),this) as String}


    /**
     * Reads use index 11 and writes use index 12. The setter passes the new value as the single
     * element of the argument array, while the getter passes an empty array.
     */
    var gyro: String = "TBD"
        set(value) {
            if (ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 12) == null) field = value
            else ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 12) .
            accessFunc(12,arrayOf(value),this)
        }
        get() = if(ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 11) == null) {field}
        else {ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220",11) .
        accessFunc(11,arrayOf(),this) as String}


    /**
     * Reads use index 13 and writes use index 14.
     */
    var calendar: String = "TBD"
        set(value) {
            if (ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 14) == null) field = value
            else ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 14) .
            accessFunc(14,arrayOf(value),this)
        }
        get() = if(ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 13) == null) {field}
        else {ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220",13) .
        accessFunc(13,arrayOf(),this) as String}

    /**
     * Reads use index 15 and writes use index 16.
     */
    var photo: String = "TBD"
        set(value) {
            if (ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 16) == null) field = value
            else ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 16) .
            accessFunc(16,arrayOf(value),this)
        }
        get() = if(ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 15) == null) {field}
        else {ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220",15) .
        accessFunc(15,arrayOf(),this) as String}

    /**
     * Reads use index 17 and writes use index 18.
     */
    var accelerometer: String = "TBD"
        set(value) {
            if (ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 18) == null) field = value
            else ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 18) .
            accessFunc(18,arrayOf(value),this)
        }
        get() = if(ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 17) == null) {field}
        else {ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220",17).
        accessFunc(17,arrayOf(),this) as String}

    /**
     * Reads use index 19 and writes use index 20.
     */
    var stepCounting: String = "TBD"
        set(value) {
            if (ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 20) == null) field = value
            else ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 20) .
            accessFunc(20,arrayOf(value),this)
        }
        get() = if(ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 19) == null) {field}
        else {ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220",19) .
        accessFunc(19,arrayOf(),this) as String}


    /**
     * Reads use index 21 and writes use index 22.
     */
    var audio: String = "TBD"
        set(value) {
            if (ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 22) == null) field = value
            else ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 22) .
            accessFunc(22,arrayOf(value),this)
        }
        get() = if(ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 21) == null) {field}
        else {ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220",21) .
        accessFunc(21,arrayOf(),this) as String}


    /**
     * Last property, so it takes the highest indices in this class: 23 for reads and 24 for
     * writes. A property added after it would follow the same 2n-1/2n pattern.
     */
    var fpr: String = "TBD"
        set(value) {
            if (ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 24) == null) field = value
            else ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 24) .
            accessFunc(24,arrayOf(value),this)
        }
        get() = if(ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220", 23) == null) {field}
        else {ASMUtils.getInterface("a563682d9aba1e6ec6d31cdb950f4220",23) .
        accessFunc(23,arrayOf(),this) as String}
}
