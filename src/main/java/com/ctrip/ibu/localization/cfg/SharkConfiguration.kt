/*
 * Holds the runtime settings of the localization library, such as user and client ids,
 * environment, logger, network sender, locale defaults and debug flags, and decides whether Arabic
 * text should use Arabic numerals. The constructor is private, so callers fill a Builder through
 * chained setters and then call build. Build copies every Builder value into a new
 * SharkConfiguration through that object's own setters. Each getter, setter and Builder method
 * first looks up an ASMUtils interface under a fixed key and index, and when one is found it
 * returns that interface's accessFunc result and skips its own body.
 */
package com.ctrip.ibu.localization.cfg

import android.text.TextUtils
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.android.R
import com.ctrip.ibu.localization.log.UbtLogger
import com.ctrip.ibu.localization.network.INetworkProxy
import com.ctrip.ibu.localization.network.OKHttpSender
import com.hotfix.patchdispatcher.ASMUtils

// Every accessor first hands over to a hotfix patch registered with ASMUtils, if one is present.
class SharkConfiguration private constructor(appVersion: String, defaultAppid: String) {

    /**
     * Starts as null and stays null unless the Builder was given a uid. The getter casts the
     * patched result to a nullable String.
     */
    var uid: String? = null
        get() = if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 2) != null) ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 2).accessFunc(2, arrayOf<Any>(), this) as String? else field
        set(value) {
            // When a patch interface exists the value goes only to accessFunc and the backing
            // field keeps its old value, so a later unpatched read would not see it.
            if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 3) != null) {
                ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 3).accessFunc(3, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    /**
     * Empty until build copies the Builder's clientId, which also defaults to an empty string.
     */
    var clientId: String = ""
        get() = if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 4) != null) ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 4).accessFunc(4, arrayOf<Any>(), this) as String else field
        set(value) {
            if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 5) != null) {
                ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 5).accessFunc(5, arrayOf<Any>(value), this)
                return
            }
            field = value
        }

    /**
     * The patched getter's result is cast to a non-null String, so a patch that returns null here
     * fails the cast.
     */
    var nameSuffixForEnv: String = ""
        get() = if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 6) != null) ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 6).accessFunc(6, arrayOf<Any>(), this) as String else field
        set(value) {
            if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 7) != null) {
                ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 7).accessFunc(7, arrayOf<Any>(value), this)
                return
            }
            field = value
        }

    /**
     * Defaults to PROD on both this class and the Builder, so an unset environment stays PROD
     * after build.
     */
    var sharkEnv: SharkEnvType = SharkEnvType.PROD
        get() = if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 8) != null) ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 8).accessFunc(8, arrayOf<Any>(), this) as SharkEnvType else field
        set(value) {
            if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 9) != null) {
                ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 9).accessFunc(9, arrayOf<Any>(value), this)
                return
            }
            field = value
        }

    /**
     * A UbtLogger is created for every instance and is replaced only when build was given an
     * intercepter.
     */
    var log: LogIntercepter = UbtLogger()
        get() = if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 10) != null) ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 10).accessFunc(10, arrayOf<Any>(), this) as LogIntercepter else field
        /**
         * The setter is private, but the nested Builder can still reach it, so build is the only
         * shown code that assigns a logger.
         */
        private set

    /**
     * Boolean getters cast the patched result to Boolean, while the matching setters pass the
     * value in a different form.
     */
    var isDebug: Boolean = false
        get() = if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 11) != null) ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 11).accessFunc(11, arrayOf<Any>(), this) as Boolean else field
        set(value) {
            if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 12) != null) {
                // The Boolean is sent to accessFunc as a Byte, 1 for true and 0 for false, so
                // setting true passes the byte 1. The other Boolean setters and Builder methods
                // follow the same encoding.
                ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 12).accessFunc(12, arrayOf<Any>((if (value) 1 else 0).toByte()), this)
                return
            }
            field = value
        }

    /**
     * Off by default, and the Builder has no setter for it, so only direct assignment after build
     * changes it.
     */
    var enableDoubleLengthPseudolanguage: Boolean = false
        get() = if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 13) != null) ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 13).accessFunc(13, arrayOf<Any>(), this) as Boolean else field
        set(value) {
            if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 14) != null) {
                ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 14).accessFunc(14, arrayOf<Any>((if (value) 1 else 0).toByte()), this)
                return
            }
            field = value
        }

    /**
     * The default "en_XX" matches the Builder's default, so a configuration built without
     * setDefaultLocale ends up with "en_XX".
     */
    var defaultLocale: String = "en_XX"
        get() = if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 15) != null) ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 15).accessFunc(15, arrayOf<Any>(), this) as String else field
        set(value) {
            if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 16) != null) {
                ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 16).accessFunc(16, arrayOf<Any>(value), this)
                return
            }
            field = value
        }

    /**
     * A fresh OKHttpSender is the fallback sender, and it stays in place when the Builder's proxy
     * is null.
     */
    var networkProxy: INetworkProxy = OKHttpSender()
        get() = if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 17) != null) ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 17).accessFunc(17, arrayOf<Any>(), this) as INetworkProxy else field
        set(value) {
            if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 18) != null) {
                ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 18).accessFunc(18, arrayOf<Any>(value), this)
                return
            }
            field = value
        }

    /**
     * Copied from the Builder's enableLazyInit flag, which defaults to false.
     */
    var enableLazyInit: Boolean = false
        get() = if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 19) != null) ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 19).accessFunc(19, arrayOf<Any>(), this) as Boolean else field
        set(value) {
            if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 20) != null) {
                ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 20).accessFunc(20, arrayOf<Any>((if (value) 1 else 0).toByte()), this)
                return
            }
            field = value
        }

    /**
     * Set from the constructor argument, which build always takes from the Builder's required
     * appVersion.
     */
    var appVersion: String = appVersion
        get() = if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 21) != null) ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 21).accessFunc(21, arrayOf<Any>(), this) as String else field
        set(value) {
            if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 22) != null) {
                ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 22).accessFunc(22, arrayOf<Any>(value), this)
                return
            }
            field = value
        }

    /**
     * Like appVersion, fixed at construction from the Builder's required constructor argument and
     * changeable afterwards through the setter.
     */
    var defaultAppid: String = defaultAppid
        get() = if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 23) != null) ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 23).accessFunc(23, arrayOf<Any>(), this) as String else field
        set(value) {
            if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 24) != null) {
                ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 24).accessFunc(24, arrayOf<Any>(value), this)
                return
            }
            field = value
        }

    /**
     * Returns true only when languageCode is "ar" in any letter case and Shark returns "1", in any
     * case, for the arabic numeral switch key under appid "6002". For example, "AR" with a stored
     * "1" gives true, while "en" gives false without looking up the string.
     */
    fun useArabicNumberForLanguageCode(languageCode: String): Boolean {
        // When a patch is present its Boolean result is returned as is and the language check
        // below does not run.
        return if (ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 1) != null) {
            ASMUtils.getInterface("589f3aa54f06def0cb7eac42720fe97e", 1).accessFunc(1, arrayOf<Any>(languageCode), this) as Boolean
        } else "ar".equals(languageCode,
                ignoreCase = true) && "1".equals(Shark.getStringWithAppid("6002", R.string.key_arabic_numeral_switch, 1), ignoreCase = true)
    }

    /**
     * appVersion and defaultAppid are required here because they are the only constructor
     * arguments of SharkConfiguration. Every setter returns this same Builder so calls can be
     * chained.
     */
    class Builder(private val appVersion: String, private val defaultAppid: String) {
        private var uid: String? = null
        private var clientId = ""
        /**
         * Unlike the other Builder fields, this one has a public getter, and it has its own patch
         * index on the Builder's key.
         */
        var nameSuffixForEnv: String = ""
            get() = if (ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 2) != null) {
                ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 2).accessFunc(2, arrayOf<Any>(), this) as String
            } else field
            private set
        private var sharkEnv = SharkEnvType.PROD
        /**
         * Null means no intercepter was added, and build then keeps the UbtLogger default instead
         * of assigning this field.
         */
        private var logIntercepter: LogIntercepter? = null
        private var isDebug = false
        /**
         * Stays null unless a non-null proxy is passed, and build uses that null to keep
         * OKHttpSender.
         */
        private var networkProxy: INetworkProxy? = null
        private var enableLazyInit = false
        private var defaultLocale = "en_XX"

        /**
         * Calling this again replaces the earlier uid. A patched call returns whatever Builder
         * accessFunc gives back, which the chain then continues on.
         */
        fun setUid(uid: String): Builder {
            return if (ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 4) != null) {
                ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 4).accessFunc(4, arrayOf<Any>(uid), this) as Builder
            } else this.apply {
                this.uid = uid
            }
        }

        fun setClientId(clientId: String): Builder {
            return if (ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 5) != null) {
                ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 5).accessFunc(5, arrayOf<Any>(clientId), this) as Builder
            } else this.apply {
                this.clientId = clientId
            }
        }

        fun setNameSuffixForEnv(nameSuffixForEnv: String): Builder {
            return if (ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 1) != null) {
                ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 1).accessFunc(1, arrayOf<Any>(nameSuffixForEnv), this) as Builder
            } else this.apply {
                this.nameSuffixForEnv = nameSuffixForEnv
            }
        }

        fun setSharkEnv(sharkEnv: SharkEnvType): Builder {
            return if (ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 3) != null) {
                ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 3).accessFunc(3, arrayOf<Any>(sharkEnv), this) as Builder
            } else this.apply {
                this.sharkEnv = sharkEnv
            }
        }

        fun addLogIntercepter(logIntercepter: LogIntercepter): Builder {
            return if (ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 6) != null) {
                ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 6).accessFunc(6, arrayOf<Any>(logIntercepter), this) as Builder
            } else this.apply {
                this.logIntercepter = logIntercepter
            }
        }

        /**
         * Takes a nullable proxy so callers can pass one they might not have.
         */
        fun setNetWorkProxy(proxy: INetworkProxy?): Builder {
            return if (ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 7) != null) {
                ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 7).accessFunc(7, arrayOf<Any?>(proxy), this) as Builder
            } else this.apply {
                // A null proxy is ignored rather than stored, so it does not clear a proxy set by
                // an earlier call.
                if (proxy != null) {
                    networkProxy = proxy
                }
            }
        }

        /**
         * Only affects the isDebug copied at build time and does not reach configurations that
         * were already built.
         */
        fun setDebugMode(isDebug: Boolean): Builder {
            return if (ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 8) != null) {
                ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 8).accessFunc(8, arrayOf<Any>((if (isDebug) 1 else 0).toByte()), this) as Builder
            } else this.apply {
                this.isDebug = isDebug
            }
        }

        fun enableLazyInit(enable: Boolean): Builder {
            return if (ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 9) != null) {
                ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 9).accessFunc(9, arrayOf<Any>((if (enable) 1 else 0).toByte()), this) as Builder
            } else this.apply {
                enableLazyInit = enable
            }
        }

        /**
         * The locale string is stored as given, without any format check.
         */
        fun setDefaultLocale(defaultLocale: String): Builder {
            return if (ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 10) != null) {
                ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 10).accessFunc(10, arrayOf<Any>(defaultLocale), this) as Builder
            } else this.apply {
                // TextUtils.isEmpty is true for null or an empty string, so setDefaultLocale("")
                // leaves the earlier value, "en_XX" by default.
                if (!TextUtils.isEmpty(defaultLocale)) {
                    this.defaultLocale = defaultLocale
                }
            }
        }

        /**
         * Each call creates a new SharkConfiguration, so one Builder can produce several
         * independent configurations.
         */
        fun build(): SharkConfiguration {
            return if (ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 11) != null) {
                ASMUtils.getInterface("836cabf9b4ae03a5db1a49f404466544", 11).accessFunc(11, arrayOf<Any>(), this) as SharkConfiguration
            } else SharkConfiguration(appVersion, defaultAppid).apply {
                // Inside apply, this is the new configuration and this@Builder is the Builder, so
                // each line copies a Builder field through the configuration's setter, which can
                // itself be patched.
                this.uid = this@Builder.uid
                this.clientId = this@Builder.clientId
                this.nameSuffixForEnv = this@Builder.nameSuffixForEnv
                this.sharkEnv = this@Builder.sharkEnv
                // Only a non-null intercepter replaces the configuration's UbtLogger, so the !!
                // that follows cannot fail on the unpatched path.
                if (logIntercepter != null) {
                    this.log = logIntercepter!!
                }
                // Plain values such as isDebug are always copied, so the Builder's defaults
                // overwrite the configuration's own.
                this.isDebug = this@Builder.isDebug
                // Like the logger, the proxy is assigned only when one was set, and otherwise
                // OKHttpSender stays.
                if (this@Builder.networkProxy != null) {
                    this.networkProxy = this@Builder.networkProxy!!
                }
                this.enableLazyInit = this@Builder.enableLazyInit
                // defaultLocale is never empty here, because setDefaultLocale keeps "en_XX" for
                // empty input.
                this.defaultLocale = this@Builder.defaultLocale
            }
        }
    }
}
