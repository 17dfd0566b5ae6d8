/*
 * Hosts a HybridWebView inside an H5Fragment and connects it to a native navigation bar, a
 * bad-network overlay and the page's JavaScript lifecycle hooks. The web view comes from one of
 * two places: onCreate creates it from the stored or attached context, or initCorpWebView(webView)
 * hands in a ready-made one. A handed-in view sets shouldMaintain, which makes the base class's
 * loadWebview do nothing. onCreateView reads a NavigationBarModel from the arguments and lays the
 * bar over the root view, and addWebView then puts the same web view into the base container.
 * Lifecycle callbacks forward pause and resume to the web view and run small guarded window
 * scripts, while isPreload, loadSuccess and its timestamp decide when a preloaded page reloads.
 * Every method first asks ASMUtils.getInterface for a handler under this class's key and the
 * method's slot number; if one is returned, the call goes to it and the method's own body is
 * skipped.
 */
package com.ctrip.ct.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.ctrip.apm.uiwatch.CTUIWatch
import com.ctrip.apm.uiwatch.WatchEntry
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseCorpActivity
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.corpfoundation.base.LoadErrorInfo
import com.ctrip.ct.corpfoundation.base.MyContextWrapper
import com.ctrip.ct.corpfoundation.listener.OnWVLoadFinishListener
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.utils.ConvertUtils
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.leoma.Leoma
import com.ctrip.ct.leoma.WebViewOperationDelegate
import com.ctrip.ct.leoma.model.InitFrame
import com.ctrip.ct.leoma.model.LeomaInteractionBean
import com.ctrip.ct.leoma.model.NavigationBarModel
import com.ctrip.ct.model.protocol.IWebFragmentListener
import com.ctrip.ct.model.protocol.NaviBarUpdateBackListener
import com.ctrip.ct.model.protocol.NavigationOperationListener
import com.ctrip.ct.model.protocol.NoNetRetryListener
import com.ctrip.ct.share.ShareManager
import com.ctrip.ct.share.ShareModel
import com.ctrip.ct.share.ShareResult
import com.ctrip.ct.share.ShareType
import com.ctrip.ct.ui.WebViewPreloadManager
import com.ctrip.ct.ui.activity.WebViewActivity
import com.ctrip.ct.ui.widget.BadNetworkView
import com.ctrip.ct.ui.widget.HybridWebView
import com.ctrip.ct.ui.widget.NavigationBar
import com.ctrip.ct.util.DeviceUtils
import com.ctrip.ibu.localization.Shark
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.pkg.PackageFilePath
import ctrip.android.view.h5.view.H5Fragment
import ctrip.android.view.h5.view.H5TitleBarEnum
import ctrip.foundation.util.CtripURLUtil

/**
 * Serves as NavigationOperationListener for the bar's buttons, IWebFragmentListener for the host
 * that loads pages and reads state, and NaviBarUpdateBackListener for back-text updates.
 * initNaviBarView registers this fragment with both the bar and the web view.
 */
class HybridFragment : H5Fragment(), NavigationOperationListener,
    IWebFragmentListener,
    NaviBarUpdateBackListener {

    // 导航
    private var navigationBarModel: NavigationBarModel? = null
    /**
     * Holds the last URL given to initWebView, loadUrl or postUrl. It is written on the calling
     * thread before the UI-thread load runs, so getUrl can report a page that has not started
     * loading. Sharing, the open-in-browser chooser and the UI watch entry all read it.
     */
    private var url: String? = null
    /**
     * These three values are only stored and returned through the IWebFragmentListener accessors.
     * siteUrl is also passed to WebViewPreloadManager when the base back handling throws on a
     * handed-in view.
     */
    private var environmentConfig: String? = null
    private var environmentDetail: String? = null
    private var siteUrl: String? = null
    /**
     * The single HybridWebView this fragment drives. It is null until initCorpWebView runs, and
     * stays null if no context was available then, which is why most methods check it before use.
     */
    private var mCorpWebView: HybridWebView? = null
    /**
     * Created only by initNaviBar when a model exists. For pages opened without KEY_BAR_DTO it
     * stays null until isDisplayNavigationBar builds one.
     */
    private var mNavigationBar: NavigationBar? = null
    private var rootView: ViewGroup? = null
    /**
     * The position reported through index(); only updateIndex writes it.
     */
    private var mIndex = 0
    /**
     * 网络异常时展示的View
     */
    private var splashView: BadNetworkView<*>? = null


    /**
     * The context used to build the web view. setContext can supply it before the fragment is
     * attached; otherwise initCorpWebView falls back to the fragment's own context.
     * initCorpWebView(webView) also makes it the base of a handed-in view's MutableContextWrapper.
     */
    private var mContext: Context? = null

    /**
     * Set by setPreload. Only preloaded pages are ever reloaded by shouldReload or
     * onHiddenChanged.
     */
    private var isPreload = false
    /**
     * Wall-clock milliseconds of the last setLoadSuccess(true), reset to 0 on false. It is
     * compared against a five-minute window.
     */
    private var loadSuccessTimestamp: Long = 0
    private var loadSuccess = false

    /**
     * The back action supplied by the host. The overlay keeps the listener built in onCreate,
     * which only forwards to this field at click time, so replacing this field later still takes
     * effect.
     */
    private var onBadNetWorkBackClickListener: BadNetworkView.OnBackClickListener? = null

    /**
     * Becomes true once a web view is handed in through initCorpWebView(webView). It stops
     * loadWebview from loading again, and makes a throwing base back handler request a new preload
     * view.
     */
    private var shouldMaintain = false

    /**
     * Hands the base class the same HybridWebView that this fragment drives.
     */
    override val webViewListener: HybridWebView?
        get() {
            if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 25) != null) {
                return ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 25)
                    .accessFunc(25, arrayOf(), this) as HybridWebView?
            }
            return this.mCorpWebView
        }

    /**
     * For a handed-in web view the base load is skipped entirely, so the view keeps whatever it
     * already shows.
     */
    override fun loadWebview() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 17) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 17).accessFunc(17, arrayOf(), this)
            return
        }
        if (!shouldMaintain) {
            super.loadWebview()
        }
    }


    /**
     * Hides the base class's loading-state left button after base setup has created it; the null
     * check covers layouts without that button.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 20) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 20)
                .accessFunc(20, arrayOf(savedInstanceState), this)
            return
        }
        super.onActivityCreated(savedInstanceState)
        val leftBtnForLoading: TextView? = this.mLeftBtnForLoading
        if (leftBtnForLoading != null) {
            leftBtnForLoading.setVisibility(View.GONE)
        }
    }

    /**
     * Returns null rather than false when no web view exists, so callers must handle three states.
     */
    fun canGoBack(): Boolean? {
        return if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 55) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 55)
                .accessFunc(55, arrayOf(), this) as Boolean?
        } else mCorpWebView?.canGoBack()
    }

    /**
     * Passes activity results on to the web view; nothing is delivered when there is no web view.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 44) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 44)
                .accessFunc(44, arrayOf(requestCode, resultCode, data), this)
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        if (mCorpWebView != null) {
            mCorpWebView?.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Creates the web view here unless one was handed in earlier, then installs the load listener
     * that shows or hides the bad-network overlay. A context must be attached or set by this
     * point, because the listener assignment below dereferences mCorpWebView.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 14) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 14).accessFunc(14, arrayOf(savedInstanceState), this)
            return
        }
        super.onCreate(savedInstanceState)
        if (mCorpWebView == null) {
            initCorpWebView()
        }

        // On failure, the request URL, error type, error URL and message are gathered once into
        // logParams. The exposure log and the retry and back clicks all reuse them.
        mCorpWebView!!.loadFinishListener = object : OnWVLoadFinishListener {
            override fun loadFailed(errorInfo: LoadErrorInfo) {
                if (ASMUtils.getInterface("383408ee62b9b196e541498a879201e2", 2) != null) {
                    ASMUtils.getInterface("383408ee62b9b196e541498a879201e2", 2).accessFunc(2, arrayOf(errorInfo),this)
                     return
                }
                val logParams: MutableMap<String, String?> = mutableMapOf(
                    "page" to errorInfo.getRequestUrl(),
                    "errorType" to errorInfo.getWhiteAlertType(),
                    "errorUrl" to errorInfo.getErrorUrl(),
                    "errorMessage" to errorInfo.getErrorMessage()
                )
                // These listener objects take effect only when the overlay is first built. If
                // splashView already exists, showBadNetworkView reuses it with the listeners from
                // its first creation.
                showBadNetworkView(object : NoNetRetryListener {
                    override fun onRetry() {
                        if (ASMUtils.getInterface("c394cbf1f45d686051487fb4e19c81a6", 1) != null) {
                            ASMUtils.getInterface("c394cbf1f45d686051487fb4e19c81a6", 1).accessFunc(1, arrayOf(),this)
                            return
                        }
                        // Retry hides the overlay, shows the activity's GIF loading view without
                        // the original back button, reloads, and then logs the retry. The cast
                        // requires the host activity to be a BaseCorpActivity.
                        hideBadNetworkView()
                        showGifLoadingView(activity as BaseCorpActivity, false, null)
                        this@HybridFragment.reloadWebView()
                        CtripActionLogUtil.logDevTrace("c_webView_blank_alert_retry", logParams)
                    }
                }, object : BadNetworkView.OnBackClickListener{
                    override fun onBackClick() {
                        if (ASMUtils.getInterface("26845f3139dd4a6cf40e42e46fb379be", 1) != null) {
                            ASMUtils.getInterface("26845f3139dd4a6cf40e42e46fb379be", 1).accessFunc(1, arrayOf(),this)
                            return
                        }
                        // Forwards to whatever back listener the host has set at the moment of the
                        // click.
                        onBadNetWorkBackClickListener?.onBackClick()
                        CtripActionLogUtil.logDevTrace("c_webView_blank_alert_back", logParams)
                    }
                }, false)
                CtripActionLogUtil.logDevTrace("o_webView_blank_alert", logParams)
            }

            override fun loadSuccess() {
                if (ASMUtils.getInterface("383408ee62b9b196e541498a879201e2", 1) != null) {
                    ASMUtils.getInterface("383408ee62b9b196e541498a879201e2", 1).accessFunc(1, arrayOf(),this)
                     return
                }
                // A successful load removes any overlay left from an earlier failure.
                hideBadNetworkView()
            }
        }

    }

    /**
     * Acts only while the fragment is added and not detached, and only when the overlay exists and
     * is showing; otherwise it does nothing.
     */
    fun hideBadNetworkView() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 59) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 59).accessFunc(59, arrayOf(), this)
            return
        }
        if (this.isAdded && !this.isDetached) {
            if (splashView != null && splashView!!.isShowing) {
                splashView!!.hide(0)
            }
        }
    }

    /**
     * Builds the overlay on first use, so the listeners and the embedded-style flag are fixed by
     * the first call. Later calls reset it if it is already showing, or show it again if not.
     * Calls made while the fragment is not attached are ignored.
     */
    fun showBadNetworkView(
        retryListener: NoNetRetryListener?,
        onBackClickListener: BadNetworkView.OnBackClickListener?,
        useEmbeddedStyle: Boolean
    ) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 58) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 58)
                .accessFunc(58, arrayOf(retryListener, onBackClickListener, useEmbeddedStyle),this)
             return
        }
        if (this.isAdded && !this.isDetached) {
            if (splashView == null) {
                splashView = BadNetworkView(
                    this,
                    retryListener,
                    onBackClickListener,
                    useEmbeddedStyle
                )
            }
            if (splashView!!.isShowing) {
                splashView!!.reset(0)
            } else {
                splashView!!.show(0)
            }
        }
    }

    /**
     * Stores the host's back action; the overlay's back listener reads it when clicked.
     */
    override fun setOnBadNetWorkBackClickListener(onBadNetWorkBackClickListener: BadNetworkView.OnBackClickListener?) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 57) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 57)
                .accessFunc(57, arrayOf(onBadNetWorkBackClickListener),this)
             return
        }
        this.onBadNetWorkBackClickListener = onBadNetWorkBackClickListener
    }

    /**
     * The base class builds the root view first, and the nav bar is then added to it, so
     * initNaviBar must run after rootView is set. Without arguments no bar is created here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 19) != null) {
            return ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 19)
                .accessFunc(19, arrayOf(inflater, container, savedInstanceState),this) as View?
        }
        // The cast requires the base class's root view to be a ViewGroup, since the bar is added
        // to it as a child.
        rootView = super.onCreateView(inflater, container, savedInstanceState) as ViewGroup?
        val bundle = this.arguments
        if (bundle != null) {
            navigationBarModel =
                bundle.getSerializable(KEY_BAR_DTO) as NavigationBarModel?
            initNaviBar(navigationBarModel)
        }
        return rootView
    }

    fun getRootView(): ViewGroup? {
        return if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 1) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 1)
                .accessFunc(1, arrayOf(), this) as ViewGroup?
        } else rootView
    }

    /**
     * Replaces the container that initNaviBar adds the bar to; a bar already added stays where it
     * is.
     */
    fun setRootView(rootView: ViewGroup?) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 2) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 2).accessFunc(2, arrayOf(rootView), this)
            return
        }
        this.rootView = rootView
    }

    override fun getUrl(): String? {
        return if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 7) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 7).accessFunc(7, arrayOf(), this) as String?
        } else url
    }

    /**
     * The environment accessors only store and return strings for the host; nothing else in this
     * class reads environmentConfig or environmentDetail.
     */
    override fun getEnvironmentConfig(): String? {
        return if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 9) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 9)
                .accessFunc(9, arrayOf(), this) as String?
        } else environmentConfig
    }

    override fun setEnvironmentConfig(environmentConfig: String?) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 8) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 8)
                .accessFunc(8, arrayOf(environmentConfig),this)
             return
        }
        this.environmentConfig = environmentConfig
    }

    override fun getEnvironmentDetail(): String? {
        return if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 11) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 11)
                .accessFunc(11, arrayOf(), this) as String?
        } else environmentDetail
    }

    override fun setEnvironmentDetail(environmentDetail: String?) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 10) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 10)
                .accessFunc(10, arrayOf(environmentDetail),this)
             return
        }
        this.environmentDetail = environmentDetail
    }

    override fun getSiteUrl(): String? {
        return if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 13) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 13).accessFunc(13, arrayOf(), this) as String?
        } else siteUrl
    }

    override fun setSiteUrl(siteUrl: String?) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 12) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 12).accessFunc(12, arrayOf(siteUrl),this)
             return
        }
        this.siteUrl = siteUrl
    }

    /**
     * Records the URL in three places (this fragment, CorpConfig.loadingUrl and the base loadURL),
     * then either POSTs the data as a form body or loads the URL with GET. Each JSON entry becomes
     * key=value, and entries are joined by '&'. Values are written with JsonElement.toString, so
     * strings come out quoted, and every double quote is then removed. For example,
     * {"a":"x","b":2} first gives a="x"&b=2 and then a=x&b=2. Any exception while building the
     * body falls back to a plain loadUrl.
     */
    override fun initWebView(url: String, data: JsonObject?) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 6) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 6).accessFunc(6, arrayOf(url, data),this)
             return
        }
        this.url = url
        CorpConfig.loadingUrl = url
        loadURL = url
        // Null or empty data means a plain load with no body.
        if (data != null && data.entrySet().size >= 1) {
            try {
                val stringBuilder = StringBuilder()
                val it: Iterator<Map.Entry<String, JsonElement>> = data.entrySet().iterator()

                while (it.hasNext()) {
                    val entry = it.next()
                    // Only the last entry is written without a trailing '&'.
                    if (it.hasNext()) {
                        stringBuilder.append(entry.key)
                            .append("=")
                            .append(entry.value)
                            .append("&")
                    } else {
                        stringBuilder.append(entry.key)
                            .append("=")
                            .append(entry.value)
                    }
                }
                // The quote removal also strips quotes inside values and inside nested objects.
                // The result is encoded with Kotlin's default UTF-8.
                val d = stringBuilder.toString().replace(("[\"]").toRegex(), "").toByteArray()
                postUrl(url, d)
            } catch (e: Exception) {
                loadUrl(url)
            }
        } else {
            loadUrl(url)
        }
    }

    /**
     * Makes the corp web view the base class's mWebView and adds it full-size to the base
     * container. A view that already has a parent is removed from it first, because a View can
     * have only one parent.
     */
    @SuppressLint("NewApi")
    override fun addWebView() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 16) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 16).accessFunc(16, arrayOf(), this)
             return
        }
        mWebView = mCorpWebView
        // Turns off the default focus highlight, available from API 26, so focused web content is
        // not outlined.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWebView!!.defaultFocusHighlightEnabled = false
        }
        // -1 is MATCH_PARENT for both width and height.
        val params = LinearLayout.LayoutParams(-1, -1)
        if (mWebViewContainer != null) {
            if (mCorpWebView != null && mCorpWebView!!.parent != null) {
                (mWebView.parent as ViewGroup).removeView(mWebView)
            }
            mWebViewContainer.addView(mWebView, params)
        }
    }

    /**
     * The navigation back request uses the same path as the hardware back key.
     */
    override fun goBack(): Boolean {
        return if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 42) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 42).accessFunc(42, arrayOf(), this) as Boolean
        } else onKeyBack()
    }

    /**
     * The web view gets the first chance to consume back. Only when it declines does the base
     * H5Fragment handle the key. If the base call throws, the result is false, and for a handed-in
     * view a fresh preload view for siteUrl is also requested.
     */
    override fun onKeyBack(): Boolean {
        return if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 41) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 41).accessFunc(41, arrayOf(), this) as Boolean
        } else {
            if (mCorpWebView != null) {
                if (mCorpWebView!!.onBackPressed()) {
                    return true
                }
            }
            var result = false
            try {
                result = super.onKeyBack()
            } catch (e: Exception) {
                if (shouldMaintain) {
                    WebViewPreloadManager.getInstance().generatePreloadWebView(null, getSiteUrl())
                }
            }
            result
        }
    }


    /**
     * True only for preloaded pages that either never reported success or succeeded at least five
     * minutes ago. The elapsed milliseconds are integer-divided by 60000, so 4 min 59 s gives 4
     * (no reload) and 5 min 0 s gives 5 (reload).
     */
    fun shouldReload(): Boolean {
        return if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 29) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 29)
                .accessFunc(29, arrayOf(), this) as Boolean
        } else isPreload && (!loadSuccess || (System.currentTimeMillis() - loadSuccessTimestamp) / (1000 * 60) >= 5)
    }

    /**
     * The base class pauses first, then the web view.
     */
    override fun onPause() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 31) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 31).accessFunc(31, arrayOf(), this)
             return
        }
        super.onPause()
        if (mCorpWebView != null) {
            mCorpWebView!!.onPause()
        }
    }

    /**
     * After the web view resumes, the page's webViewOnResume hook runs if it is defined. The UI
     * watch entry for this activity is then tagged with the URL, and a null URL is recorded as an
     * empty string.
     */
    override fun onResume() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 30) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 30).accessFunc(30, arrayOf(), this)
             return
        }
        super.onResume()
        if (mCorpWebView != null) {
            mCorpWebView!!.onResume()
        }

        executeJS(FUNC_ON_RESUME, null)
        val watchEntry: WatchEntry? = CTUIWatch.getInstance().getWatchEntry(activity)
        if (watchEntry != null) {
            watchEntry.url = if (url == null) "" else url
            // For URLs that are not online HTTP addresses, the product name is the sandbox name
            // that PackageFilePath derives from the URL.
            if (!CtripURLUtil.isOnlineHTTPURL(url)) {
                watchEntry.productName = PackageFilePath.getSandboxNameByPageURL(url)
            }
        }
    }

    /**
     * The page's webViewOnDestroy hook is sent before the base teardown, and Leoma's recorded web
     * view is cleared afterwards.
     */
    override fun onDestroy() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 45) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 45).accessFunc(45, arrayOf(), this)
             return
        }
        executeJS(FUNC_ON_DESTROY, null)
        super.onDestroy()
        Leoma.getInstance().resetRecordWebView()
    }


    /**
     * The URL is stored at once on the calling thread, and the actual load is posted to the UI
     * thread, where WebView calls must run. A null URL or a missing web view makes the posted task
     * do nothing.
     */
    override fun loadUrl(url: String?) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 36) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 36).accessFunc(36, arrayOf(url),this)
             return
        }
        this.url = url
        ThreadUtils.runOnUIThread(object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("2c7d1fc2b16631a8b6b14578e1fcef95", 1) != null) {
                    ASMUtils.getInterface("2c7d1fc2b16631a8b6b14578e1fcef95", 1).accessFunc(1, arrayOf(),this)
                     return
                }
                if (url != null && mCorpWebView != null) {
                    mCorpWebView!!.loadUrl(url)
                }
            }
        })

    }


    /**
     * Same threading as loadUrl. The bytes are sent as the POST body exactly as given, and url is
     * updated even if the post never runs.
     */
    fun postUrl(url: String?, data: ByteArray) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 35) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 35).accessFunc(35, arrayOf(url, data),this)
             return
        }
        this.url = url
        ThreadUtils.runOnUIThread(object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("64692ef07d24d160841187a99ba66fc2", 1) != null) {
                    ASMUtils.getInterface("64692ef07d24d160841187a99ba66fc2", 1).accessFunc(1, arrayOf(),this)
                     return
                }
                if (url != null && mCorpWebView != null) {
                    mCorpWebView!!.postUrl(url, data)
                }
            }
        })
    }

    /**
     * Steps back through web history directly, skipping the onBackPressed handling that onKeyBack
     * uses.
     */
    fun webViewGoBack() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 56) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 56).accessFunc(56, arrayOf(), this)
             return
        }
        if (mCorpWebView != null) {
            mCorpWebView!!.goBack()
        }
    }

    /**
     * Returns the inner view exposed by HybridWebView.webView, not the HybridWebView itself, or
     * null when there is none.
     */
    fun getWebView(): View? {
        return if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 24) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 24).accessFunc(24, arrayOf(), this) as View?
        } else if (mCorpWebView != null) mCorpWebView!!.webView else null

    }

    /**
     * Tells the page its window status changed, passing 100 and the environment detail of
     * CorpEngine's current web view, which need not be this one. The detail is concatenated raw
     * into the script, so it must already be valid JavaScript. An empty detail yields
     * onWindowStatusChanged(100,).
     */
    override fun onStart() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 32) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 32).accessFunc(32, arrayOf(), this)
             return
        }
        super.onStart()
        if (mCorpWebView != null) {
            val corpWebView = CorpEngine.getInstance().currentWebView()
            var nowEnvironmentDetail = ""
            // The null check already covers a missing current view. The catch also turns a
            // NullPointerException thrown inside getEnvironmentDetail into an empty detail.
            try {
                nowEnvironmentDetail = if (corpWebView != null) corpWebView!!.getEnvironmentDetail() else ""
            } catch (e: NullPointerException) {
                e.printStackTrace()
                nowEnvironmentDetail = ""
            }

            executeJS(
                "if(window.onWindowStatusChanged) window.onWindowStatusChanged(100," + nowEnvironmentDetail + ")",
                null
            )
        }
    }

    /**
     * Mirrors onStart but passes 101, then calls the page's webViewOnStop hook. Both scripts run
     * only when this fragment has a web view.
     */
    override fun onStop() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 33) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 33).accessFunc(33, arrayOf(), this)
             return
        }
        super.onStop()
        if (mCorpWebView != null) {
            val corpWebView = CorpEngine.getInstance().currentWebView()
            var nowEnvironmentDetail = ""
            try {
                nowEnvironmentDetail = if (corpWebView != null) corpWebView!!.getEnvironmentDetail() else ""
            } catch (e: NullPointerException) {
                e.printStackTrace()
                nowEnvironmentDetail = ""
            }

            executeJS(
                "if(window.onWindowStatusChanged) window.onWindowStatusChanged(101," + nowEnvironmentDetail + ")",
                null
            )
            executeJS(FUNC_ON_STOP, null)
        }
    }

    /**
     * Ignores the requested style and always applies TRANSPARENT_STATUS_BAR; only the refresh flag
     * is passed on.
     */
    override fun setNavBarStyle(style: String?, isRefresh: Boolean) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 18) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 18)
                .accessFunc(18, arrayOf(style, isRefresh),this)
             return
        }
        super.setNavBarStyle(H5TitleBarEnum.TRANSPARENT_STATUS_BAR.getName(), isRefresh)
    }

    /**
     * A non-null bundle means the fragment is being restored, and in that case the web view
     * reloads its current page.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 15) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 15)
                .accessFunc(15, arrayOf(savedInstanceState), this)
             return
        }
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            reloadWebView()
        }
    }

    /**
     * When the fragment becomes visible again, a preloaded page reloads if a network type is
     * reported and the page either never loaded or loaded five or more minutes ago. This is the
     * shouldReload rule plus a network check. For example, a page marked loaded 7 minutes ago
     * gives 7 >= 5 and reloads, while one marked 3 minutes ago does not.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 28) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 28).accessFunc(28, arrayOf(hidden),this)
             return
        }
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // No reload happens when DeviceUtils reports an empty network type.
            if (!TextUtils.isEmpty(DeviceUtils.getNetWorkType()) && isPreload) {
                if (loadSuccess) {
                    if ((System.currentTimeMillis() - loadSuccessTimestamp) / (1000 * 60) >= 5) {
                        reloadWebView()
                    }
                } else {
                    reloadWebView()
                }
            }
        }
    }

    /**
     * Posted to the UI thread, so it can be called from any thread; without a web view the task
     * does nothing.
     */
    override fun reloadWebView() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 27) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 27).accessFunc(27, arrayOf(), this)
             return
        }
        ThreadUtils.runOnUIThread(object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("3709b5766543be1e0714647e5c4966d9", 1) != null) {
                    ASMUtils.getInterface("3709b5766543be1e0714647e5c4966d9", 1).accessFunc(1, arrayOf(),this)
                     return
                }
                if (mCorpWebView != null) {
                    mCorpWebView!!.reload()
                }
            }
        })
    }

    /**
     * Null scripts and a missing web view are ignored, so lifecycle hooks that run before the view
     * exists do nothing, and the callback is not invoked in those cases.
     */
    override fun executeJS(jsMethod: String?, valueCallback: ValueCallback<*>?) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 26) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 26)
                .accessFunc(26, arrayOf(jsMethod, valueCallback),this)
             return
        }
        if (jsMethod != null && this.mCorpWebView != null) {
            this.mCorpWebView!!.executeJS(jsMethod, valueCallback)
        }
    }

    /**
     * Prefers a context supplied through setContext, and otherwise caches the fragment's context.
     * With no context at all it returns and leaves mCorpWebView null. The new view is full-size
     * (-1 is MATCH_PARENT).
     */
    fun initCorpWebView() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 4) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 4).accessFunc(4, arrayOf(),this)
             return
        }
        val params = ViewGroup.LayoutParams(-1, -1)
        if (mContext == null) {
            mContext = context
        }
        if (mContext == null) {
            return
        }
        this.mCorpWebView = HybridWebView(mContext)
        mCorpWebView!!.layoutParams = params
    }

    /**
     * Takes effect for a newly built web view only if called before onCreate. It also becomes the
     * base context of a handed-in view's wrapper when set before initCorpWebView(webView).
     */
    fun setContext(context: Context?) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 3) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 3).accessFunc(3, arrayOf(context),this)
             return
        }
        mContext = context
    }

    fun setPreload(preload: Boolean) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 39) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 39).accessFunc(39, arrayOf(preload),this)
             return
        }
        isPreload = preload
    }

    /**
     * Stamps the success time as now. False clears the stamp to 0, which shouldReload and
     * onHiddenChanged then ignore because loadSuccess is false.
     */
    fun setLoadSuccess(loadSuccess: Boolean) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 40) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 40).accessFunc(40, arrayOf(loadSuccess),this)
             return
        }
        this.loadSuccess = loadSuccess
        this.loadSuccessTimestamp = if (loadSuccess) System.currentTimeMillis() else 0
    }

    /**
     * Stopping is posted to the UI thread and expects the web view to exist when the task runs.
     */
    fun stopLoading() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 23) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 23).accessFunc(23, arrayOf(), this)
             return
        }

        ThreadUtils.runOnUIThread(object : Runnable{
            override fun run() {
                if (ASMUtils.getInterface("2403ee6bee2fe3f3ae23b5dfda4671f1", 1) != null) {
                    ASMUtils.getInterface("2403ee6bee2fe3f3ae23b5dfda4671f1", 1).accessFunc(1, arrayOf(),this)
                    return
                }
                mCorpWebView!!.stopLoading()
            }

        })

    }

    /**
     * Stores the index that index() later reports.
     */
    override fun updateIndex(index: Int) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 38) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 38).accessFunc(38, arrayOf(index), this)
            return
        }
        mIndex = index
    }

    override fun index(): Int {
        return if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 37) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 37).accessFunc(37, arrayOf(), this) as Int
        } else mIndex

    }

    /**
     * Lets users of the interface reach this object as a Fragment.
     */
    override fun getFragment(): Fragment {
        return if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 34) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 34)
                .accessFunc(34, arrayOf(), this) as Fragment
        } else this

    }

    /**
     * Dispatches an AppNavigator.init_frame request through Leoma with no index, so
     * InitFrame.index keeps its default.
     */
    override fun onClickCloseButton() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 47) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 47).accessFunc(47, arrayOf(), this)
             return
        }
        Leoma.getInstance().LeomaInterActionDispatcher(generateInitFrameReq(-1), null)
    }

    /**
     * Inside a WebViewActivity the web view may consume back first. Otherwise, or when it
     * declines, the same init_frame request as close is dispatched.
     */
    override fun onClickBackButton() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 46) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 46).accessFunc(46, arrayOf(), this)
            return
        }
        if (getActivity() is WebViewActivity) {
            if (mCorpWebView!!.onBackPressed()) {
                return
            }
        }
        Leoma.getInstance().LeomaInterActionDispatcher(generateInitFrameReq(-1), null)
    }

    /**
     * The same init_frame request as close, but with index 0.
     */
    override fun onClickHomeButton() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 48) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 48).accessFunc(48, arrayOf(), this)
             return
        }
        Leoma.getInstance().LeomaInterActionDispatcher(generateInitFrameReq(0), null)
    }

    /**
     * The refresh button simply reloads the current page.
     */
    override fun onClickRefreshButton() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 49) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 49).accessFunc(49, arrayOf(), this)
             return
        }
        reloadWebView()
    }

    /**
     * The ShareManager is built on the calling thread for CorpEngine's current activity, and the
     * share itself starts on the UI thread. For every share type, the data source returns the bar
     * title, the app name, the current URL and an empty fourth field, so navigationBarModel must
     * be set. After its hook check, the result listener does nothing.
     */
    override fun onClickShareButton() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 50) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 50).accessFunc(50, arrayOf(), this)
             return
        }
        val shareManager = ShareManager(CorpEngine.currentActivity())
        ThreadUtils.runOnUIThread(object : Runnable {
            override fun run() {
                if (ASMUtils.getInterface("cdd1df34e38f54e1930def79c6845f23", 1) != null) {
                    ASMUtils.getInterface("cdd1df34e38f54e1930def79c6845f23", 1).accessFunc(1, arrayOf(),this)
                     return
                }
                val dataSourceListener = object : ShareManager.CTShareDataSourceListener {
                    override fun getShareModel(shareType: ShareType): ShareModel {
                        if (ASMUtils.getInterface("6c333e11145ae6d4d7ea6fbb8d31f654", 1) != null) {
                            return ASMUtils.getInterface("6c333e11145ae6d4d7ea6fbb8d31f654", 1)
                                .accessFunc(1, arrayOf(shareType),this) as ShareModel
                        }
                        return ShareModel(
                            navigationBarModel!!.title,
                            MyContextWrapper.getContextWrapper().getString(R.string.app_name),
                            url,
                            ""
                        )
                    }

                }

                val resultListener = object : ShareManager.CTShareResultListener {
                    override fun onShareResultBlock(
                        result: ShareResult?,
                        type: ShareType?,
                        message: String?,
                    ) {
                        if (ASMUtils.getInterface("6f2c96711becc6d6e32d61ace17c7d71", 1) != null) {
                            ASMUtils.getInterface("6f2c96711becc6d6e32d61ace17c7d71", 1)
                                .accessFunc(1, arrayOf(result, type, message),this)
                             return
                        }

                    }

                }

                shareManager.doCustomShare(dataSourceListener, resultListener, 4335)

            }
        })

    }

    /**
     * Opens the current URL in another app through an ACTION_VIEW chooser. NEW_TASK is set on the
     * chooser intent that is started.
     */
    override fun onClickOpenUrlButton() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 51) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 51).accessFunc(51, arrayOf(), this)
            return
        }
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        val url = Uri.parse(this.url)
        intent.data = url
        startActivity(
            Intent.createChooser(intent, "请选择浏览器")
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * Acts only when the requested visibility differs from the current one. Hiding returns early
     * if there is no bar, no model, or the bar is not visible; showing returns early if the bar is
     * already visible. Afterwards the inner web view's layout params are replaced: a shown style-2
     * bar pushes it down by 42dp, and every other case makes it fill the parent with no margin.
     */
    override fun isDisplayNavigationBar(isDisplay: Boolean, title: String?) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 54) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 54)
                .accessFunc(54, arrayOf(isDisplay, title),this)
             return
        }
        if (!isDisplay && (mNavigationBar == null || navigationBarModel == null || mNavigationBar!!.visibility != View.VISIBLE)) {
            return
        }
        if (isDisplay && mNavigationBar != null && mNavigationBar!!.visibility == View.VISIBLE) {
            return
        }
        // Reached only when showing. A missing bar or model means the bar is created here as style
        // 2, and the title argument is used only in this case.
        if (mNavigationBar == null || navigationBarModel == null) {
            val model = NavigationBarModel()
            model.style = 2
            model.title = title
            // initNaviBarView reads the model from the field
            navigationBarModel = model
            initNaviBar(model)
        }

        val params =
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        if (isDisplay) {
            mNavigationBar!!.visibility = View.VISIBLE
            if (navigationBarModel!!.style == 2) {
                // dipToPx converts the 42dp top margin for the screen density, so a style-2 bar
                // sits above the page content.
                params.setMargins(0, ConvertUtils.dipToPx(42F), 0, 0)
            }
        } else {
            mNavigationBar!!.visibility = View.GONE
        }
        mCorpWebView!!.webView.layoutParams = params
    }

    /**
     * When the bar is visible, the pre-title shows the localized back text while the web view can
     * go back, and the model's own preTitle otherwise. mNavigationBar must exist before this is
     * called.
     */
    override fun shouldUpdateBackText(canGoBack: Boolean) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 53) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 53)
                .accessFunc(53, arrayOf(canGoBack),this)
             return
        }
        if (mNavigationBar!!.visibility == View.VISIBLE) {
            if (canGoBack) {
                mNavigationBar!!.setPreTitle(Shark.getString("key.corp.base.back"))
            } else {
                mNavigationBar!!.setPreTitle(navigationBarModel!!.preTitle)
            }
        }

    }

    /**
     * Reads navigationBarModel from the field, not from initNaviBar's parameter. Style 0 hides the
     * bar and style 3 makes its background transparent; other styles leave it visible. The items
     * are then built from the model.
     */
    private fun initNaviBarView() {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 22) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 22).accessFunc(22, arrayOf(), this)
             return
        }
        mNavigationBar!!.visibility = View.VISIBLE
        mNavigationBar!!.setListener(this)
        mCorpWebView!!.setListener(this)
        when (navigationBarModel!!.style) {
            0 -> mNavigationBar!!.visibility = View.GONE
            3 -> mNavigationBar!!.setTransparentBg()
            else -> {}
        }
        mNavigationBar!!.initItems(navigationBarModel)
    }

    /**
     * 创建导航栏
     */
    private fun initNaviBar(navigationBarModel: NavigationBarModel?) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 21) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 21)
                .accessFunc(21, arrayOf(navigationBarModel),this)
             return
        }
        // Creates the bar only for a non-null model. The HybridWebView itself (not its inner view)
        // gets full-size params, with a 42dp top margin for style 2. The bar is added to rootView
        // last, so rootView and mCorpWebView must both exist; onCreateView ensures this by running
        // after the root view is built.
        if (navigationBarModel != null) {
            mNavigationBar = NavigationBar(this.context, null)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            initNaviBarView()
            if (navigationBarModel.style == 2) {
                params.setMargins(0, ConvertUtils.dipToPx(42F), 0, 0)
            }
            mNavigationBar!!.isClickable = true
            mNavigationBar!!.bringToFront()
            mCorpWebView!!.layoutParams = params
            rootView!!.addView(mNavigationBar)
        }

    }

    /**
     * Builds an AppNavigator.init_frame interaction with interAction 1 and backward set to true.
     * -1 means no index and leaves InitFrame.index unset; any other value, such as 0 for home, is
     * written into it.
     */
    private fun generateInitFrameReq(index: Int): LeomaInteractionBean {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 52) != null) {
            return ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 52)
                .accessFunc(52, arrayOf(index), this) as LeomaInteractionBean
        } else {
            val bean = LeomaInteractionBean()
            bean.handler = "AppNavigator.init_frame"
            bean.interAction = 1

            val frame = InitFrame()
            frame.isBackward = true
            if (index != -1) {
                frame.index = index
            }
            bean.data = frame

            return bean
        }
    }

    /**
     * 空页面加载动画显示
     */
    private fun showGifLoadingView(
        activity: BaseCorpActivity?,
        shouldShowOriginBack: Boolean,
        backClickListener: View.OnClickListener?,
    ) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 60) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 60)
                .accessFunc(60,
                    arrayOf(activity, shouldShowOriginBack, backClickListener),
                    this)
             return
        }
        // Does nothing for a null or finishing activity.
        if (activity != null && !activity.isFinishing) {
            activity.showGifLoadingView(shouldShowOriginBack, backClickListener)
        }
    }

    /**
     * Ignored when no bar exists. Otherwise the title is set on the UI thread, with null turned
     * into an empty string.
     */
    override fun updateNaviTitle(title: String?) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 61) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 61).accessFunc(61, arrayOf(title), this)
            return
        }
        if (mNavigationBar != null) {
            ThreadUtils.runOnUIThread(object : Runnable{
                override fun run() {
                    if (ASMUtils.getInterface("a47238b4d12c1209e668341d27163845", 1) != null) {
                        ASMUtils.getInterface("a47238b4d12c1209e668341d27163845", 1).accessFunc(1, arrayOf(), this)
                        return
                    }
                    mNavigationBar!!.setTitle(title ?: "")
                }

            })

        }
    }

    /**
     * Adopts a web view built elsewhere and should be called before onCreate, so that no second
     * view is created. The view's context must be a MutableContextWrapper, whose base is switched
     * to mContext; set that through setContext first. Setting shouldMaintain makes loadWebview
     * skip loading, and changes how a throwing onKeyBack recovers.
     */
    fun initCorpWebView(webView: HybridWebView?) {
        if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 5) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 5).accessFunc(5, arrayOf(webView),this)
             return
        }
        val params = ViewGroup.LayoutParams(-1, -1)
        this.mCorpWebView = webView
        val mMutableContextWrapper: MutableContextWrapper = webView!!.context as MutableContextWrapper
        mMutableContextWrapper.baseContext = mContext

        mCorpWebView!!.layoutParams = params
        shouldMaintain = true
    }

    /**
     * Exposes the same web view through its WebViewOperationDelegate interface, or null when there
     * is none.
     */
    fun webView(): WebViewOperationDelegate? {
        return if (ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 43) != null) {
            ASMUtils.getInterface("c1fc9d0bbcfb27b09a4b235f9a2b3335", 43)
                .accessFunc(43, arrayOf(), this) as WebViewOperationDelegate?
        } else mCorpWebView
    }

    /**
     * KEY_BAR_DTO is the argument key that onCreateView reads the NavigationBarModel from. Each of
     * the three scripts calls its window hook only if the page defines it, so pages without a hook
     * are unaffected.
     */
    companion object {
        const val KEY_BAR_DTO = "KEY_BAR_DTO"

        private const val FUNC_ON_DESTROY = "if(window.webViewOnDestroy) window.webViewOnDestroy()"
        private const val FUNC_ON_STOP = "if (window.webViewOnStop) window.webViewOnStop()"
        private const val FUNC_ON_RESUME = "if (window.webViewOnResume) window.webViewOnResume()"
    }


}
