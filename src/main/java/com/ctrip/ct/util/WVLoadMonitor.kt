/*
 * Records the time at which each step of loading a URL into a web container happens, and reports
 * each step through logDevTrace along with the elapsed time since the step before it. All state
 * lives in one static table keyed by a normalized URL. Each value is a map from a TimeStamp key to
 * epoch milliseconds. containerStart opens an entry, the later hooks add to it and log durations
 * against earlier timestamps, and webViewPageInteractive closes it. Every member first asks
 * ASMUtils for a handler with its own index; if one exists, the call is handed to it and the
 * member's own body is skipped.
 */
package com.ctrip.ct.util

import com.alibaba.android.arouter.utils.TextUtils
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.config.CorpSiteConfigManager
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.hotfix.patchdispatcher.ASMUtils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class WVLoadMonitor {
    /**
     * Values sent as the "stage" field of the cost trace. renderPage is reported under the name
     * LOAD_ASYNC_RESOURCE.
     */
    class LoadStage {
        companion object {
            const val initContainer = "INIT_CONTAINER"
            const val configEnvironment = "CONFIG_ENVIRONMENT"
            const val browserPrepare = "BROWSER_PREPARE"
            const val proxyLoad = "PROXY_LOAD"
            const val injectLeoma = "INJECT_LEOMA"
            const val loadPage = "LOAD_PAGE"
            const val renderPage = "LOAD_ASYNC_RESOURCE"
            const val overrideDecide = "OVERRIDE_DECIDE"
        }
    }

    /**
     * Keys inside each per-URL map. Every value stored under them is a Long from
     * System.currentTimeMillis, which the duration code casts back with "as Long".
     */
    class TimeStamp {
        companion object {
            const val containerCreated = "containerCreated_timeStamp"
            const val containerStart = "containerStart_timeStamp"
            const val webViewExecuteLoad = "webViewExecuteLoad_timeStamp"
            const val webViewInterceptLoad = "webViewInterceptLoad_timeStamp"
            const val webViewProxyLoad = "webViewProxyLoad_timeStamp"
            const val webViewOverrideStart = "webViewOverrideStart_timeStamp"
            const val webViewOverrideFinished = "webViewOverrideFinished_timeStamp"
            const val webViewLoadStart = "webViewLoadStart_timeStamp"
            const val webViewLoadFinished = "webViewLoadFinished_timeStamp"
            const val webViewPageInteractive = "webViewPageInteractive_timeStamp"
        }
    }


    /**
     * Values sent as the "status" field of the status trace. Each hook sends one of them, along
     * with the moment it ran.
     */
    class LoadStatus {
        companion object {
            const val containerCreated = "CONTAINER_CREATED"
            const val containerStart = "CONTAINER_START"
            const val executeLoad = "EXECUTE_LOAD"
            const val interceptLoad = "INTERCEPT_LOAD"
            const val proxyLoad = "PROXY_LOAD"
            const val overrideStart = "OVERRIDE_START"
            const val overrideFinished = "OVERRIDE_FINISHED"
            const val loadStart = "LOAD_START"
            const val loadFinished = "LOAD_FINISHED"
            const val pageInteractive = "PAGE_INTERACTIVE"
        }
    }

     companion object {
        const val tag = "WVLoadMonitor"
        const val tag_cost= "WVLoadMonitor_Cost"
        /**
         * Insertion-ordered map from normalized URL to that URL's timestamp map. containerStart
         * replaces an entry. discardCurrentMonitor and webViewPageInteractive drop one entry, and
         * reset drops all of them.
         */
        private val table: MutableMap<String, HashMap<String, Any>> = LinkedHashMap()

        @JvmStatic
        fun containerCreated(site: String?) {
            // A non-null handler for index 3 takes over the call, so nothing below runs or gets
            // recorded.
            if (ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",3) != null) {
                ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",3).accessFunc(3, arrayOf(site), this)
                return
            }

            // A null, empty or "javascript:" URL normalizes to null, and the hook records nothing.
            val normalUrl = getNormalUrl(site) ?: return
            var map = getTable()[normalUrl]
            if (map == null) {
                map = getTable()[URLDecoder.decode(normalUrl, "UTF-8")]
                if (map == null) return
            }
            val now = System.currentTimeMillis()
            map[TimeStamp.containerCreated] = now
            logLoadStatus(LoadStatus.containerCreated, normalUrl, now)

            if (map.containsKey(TimeStamp.containerStart)) {
                // INIT_CONTAINER is the gap between containerStart and this call. For example, a
                // start at 1000 ms and a creation at 1250 ms log a duration of 250.
                logLoadStageCost(LoadStage.initContainer, normalUrl, now-(map[TimeStamp.containerStart] as Long))
            }
        }

        @JvmStatic
        fun containerStart(site: String?) {
            if (ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",2) != null) {
                ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",2).accessFunc(2, arrayOf(site), this)
                return
            }
            val normalUrl = getNormalUrl(site) ?: return
            // A fresh map is always built, so calling this again for the same URL discards every
            // timestamp gathered before.
            val map = HashMap<String, Any>()
            val now = System.currentTimeMillis()
            map[TimeStamp.containerStart] = now
            getTable()[normalUrl] = map
            logLoadStatus(LoadStatus.containerStart, normalUrl, now)
        }

        @JvmStatic
        fun discardCurrentMonitor(site: String?){
            if (ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",13) != null) {
                ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",13).accessFunc(13, arrayOf(site), this)
                return
            }
            val normalUrl = getNormalUrl(site) ?: return
            // Only the exact normalized key is removed. Unlike the lookup hooks, there is no retry
            // with the decoded form.
            getTable().remove(normalUrl)
        }

        @JvmStatic
        fun reset() {
            if (ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",12) != null) {
                ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",12).accessFunc(12, arrayOf(), this)
                return
            }
            // Drops every tracked URL at once.
            getTable().clear()
        }

        @JvmStatic
        fun webViewDecideOverrideFinish(site: String?) {
            if (ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",6) != null) {
                ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",6).accessFunc(6, arrayOf(site), this)
                return
            }

            val normalUrl = getNormalUrl(site) ?: return
            var map = getTable()[normalUrl]
            if (map == null) {
                map = getTable()[URLDecoder.decode(normalUrl, "UTF-8")]
                if (map == null) return
            }
            val now = System.currentTimeMillis()
            map[TimeStamp.webViewOverrideFinished] = now
            logLoadStatus(LoadStatus.overrideFinished, normalUrl, now)
            // The loading duration trace is sent only once containerCreated has been recorded, but
            // it is measured from the containerStart timestamp.
            if (map[TimeStamp.containerCreated] != null) {
                CtripActionLogUtil.logDevTrace("o_corp_common_gif_loading_duration",mutableMapOf(
                    "url" to normalUrl,
                    "duration" to (now - (map[TimeStamp.containerStart] as Long))))
            }
            // OVERRIDE_DECIDE is the time since webViewDecideOverrideStart stored
            // webViewOverrideStart in this entry.
            if (map.containsKey(TimeStamp.webViewOverrideStart)) {
                logLoadStageCost(LoadStage.overrideDecide, normalUrl, now-(map[TimeStamp.webViewOverrideStart] as Long))
            }
        }

        @JvmStatic
        fun webViewDecideOverrideStart(site: String?) {
            if (ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",5) != null) {
                ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",5).accessFunc(5, arrayOf(site), this)
                return
            }
            val normalUrl = getNormalUrl(site) ?: return
            var map = getTable()[normalUrl]
            if (map == null){
                map = getTable()[URLDecoder.decode(normalUrl, "UTF-8")]
                if (map == null) {
                    map = HashMap()
                }
            }
            val now = System.currentTimeMillis()
            map[TimeStamp.webViewOverrideStart] = now
            getTable()[normalUrl] = map
            logLoadStatus(LoadStatus.overrideStart, normalUrl, now)
        }

        @JvmStatic
        fun webViewExecuteLoadUrl(site: String?) {
            if (ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",4) != null) {
                ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",4).accessFunc(4, arrayOf(site), this)
                return
            }
            val normalUrl = getNormalUrl(site) ?: return
            var map = getTable()[normalUrl]
            if (map == null) {
                map = getTable()[URLDecoder.decode(normalUrl, "UTF-8")]
                if (map == null) {
                    map = java.util.HashMap()
                }
            }
            val now = System.currentTimeMillis()
            map[TimeStamp.webViewExecuteLoad] = now
            getTable()[normalUrl] = map
            logLoadStatus(LoadStatus.executeLoad, normalUrl, now)
            // CONFIG_ENVIRONMENT runs from containerCreated to this call. For example, a creation
            // at 1250 ms and a load at 1400 ms log 150. Without a containerCreated timestamp, only
            // the status is logged.
            if (map.containsKey(TimeStamp.containerCreated)) {
                logLoadStageCost(LoadStage.configEnvironment, normalUrl, now-(map[TimeStamp.containerCreated] as Long))
            }
        }

        @JvmStatic
        fun webViewInterceptLoad(site: String?) {
            if (ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",7) != null) {
                ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",7).accessFunc(7, arrayOf(site), this)
                return
            }
            val normalUrl = getNormalUrl(site) ?: return
            var map = getTable()[normalUrl]
            if (map == null) {
                map = getTable()[URLDecoder.decode(normalUrl, "UTF-8")]
                if (map == null) return
            }
            val now = System.currentTimeMillis()
            map[TimeStamp.webViewInterceptLoad] = now
            logLoadStatus(LoadStatus.interceptLoad, normalUrl, now)
            // BROWSER_PREPARE here is measured from the explicit load call to the moment the load
            // is intercepted.
            if (map.containsKey(TimeStamp.webViewExecuteLoad)) {
                logLoadStageCost(LoadStage.browserPrepare, normalUrl, now-(map[TimeStamp.webViewExecuteLoad] as Long))
            }
        }

        @JvmStatic
        fun webViewLoadFinished(site: String?) {
            if (ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",10) != null) {
                ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",10).accessFunc(10, arrayOf(site), this)
                return
            }
            val normalUrl = getNormalUrl(site) ?: return
            var map = getTable()[normalUrl]
            if (map == null) {
                map = getTable()[URLDecoder.decode(normalUrl, "UTF-8")]
                if (map == null) return
            }
            // A finish with no recorded start is ignored entirely, so no status or LOAD_PAGE cost
            // is logged for it.
            if (map[TimeStamp.webViewLoadStart] == null) return
            val now = System.currentTimeMillis()
            map[TimeStamp.webViewLoadFinished] = now
            logLoadStatus(LoadStatus.loadFinished, normalUrl, now)
            if (map.containsKey(TimeStamp.webViewLoadStart)) {
                logLoadStageCost(LoadStage.loadPage, normalUrl, now-(map[TimeStamp.webViewLoadStart] as Long))
            }
        }

        @JvmStatic
        fun webViewLoadStart(site: String?) {
            if (ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",9) != null) {
                ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",9).accessFunc(9, arrayOf(site), this)
                return
            }
            val normalUrl = getNormalUrl(site) ?: return
            var map = getTable()[normalUrl]
            if (map == null) {
                map = getTable()[URLDecoder.decode(normalUrl, "UTF-8")]
                if (map == null) return
            }
            val now = System.currentTimeMillis()
            map[TimeStamp.webViewLoadStart] = now
            logLoadStatus(LoadStatus.loadStart, normalUrl, now)
            // Only the first matching branch runs, in the order proxy, explicit load, then
            // override finish. For example, a map holding both webViewProxyLoad at 2000 and
            // webViewExecuteLoad at 1400, with now at 2300, logs INJECT_LEOMA 300 and no
            // BROWSER_PREPARE.
            when {
                map.containsKey(TimeStamp.webViewProxyLoad) -> { //代理
                    logLoadStageCost(LoadStage.injectLeoma, normalUrl, now-(map[TimeStamp.webViewProxyLoad] as Long))
                    // Removing the proxy timestamp means a later load start for the same entry
                    // measures from the explicit load or the override finish. Otherwise it would
                    // measure again from this stale proxy time.
                    map.remove(TimeStamp.webViewProxyLoad)
                }
                map.containsKey(TimeStamp.webViewExecuteLoad) -> {
                    logLoadStageCost(LoadStage.browserPrepare, normalUrl, now-(map[TimeStamp.webViewExecuteLoad] as Long))
                }
                map.containsKey(TimeStamp.webViewOverrideFinished) -> {
                    logLoadStageCost(LoadStage.browserPrepare, normalUrl, now-(map[TimeStamp.webViewOverrideFinished] as Long))
                }
            }

        }

        @JvmStatic
        fun webViewPageInteractive(site: String?) {
            if (ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",11) != null) {
                ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",11).accessFunc(11, arrayOf(site), this)
                return
            }
            val normalUrl = getNormalUrl(site) ?: return

            var map = getTable()[normalUrl]
            if (map == null) {
                map = getTable()[URLDecoder.decode(normalUrl, "UTF-8")]
                if (map == null) return
            }
            val now = System.currentTimeMillis()
            map[TimeStamp.webViewPageInteractive] = now
            // The entry leaves the table before the logs are written, while the local map is still
            // used for the duration. After this, hooks that need an existing entry return early
            // for this URL.
            getTable().remove(normalUrl)
            val decodedUrl = URLDecoder.decode(normalUrl, "UTF-8")
            if (getTable()[decodedUrl] === map) getTable().remove(decodedUrl)
            logLoadStatus(LoadStatus.pageInteractive, normalUrl, now)
            if (map.containsKey(TimeStamp.webViewLoadFinished)) {
                logLoadStageCost(LoadStage.renderPage, normalUrl, now-(map[TimeStamp.webViewLoadFinished] as Long))
            }
        }

        @JvmStatic
        @Throws(UnsupportedEncodingException::class)
        fun webViewProxyLoad(site: String?) {
            if (ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",8) != null) {
                ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",8).accessFunc(8, arrayOf(site), this)
                return
            }
            val normalUrl = getNormalUrl(site)?: return
            var map = getTable()[normalUrl]
            if (map == null) {
                map = getTable()[URLDecoder.decode(normalUrl, "UTF-8")]
                if (map == null) return
            }
            val now = System.currentTimeMillis()
            map[TimeStamp.webViewProxyLoad] = now
            logLoadStatus(LoadStatus.proxyLoad, normalUrl, now)
            // PROXY_LOAD is measured from the webViewInterceptLoad timestamp of the same entry.
            if (map.containsKey(TimeStamp.webViewInterceptLoad)) {
                logLoadStageCost(LoadStage.proxyLoad, normalUrl, now-(map[TimeStamp.webViewInterceptLoad] as Long))
            }
        }

        @JvmStatic
        private fun getNormalUrl(url: String?): String? {
            if (ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",16) != null) {
                return ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",16).accessFunc(16, arrayOf(url), this) as String?
            }
            if (url == null || TextUtils.isEmpty(url)) {
                return null
            }
            when {
                // A prefix test, so "https" URLs also pass through unchanged.
                url.startsWith("http") -> {
                    return url
                }
                url.startsWith("javascript:") -> {
                    return null
                }
                else -> {
                    // If a site config entry matches the URL, the key becomes the homeLocation
                    // string followed by that entry's remoteSite value. Otherwise the raw URL is
                    // used as the key.
                    val vso = CorpSiteConfigManager.getInstance().getSiteByUrl(url)
                    return if(vso != null){
                        CorpEngine.homeLocation().toString() + vso.optString("remoteSite")
                    }else {
                        url
                    }
                }
            }
        }

        /**
         * Sends one duration trace carrying the stage name, the URL and the elapsed milliseconds.
         * The caller computes the duration by subtracting an earlier timestamp.
         */
        private fun logLoadStageCost(stage: String, url: String, timeCost: Long) {
            if (ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",15) != null) {
                ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",15).accessFunc(15, arrayOf(stage, url, timeCost), this)
                return
            }
            CtripActionLogUtil.logDevTrace("o_corp_webview_monitor",mutableMapOf<String,Any>(
                "stage" to stage,
                "url" to url,
                "duration" to timeCost))

            val message = "[stage = $stage, timeCost = $timeCost, url = $url]"
        }

        /**
         * Sends one status trace carrying the status name, the URL and the moment it happened.
         * Every hook that records a timestamp calls this once.
         */
        private fun logLoadStatus(status: String, url: String, timeStamp: Long) {
            if (ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",14) != null) {
                ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",14).accessFunc(14, arrayOf(status, url, timeStamp), this)
                return
            }
            CtripActionLogUtil.logDevTrace("o_corp_webview_load_status",mutableMapOf<String,Any>(
                "status" to status,
                "url" to url,
                "timeStamp" to timeStamp))

            val message = "[status = $status, timeStamp = $timeStamp, url = $url]"
        }

        /**
         * Every hook reads and writes the table through this method, so a handler delegated at
         * index 1 decides which map all of them share.
         */
        fun getTable(): MutableMap<String, HashMap<String, Any>> {
            if (ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",1) != null) {
                return  ASMUtils.getInterface("89597c4cdaaa78e7eb60af039846d66f",1).accessFunc(1, arrayOf(), this) as MutableMap<String, HashMap<String, Any>>
            }
            return table
        }
    }
}
