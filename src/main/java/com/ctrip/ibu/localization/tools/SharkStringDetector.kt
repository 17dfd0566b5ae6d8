/*
 * Scans each activity of an application for visible text that a caller-supplied rule flags, and
 * passes each page's newly found strings to the config, optionally with a screenshot. init
 * registers lifecycle callbacks that give every created activity a global-layout listener and a
 * window-focus listener. Both listeners walk a view tree through findAllTextView and
 * findAllTextViewInner, which keep only on-screen TextViews. A HashSet shared by all activities
 * with the same page identifier makes each string reported once per page. Pause and resume set a
 * flag, keyed by activity hashCode, that suppresses scans.
 */
package com.ctrip.ibu.localization.tools

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

object SharkStringDetector {

    /**
     * Set by init and read by stop; while it is null, stop does nothing and never reads callbacks.
     */
    private var app: Application? = null
    /**
     * Holds only the callbacks from the latest init, so after a second init, stop leaves the first
     * set registered.
     */
    private lateinit var callbacks: Application.ActivityLifecycleCallbacks

    /**
     * Supplies the matching rule, the sink for findings and page filtering; getPageIdentifier
     * decides which activities share one dedupe set.
     */
    interface DetectorConfig {
        fun isDetectorEnabled(): Boolean
        fun isMatched(str: String): Boolean
        fun onStringDetected(activity: Activity, strings: List<String>, screenShot: Bitmap?)
        fun takeScreenShotIfDetected(): Boolean
        fun getPageIdentifier(activity: Activity): String {
            return activity.javaClass.simpleName
        }

        fun ignoredPageIdentifiers(): List<String>? {
            return null
        }
    }

    /**
     * Matches are collected into a fresh list first, so onStringDetected is called at most once
     * per scan and never with an empty list.
     */
    @JvmStatic
    internal fun findAllTextView(activity: Activity, view: View, config: DetectorConfig, set: HashSet<String>, screenWidth: Int, screenHeight: Int) {
        val list = ArrayList<String>()
        findAllTextViewInner(view, config, set, list, screenWidth, screenHeight)
        if (list.size > 0) {
            if (config.takeScreenShotIfDetected()) {
                // Posting runs the capture on a later turn of the view's message queue, after the
                // current callback has returned.
                view.post {
                    val bmp = ScreenShotHelper.captureScreen(view)
                    config.onStringDetected(activity, list, bmp)
                }
            } else {
                config.onStringDetected(activity, list, null)
            }
        }
    }

    /**
     * Depth-first walk: an off-screen ViewGroup prunes its whole subtree, and views that are
     * neither groups nor TextViews are skipped.
     */
    @JvmStatic
    private fun findAllTextViewInner(view: View, detectorConfig: DetectorConfig, set: HashSet<String>, stringList: ArrayList<String>, screenWidth: Int, screenHeight: Int) {
        try {
            if (view is ViewGroup) {
                if (isVisibleOnScreen(view, screenWidth, screenHeight)) {
                    val count = view.childCount
                    for (i in 0 until count) {
                        val cv = view.getChildAt(i)
                        findAllTextViewInner(cv, detectorConfig, set, stringList, screenWidth, screenHeight)
                    }
                }
            } else if (view is TextView) {
                if (isVisibleOnScreen(view, screenWidth, screenHeight)) {
                    val string = view.text.toString()
                    // Checking set first means a string already reported for this page is not
                    // matched or added again, even if it shows up in another layout.
                    if (!set.contains(string) && detectorConfig.isMatched(string)) {
                        set.add(string)
                        stringList.add(string)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 通过反射读取 WindowManagerGlobal 中的所有根视图，返回最上层的一个
     */
    @JvmStatic
    @SuppressLint("PrivateApi")
    internal fun getTopView(): View? {
        val viewList = ArrayList<View>()
        try {
            val wmgClazz = Class.forName("android.view.WindowManagerGlobal")
            val instanceMethod = wmgClazz.getMethod("getInstance")
            val wm = instanceMethod.invoke(null)
            val rootViewsMethod = wmgClazz.getMethod("getViewRootNames")
            val rootViewMethod = wmgClazz.getMethod("getRootView", String::class.java)
            val rootViewsArray = rootViewsMethod.invoke(wm) as Array<*>
            val length = rootViewsArray.size
            for (i in 0..length - 1) {
                val view = rootViewMethod.invoke(wm, rootViewsArray[i]) as View
                viewList.add(view)
            }
        } catch (ignored: Throwable) {
        }
        // A reflection failure, even partway through the loop, leaves only the views gathered so
        // far; if there are none, the result is null.
        return viewList.lastOrNull()
    }

    @JvmStatic
    fun init(application: Application, detectorConfig: DetectorConfig) {
        // Sizes are read once here, so the bounds used by isVisibleOnScreen stay fixed for the
        // life of these callbacks.
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        // Maps each page identifier to the strings already reported for it; entries outlive
        // activity instances and are never cleared.
        val pageSets = HashMap<String, HashSet<String>>()
        // Activity hashCode to paused flag: true after onActivityPaused, false after
        // onActivityResumed, removed on destroy.
        val stateMap = HashMap<Int, Boolean>()
        app = application
        this.callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity == null) {
                    return
                }

                if (!detectorConfig.isDetectorEnabled()) {
                    return
                }

                if (detectorConfig.ignoredPageIdentifiers()?.contains(detectorConfig.getPageIdentifier(activity)) == true) {
                    return
                }

                if (pageSets[detectorConfig.getPageIdentifier(activity)] == null) {
                    pageSets[detectorConfig.getPageIdentifier(activity)] = HashSet()
                }

                val set = pageSets[detectorConfig.getPageIdentifier(activity)]!!

                activity.window.decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // There is no entry before the first resume, and that also counts as not
                        // paused.
                        if (stateMap[activity.hashCode()] == true) { //Activity处于暂停状态时不检测
                            return
                        }
                        SharkStringDetector.findAllTextView(activity, activity.window.decorView, detectorConfig, set, screenWidth, screenHeight)
                    }
                })

                // 两帧之后才响应窗口焦点变化
                var ready = false
                Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
                    override fun doFrame(frameTimeNanos: Long) {
                        Choreographer.getInstance().postFrameCallback(object : Choreographer.FrameCallback {
                            override fun doFrame(frameTimeNanos: Long) {
                                ready = true
                            }
                        })
                    }
                })

                // addOnWindowFocusChangeListener exists from API 18, so on older versions only
                // layout-driven scans run.
                if (Build.VERSION.SDK_INT >= 18) {
                    activity.window.decorView.viewTreeObserver.addOnWindowFocusChangeListener(object : ViewTreeObserver.OnWindowFocusChangeListener {
                        override fun onWindowFocusChanged(hasFocus: Boolean) {
                            // On focus loss the topmost root window is scanned instead of this
                            // decor view, and the results are still filed under this activity's
                            // page.
                            if (!hasFocus) {
                                if (!ready) {
                                    return
                                }
                                if (stateMap[activity.hashCode()] == true) {
                                    return
                                }
                                val topView = getTopView()
                                topView?.let {
                                    SharkStringDetector.findAllTextView(activity, it, detectorConfig, set, screenWidth, screenHeight)
                                }
                            }
                        }
                    })
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity == null) {
                    return
                }
                stateMap.remove(activity.hashCode())
            }

            override fun onActivityPaused(activity: Activity) {
                // A null activity is recorded under key 0.
                stateMap[activity?.hashCode() ?: 0] = true
            }

            override fun onActivityResumed(activity: Activity) {
                stateMap[activity?.hashCode() ?: 0] = false
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }
        }
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    /**
     * Requires the view to be shown and its global visible rect to overlap the screen; for
     * example, a view starting at x 1200 on a 1080-wide screen fails.
     */
    private fun isVisibleOnScreen(view: View, screenWidth: Int, screenHeight: Int): Boolean {
        if (!view.isShown) {
            return false
        }

        val rect = Rect()
        // The returned boolean is ignored; only the rect's overlap with the screen decides.
        view.getGlobalVisibleRect(rect)
        val screenRect = Rect(0, 0, screenWidth, screenHeight)
        return rect.intersect(screenRect);
    }

    @JvmStatic
    fun stop() {
        // Only activities created afterwards are affected; listeners already attached to existing
        // windows keep scanning.
        app?.unregisterActivityLifecycleCallbacks(callbacks)
    }
}
