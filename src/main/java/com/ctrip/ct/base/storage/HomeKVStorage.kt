/*
 * Reads and writes typed values in one shared CTKVStorage instance under a fixed domain chosen at
 * construction. Each accessor first asks ASMUtils.getInterface for a handler with its own index
 * and returns that handler's result when one exists. Otherwise it forwards to kvStorage with the
 * domain added. The companion property builds an instance whose domain is derived from the app's
 * package name.
 */
package com.ctrip.ct.base.storage

import android.content.Context

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.foundation.FoundationContextHolder
import ctrip.foundation.storage.CTKVStorage

/**
 * KV storage scoped to a domain.
 */
class HomeKVStorage(domain: String) {

    /**
     * This is the same shared instance for every HomeKVStorage, so instances differ only by the
     * domain they pass on each call.
     */
    private val kvStorage: CTKVStorage = CTKVStorage.getInstance()

    /**
     * Assigned once in init and never reassigned, so all calls on one instance hit the same
     * domain.
     */
    private val domain: String


    init {
        this.domain = domain
    }

    fun getString(key: String, defaultValue: String): String {
        ASMUtils.getInterface("1243fda2dcc02ea4f5fc8301ecd6d099", 1)?.let {
            return it.accessFunc(1, arrayOf(key,defaultValue), this) as String
        }

        // If the storage yields null, the elvis operator substitutes defaultValue, so callers
        // always get a non-null String.
        return kvStorage.getString(domain, key, defaultValue) ?: defaultValue
    }

    fun setString(key: String, value: String?): Boolean {
        ASMUtils.getInterface("1243fda2dcc02ea4f5fc8301ecd6d099", 2)?.let {
            return it.accessFunc(2, arrayOf(key,value), this) as Boolean
        }

        return kvStorage.setString(domain, key, value)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        ASMUtils.getInterface("1243fda2dcc02ea4f5fc8301ecd6d099", 3)?.let {
            // The patch receives the flag as a byte (1 or 0)
            return it.accessFunc(3, arrayOf(key,if (defaultValue) 1.toByte() else 0.toByte()), this) as Boolean
        }

        return kvStorage.getBoolean(domain, key, defaultValue)
    }

    fun setBoolean(key: String, value: Boolean): Boolean {
        ASMUtils.getInterface("1243fda2dcc02ea4f5fc8301ecd6d099", 4)?.let {
            // Uses the same byte encoding as getBoolean, for example true becomes 1.toByte(). The
            // handler's result is still cast back to Boolean.
            return it.accessFunc(4, arrayOf(key,if (value) 1.toByte() else 0.toByte()), this) as Boolean
        }

        return kvStorage.setBoolean(domain, key, value)
    }

    fun getLong(key: String, defaultValue: Long): Long {
        ASMUtils.getInterface("1243fda2dcc02ea4f5fc8301ecd6d099", 5)?.let {
            return it.accessFunc(5, arrayOf(key,defaultValue), this) as Long
        }

        return kvStorage.getLong(domain, key, defaultValue)
    }

    fun setLong(key: String, value: Long): Boolean {
        ASMUtils.getInterface("1243fda2dcc02ea4f5fc8301ecd6d099", 6)?.let {
            return it.accessFunc(6, arrayOf(key,value), this) as Boolean
        }

        return kvStorage.setLong(domain, key, value)
    }

    /**
     * No getInt is offered here, so values written as Int have no matching typed reader in this
     * class.
     */
    fun setInt(key: String, value: Int): Boolean {
        ASMUtils.getInterface("1243fda2dcc02ea4f5fc8301ecd6d099", 7)?.let {
            return it.accessFunc(7, arrayOf(key,value), this) as Boolean
        }

        return kvStorage.setInt(domain, key, value)
    }

    fun remove(key: String) {
        ASMUtils.getInterface("1243fda2dcc02ea4f5fc8301ecd6d099", 8)?.let {
            it.accessFunc(8, arrayOf(key), this)
            return
        }

        kvStorage.remove(domain, key)
    }

    fun clear() {
        ASMUtils.getInterface("1243fda2dcc02ea4f5fc8301ecd6d099", 9)?.let {
            it.accessFunc(9, arrayOf(), this)
            return
        }

        // Clears this instance's domain only; other domains keep their values.
        kvStorage.onlyRemoveAllKeyByDomainFromMMKV(domain)
    }

    fun getDomain(): String {
        ASMUtils.getInterface("1243fda2dcc02ea4f5fc8301ecd6d099", 10)?.let {
            return it.accessFunc(10, arrayOf(), this) as String
        }

        return domain
    }

    companion object {
        /**
         * This getter runs on every access and builds a new instance each time. For a package
         * named com.example.app, the domain is "com.example.app_preferences".
         */
        val default: HomeKVStorage
            get() {
                // The companion uses its own key, separate from the instance methods, so its index
                // 1 does not clash with getString's index 1.
                ASMUtils.getInterface("15eedb611ffe1199bc84dc2b59dafacd", 1)?.let {
                    return it.accessFunc(1, arrayOf(), this) as HomeKVStorage
                }

                val context: Context = FoundationContextHolder.context
                return HomeKVStorage(context.packageName + "_preferences")
            }
    }
}
