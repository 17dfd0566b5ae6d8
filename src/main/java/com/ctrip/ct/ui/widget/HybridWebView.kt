/*
 * Hosts hybrid pages in a WebView subclass that injects the Leoma bridge scripts into the main
 * document, exposes native plugin objects to page JavaScript and sends special URL schemes to
 * native handlers or other apps. The main-page request is caught in shouldInterceptRequest and
 * fetched again through the shared OkHttp client, or read from disk for file URLs. It is then
 * served back with two script tags in front. loadUrl and postUrl record the target in loadUrl,
 * originLoadUrl and redirectUrl so this interception can recognise it. Lifecycle callbacks update
 * a shared PageStatus under a lock, report loadSuccess or loadFailed to the load-finish listener,
 * and start a blank-content timeout check after each finish. Back presses go first to an open JS
 * dialog, then to a back function the page registered, then to history.
 */
package com.ctrip.ct.ui.widget

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.util.SparseIntArray
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.fragment.app.Fragment

import com.alipay.sdk.app.PayTask
import com.ctrip.apm.uiwatch.CTUIWatch
import com.ctrip.apm.uiwatch.WebviewWatchExecutor
import com.ctrip.ct.R
import com.ctrip.ct.common.BaseCorpActivity
import com.ctrip.ct.common.CorpCommonUtils
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.config.CorpEngine
import com.ctrip.ct.config.WebViewConfig
import com.ctrip.ct.corpfoundation.base.Config
import com.ctrip.ct.corpfoundation.base.CorpContextHolder
import com.ctrip.ct.corpfoundation.base.CorpLog
import com.ctrip.ct.corpfoundation.base.Env
import com.ctrip.ct.corpfoundation.base.LoadErrorInfo
import com.ctrip.ct.corpfoundation.listener.HideWebViewLoadingListener
import com.ctrip.ct.corpfoundation.listener.OnWVLoadFinishListener
import com.ctrip.ct.corpfoundation.ubt.CtripActionLogUtil
import com.ctrip.ct.corpfoundation.ui.IOSConfirm
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.launch.BootPermissionManager
import com.ctrip.ct.leoma.Leoma
import com.ctrip.ct.leoma.LeomaHandlerGenerator
import com.ctrip.ct.leoma.LeomaInterface
import com.ctrip.ct.leoma.WebViewOperationDelegate
import com.ctrip.ct.leoma.model.LeomaInteractionBean
import com.ctrip.ct.model.dto.PageStatus
import com.ctrip.ct.model.http.HttpApis
import com.ctrip.ct.model.hybird.H5AddressBookPlugin
import com.ctrip.ct.model.hybird.H5BusinessPlugin
import com.ctrip.ct.model.hybird.H5CommonPlugin
import com.ctrip.ct.model.hybird.H5EventPlugin
import com.ctrip.ct.model.hybird.H5FacePlugin
import com.ctrip.ct.model.hybird.H5LoginPlugin
import com.ctrip.ct.model.hybird.H5MapPlugin
import com.ctrip.ct.model.hybird.H5NaviPlugin
import com.ctrip.ct.model.hybird.H5PayPlugin
import com.ctrip.ct.model.hybird.H5ScenePlugin
import com.ctrip.ct.model.hybird.H5StoragePlugin
import com.ctrip.ct.model.hybird.H5UBTPlugin
import com.ctrip.ct.model.hybird.H5URLPlugin
import com.ctrip.ct.model.hybird.H5UtilPlugin
import com.ctrip.ct.model.log.WebViewLogger
import com.ctrip.ct.model.navigator.CorpActivityNavigator
import com.ctrip.ct.model.protocol.NaviBarUpdateBackListener
import com.ctrip.ct.ui.activity.WebViewActivity
import com.ctrip.ct.ui.fragment.HybridFragment
import com.ctrip.ct.util.AppUtils
import com.ctrip.ct.util.CookieUtils
import com.ctrip.ibu.localization.Shark
import com.google.gson.JsonElement
import com.google.gson.JsonParser

import ctrip.android.basebusiness.eventbus.CtripEventCenter
import ctrip.android.http.CtripHTTPClientV2
import ctrip.android.view.h5.view.H5Fragment
import ctrip.android.view.h5.view.H5WebView

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URL
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicBoolean

import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.apache.commons.io.IOUtils

/**
 * Acts as its own WebViewOperationDelegate and as the client and chrome-client listener of the
 * H5WebView base, so the WebView callbacks below arrive as overrides here; the init block applies
 * this class's settings before calling the base init.
 */
class HybridWebView @JvmOverloads constructor(context: Context?) : H5WebView(context),
		WebViewOperationDelegate, H5WebView.IH5WebViewClientListener,
		H5Fragment.IH5FragmentWebChromeClientListener {
	/**
	 * Set by showErrorPageIfNeed when the main document fails, or when a resource that asks for an
	 * error tip fails, and cleared in each onPageStarted. While it is true, onBackPressed skips
	 * the JS dialog and JS back-function steps, and onPageFinished does not report success.
	 */
	var isLoadFailed: Boolean = false
	override fun getWebView(): View {
		return this
	}
	override fun getLoadUrl(): String? {
		return loadUrl
	}
	override fun isTrackLoadTimeEnable(): Boolean {
		return isTrackLoadTimeEnable
	}
	/**
	 * Wall-clock milliseconds taken at the start of each loadUrl or postUrl call.
	 */
	override fun getStartLoadTime(): Long {
		return startLoadTime
	}
	/**
	 * Receives loadFailed with a LoadErrorInfo from showErrorPage and loadSuccess from
	 * onPageFinished; while it is null, both outcomes are dropped.
	 */
	var loadFinishListener: OnWVLoadFinishListener? = null
	override fun isDirectConnect(): Boolean = false

	private var listener: NaviBarUpdateBackListener? = null

	/** The host that updates the navigation bar's back text as history changes. */
	fun setListener(listener: NaviBarUpdateBackListener?) {
		this.listener = listener
	}

	/**
	 * True after postUrl and false after loadUrl; reload and shouldInterceptRequest use it to send
	 * the stored postData again instead of making a GET.
	 */
	private var isPostMethod = false
	/**
	 * Assigned only in postUrl, and read only on paths guarded by isPostMethod, which only postUrl
	 * sets to true.
	 */
	private lateinit var postData: ByteArray
	private var userAgent: String? = null
	/**
	 * Last dialog opened by onJsAlert or onJsConfirm; onBackPressed cancels it if it is still
	 * showing.
	 */
	private var jsAlert: IOSConfirm? = null
	/**
	 * Held from onShowFileChooser until onActivityResult with request code 1024, then delivered
	 * and cleared so the callback is answered once.
	 */
	private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
	/**
	 * Name of a page JavaScript function that handles back; onBackPressed calls it as name().
	 * onPageStarted clears it for URLs containing .htm.
	 */
	private var jsBackMethod: String? = null
	/**
	 * Set by onLoadResource for stylesheet, script or image URLs and cleared in onPageStarted;
	 * onPageFinished reports success only when it is true.
	 */
	private var isLoadResource: Boolean = false
	/**
	 * Set once shouldInterceptRequest has served an injected document; nothing in this class sets
	 * it back to false.
	 */
	private var isFinishInject: Boolean = false
	/**
	 * Set by a main-document error or by a console error saying Leoma is undefined, and cleared in
	 * onPageStarted; while it is true, the success report is blocked.
	 */
	private var isReceivedError = false
	private var loadUrl: String? = null
	private var originLoadUrl: String? = null
	private var redirectUrl: String? = null
	/**
	 * Every access in this class is synchronized on this object; onPageFinished acts on it only
	 * when pageFinish returns 0.
	 */
	private val statusHandler = PageStatus()
	private var mLoadingDisplayListener: HideWebViewLoadingListener? = null
	private var startLoadTime = 0L
	private var isTrackLoadTimeEnable: Boolean = true
	/**
	 * Last visible window height seen by the keyboard listener, starting at full screen height.
	 */
	private var currentHeight: Int = Config.ScreenHeight
	/**
	 * Pixels the view is currently shifted up, so the restore animation can run from -scrollSize
	 * back to 0.
	 */
	private var scrollSize = 0F
	/**
	 * Y of the last ACTION_DOWN, relative to this view.
	 */
	private var touchY = 0F
	/**
	 * Lets onDestroy run its teardown at most once, however often it is called.
	 */
	private val isDestroyed = AtomicBoolean(false)
	/**
	 * Posted ten seconds after a finish that left the page without text. It checks the document
	 * again and, if the text is still empty and the screenshot is mostly one colour, reports a
	 * timeout through showErrorPage. The logged isBlank/hasInnerText pair is (true,false) for
	 * empty text with uniform pixels, (false,false) for empty text with varied pixels, and
	 * (false,true) once text is present.
	 */
	private val loadTimeOutTask = Runnable {
		checkBlankDocument(ValueCallback<String> {
			if (it.toBoolean()) {
				if (isBlankPixel()) {
					logLoadTimeOutResult(loadUrl!!, true, false)
					showErrorPage(LoadErrorInfo(loadUrl!!, "CheckContentTimeOut", null, "加载超时"))
				} else {
					logLoadTimeOutResult(loadUrl!!, false, false)
				}
			} else {
				logLoadTimeOutResult(loadUrl!!, false, true)
			}
		})
	}

	/**
	 * The default user agent is stored as the webview version only when none is recorded yet,
	 * before setSettings replaces it. Settings and the UI-watch script are applied before
	 * super.init runs.
	 */
	init {
		isHorizontalScrollBarEnabled = false
		isVerticalScrollBarEnabled = false
		dispatchKeyBoardEvent()
		val userAgentString = this.settings.userAgentString
		if (!TextUtils.isEmpty(userAgentString) && TextUtils.isEmpty(CorpConfig.webViewVersion)) {
			CorpConfig.webViewVersion = userAgentString
		}
		setSettings()
		CorpEngine.currentActivity()?.apply {
			WebviewWatchExecutor.instance().addUIWatchJS(this, this@HybridWebView)
		}

		// Calls the page's webViewOnCreate hook only if the page defines one; executeJS adds the
		// javascript: prefix and runs it on the UI thread.
		executeJS(FUNC_ON_CREATE, null)
		super.init(null)
	}

	companion object {
		private const val FUNC_ON_CREATE = "if (window.webViewOnCreate) window.webViewOnCreate()"
		private const val TAG = "HybridWebView"
		/**
		 * Number of pixels collectPixel samples: 40 from the first half of the bitmap and 20 from
		 * the second.
		 */
		private const val SIZE = 60
	}

	/**
	 * 软键盘弹出或收起时平移WebView，避免输入位置被遮挡
	 */
	private fun dispatchKeyBoardEvent() {
		// Only the web view held by the current activity's current HybridFragment reacts. If
		// currentHeight is more than 200 px below screen height, the keyboard is taken as open:
		// once the visible frame grows back by more than 200 px, the view slides from -scrollSize
		// back to 0. Otherwise a newly shrunken frame that hides the touch point slides the view
		// up by the height lost.
		viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
			val activity = CorpEngine.currentActivity()
			if (activity != null) {
				val fragment: Fragment? = if (activity is BaseCorpActivity) activity.currentView() else null
				if (fragment != null && fragment is HybridFragment && fragment.webView() == this@HybridWebView) {
					val rect = Rect()
					getWindowVisibleDisplayFrame(rect)
					if (Config.ScreenHeight - currentHeight > 200) {
						if (rect.height() - currentHeight > 200) {
							val animator = ObjectAnimator.ofFloat(getWebView(), "translationY", -scrollSize, 0.0F)
							animator.duration = 300L
							animator.interpolator = DecelerateInterpolator()
							animator.start()
						}
						// Reset even when no restore animation ran, so the next opening of the
						// keyboard starts from zero.
						scrollSize = 0.0F
					} else {
						// A touch above the new visible bottom is not covered, so only the height
						// is recorded and the view stays in place.
						if (touchY < rect.height()) {
							currentHeight = rect.height()
							return@OnGlobalLayoutListener
						}
						if (rect.height() != Config.ScreenHeight) {
							// Example: with currentHeight 2000 and a new frame of 1200, scrollSize
							// is 800 and the view slides up 800 px; a loss under 200 px is treated
							// as no keyboard and is only recorded.
							scrollSize = currentHeight.toFloat() - rect.height()
							if (scrollSize < 200) {
								scrollSize = 0.0F
								currentHeight = rect.height()
								return@OnGlobalLayoutListener
							}
							val animator = ObjectAnimator.ofFloat(getWebView(), "translationY", 0.0F, -scrollSize)
							animator.duration = 300L
							animator.interpolator = AccelerateDecelerateInterpolator()
							animator.start()
						}
					}
					// Recorded on every pass, so the next layout compares against this frame.
					currentHeight = rect.height()
				}
			}
		})
	}

	/**
	 * Removes a fixed token from the user agent that the base initWebView left on the given web
	 * view, then writes the result back.
	 */
	override fun initWebView(fragment: Any?, webView: H5WebView, listener: H5WebView.IWebViewEventListener?) {
		super.initWebView(fragment, webView, listener)
		val webViewSettings = webView.settings

		var userAgent: String = webViewSettings.userAgentString
		if (userAgent != null && !userAgent.isEmpty()) {
			userAgent = userAgent.replace("_CtripWireless", "")
		}
		webView.settings.userAgentString = userAgent

	}

	/**
	 * Exposes each plugin to page JavaScript as a global object. Most take their simple class
	 * name; the Leoma core, event, storage, business, util and UBT bridges use fixed names that
	 * pages must match. Plugins built with this can call back into the view.
	 */
	override fun initPlugins(obj: Any?, webView: H5WebView?) {
		super.initPlugins(obj, webView)
		addJavascriptInterface(LeomaInterface(this), "LeomaCore")
		addJavascriptInterface(H5EventPlugin(this), "H5EventPlugin")
		addJavascriptInterface(H5StoragePlugin(), "H5StoragePlugin")
		addJavascriptInterface(H5BusinessPlugin(), "Business_a")
		addJavascriptInterface(H5CommonPlugin(this), H5CommonPlugin::class.java.simpleName)
		addJavascriptInterface(H5MapPlugin(this), H5MapPlugin::class.java.simpleName)
		addJavascriptInterface(H5AddressBookPlugin(this), H5AddressBookPlugin::class.java.simpleName)
		addJavascriptInterface(H5PayPlugin(), H5PayPlugin::class.java.simpleName)
		addJavascriptInterface(H5URLPlugin(), H5URLPlugin::class.java.simpleName)
		addJavascriptInterface(H5NaviPlugin(this), H5NaviPlugin::class.java.simpleName)
		addJavascriptInterface(H5FacePlugin(this), H5FacePlugin::class.java.simpleName)
		addJavascriptInterface(H5LoginPlugin(this), H5LoginPlugin::class.java.simpleName)
		addJavascriptInterface(H5UtilPlugin(), "Util_a")
		addJavascriptInterface(H5UBTPlugin(this), "UBT_a")
		addJavascriptInterface(H5ScenePlugin(), H5ScenePlugin::class.java.simpleName)
	}

	/**
	 * Runs from init. The user agent from AppUtils replaces the default one that init has already
	 * recorded.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private fun setSettings() {
		val mWebSettings = settings
		userAgent = AppUtils.getUserAgent(mWebSettings)
		mWebSettings.userAgentString = userAgent
		mWebSettings.javaScriptEnabled = true
		// 支持AppCache
		mWebSettings.setAppCacheEnabled(true)

		mWebSettings.setAppCachePath(CorpConfig.appContext.cacheDir.absolutePath)
		// 支持Storage
		mWebSettings.domStorageEnabled = true
		mWebSettings.databaseEnabled = true
		mWebSettings.saveFormData = true
		mWebSettings.setGeolocationEnabled(true)
		mWebSettings.javaScriptCanOpenWindowsAutomatically = true
		// File URLs may load, but pages opened from file URLs get no access to other file URLs or
		// to other origins.
		mWebSettings.allowFileAccess = true
		mWebSettings.allowFileAccessFromFileURLs = false
		mWebSettings.allowUniversalAccessFromFileURLs = false
		mWebSettings.cacheMode = WebSettings.LOAD_DEFAULT

		if (Env.isDebug) {
			WebView.setWebContentsDebuggingEnabled(true)
		}
		// Accepts third-party cookies for this web view only.
		CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)

		// https页面只加载http图片等被动内容，不加载http脚本
		mWebSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
		// 页面按屏幕宽度自适应
		mWebSettings.setUseWideViewPort(true)
		mWebSettings.setLoadWithOverviewMode(true)
	}

	/**
	 * Returns null, so the WebView loads as usual, except for the main document of the current
	 * load, which is fetched again and wrapped with the injected scripts. WebView calls this off
	 * the UI thread, so the network call inside is synchronous.
	 */
	override fun shouldInterceptRequest(view: WebView?, url: String): WebResourceResponse? {
		if (!BootPermissionManager.isBootPermissionGranted) {
			return null
		}
		CorpLog.e(TAG, "shouldInterceptRequest url is : $url")
		var retResponse: WebResourceResponse? = null
		if (TextUtils.isEmpty(url)) {
			return null
		}
		if (!TextUtils.isEmpty(loadUrl)) {
			if (loadUrl!!.contains("history://")) {
				loadUrl = originLoadUrl
			}
		} else {
			loadUrl = originLoadUrl
		}
		// The match ignores case and is tried again after URL-decoding either side, so an encoded
		// and a plain form of the same address both count as the main page; a decode failure
		// leaves it false.
		var isMainDomain: Boolean = url.equals(loadUrl, true)
		if (!isMainDomain) {
			try {
				isMainDomain = URLDecoder.decode(url, "UTF-8").equals(loadUrl, true)
					|| URLDecoder.decode(loadUrl, "UTF-8").equals(url, true)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
		if (isMainDomain) {
			// Only URLs that WebViewConfig allows get injection; other main pages load untouched.
			if (WebViewConfig.isAllowInject(url)) {
				CorpLog.e("shouldInterceptRequest", url)
				var bodyString: String? = null
				val headerMap = mutableMapOf<String, String>()

				if (loadUrl!!.startsWith("file:///")) {
					val filePath = loadUrl!!.replace("file://", "")
					val file = File(filePath)
					try {
						bodyString = FileInputStream(file).use { IOUtils.toString(it, StandardCharsets.UTF_8) }
					} catch (e: IOException) {
						e.printStackTrace()
					}

				} else {
					try {
						var okHttpClient: OkHttpClient = CtripHTTPClientV2.getInstance().okHttpClient
						// The page that postUrl opened is asked for with its form, as the WebView would send it
						val isPostedPage = isPostMethod && loadUrl == originLoadUrl
						var request: Request = Request.Builder()
								.url(loadUrl!!)
								.method(if (isPostedPage) "POST" else "GET",
										if (isPostedPage) RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), postData) else null)
								.headers(HttpApis.createHeaders(url)).build()
						// Adds the cookies CookieUtils holds for the URL as a cookie header, only
						// when there are any.
						val cookiesByUrl = CookieUtils.getCookiesByUrl(url)
						if (!TextUtils.isEmpty(cookiesByUrl)) {
							request = request.newBuilder().addHeader("cookie", cookiesByUrl).build()
						}
						val response = okHttpClient.newCall(request).execute()
						// Stores any set-cookie values from the response through
						// handleResponseHeader.
						headerMap.putAll(handleResponseHeader(response))
						if (response.code() == 200 && response.body() != null) {
							// 被302重定向时改为直接加载重定向后的地址
							if (response.priorResponse() != null && response.priorResponse()!!.code() == 302 &&
								response.request().url().toString() != this.loadUrl) {
								// Cookies from the 302 are stored first. Returning null gives up
								// this interception, and the target is loaded on the UI thread
								// through loadUrl, which resets originLoadUrl and redirectUrl to
								// it.
								handleResponseHeader(response.priorResponse())
								response.close()
								ThreadUtils.runOnUIThread(Runnable { loadUrl(response.request().url().toString()) })
								return null
							}
							bodyString = response.body()!!.string()
						} else {
							// A non-200 status or a missing body leaves bodyString null, so the
							// empty check below hands loading back to the WebView.
							response.close()
						}
					} catch (e: Exception) {
						e.printStackTrace()
						// Inside this branch isMainDomain is always true, so the error type
						// reported is DomLoadFailed.
						showErrorPage(LoadErrorInfo(this.loadUrl ?: "", if (isMainDomain) "DomLoadFailed" else "ResourceError", url, "send load request error: ${e.message}"))
					}
				}
				if (TextUtils.isEmpty(bodyString)) return null
				bodyString = bodyString!!.trim { it <= ' ' }
				// The new document starts with its own doctype and then the two script tags, core
				// Leoma script before the site-specific one. The length of the page's doctype is
				// cut from the front when the body contains one.
				val pos = if (bodyString.contains("<!DOCTYPE html>")) "<!DOCTYPE html>".length else 0
				val bodyContent = bodyString.substring(pos)
				val newBody: String =
					"""
                <!DOCTYPE html>
                <script>${Leoma.getInstance().injectJs}</script>
                
                """.trimIndent() + """
                <script>${Leoma.getInstance().getCurrentSiteInjectJs()}</script>
                
                """.trimIndent() + bodyContent

				// The response is declared UTF-8, which matches the default charset of Kotlin's
				// toByteArray.
				retResponse = WebResourceResponse(
						"text/html",
						"utf-8",
						ByteArrayInputStream(newBody.toByteArray()))
				isFinishInject = true
			}
		}
		return retResponse
	}

	/**
	 * Flattens headers to one value per name, the last one listed winning, and passes each
	 * set-cookie value to CookieUtils under the final request URL. A null response gives an empty
	 * map.
	 */
	private fun handleResponseHeader(response: Response?): Map<String, String> {
		var headerMap: MutableMap<String, String> = mutableMapOf()
		if (response != null) {
			val url: String = response.request().url().toString()
			val headers: Headers = response.headers()
			val header: MutableMap<String, MutableList<String>> = headers.toMultimap()
			if (!header.isEmpty()) {
				val keys: MutableSet<String> = headers.names()
				for (key in keys) {
					val values: MutableList<String> = header.get(key)!!
					for (value in values) {
						headerMap[key] = value
					}
				}
				// Looked up in lowercase because OkHttp's toMultimap lowercases header names.
				val cookies: MutableList<String>? = header.get("set-cookie")
				if (cookies != null && !cookies.isEmpty()) {
					for (cookie in cookies) {
						CookieUtils.addCookie(url, cookie)
					}
				}
			}
		}
		return headerMap
	}

	override fun shouldOverrideUrlLoading(view: WebView?, overrideUrl: String): Boolean {
		var url: String = overrideUrl
		CorpLog.e("shouldOverrideUrlLoading", url)
		if (url.contains("tel:")) {
			if (url.contains("tel://")) {
				url = url.replace("tel://", "tel:")
			}
			try {
				context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
			} catch (e: Exception) {
				e.printStackTrace()
			}
			return true
		} else if (url.startsWith("history://")) {
			return true
		} else if (url.startsWith("weixin://wap/pay")) {
			val dialogMessage: String = context.resources.getString(R.string.wechat_not_installed)
			// If no app handles the scheme, awakenThirdApp shows the install hint and returns
			// false, so the WebView then tries the URL itself.
			return awakenThirdApp(url, dialogMessage)
		} else if (url.startsWith("baiduboxlite://") || url.startsWith("baiduboxapp://")) {
			val dialogMessage: String = context.resources.getString(R.string.adv_baidu_box_suggest)
			return awakenThirdApp(url, dialogMessage)
		} else if (url.contains("Home/Home/Home")) {
			// Home page URLs go through loadUrl so that the tracked URL fields reset to them.
			loadUrl(url)
			return true
		} else if (url.startsWith("upwrp://")) {
			return awakenThirdApp(url, null)
		} else if (PayTask(CorpEngine.currentActivity()).payInterceptorWithUrl(url, true) { model ->
				val returnUrl: String? = model.returnUrl
				if (!TextUtils.isEmpty(returnUrl)) {
					ThreadUtils.runOnUIThread(Runnable { loadUrl(returnUrl!!) })
				}
			}) {
			return true
		} else if (url.startsWith("alipays:") || url.startsWith("alipay")) {
			return awakenThirdApp(url, null)
		} else if (url.contains("leomacmd")) {
			try {
				var start: Int = url.indexOf("leomacmd")
				var end: Int = url.length
				var result: String = url.substring(start, end)
				var str: String = "utf-8"
				var url: String = URLDecoder.decode(result, str)
				url = url.replace("leomacmd", "http")
				var uri: URL = URL(url)
				var leomaCmd: String? = uri.host
				var params: String? = uri.query
				if (!TextUtils.isEmpty(leomaCmd)) {
					dispatchHandler(leomaCmd!!, params!!)
					return true
				}
			} catch (e: Exception) {
				e.printStackTrace()
			}

			return false
		} else {
			return false
		}
	}

	/**
	 * Maps navi to AppNavigator.init_frame and open_url to Business.open_url, then dispatches the
	 * data parsed as a JSON object; other commands are dropped. For navi, everything from
	 * javascript: onward is cut off before parsing.
	 */
	private fun dispatchHandler(cmd: String, data: String) {
		var data: String = data
		val interaction = LeomaInteractionBean()
		var handler: String? = ""
		if ("navi" == cmd) {
			if (!TextUtils.isEmpty(data) && data.contains("javascript:")) {
				val urlIndex = data.indexOf("javascript:")
				data = data.substring(0, urlIndex)
			}
			handler = "AppNavigator.init_frame"
		} else if ("open_url" == cmd) {
			handler = "Business.open_url"
		}
		if (TextUtils.isEmpty(handler)) {
			return
		}
		interaction.handler = handler
		interaction.interAction = 1
		val jsonElement: JsonElement = JsonParser().parse(data)
		interaction.data = jsonElement.asJsonObject
		Leoma.getInstance().LeomaInterActionDispatcher(interaction, null)
	}

	override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
		isReceivedError = false
		isLoadResource = false
		isLoadFailed = false
		loadUrl = url
		synchronized(statusHandler) {
			statusHandler.pageStart(url)
		}

		// A new .htm page drops the previous page's JS back function; other URLs keep it.
		if (url.contains(".htm")) {
			jsBackMethod = null
		}
		setJsBackMethod(jsBackMethod)
		CorpLog.i("onPageStarted", url)
	}

	override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
	}

	override fun onPageCommitVisible(view: WebView?, url: String?) {
	}

	override fun onPageFinished(view: WebView, url: String) {
		CorpLog.i("onPageFinished", url)
		view.clearFocus()
		view.requestFocus()
		synchronized(statusHandler) {
			// The success report, the back-text update and the back-method refresh run only when
			// pageFinish returns 0.
			if (statusHandler.pageFinish(url) == 0) {
				redirectUrl = if (url.contains("history://")) this.redirectUrl else url
				// Success is reported only when no error was seen, at least one resource loaded
				// and the load did not fail.
				if (!isReceivedError && isLoadResource && !isLoadFailed) {
					hideErrorTipDialog()
				}
				listener?.apply {
					if (canGoBack()) {
						CorpLog.i(TAG, "can go back true")
						shouldUpdateBackText(true)
					} else {
						CorpLog.i(TAG, "can go back false")
						shouldUpdateBackText(false)
					}
				}
				jsBackMethod?.apply {
					setJsBackMethod(this)
				}
			}
		}
		// The blank-content timeout check runs after every finish, whatever pageFinish returned.
		startLoadTimeOutCheck(url)
		hideGifLoadingView()

		val uiWatch = CTUIWatch.getInstance()
		// The UI-watch script runs after each finish unless the URL opts out with
		// disableAutoCheckRender=1; the options are empty when no activity is current.
		if (uiWatch.isWatchOpen() && !disableAutoCheckRender()) {
			val options = CorpEngine.currentActivity()?.let {
				CTUIWatch.getInstance().getH5Options(it)
			}?.toString() ?: ""
			evaluateJavascript("javascript:(function() {console.log(\"start\");${WebviewWatchExecutor.instance().getUiwatchJS(options)}console.log(\"end\");})()", ValueCallback<String> {
			})
		}
	}

	/**
	 * Starts the system chooser from the current activity with request code 1024; that activity
	 * must pass its result on to onActivityResult so the callback is answered.
	 */
	override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams): Boolean {
		mFilePathCallback = filePathCallback
		CorpEngine.currentActivity().startActivityForResult(fileChooserParams.createIntent(), 1024)
		return true
	}

	/**
	 * Delivers null for a cancelled or empty result, one Uri from dataString, or every clip item
	 * when several files were picked.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		if (requestCode == 1024) {
			if (mFilePathCallback == null) return
			var results: Array<Uri>? = null
			if (resultCode != Activity.RESULT_OK || data == null) {
				results = null
			} else {
				val dataString = data.dataString
				if (dataString != null) {
					results = arrayOf(Uri.parse(dataString))
				} else {
					val clipData = data.clipData
					if (clipData != null) {
						val size = clipData.itemCount
						results = Array(size) { i -> clipData.getItemAt(i).uri }
					} else {
						results = null
					}
				}
			}
			mFilePathCallback?.onReceiveValue(results)
			mFilePathCallback = null
		}
	}

	/**
	 * Any URL containing .css, .js, .png or .jpg marks resources as loaded. The first branch sets
	 * the same flag, so only these substrings decide the outcome.
	 */
	override fun onLoadResource(view: WebView?, url: String) {
		if (url.contains(".css") && isFinishInject && !isReceivedError) {
			isLoadResource = true
		} else if ((url.contains(".css")
				|| url.contains(".js")
				|| url.contains(".png")
				|| url.contains(".jpg"))
		) {
			isLoadResource = true
		}
	}

	/**
	 * Repeats the last request with its method: a posted page is posted again with the same body.
	 * The target comes from getUrl, that is redirectUrl.
	 */
	override fun reload() {
		if (isPostMethod) {
			postUrl(getUrl(), postData)
		} else {
			loadUrl(getUrl())
		}
	}

	override fun postUrl(url: String, postData: ByteArray) {
		startLoadTime = System.currentTimeMillis()

		CorpLog.i(TAG, "this is a post method")
		var url = url
		if (url.startsWith("javascript")) {
			loadUrl(url)
		} else {
			if (url.startsWith("/data")) {
				url = "file://$url"
			}
			// All three URL fields and the body are set before super.postUrl, so
			// shouldInterceptRequest sees the new target when the request arrives.
			this.redirectUrl = url
			this.originLoadUrl = url
			this.loadUrl = url
			isPostMethod = true
			this.postData = postData
			super.postUrl(url, postData)
		}
		CtripActionLogUtil.logDevTrace("o_webview_post_url", url)
	}

	override fun getUrl(): String {
		return redirectUrl!!
	}

	/**
	 * Clears isPostMethod, so later reloads and interceptions use GET. javascript: URLs run as
	 * script and leave the tracked URL fields as they were.
	 */
	override fun loadUrl(tempUrl: String) {
		startLoadTime = System.currentTimeMillis()
		CorpLog.d(TAG, "loadUrl is $tempUrl")
		isPostMethod = false
		var url: String = tempUrl
		if (url.startsWith("javascript")) {
			super.loadUrl(url)
		} else {
			if (url.startsWith("/data")) {
				url = "file://$url"
			}
			this.redirectUrl = url
			this.originLoadUrl = url
			this.loadUrl = url
			super.loadUrl(url)
		}

	}

	override fun loadMidPage(data: String) {
		loadData(data, "text/html", "utf-8")
	}

	/**
	 * Returns true when the back press was used. Steps in order: cancel a showing JS dialog, call
	 * the page's back function, pass the key on for WebViewActivity opened from a push, open the
	 * CRN home from the first page when there is no home activity, then go back in history.
	 */
	override fun onBackPressed(): Boolean {
		if (!isLoadFailed && jsAlert != null && jsAlert?.isShowing == true) {
			jsAlert?.cancel()
			return true
		}

		if (!isLoadFailed && jsBackMethod != null && jsBackMethod!!.length != 0) {
			CorpLog.d("onBackPressed", "$jsBackMethod()")
			executeJS("$jsBackMethod()", null)
			return true
		}

		val activity = CorpActivityNavigator.getInstance().currentActivity()
		if (activity is WebViewActivity) {
			if (CorpConfig.isFromPush) {
				return activity.onKeyDown(KeyEvent.KEYCODE_BACK, null)
			}
			val fragmentListener = activity.currentFragment
			// index() of 1 marks the first page in the activity.
			if (fragmentListener != null && fragmentListener.index() - 1 == 0
				// 没有首页Activity时，返回拉起CRN首页
				&& CorpActivityNavigator.getInstance().homeActivity == null &&
				AppUtils.isCRNEnv()) {
				Leoma.getInstance().LeomaInterActionDispatcher(LeomaHandlerGenerator.getInstance().generateLeomaHandler("CorpCRN.open_crn_home_page"), null)
				return true
			}
		}

		if (canGoBack()) {
			goBack()
			// After stepping back, the listener hides the back text once no further back step
			// remains.
			if (listener != null) {
				if (!canGoBack()) {
					listener?.shouldUpdateBackText(false)
				}
			}

			return true
		}
		return false
	}

	override fun canGoBack(): Boolean {
		return canGoBackOrForward(-1)
	}

	override fun canGoForward(): Boolean {
		return canGoBackOrForward(1)
	}

	/**
	 * Works on a copy of the history list. A target entry whose URL contains
	 * CrossPageIn/CrossPageIn blocks the move; otherwise the target index must lie in 0 until
	 * size, so at index 0 a step of -1 gives -1 and returns false.
	 */
	override fun canGoBackOrForward(steps: Int): Boolean {
		val copy = copyBackForwardList()
		if (copy.currentIndex < 0) return false
		val i: Int = copy.currentIndex + steps
		val item = copy.getItemAtIndex(i)
		if (item != null && item.url.contains("CrossPageIn/CrossPageIn")) {
			return false
		} else {
			return if (i >= 0) {
				i < copy.size
			} else false
		}
	}

	/**
	 * Records where the finger went down, so the keyboard listener can tell whether the keyboard
	 * covers that point.
	 */
	override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
		if (ev.action == MotionEvent.ACTION_DOWN) {
			touchY = ev.y
		}
		return super.dispatchTouchEvent(ev)
	}

	/**
	 * Empty scripts are ignored. Others get a javascript: prefix and run on the UI thread, posted
	 * there when called from another thread. The callback is cast to ValueCallback<String>, so
	 * callers pass a String callback or null.
	 */
	override fun executeJS(js: String, c: ValueCallback<*>?) {
		var js = js
		if (TextUtils.isEmpty(js)) {
			return
		}
		if (!js.startsWith("javascript:")) {
			js = "javascript:$js"
		}
		val jsFinal = js
		if (Thread.currentThread() != CorpContextHolder.getUIHandler().looper.thread) {
			ThreadUtils.runOnUIThread(Runnable {
				evaluateJavascript(jsFinal, c as ValueCallback<String>?)
			})
		} else {
			evaluateJavascript(jsFinal, c as ValueCallback<String>?)
		}
	}

	override fun setHideLoadingListener(loadingDisplayListener: HideWebViewLoadingListener?) {
		this.mLoadingDisplayListener = loadingDisplayListener
	}

	override fun setJsBackMethod(jsBackMethod: String?) {
		this.jsBackMethod = jsBackMethod
	}

	override fun getJsBackMethod(): String? {
		return jsBackMethod
	}

	override fun onPermissionRequest(request: PermissionRequest?) {}

	override fun onProgressChanged(view: WebView?, newProgress: Int) {}

	/**
	 * Only the first call tears down: child views are removed, loading is stopped and the loader
	 * hidden, event subscriptions are dropped, then the WebView is destroyed.
	 */
	override fun onDestroy() {
		if (isDestroyed.compareAndSet(false, true)) {
			CorpLog.e(TAG, "onDestroy")
			removeAllViews()
			reset()
			CtripEventCenter.getInstance().unregisterAll(this)
			destroy()
		}
	}

	/**
	 * Returns true so the WebView shows no dialog of its own; the OK button confirms the result,
	 * and the alert can be cancelled with back.
	 */
	override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
		jsAlert = getBaseIOSConfirmBuilder(message, result, "c_js_alert_dialog_ok").createAlert()
		if (jsAlert != null) {
			jsAlert!!.setCancelable(true)
			jsAlert!!.show()
			CtripActionLogUtil.logDevTrace("o_js_alert_dialog_show", mutableMapOf("url" to url, "message" to message))
		}
		return true
	}

	/**
	 * The dialog cannot be cancelled, so the page's confirm() gets an answer only through OK,
	 * which confirms, or Cancel, which cancels.
	 */
	override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {
		CorpLog.d("onJsConfirm", message)
		jsAlert = getBaseIOSConfirmBuilder(message, result, "c_js_confirm_dialog_ok")
				.setNegativeButton(Shark.getString("key.corp.base.cancel"), DialogInterface.OnClickListener { dialog, _ ->
					result.cancel()
					dialog.dismiss()
				})
				.createConfirm()
		if (jsAlert != null) {
			jsAlert!!.setCancelable(false)
			jsAlert!!.show()
			CtripActionLogUtil.logDevTrace("o_js_confirm_dialog_show", mutableMapOf("url" to url, "message" to message))
		}
		return true
	}

	/**
	 * Builds a dialog whose OK button confirms the JS result, dismisses the dialog and logs
	 * clickLogTrace when it is not empty; callers choose alert or confirm form.
	 */
	private fun getBaseIOSConfirmBuilder(message: String?, result: JsResult, clickLogTrace: String?): IOSConfirm.Builder {
		return IOSConfirm.Builder(context)
				.setMessage(message)
				.setPositiveButton(Shark.getString("key.corp.base.ok"), DialogInterface.OnClickListener { dialog, _ ->
					result.confirm()
					dialog.dismiss()
					if (!TextUtils.isEmpty(clickLogTrace)) {
						CtripActionLogUtil.logDevTrace(clickLogTrace, "")
					}
				})
	}

	/**
	 * Every SSL error cancels the load; no certificate is accepted past an error.
	 */
	override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
		handler.cancel()
	}

	/**
	 * Logs the error and marks the failing URL in PageStatus, then shows the error page only for
	 * the main document or a URL that asks for it.
	 */
	override fun onReceivedError(view: WebView?, errorCode: Int, description: String, failingUrl: String) {
		CorpLog.e("onReceivedError", "url:$failingUrl;errorcode:$errorCode;description:$description")
		val errorString = "errorcode:$errorCode;description:$description"
		WebViewLogger.getInstance().sendErrorLog(WebViewLogger.WebViewStatus.ConsoleMessage, loadUrl, errorString)
		CtripActionLogUtil.logDevTrace("o_webview_error", errorString)

		synchronized(statusHandler) {
			statusHandler.pageError(failingUrl)
		}
		showErrorPageIfNeed(failingUrl, errorString)
	}

	/**
	 * HTTP error statuses follow the same main-document rule as network errors.
	 */
	override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest, errorResponse: WebResourceResponse) {
		val url = request.url.buildUpon().toString()
		val errorString = "url:$url;errorcode:${errorResponse.statusCode};description:${errorResponse.reasonPhrase}"
		CorpLog.e("onReceivedHttpError", errorString)
		WebViewLogger.getInstance().sendErrorLog(WebViewLogger.WebViewStatus.ConsoleMessage, loadUrl, errorString)
		showErrorPageIfNeed(url, errorString)
		WebViewLogger.getInstance().sendErrorLog(WebViewLogger.WebViewStatus.ConsoleMessage, loadUrl, errorString)
	}

	/**
	 * Consumes every non-empty message once boot permission is granted. Uncaught errors are
	 * logged; a missing Leoma object sets isReceivedError, so onPageFinished will not report
	 * success.
	 */
	override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
		if (BootPermissionManager.isBootPermissionGranted && consoleMessage != null && !TextUtils.isEmpty(consoleMessage.message())) {
			if (consoleMessage.message().startsWith("Uncaught")) {
				CtripActionLogUtil.logDevTrace("o_webview_consoleMessage", consoleMessage)
				CorpLog.e("onConsoleMessage", consoleMessage.message())
				if (consoleMessage.message().contains("Uncaught ReferenceError: Leoma is not defined")) {
					CtripActionLogUtil.logDevTrace("o_leoma_undefined", loadUrl)
					isReceivedError = true
				}
			}
			return true
		}
		return false
	}

	override fun onResume() {
		super.onResume()
	}

	/**
	 * Opens the URL in an external app, in a new task. Returns true on launch. When no app can
	 * handle it, shows dialogMessage if one is given and returns false; other failures also return
	 * false.
	 */
	private fun awakenThirdApp(url: String, dialogMessage: String?): Boolean {
		try {
			val intent = Intent()
			intent.action = Intent.ACTION_VIEW
			intent.data = Uri.parse(url)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
			context.startActivity(intent)
			return true
		} catch (e: ActivityNotFoundException) {
			e.printStackTrace()
			if (!TextUtils.isEmpty(dialogMessage)) {
				IOSConfirm.Builder(context)
						.setMessage(dialogMessage)
						.setPositiveButton(Shark.getString("key.corp.base.ok"), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
						.createAlert()
						.show()
			}
		} catch (e: Exception) {
			e.printStackTrace()
			return false
		}

		return false
	}

	/**
	 * Uses the same case-insensitive, decode-tolerant match as shouldInterceptRequest. A failing
	 * sub-resource shows the error only when its URL carries showErrorTip set to a true value,
	 * such as a.js?showErrorTip=1.
	 */
	private fun showErrorPageIfNeed(failingUrl: String, errorMessage: String?) {
		if (TextUtils.isEmpty(failingUrl)) return
		var isMainDomain: Boolean = failingUrl.equals(loadUrl, true)
		if (!isMainDomain) {
			try {
				isMainDomain = URLDecoder.decode(failingUrl, "UTF-8").equals(loadUrl, true)
					|| URLDecoder.decode(loadUrl, "UTF-8").equals(failingUrl, true)
			} catch (e: Exception) {
				e.printStackTrace()
			}
		}
		val showErrorTip = Uri.parse(failingUrl).getBooleanQueryParameter("showErrorTip", false)
		if (isMainDomain || showErrorTip) {
			isReceivedError = true
			isLoadFailed = true
			showErrorPage(LoadErrorInfo(loadUrl!!,
					if (isMainDomain) "DomLoadFailed" else "ResourceError",
					failingUrl, errorMessage))

		}
	}

	override fun showLoadFailViewWithCode(code: Int) {

	}

	/**
	 * Runs on the UI thread because callers include shouldInterceptRequest's background thread and
	 * the timeout task: stops the load, hides the loader and sends loadFailed.
	 */
	private fun showErrorPage(errorInfo: LoadErrorInfo) {
		ThreadUtils.runOnUIThread(Runnable {
			stopLoading()
			hideGifLoadingView()
			showErrorTipDialog(errorInfo)
		})
	}

	private fun showErrorTipDialog(errorMessage: LoadErrorInfo) {
		this.loadFinishListener?.loadFailed(errorMessage)
	}

	private fun hideErrorTipDialog() {
		this.loadFinishListener?.loadSuccess()
	}

	private fun hideGifLoadingView() {
		mLoadingDisplayListener?.hideWebViewLoading()
	}

	fun reset() {
		hideGifLoadingView()
		this.stopLoading()
	}

	/**
	 * web页面加载超时检测
	 */
	private fun startLoadTimeOutCheck(url: String) {
		if (!CorpCommonUtils.isResourceTimeOutCheckEnable()) return
		if (TextUtils.isEmpty(url)) return
		if (url.contains("disableResourceTimeOutCheck")) return
		CtripActionLogUtil.logDevTrace("o_webView_check_content", url)
		checkBlankDocument(ValueCallback<String> {
			if (it == null || it == "null" || it.toBoolean()) {
				ctrip.foundation.util.threadUtils.ThreadUtils.postDelayed(loadTimeOutTask, 10000L)
			} else {
				ctrip.foundation.util.threadUtils.ThreadUtils.removeCallback(loadTimeOutTask)
				logLoadTimeOutResult(url, false, true)
			}
		})
	}

	private fun logLoadTimeOutResult(requestUrl: String, isBlank: Boolean, hasInnerText: Boolean) {
		val params = HashMap<String, String>()
		params["requestUrl"] = requestUrl
		params["isBlank"] = "" + isBlank.toString()
		params["hasInnerText"] = "" + hasInnerText.toString()
		CtripActionLogUtil.logDevTrace("o_webView_check_content_result", params)
	}

	override fun setTrackLoadTimeEnable(enable: Boolean) {
		isTrackLoadTimeEnable = enable
	}


	/**
	 * The answer arrives on the UI thread as the JSON string "true" when the page has no rendered
	 * text.
	 */
	private fun checkBlankDocument(callback: ValueCallback<String>) {
		evaluateJavascript("document.documentElement.innerText === \"\";", callback)
	}

	/**
	 * Captures the view through the drawing cache, samples 60 pixels and calls the page blank once
	 * one colour is counted 58 times, since the count must exceed 60 * 0.95 = 57. Any exception
	 * gives false.
	 */
	private fun isBlankPixel(): Boolean {
		try {
			setDrawingCacheEnabled(true)
			buildDrawingCache()

			var bitmap: Bitmap? = Bitmap.createBitmap(getDrawingCache())

			if (bitmap != null && !bitmap.isRecycled) {
				val cache = SparseIntArray()
				var pixels = collectPixel(bitmap)
				bitmap.recycle()
				for (pixel in pixels) {
					var count = cache.get(pixel) + 1
					if (count > SIZE * 0.95) {
						return true
					}
					cache.put(pixel, count)
				}
			}
		} catch (e: Exception) {

		}
		return false
	}

	/**
	 * Takes 40 evenly spaced pixels from the first half of the bitmap's pixel area and 20 from the
	 * second, all shifted by one random offset. Example: at 1000x2000, areaStep is 1,000,000,
	 * step1 25,000, step2 50,000 and the offset is under 25,000; a position maps to column pos %
	 * 1000 and row pos / 1000.
	 */
	private fun collectPixel(b: Bitmap): IntArray {
		var pixels = IntArray(SIZE)
		val width = b.width
		val areaStep = b.height * width / 2
		val step1 = areaStep / 40
		val step2 = areaStep / 20
		val offset = (Math.random() * 0.5 * step2).toInt()
		for (i in 0..39) {
			val pos = step1 * i + offset
			var row = pos / width
			pixels[i] = b.getPixel(pos % width, row)
		}
		val start = offset + areaStep
		for (i in 0..19) {
			val pos = step2 * i + start
			var row = pos / width
			pixels[i + 40] = b.getPixel(pos % width, row)
		}
		return pixels
	}

	/**
	 * True when the current URL contains disableAutoCheckRender=1; a null loadUrl counts as false.
	 */
	private fun disableAutoCheckRender(): Boolean {
		return this.loadUrl?.contains("disableAutoCheckRender=1") ?: false
	}
}
