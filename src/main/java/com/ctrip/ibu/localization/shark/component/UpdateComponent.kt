/*
 * Fetches translation content for each requested locale from the Shark translation service and
 * applies it locally. Each locale sends one POST that carries its stored action version. A
 * successful response with a translation list goes to updateLanguage. That method refreshes the
 * in-memory cache only for the current locale, then on the IO scheduler writes the translations to
 * the database and stores the new version. The next request therefore sends the newer version, and
 * fetch results and batch updates are reported through the configured log's trace calls.
 */
package com.ctrip.ibu.localization.shark.component

import android.annotation.SuppressLint
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.ctrip.ibu.localization.Shark
import com.ctrip.ibu.localization.network.NetworkCallBack
import com.ctrip.ibu.localization.network.SharkHeadHelper
import com.ctrip.ibu.localization.network.SharkUrls
import com.ctrip.ibu.localization.shark.component.entity.Translation
import com.ctrip.ibu.localization.shark.component.entity.TranslationContentResponse
import com.ctrip.ibu.localization.shark.datasource.CacheProvider
import com.ctrip.ibu.localization.shark.datasource.DBProvider
import com.ctrip.ibu.localization.shark.util.LocaleUtil
import com.ctrip.ibu.localization.site.IBULocaleManager
import com.ctrip.ibu.localization.site.service.ModuleUpdateService
import com.ctrip.ibu.localization.util.LocalizationJsonUtil
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

object UpdateComponent {
    private val TAG = UpdateComponent::class.java.simpleName
    /**
     * Holds the per-locale action versions: read before each request and replaced after each
     * database sync.
     */
    private var sModuleUpdateService: ModuleUpdateService = ModuleUpdateService()
    /**
     * Lock for database writes and version updates made on IO threads; it is separate from the
     * object monitor that updateLanguage holds.
     */
    private val syncCacheToDBMutex = Object()

    /**
     * Receives the translation list emitted after the database sync; any exception raised inside
     * it is swallowed.
     */
    private object UpdateLanguageConsumer: Consumer<List<Translation>> {
        override fun accept(translations: List<Translation>?) {
            try {
                val builder = StringBuilder()
                builder.append("更新")
                        .append(translations?.size)
                        .append("条翻译")
                        .toString()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 下载语言包翻译数据
     *
     * @param appid      appid
     * @param localeList 下载多国语列表
     */
    fun downloadLocaleListTranslations(appid: String, localeList: List<String>) {
        // Locks on the list itself, so callers that synchronize on the same list wait until every
        // locale's request has been started; results arrive later through each request's callback.
        synchronized(localeList) {
            if (localeList.isNotEmpty()) {
                for (locale in localeList) {
                    startUpdateTranslationTask(appid, locale)
                }
            }
        }
    }

    /**
     * Returns whatever version the update service has stored for the locale, which may be null.
     */
    fun getActionVersion(localeName: String): String? {
        return sModuleUpdateService.getLocaleVersionSafe(localeName)
    }

    /**
     * 拉取多语数据
     * @param appid
     * @param locale
     */
    private fun startUpdateTranslationTask(appid: String, locale: String) {
        try {
            val actionVersion = getActionVersion(locale);
            // needDefault is always sent as true, and a null actionVersion is put into the body as
            // is.
            val data: Map<String, Any?> = mapOf(
                    "appID" to appid,
                    "actionVersion" to actionVersion,
                    "locale" to locale,
                    "head" to SharkHeadHelper.getJsonHead(),
                    "needDefault" to true)

            val url: Uri = Uri.parse(SharkUrls.getGetTranslationUrl());
            val sharkHeaderParams = HashMap<String, String>()
            sharkHeaderParams["serviceCode"] = SharkUrls.getSharkServiceCode()
            sharkHeaderParams["businessKey"] = SharkUrls.getGetTranslationBusinessKey()

            // The JSON body, URL and service-code and business-key headers go to the configured
            // network proxy, and the callback below receives the outcome.
            Shark.getConfiguration().networkProxy.postRequest(JSONObject(data), url,
                    object : NetworkCallBack {
                        override fun onResult(isSuccess: Boolean, `object`: JSONObject) {
                            val tlogData1: MutableMap<String, Any> = HashMap()
                            val tlogData2: MutableMap<String, Any> = HashMap()

                            // A success whose response has no translation list leaves both trace
                            // maps empty, but they are still traced below.
                            if (isSuccess) {
                                val response: TranslationContentResponse? = LocalizationJsonUtil.fromJson(`object`.toString(), TranslationContentResponse::class.java)
                                if (response?.translationList != null) {
                                    // The data is applied before the trace payload is built.
                                    updateLanguage(response.translationList, locale, response.newActionVersion)

                                    tlogData1["result"] = "success"
                                    val versionInfos: MutableMap<String, String?> = HashMap()
                                    versionInfos[locale] = response.newActionVersion
                                    val contentInfos: MutableList<Any> = ArrayList()
                                    // One entry per translation, with its appid and key count: 40
                                    // content entries give countOfKeys 40. Null fields are left
                                    // out rather than stored as null.
                                    for (translation in response.translationList) {
                                        val contentInfo: MutableMap<String, Any> = HashMap()
                                        translation.appid?.let { contentInfo["appid"] = it }
                                        translation.contentList?.let { contentInfo["countOfKeys"] = it.size }
                                        contentInfos.add(contentInfo)
                                    }
                                    tlogData1["contentInfos"] = contentInfos
                                    tlogData1["versionInfos"] = versionInfos


                                    // currentTimestamp is the version that was sent, and
                                    // newTimestamp is the version the server returned.
                                    actionVersion?.let { tlogData2["currentTimestamp"] = it }
                                    tlogData2["newTimestamp"] = response.newActionVersion
                                    tlogData2["resultCode"] = "success"
                                    tlogData2["locale"] = locale

                                }
                            } else {
                                tlogData1["result"] = "failed"
                                tlogData2["resultCode"] = "failed"
                            }

                            Shark.getConfiguration().log.trace("ibu.l10n.shark.content.fetcher", tlogData1)
                            Shark.getConfiguration().log.trace("ibu.l10n.shark.update.synchronous.rate", tlogData2)
                        }
                    }, sharkHeaderParams)

        } catch (e: JSONException) {
            // A JSON failure while building the body only prints the stack trace; the request is
            // not sent and nothing is traced for this locale.
            e.printStackTrace()
        }
    }

    /**
     * Under the mutex, translations are added to the database first and the version is recorded
     * second, so concurrent syncs cannot interleave these two steps.
     */
    internal fun syncCacheToDB(locale: String, newTranslates: List<Translation>, newVersion: String) {
        synchronized(syncCacheToDBMutex) {
            val resultData: MutableMap<String, Any> = HashMap()
            val map: MutableMap<String, String> = object : HashMap<String, String>() {
                init {
                    put(locale, newVersion)
                }
            }

            DBProvider.addMultiLanguage(newTranslates)
            sModuleUpdateService.updateLocaleVersion(locale, newVersion)
            resultData["result"] = "success"
        }
    }

    /**
     * Calls run one at a time on the object's monitor. The database write is only scheduled here,
     * so this returns before the data reaches the database.
     */
    @SuppressLint("CheckResult")
    @Synchronized
    internal fun updateLanguage(newTranslates: List<Translation>, locale: String, newVersion: String) {
        val resultData: MutableMap<String, Any> = HashMap()

        try {
            try {
                if (!newTranslates.isEmpty()) {
                    // Converts to the ISO form and trims characters at or below a space, so the
                    // comparison with the current locale is not thrown off by padding.
                    val isoLocale = LocaleUtil.getISOLocale(locale).trim { it <= ' ' }
                    val isCurrentLanguage = TextUtils.equals(isoLocale, IBULocaleManager.getInstance().currentLocale.locale)
                    if (isCurrentLanguage) {
                        CacheProvider.product(isoLocale, newTranslates)
                        CacheProvider.cacheIncrementTranslation(isoLocale)
                    }
                }
                // Runs even for an empty list, so the new version is still stored. Errors thrown
                // on the IO thread are not caught by the surrounding try.
                Observable.create<List<Translation>> { emitter ->
                    syncCacheToDB(locale, newTranslates, newVersion)
                    emitter.onNext(newTranslates)
                }.subscribeOn(Schedulers.io())
                        .subscribe(UpdateLanguageConsumer)
            } catch (exception: Exception) {
                Log.e(TAG, "update download data to language db fail")
                resultData["result"] = "failed"
                resultData["error"] = exception.toString()
            }
        } finally {
            // Traced on every path: resultData is empty on success and holds result and error only
            // when caching or scheduling threw.
            Shark.getConfiguration().log.trace(SharkBatchUpdateTag, resultData)
        }
    }

    /**
     * Trace tag used by updateLanguage for each batch update.
     */
    private var SharkBatchUpdateTag : String = "ibu.l10n.shark.batch.update"
}
