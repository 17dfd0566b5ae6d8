/*
 * Holds eight string fields that describe the device's network state, each starting as an empty
 * string. Every getter and setter first asks ASMUtils.getInterface for a handler under this
 * class's key and its own index. If one is returned, the call goes to that handler's accessFunc
 * with the index, the arguments and this instance. Otherwise the backing field is read or written
 * directly. The indexes run in pairs: getters use the odd ones (1 to 15) and setters the even ones
 * (2 to 16). reset takes index 17 and clears the fields through the same setters.
 */
package ctrip.android.sephone.apiutils.network

import com.hotfix.patchdispatcher.ASMUtils

class NetworkModel {
    /**
     * 移动网络
     */
    var mobile = ""
        set(value) {
            // Each property owns a consecutive pair of indexes: the getter takes n and the setter
            // takes n + 1, so mobile uses 1 and 2. Adding or reordering properties must keep every
            // index unique within this key, including 17 for reset.
            if (ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 2) != null) {
                // On this path the new value is passed as a one-element array and the backing
                // field is left as it was, so a later getter that takes the fallback path still
                // returns the old value.
                ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 2).accessFunc(2, arrayOf<Any?>(value), this)
            } else {
                field = value
            }
        }
        get() {
            if (ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 1) != null) {
                // The handler's result is cast to String, so a null or non-String result throws
                // instead of being returned.
                return ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 1).accessFunc(1, arrayOf<Any?>(), this) as String
            } else {
                // Without a handler this returns the stored value, which stays "" until a setter
                // writes directly.
                return field
            }
        }

    /**
     * 代理
     */
    var proxy = ""
        set(value) {
            if (ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 4) != null) {
                ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 4).accessFunc(4, arrayOf<Any?>(value), this)
            } else {
                field = value
            }
        }
        get() {
            if (ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 3) != null) {
                return ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 3).accessFunc(3, arrayOf<Any?>(), this) as String
            } else {
                return field
            }
        }

    /**
     * wifi
     */
    var wifi = ""
        set(value) {
            if (ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 6) != null) {
                ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 6).accessFunc(6, arrayOf<Any?>(value), this)
            } else {
                field = value
            }
        }
        get() {
            if (ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 5) != null) {
                return ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 5).accessFunc(5, arrayOf<Any?>(), this) as String
            } else {
                return field
            }
        }

    /**
     * 运营商名称
     */
    var carrierName = ""
        set(value) {
            if (ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 8) != null) {
                ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 8).accessFunc(8, arrayOf<Any?>(value), this)
            } else {
                field = value
            }
        }
        get() {
            if (ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 7) != null) {
                return ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 7).accessFunc(7, arrayOf<Any?>(), this) as String
            } else {
                return field
            }
        }

    /**
     * IP
     */
    var iP = ""
        set(value) {
            if (ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 10) != null) {
                ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 10).accessFunc(10, arrayOf<Any?>(value), this)
            } else {
                field = value
            }
        }
        get() {
            if (ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 9) != null) {
                return ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 9).accessFunc(9, arrayOf<Any?>(), this) as String
            } else {
                return field
            }
        }

    /**
     * 移动网络国家码
     */
    var mobileCountryCode = ""
        set(value) {
            if (ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 12) != null) {
                ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 12).accessFunc(12, arrayOf<Any?>(value), this)
            } else {
                field = value
            }
        }
        get() {
            if (ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 11) != null) {
                return ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 11).accessFunc(11, arrayOf<Any?>(), this) as String
            } else {
                return field
            }
        }

    /**
     * VPN
     */
    var vpn = ""
        set(value) {
            if (ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 14) != null) {
                ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 14).accessFunc(14, arrayOf<Any?>(value), this)
            } else {
                field = value
            }
        }
        get() {
            if (ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 13) != null) {
                return ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 13).accessFunc(13, arrayOf<Any?>(), this) as String
            } else {
                return field
            }
        }

    /**
     * 网络状态
     */
    var net = ""
        set(value) {
            if (ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 16) != null) {
                ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 16).accessFunc(16, arrayOf<Any?>(value), this)
            } else {
                field = value
            }
        }
        get() {
            if (ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 15) != null) {
                return ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 15).accessFunc(15, arrayOf<Any?>(), this) as String
            } else {
                return field
            }
        }

    /**
     * If index 17 has a handler, reset returns right after calling it and none of the eight
     * assignments below run.
     */
    fun reset() {
        if (ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 17) != null) {
            ASMUtils.getInterface("23a155607b49f24d84fb706ea6095e95", 17).accessFunc(17, arrayOf<Any?>(), this)
            return
        }
        // These assignments go through the property setters rather than the backing fields, so
        // each one makes its own handler check. For example, if only index 4 has a handler,
        // proxy's empty value goes to accessFunc while the other seven fields are cleared
        // directly.
        mobile = ""
        proxy = ""
        wifi = ""
        carrierName = ""
        iP = ""
        mobileCountryCode = ""
        vpn = ""
        net = ""
    }
}
