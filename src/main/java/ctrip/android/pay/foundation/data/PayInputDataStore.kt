/*
 * Keeps values in memory under string keys, so one part of the payment code can put a value and
 * another can later read it or take it out within the same process. All four methods share one
 * ConcurrentHashMap, created up front and recreated by putValue if it is ever null. Each method
 * first defers to an ASMUtils handler under this object's key and its own index.
 */
package ctrip.android.pay.foundation.data

import com.hotfix.patchdispatcher.ASMUtils

import java.util.concurrent.ConcurrentHashMap

object PayInputDataStore {

    /**
     * ConcurrentHashMap rejects null keys and values, which is why putValue skips null values
     * instead of storing them.
     */
    private var mMap: MutableMap<String, Any>? = ConcurrentHashMap()

    /**
     * 从取数据到清空，属于内存中的转移，不涉及到跨进程的改变
     */
    fun removeValue(key: String): Any? {
        if (ASMUtils.getInterface("85e2a6a88ea13c7f60f27aed97d8638c", 3) != null) {
            return ASMUtils.getInterface("85e2a6a88ea13c7f60f27aed97d8638c", 3)
                .accessFunc(3, arrayOf<Any?>(key), this)
        } else {
            // containsKey and remove are two separate steps, so if another thread removes the key
            // in between, remove just returns null; a stored value goes to only one remover.
            return if (mMap != null && mMap!!.containsKey(key)) {
                mMap!!.remove(key)
            } else {
                null
            }
        }
    }

    fun getValue(key: String): Any? {
        if (ASMUtils.getInterface("85e2a6a88ea13c7f60f27aed97d8638c", 1) != null) {
            return ASMUtils.getInterface("85e2a6a88ea13c7f60f27aed97d8638c", 1)
                .accessFunc(1, arrayOf<Any?>(key), this)
        } else {
            // getValue leaves the entry in place, so repeated reads return the same value until
            // removeValue or cleanAll drops it.
            return if (mMap != null && mMap!!.containsKey(key)) {
                mMap!![key]
            } else {
                null
            }
        }
    }

    fun putValue(key: String, value: Any?) {
        if (ASMUtils.getInterface("85e2a6a88ea13c7f60f27aed97d8638c", 2) != null) {
            ASMUtils.getInterface("85e2a6a88ea13c7f60f27aed97d8638c", 2)
                .accessFunc(2, arrayOf<Any?>(key, value), this)
            return
        } else {
            // A null value is ignored rather than clearing the key: putValue(k, null) keeps any
            // earlier value for k, so removeValue is the way to drop one.
            if (value != null) {
                if (mMap == null) {
                    mMap = ConcurrentHashMap()
                }
                mMap!![key] = value
            }
        }
    }

    fun cleanAll() {
        if (ASMUtils.getInterface("85e2a6a88ea13c7f60f27aed97d8638c", 4) != null) {
            ASMUtils.getInterface("85e2a6a88ea13c7f60f27aed97d8638c", 4)
                .accessFunc(4, arrayOf<Any?>(), this)
            return
        }
        // cleanAll empties the map but keeps the same instance, so later puts reuse it.
        if (mMap != null) {
            mMap!!.clear()
        }
    }

}
