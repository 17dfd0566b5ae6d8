/*
 * Holds one location reading as eight string fields, all starting empty. Every getter, setter and
 * reset() first calls ASMUtils.getInterface with the class key and a fixed index. Getters use the
 * odd indexes 1 to 15, each setter uses the next even index from 2 to 16, and reset() uses 17.
 * When a handler is returned, the operation goes to its accessFunc: getters return its result cast
 * to String, and setters pass the new value and leave the backing field untouched. Otherwise the
 * private field is read or written directly.
 */
package ctrip.android.sephone.apiutils.location

import com.hotfix.patchdispatcher.ASMUtils

class LocationModel {
    // Backing fields, so that reset() clears the values without going through the setters
    private var _verticalAccuracy: String = ""
    private var _speed: String = ""
    private var _horizontalAccuracy: String = ""
    private var _course: String = ""
    private var _latitude: String = ""
    private var _longitude: String = ""
    private var _timestamp: String = ""
    private var _altitude: String = ""

    /**
     * Uses indexes 1 and 2. A delegated set does not update _verticalAccuracy, so a later
     * non-delegated get still returns the old value.
     */
    var verticalAccuracy: String
        get() {
            if (ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 1) != null) {
                return ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 1).accessFunc(1, emptyArray<Any>(), this) as String
            }
            return _verticalAccuracy
        }
        set(verticalAccuracy) {
            if (ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 2) != null) {
                ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 2).accessFunc(2, arrayOf<Any>(verticalAccuracy), this);
                // This early return is what skips the local assignment; without it the field would
                // be written in addition to the delegated call.
                return
            }
            _verticalAccuracy = verticalAccuracy
        }
    /**
     * Uses indexes 3 and 4, following the pattern of two consecutive indexes per property in
     * declaration order.
     */
    var speed: String
        get() {
            if (ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 3) != null) {
                return ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 3).accessFunc(3, emptyArray<Any>(), this) as String
            }
            return _speed
        }
        set(speed) {
            if (ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 4) != null) {
                ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 4).accessFunc(4, arrayOf<Any>(speed), this);
                return
            }
            _speed = speed
        }
    /**
     * Uses indexes 5 and 6; although the setter's parameter is named accuracy, it only ever writes
     * _horizontalAccuracy.
     */
    var horizontalAccuracy: String
        get() {
            if (ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 5) != null) {
                return ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 5).accessFunc(5, emptyArray<Any>(), this) as String
            }
            return _horizontalAccuracy
        }
        set(accuracy) {
            if (ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 6) != null) {
                ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 6).accessFunc(6, arrayOf<Any>(accuracy), this);
                return
            }
            _horizontalAccuracy = accuracy
        }
    /**
     * Uses indexes 7 and 8; the value is stored exactly as given, with no check that it is a valid
     * bearing.
     */
    var course: String
        get() {
            if (ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 7) != null) {
                return ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 7).accessFunc(7, emptyArray<Any>(), this) as String
            }
            return _course
        }
        set(course) {
            if (ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 8) != null) {
                ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 8).accessFunc(8, arrayOf<Any>(course), this);
                return
            }
            _course = course
        }
    /**
     * Uses indexes 9 and 10. Latitude and longitude are separate strings, so nothing keeps a pair
     * consistent when only one of them is set.
     */
    var latitude: String
        get() {
            if (ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 9) != null) {
                return ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 9).accessFunc(9, emptyArray<Any>(), this) as String
            }
            return _latitude
        }
        set(latitude) {
            if (ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 10) != null) {
                ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 10).accessFunc(10, arrayOf<Any>(latitude), this);
                return
            }
            _latitude = latitude
        }
    /**
     * Uses indexes 11 and 12, each returning or storing the raw string.
     */
    var longitude: String
        get() {
            if (ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 11) != null) {
                return ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 11).accessFunc(11, emptyArray<Any>(), this) as String
            }
            return _longitude
        }
        set(longitude) {
            if (ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 12) != null) {
                ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 12).accessFunc(12, arrayOf<Any>(longitude), this);
                return
            }
            _longitude = longitude
        }
    /**
     * Uses indexes 13 and 14; the timestamp is opaque text with no format or clock check.
     */
    var timestamp: String
        get() {
            if (ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 13) != null) {
                return ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 13).accessFunc(13, emptyArray<Any>(), this) as String
            }
            return _timestamp
        }
        set(timestamp) {
            if (ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 14) != null) {
                ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 14).accessFunc(14, arrayOf<Any>(timestamp), this);
                return
            }
            _timestamp = timestamp
        }
    /**
     * Uses indexes 15 and 16, the last property pair, which is why reset() takes 17.
     */
    var altitude: String
        get() {
            if (ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 15) != null) {
                return ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 15).accessFunc(15, emptyArray<Any>(), this) as String
            }
            return _altitude
        }
        set(altitude) {
            if (ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 16) != null) {
                ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 16).accessFunc(16, arrayOf<Any>(altitude), this);
                return
            }
            _altitude = altitude
        }

    /**
     * Restores all eight fields to the empty string in one step. It writes the backing fields
     * directly, so none of the setter handlers at indexes 2 to 16 is consulted, although a handler
     * at index 17 replaces the whole reset.
     */
    fun reset() {
        if (ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 17) != null) {
            ASMUtils.getInterface("e8bd4115b449311725be7f4b73ee2e30", 17).accessFunc(17, emptyArray<Any>(), this);
            return
        }
        _verticalAccuracy = ""
        _speed = ""
        _horizontalAccuracy = ""
        _course = ""
        _latitude = ""
        _longitude = ""
        _timestamp = ""
        _altitude = ""
    }
}
