/*
 * Holds one application's batch of translations as a Gson-mapped, serializable entity: appid names
 * the application and contentList carries its key, language and value entries. Every accessor and
 * toString first asks ASMUtils.getInterface for a redirect under this class's identifier and a
 * per-member index. When a redirect is returned, the call goes to its accessFunc and the backing
 * field is neither read nor written; otherwise the plain field is used. CacheProvider reads both
 * properties when it merges incremental updates.
 */
package com.ctrip.ibu.localization.shark.component.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.hotfix.patchdispatcher.ASMUtils

import java.io.Serializable

class Translation : Serializable {

    /**
     * SerializedName maps the JSON key appid, and Expose marks the field for a Gson instance built
     * to serialize only exposed fields.
     */
    @SerializedName("appid")
    @Expose
    var appid: String? = null
        get() {
            val patchRedirect = ASMUtils.getInterface("d62263a22c3c95e487c8d28e31614a33", 1)
            if (patchRedirect != null)
                return patchRedirect.accessFunc(1, arrayOf<Any?>(), this) as String?
            return field
        }
        set(value) {
            val patchRedirect = ASMUtils.getInterface("d62263a22c3c95e487c8d28e31614a33", 2)
            // The setter's redirect receives the new value as its only argument, and the early
            // return leaves the field unchanged.
            if (patchRedirect != null) {
                patchRedirect.accessFunc(2, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    /**
     * key-value形式的翻译内容列表
     */
    @SerializedName("contentList")
    @Expose
    var contentList: List<TranslationContent>? = null
        get() {
            val patchRedirect = ASMUtils.getInterface("d62263a22c3c95e487c8d28e31614a33", 3)
            if (patchRedirect != null)
                @Suppress("UNCHECKED_CAST")
                return patchRedirect.accessFunc(3, arrayOf<Any?>(), this) as List<TranslationContent>?
            return field
        }
        set(value) {
            val patchRedirect = ASMUtils.getInterface("d62263a22c3c95e487c8d28e31614a33", 4)
            if (patchRedirect != null) {
                patchRedirect.accessFunc(4, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    override fun toString(): String {
        val patchRedirect = ASMUtils.getInterface("d62263a22c3c95e487c8d28e31614a33", 5)
        if (patchRedirect != null)
            return patchRedirect.accessFunc(5, arrayOf<Any?>(), this) as String

        // Null properties print as the text null, e.g. Translation{appid='null',
        // contentList=null}.
        return "Translation{" +
                "appid='" + appid + '\''.toString() +
                ", contentList=" + contentList +
                '}'.toString()
    }
}
