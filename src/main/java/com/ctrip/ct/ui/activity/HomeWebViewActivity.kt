/*
 * Home web page activity that, once created, clears every other activity, runs the launch-ad flow,
 * and only then shows the update notice, forwards a launch IM intent and checks for updates. Later
 * pushes arrive through onNewIntent. IM pushes go through isOwnActivityIntent and a one-second
 * delayed start, URL pushes become a Leoma init_frame action, and notifications are then
 * cancelled.
 */
package com.ctrip.ct.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.ctrip.ct.ad.AfterShowAdListener
import com.ctrip.ct.common.CorpCommonUtils
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.corpfoundation.base.ActivityStack
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.model.http.HttpApis
import com.ctrip.ct.util.AppUpdateUtil

import ctrip.android.basebusiness.utils.AppBootUtil

@Route(path = "/Business/HomeWebViewActivity")
class HomeWebViewActivity : WebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //弹出所有的任务栈，保留自己
        ActivityStack.Instance().popAllExcept(this)
        CorpCommonUtils.displayLaunchADVIfNeed(this, object : AfterShowAdListener {
            // Runs whether or not an ad was shown, so IM forwarding and the update check always
            // wait for the ad flow to end.
            override fun showAdFinish(adShown: Boolean) {
                // 广告流程结束后执行，无论是否展示了广告
                AppUpdateUtil.appUpdateNotice()
                dispatchIMPushIfNeed()
                checkUpdate()
            }
        })
    }

    /**
     * 检查app更新
     */
    private fun checkUpdate() {
        // The update check runs only when the home page is flagged for it; otherwise nothing
        // happens.
        if (!AppUpdateUtil.shouldCheckUpdateInHomePage) {
            return
        }
        AppUpdateUtil.checkUpdate(supportFragmentManager)
    }

    /**
     * 检查启动 Intent 中是否带有 IM 消息的 Intent，有则延迟打开
     */
    private fun dispatchIMPushIfNeed() {
        val intent = intent
        // Reads the launch intent; without extras it cannot carry a forwarded IM intent.
        if (intent == null || intent.extras == null) {
            return
        }

        //是否有IM消息需要分发
        val imIntent = intent.getParcelableExtra<Intent>("IMIntent")
        if (imIntent != null && isOwnActivityIntent(imIntent)) {
            // Started one second later on the UI thread, and only if it resolves to an activity of
            // this package.
            ThreadUtils.runOnUIThreadDelay({ startActivity(imIntent) }, 1000)
        }
    }


    override fun onNewIntent(intent: Intent?) {
        // Re-injects route fields before the base class handles the new intent.
        ARouter.getInstance().inject(this)
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        // An intent without extras returns here, so notifications are not cancelled then.
        val extras = intent.extras ?: return
        if (TextUtils.equals(intent.action, "PUSH_INTENT_IM_FLAG")) {
            val pushIntent = intent.getParcelableExtra<Intent>("intent")
            dispatchIMPush(pushIntent)
        } else {
            // A local push opens its uri rewritten to https, then still falls through to the
            // NAVIGATION_DATA check.
            if (TextUtils.equals(intent.action, "PUSH_INTENT_LOCAL_FLAG")) {
                val url = intent.getStringExtra("uri")
                dispatchPushUrl(HttpApis.replaceProtocolToHttps(url))
            }
            val data = extras.getBundle("NAVIGATION_DATA")
            if (data != null) {
                // Other actions are ignored; the base class opens a link (INTENT_URL_TAB) and an IM push's chat.
                when (data.getString("action")) {
                    "PUSH_INTENT_CHANNEL_FLAG" -> {
                        val value = extras.getBundle("NAVIGATION_DATA")
                        if (value != null) {
                            val url = value.getString("uri")
                            if (url != null) {
                                dispatchPushUrl(HttpApis.replaceProtocolToHttps(url))
                            }
                        }
                    }
                }
            }
        }
        // Reached for every intent with extras, whichever branch ran.
        cancelAllNotifications()
    }

    override fun onResume() {
        super.onResume()
        recordAppBootTime()
    }

    private fun recordAppBootTime() {
        // Skipped once AppBootUtil.record is true; otherwise each resume reports the time.
        if (AppBootUtil.record) {
            return
        }
        //App启动时间毫秒数
        val launchTime = System.currentTimeMillis() - CorpConfig.appContext.APP_BIRTH_TIME
        val log = "h5首页 onResume, launchTime = $launchTime"
        AppBootUtil.recordBootTime(AppBootUtil.FromType.HOME, launchTime, false, null)
    }

    override fun generatePageCode(): String {
        return "10650066568"
    }
}
