/*
 * Shows an SVG icon that switches between a normal color and icon pair and a loading color and
 * icon pair. setResource stores both pairs and paints the current one, and startLoading and
 * stopLoading flip mLoading, repaint through updateDrawableState, start or clear the view
 * animation and then notify the OnLoadingChangeListener. As a LoadingProgressListener,
 * showProgress and dismissProgress drive the same two methods, but only while the view is attached
 * to a window. Every method first asks ASMUtils.getInterface for a handler under the class key and
 * its own index, and if one exists the call is handed to its accessFunc and the local body is
 * skipped.
 */
package ctrip.android.pay.foundation.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.foundation.listener.LoadingProgressListener
import ctrip.android.pay.foundation.util.Views

class PayInfoLoadingView : SVGImageView, LoadingProgressListener {

    private var mLoadingEnabled //是否开启loading的效果
            = true
    /**
     * All four color and icon fields stay 0 until setResource runs, so any repaint before then
     * uses color 0 and resource id 0.
     */
    private var mLoadingColor = 0 //loading颜色
    private var mNormalColor = 0 //普通状态颜色
    private var mNormalResId = 0 //普通状态时的图标
    private var mLoadingResId = 0 //loading时的图标
    /**
     * Selects which pair updateDrawableState paints and is reported to the listener; only
     * startLoading and stopLoading change it.
     */
    private var mLoading //是否正在loading
            = false
    private var mOnLoadingChangeListener: OnLoadingChangeListener? = null

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    /**
     * Picks the loading pair when mLoading is true and the normal pair otherwise, then sets the
     * paint color before loading the SVG source. For example, right after startLoading it paints
     * mLoadingColor with mLoadingResId.
     */
    private fun updateDrawableState() {
        if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 2) != null) {
            ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 2)
                    .accessFunc(2, arrayOf(), this)
            return
        }
        val loadingColor = if (mLoading) mLoadingColor else mNormalColor
        val loadingResId = if (mLoading) mLoadingResId else mNormalResId
        setSvgPaintColor(loadingColor)
        setSvgSrc(loadingResId, context)
    }

    /**
     * 是否需要显示loading效果
     */
    fun setLoadingEnabled(enabled: Boolean) {
        if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 6) != null) {
            ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 6)
                    .accessFunc(6, arrayOf<Any>(if (enabled) 1.toByte() else 0.toByte()), this)
            return
        }
        mLoadingEnabled = enabled
    }

    /**
     * 是否已开启loading效果
     */
    val isLoadingEnabled: Boolean
        get() {
            if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 7) != null) {
                return ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 7)
                        .accessFunc(7, arrayOf(), this) as Boolean
            }
            return mLoadingEnabled
        }

    fun setOnLoadingChangeListener(l: OnLoadingChangeListener?) {
        if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 3) != null) {
            ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 3)
                    .accessFunc(3, arrayOf<Any?>(l), this)
            return
        }
        mOnLoadingChangeListener = l
    }

    /**
     * 设置正常状态下的颜色和图标以及loading状态下的颜色和图标
     */
    fun setResource(@ColorInt normalColor: Int, normalResId: Int, @ColorInt loadingColor: Int, loadingResId: Int) {
        if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 1) != null) {
            ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 1)
                    .accessFunc(1, arrayOf<Any>(normalColor, normalResId, loadingColor, loadingResId), this)
            return
        }
        // The fields are stored first and then repainted at once, so the new resources show in
        // whichever state the view is already in, without waiting for a state change.
        mNormalColor = normalColor
        mNormalResId = normalResId
        mLoadingColor = loadingColor
        mLoadingResId = loadingResId
        updateDrawableState()
    }

    /**
     * 开始loading，并刷新图标为loading状态
     */
    fun startLoading() {
        if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 4) != null) {
            ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 4)
                    .accessFunc(4, arrayOf(), this)
            return
        }
        if (!mLoadingEnabled) {
            return
        }
        // The flag must be set before the repaint so that updateDrawableState picks the loading
        // pair. The listener is told last, with true. There is no guard against repeated calls, so
        // a second call repaints and notifies again.
        mLoading = true
        updateDrawableState()
        Views.rotateView(this)
        if (mOnLoadingChangeListener != null) {
            mOnLoadingChangeListener!!.onLoadingChanged(this, mLoading)
        }
    }

    /**
     * 停止loading，并刷新图标为normal状态
     */
    fun stopLoading() {
        if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 5) != null) {
            ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 5)
                    .accessFunc(5, arrayOf(), this)
            return
        }
        // clearAnimation removes the view's current animation before the flag drops and the normal
        // pair is repainted. The listener then receives false.
        clearAnimation()
        mLoading = false
        updateDrawableState()
        if (mOnLoadingChangeListener != null) {
            mOnLoadingChangeListener!!.onLoadingChanged(this, mLoading)
        }
    }

    /**
     * Returns this view itself, so callers can use it wherever a LoadingProgressListener is
     * expected.
     */
    val loadingListener: LoadingProgressListener
        get() {
            if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 10) != null) {
                return ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 10)
                        .accessFunc(10, arrayOf(), this) as LoadingProgressListener
            }
            return this
        }

    /**
     * 显示进度条
     */
    override fun showProgress() {
        if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 9) != null) {
            ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 9)
                    .accessFunc(9, arrayOf(), this)
            return
        }
        // When the view is detached, the call is dropped rather than deferred, so mLoading and the
        // icon stay unchanged.
        if (isAttachedToWindow) {
            startLoading()
        }
    }

    /**
     * 隐藏进度条
     */
    override fun dismissProgress() {
        if (ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 8) != null) {
            ASMUtils.getInterface("0c94c74d11762ceb036b759b63e142f2", 8)
                    .accessFunc(8, arrayOf(), this)
            return
        }
        // Like showProgress, this does nothing while the view is detached, so a view detached
        // mid-load keeps its loading state.
        if (isAttachedToWindow) {
            stopLoading()
        }
    }

    /**
     * Called after the repaint, with the view and its new loading state.
     */
    interface OnLoadingChangeListener {
        fun onLoadingChanged(view: PayInfoLoadingView, loading: Boolean)
    }
}
