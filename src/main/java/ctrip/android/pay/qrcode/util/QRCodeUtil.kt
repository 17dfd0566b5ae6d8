/*
 * Top-level helpers for the QR payment screen: they split and space out amount and code text,
 * build the barcode and QR bitmaps, measure the system navigation bar, persist settings and keep a
 * short scan history. Every function first asks ASMUtils for a handler under one shared key plus
 * its own index. When a handler is returned, the arguments go to accessFunc and its result
 * replaces the local body. All preference helpers share the private file ctrip_payment_setting, so
 * string, int and long values are read back by key from one store, and navigationBarHeight relies
 * on hasNavBar, which relies on navBarOverride.
 */
package ctrip.android.pay.qrcode.util

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.view.ViewConfiguration

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pay.R
import ctrip.android.pay.business.common.model.CtripPaymentDeviceInfosModel
import ctrip.android.pay.business.common.util.DeviceInfos
import ctrip.android.pay.foundation.init.CtripPayInit
import ctrip.android.pay.foundation.server.model.PayDeviceInformationModel
import ctrip.android.pay.foundation.server.model.ScanCodeInfoModel
import ctrip.android.pay.qrcode.listener.IDeviceInfoCallback

fun getSplitAmounts(amount: String): List<String> {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 11) != null) {
    return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 11).accessFunc(11, arrayOf<Any>(amount), null) as List<String> 
    } else {
        // Blank input gives ["0", "00"], and input without a dot keeps the whole text as the
        // integer part, so "120" gives ["120", "00"].
        if (amount.isBlank()) {
            val list = ArrayList<String>()
            list.add("0")
            list.add("00")
            return list
        }
        if (!amount.contains(".")) {
            val list = ArrayList<String>()
            list.add(amount)
            list.add("00")
            return list
        }
        // With a dot the text is split as it is, so "12.5" gives ["12", "5"] with no padding;
        // "12." gives ["12"] because dropLastWhile removes the empty tail.
        return amount.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
    }
}

fun formatQRCodeText(text: String): CharSequence {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 9) != null) {
    return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 9).accessFunc(9, arrayOf<Any>(text), null) as CharSequence 
    } else {
        if (text.isBlank()) {
            return ""
        }
        val sb = StringBuilder()
        // Characters are separated by one space, and indices 3, 7 and 11 are followed by three
        // spaces to form groups of four, so "1234567890123456" becomes "1 2 3 4   5 6 7 8   9 0 1
        // 2   3 4 5 6"; only the last character has no trailing space, unless it sits at one of
        // those indices.
        for (i in 0 until text.length) {
            if (i != 3 && i != 7 && i != 11) {
                sb.append((if (i != text.length - 1) "${text.get(i)} " else "${text.get(i)}"))
            } else {
                sb.append("${text.get(i)}   ")
            }
        }
        return sb.toString()
    }
}

/**
 * Reads the qemu.hw.mainkeys system property through reflection on the hidden
 * android.os.SystemProperties class; returns null below API 19 or when any reflective step throws.
 */
private val navBarOverride: String?
    get() {
        if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 13) != null) {
        return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 13).accessFunc(13, arrayOf<Any>(), null) as String? 
        } else {
            var bottom: String? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    val c = Class.forName("android.os.SystemProperties")
                    val get = c.getDeclaredMethod("get", String::class.java)
                    get.isAccessible = true
                    bottom = get.invoke(null, "qemu.hw.mainkeys") as String
                } catch (e: Throwable) {
                }

            }
            return bottom
        }
    }

/**
 * Pixel height from the platform dimen navigation_bar_height; stays 0 when hasNavBar is false or
 * getIdentifier finds no such resource.
 */
val navigationBarHeight: Int
    get() {
        if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 14) != null) {
        return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 14).accessFunc(14, arrayOf<Any>(), null) as Int 
        } else {
            var result = 0
            if (hasNavBar()) {
                val res = CtripPayInit.getApplication().getResources()
                val resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    result = res.getDimensionPixelSize(resourceId)
                }
            }
            return result
        }
    }

/**
 * Returns two bitmaps drawn from the same text with sizes from QRCodeSize: index 0 is a Code 128
 * barcode and index 1 a QR code with the pay icon embedded; blank input gives null instead of an
 * array.
 */
fun getQRCodeImage(qrCode: String): Array<Bitmap?>? {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 8) != null) {
    return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 8).accessFunc(8, arrayOf<Any>(qrCode), null) as Array<Bitmap?> 
    } else {
        if (qrCode.isBlank()) {
            return null
        }
        return arrayOf(QRCodeImageUtil.createBarCode128Image(qrCode, QRCodeSize.BAR_CODE_128_WIDTH, QRCodeSize.BAR_CODE_128_HEIGHT), QRCodeImageUtil.createQRCodeImage(qrCode, QRCodeSize.QR_CODE_SIZE, QRCodeSize.QR_CODE_SIZE, R.drawable.pay_qrcode_union_pay_within_qrcode_icon))
    }
}

/**
 * Starts from the platform boolean config_showNavigationBar and lets the system property override
 * it: "1" forces false, "0" forces true, and any other value or null keeps the config value.
 */
fun hasNavBar(): Boolean {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 12) != null) {
    return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 12).accessFunc(12, arrayOf<Any>(), null) as Boolean 
    } else {
        val res = CtripPayInit.getApplication().getResources()
        val resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android")
        if (resourceId != 0) {
            val hasNav = res.getBoolean(resourceId)
            // check override flag
            val sNavBarOverride = navBarOverride
            if ("1" == sNavBarOverride) {
                return false
            } else if ("0" == sNavBarOverride) {
                return true
            } else {
                return hasNav
            }
        } else { // fallback
            // Without that config resource, a device counts as having a navigation bar when it has
            // no permanent menu key.
            return !ViewConfiguration.get(CtripPayInit.getApplication()).hasPermanentMenuKey()
        }
    }
}

fun getToSharedPreferences(key: String, default: String = ""): String {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 2) != null) {
    return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 2).accessFunc(2, arrayOf<Any>(key, default), null) as String 
    } else {
        val sp = CtripPayInit.getApplication().getApplicationContext().getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE)
        // A null result from getString collapses to an empty string, so callers never receive
        // null.
        return sp.getString(key, default) ?: ""
    }
}

fun saveToSharedPreferences(key: String, value: String?) {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 1) != null) {
    ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 1).accessFunc(1, arrayOf<Any?>(key, value), null)
    return
    } else {
        // Null or blank values are dropped without writing, so an existing entry cannot be blanked
        // through this function.
        if (value == null || value.isBlank()) {
            return
        }
        val sp = CtripPayInit.getApplication().getApplicationContext().getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putString(key, value)
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        editor.commit()
    }
}

fun getToQRCodeSharedPreferences(key: String, defaultValue: Int = 0): Int {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 4) != null) {
    return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 4).accessFunc(4, arrayOf<Any>(key, defaultValue), null) as Int 
    } else {
        val sp = CtripPayInit.getApplication().getApplicationContext().getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE)
        return sp.getInt(key, defaultValue)
    }
}

fun saveToQRCodeSharedPreferences(key: String, value: Int?) {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 3) != null) {
    ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 3).accessFunc(3, arrayOf<Any?>(key, value), null)
    return
    } else {
        if (value == null) {
            return
        }
        val sp = CtripPayInit.getApplication().getApplicationContext().getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putInt(key, value)
        editor.commit()
    }
}

fun getToQRCodeShortcutSharedPreferences(key: String, defaultValue: Long = 0): Long {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 6) != null) {
    return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 6).accessFunc(6, arrayOf<Any>(key, defaultValue), null) as Long 
    } else {
        val sp = CtripPayInit.getApplication().getApplicationContext().getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE)
        return sp.getLong(key, defaultValue)
    }
}

fun saveToQRCodeShortcutSharedPreferences(key: String, value: Long?) {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 5) != null) {
    ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 5).accessFunc(5, arrayOf<Any?>(key, value), null)
    return
    } else {
        // Null leaves the stored long untouched; isTimeOver reads its timestamp back through the
        // matching getter.
        if (value == null) {
            return
        }
        val sp = CtripPayInit.getApplication().getApplicationContext().getSharedPreferences("ctrip_payment_setting", Context.MODE_PRIVATE)
        val editor = sp.edit()
        editor.putLong(key, value)
        editor.commit()
    }
}

fun saveScanCodeToList(model: ScanCodeInfoModel) {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 7) != null) {
    ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 7).accessFunc(7, arrayOf<Any>(model), null)
    return
    } else {
        // Keeps at most ten entries, newest first: when ten are held, the last one is removed
        // before the new model goes to index 0, so the eleventh save drops the earliest.
        if (QRData.scanCodeList.size == 10) {
            QRData.scanCodeList.removeAt(9)
        }
        QRData.scanCodeList.add(0, model)
    }
}

fun initDeviceInfo(callback: IDeviceInfoCallback) {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 10) != null) {
    ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 10).accessFunc(10, arrayOf<Any>(callback), null)
    return
    } else {
        // The result arrives through the listener, and callback always receives a model, falling
        // back to a new PayDeviceInformationModel when none was read; isReadSuccess reaches only
        // the listener's own handler, passed as a byte of 1 or 0.
        DeviceInfos.getInstance().handlerGetDeviceInfos(object : DeviceInfos.GetDeviceInfosListener {

            override fun onGetDeviceInfos(model: CtripPaymentDeviceInfosModel?, isReadSuccess: Boolean) {
                if (ASMUtils.getInterface("315608de3fcc8ed1b473d62eeccc14fc", 1) != null) {
                ASMUtils.getInterface("315608de3fcc8ed1b473d62eeccc14fc", 1).accessFunc(1, arrayOf<Any?>(model, (if (isReadSuccess) 1 else 0).toByte()), this)
                return
                } else {
                    callback.onCallback(model?.mPayDeviceInformationModel ?: PayDeviceInformationModel())
                }
            }
        })
    }
}

fun isOpenedWithoutPWD(openPayType: Int?): Boolean {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 15) != null) {
    return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 15).accessFunc(15, arrayOf<Any?>(openPayType), null) as Boolean 
    } else {
        // Reports false only when bit value 2 is set in openPayType; null or a value without that
        // bit reports true, so 3 gives false and 5 gives true.
        if (openPayType != null && openPayType and 2 == 2) {
            return false
        }
        return true
    }
}

fun isTimeOver(): Boolean {
    if (ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 16) != null) {
    return ASMUtils.getInterface("8391325cd92f329b05daabedaca619cd", 16).accessFunc(16, arrayOf<Any>(), null) as Boolean 
    } else {
        val lastSP = getToQRCodeShortcutSharedPreferences("sp_record_time", 0)
        val now = System.currentTimeMillis()
        // A stored value of 0 under sp_record_time, meaning nothing was recorded, counts as over.
        if (lastSP == 0L) {
            return true
        }
        // Whole days by integer division, so 6 days 23 hours counts as 6 and gives false, while
        // exactly 7 days gives true.
        val dayTime = (now - lastSP) / (24 * 60 * 60 * 1000)
        return dayTime >= 7
    }
}
