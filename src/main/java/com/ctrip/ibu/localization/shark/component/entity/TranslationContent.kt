/*
 * Describes one translated entry as a Gson-mapped entity nested in Translation.contentList: a key,
 * the language it belongs to, its text and a last-change time. Each property's getter and setter,
 * and toString, ask ASMUtils.getInterface for a redirect using this class's identifier and an
 * index. Getters take the odd indices 1 through 7, setters the even ones 2 through 8, and toString
 * takes 9. A non-null redirect takes over the call and the backing field is bypassed.
 * CacheProvider uses language to pick entries for a locale, then stores the key and value under
 * the parent batch's appid.
 */
package com.ctrip.ibu.localization.shark.component.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.hotfix.patchdispatcher.ASMUtils

import org.joda.time.DateTime
import java.io.Serializable

/**
 * 翻译内容实体类
 *
 * 例如：
 *    translationContentKey  zh-CN   中文内容
 *    translationContentKey  en-US   英文内容
 */
class TranslationContent : Serializable {
    /**
     * 翻译名称
     */
    @SerializedName("translationContentKey")
    @Expose
    var translationContentKey: String? = null
        get() {
            val patchRedirect = ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 1)
            if (patchRedirect != null)
                return patchRedirect.accessFunc(1, arrayOf<Any?>(), this) as String?
            return field
        }
        set(value) {
            val patchRedirect = ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 2)
            if (patchRedirect != null) {
                patchRedirect.accessFunc(2, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    /**
     * The language may arrive in a non-ISO form. CacheProvider converts it with
     * LocaleUtil.getISOLocale before comparing it to a locale, so either form is accepted here.
     */
    @SerializedName("language")
    @Expose
    var language: String? = null
        get() {
            val patchRedirect = ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 3)
            if (patchRedirect != null)
                return patchRedirect.accessFunc(3, arrayOf<Any?>(), this) as String?
            return field
        }
        set(value) {
            val patchRedirect = ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 4)
            if (patchRedirect != null) {
                patchRedirect.accessFunc(4, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    /**
     * This must be set on any entry whose language matches the locale being merged. CacheProvider
     * reads it with a non-null assertion, so a null value throws NullPointerException.
     */
    @SerializedName("translationContentValue")
    @Expose
    var translationContentValue: String? = null
        get() {
            val patchRedirect = ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 5)
            if (patchRedirect != null)
                return patchRedirect.accessFunc(5, arrayOf<Any?>(), this) as String?
            return field
        }
        set(value) {
            val patchRedirect = ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 6)
            if (patchRedirect != null) {
                patchRedirect.accessFunc(6, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    /**
     * Within the shown code only toString reads this value. Cache merging stores the key and value
     * and ignores the timestamp.
     */
    @SerializedName("datachangeLastTime")
    @Expose
    var datachangeLastTime: DateTime? = null
        get() {
            val patchRedirect = ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 7)
            if (patchRedirect != null)
                return patchRedirect.accessFunc(7, arrayOf<Any?>(), this) as DateTime?
            return field
        }
        set(value) {
            val patchRedirect = ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 8)
            if (patchRedirect != null) {
                patchRedirect.accessFunc(8, arrayOf<Any?>(value), this)
                return
            }
            field = value
        }

    override fun toString(): String {
        val patchRedirect = ASMUtils.getInterface("5a9010d040b524bac35d2c3840bd00fe", 9)
        if (patchRedirect != null)
            return patchRedirect.accessFunc(9, arrayOf<Any?>(), this) as String

        // '\''.toString() appends a single quote as a one-character string, so each string field
        // prints quoted, e.g. language='en-US', and a null one prints as 'null'.
        return "TranslationContentResponse{" +
                "translationContentKey='" + translationContentKey + '\''.toString() +
                ", language='" + language + '\''.toString() +
                ", translationContentValue='" + translationContentValue + '\''.toString() +
                ", datachangeLastTime=" + datachangeLastTime +
                '}'.toString()
    }
}
