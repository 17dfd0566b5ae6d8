/*
 * A process-wide singleton of debug switches, all off or null by default, that other code reads
 * and writes directly. Flags with custom accessors first ask ASMUtils.getInterface for a
 * replacement. When one exists they pass the call to accessFunc, with a Boolean sent as a Byte of
 * 1 or 0; otherwise they read or write the backing field. The @JvmField members are plain static
 * fields with no accessors, so every read and write of them skips that check.
 */
package com.ctrip.ct.debug

import com.hotfix.patchdispatcher.ASMUtils

import kotlin.jvm.JvmField

object DebugConfig {
    var openDisplayLog: Boolean = false
        get() {
            return if (ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",1)!=null) ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",1).accessFunc(1,arrayOf(),this)as Boolean else field
        }
        set(value) {
            if (ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",2)!=null) {ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",2).accessFunc(2,arrayOf((if (value) 1 else 0).toByte()),this);return}
            field = value
        }

    var openDisplayFps: Boolean = false
        get() {
            return if (ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",3)!=null) ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",3).accessFunc(3,arrayOf(),this)as Boolean else field
        }
        set(value) {
            if (ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",4)!=null) {ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",4).accessFunc(4,arrayOf((if (value) 1 else 0).toByte()),this);return}
            field = value
        }

    /**
     * Its type is inferred as Boolean from the false initializer.
     */
    var openDisplyViewParam = false
        get() {
            return if (ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",5)!=null) ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",5).accessFunc(5,arrayOf(),this)as Boolean else field
        }
        set(value) {
            if (ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",6)!=null) {ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",6).accessFunc(6,arrayOf((if (value) 1 else 0).toByte()),this);return}
            field = value
        }

    @JvmField
    var openTopActivityWindow = false

    var openHotelMapRouter: Boolean = false
        get() {
            return if (ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",7)!=null) ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",7).accessFunc(7,arrayOf(),this)as Boolean else field
        }
        set(value) {
            if (ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",8)!=null) {ASMUtils.getInterface("e92b5c2035266665077eb1a0405f592f",8).accessFunc(8,arrayOf((if (value) 1 else 0).toByte()),this);return}
            field = value
        }

    @JvmField
    var openDriveCarRouter: Boolean = false

    @JvmField
    var openMapMock = false

    /**
     * Unlike the flags, this is nullable and starts as null, so readers must handle the unset
     * case.
     */
    @JvmField
    var mockUA: String? = null
}
