/*
 * Builds a half-screen payment panel as a transparent RelativeLayout holding an optional title, a
 * caller-supplied content view and an optional bottom button. The extended constructor picks one
 * of two layouts. In the plain layout the content sits below the title and the button sits below
 * the content. In the input layout the title and a fixed-height ScrollView share an inner
 * container, and the button sits below that container. The scroll height comes from
 * calculateContentHeight at construction and can be reset later by updateScrollViewHeight, which
 * reuses the stored window height.
 */
package ctrip.android.pay.business.fragment.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.pay.business.R
import ctrip.android.pay.business.anim.ViewActor
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.getDimensionPixelOffset
import ctrip.android.pay.foundation.util.getString
import ctrip.foundation.util.DeviceUtil

/**
 * Every method begins with an ASMUtils lookup by index. When a handler comes back, the call and
 * its arguments (booleans packed as 0 or 1 bytes) are handed to it and the body below is skipped.
 */
class PayHalfScreenView : RelativeLayout {

    //====================================================================
    //=====1.layout
    //====================================================================
    private var mTitleView: PayCustomTitleView? = null
    /**
     * 底部布局
     */
    private var mBottomView: PayBottomView? = null
    /**
     * Current content view. Every assignment also gives it the id pay_custom_content_view_id, so
     * the bottom button's BELOW rule can resolve it even after updateContentView swaps it.
     */
    private var mContentVIew: View? = null
    //====================================================================
    //=====2.variable
    //====================================================================
    private var mRlParentView: RelativeLayout? = null
    /**
     * 加载中时拦截触摸事件
     */
    private var loading = false
    /**
     * Public access to the loading flag. Setting it true makes onInterceptTouchEvent take every
     * touch away from the children until it is set false again.
     */
    var isLoading: Boolean
        get() {
            ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 10)?.let { return it.accessFunc(10, arrayOf<Any?>(), this) as Boolean }
            return loading
        }
        @JvmName("setLoadingValue") set(loading) {
            ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 9)?.let { it.accessFunc(9, arrayOf<Any?>((if (loading) 1 else 0).toByte()), this); return }
            this.loading = loading
        }
    fun setLoading(loading: Boolean) { isLoading = loading }
    /**
     * 设置底部按钮的动画
     */
    private var actor: ViewActor? = null

    private var mWindowHeight = 0 // 窗口高度，用于计算滚动区域和根布局的高度


    //====================================================================
    //=====3.logical
    //====================================================================
    
    constructor(context: Context):super(context)
    constructor(context: Context, attrs: AttributeSet):super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr:Int):super(context, attrs, defStyleAttr)
    
    /**
     * Chains to the single-argument constructor and then builds the children. When isInputView is
     * false, contentHeight and windowHeight play no part in sizing: valiheight stays 0 and init
     * ignores it.
     */
    constructor(context: Context, contentView: View, isHaveTitleView: Boolean = true,
                isHaveBottomView: Boolean = true, bottomText: String = getString(R.string.pay_riskctrl_confirm),
                bottomTopMarginDPId: Int = R.dimen.DP_25, btnType: Int = 0,
                bottomLayoutParams: LayoutParams? = null, contentHeight : Int? = DeviceUtil.getPixelFromDip(510.0f),
                isInputView: Boolean = false, windowHeight: Int? = 0) : this(context) {
        var valiheight = 0
        if(isInputView) {
            // Both values must be non-null here because of the assertions. The result becomes the
            // ScrollView's fixed height.
            valiheight = calculateContentHeight(contentHeight!!, windowHeight!!)
        }
        // A null window height is stored as 0, which turns off the window-based branch in
        // updateScrollViewHeight.
        mWindowHeight = windowHeight ?: 0
        init(contentView, isHaveTitleView, isHaveBottomView, bottomText, bottomTopMarginDPId, btnType, bottomLayoutParams, valiheight, isInputView)
    }

    /**
     * 获取默认的底部布局参数
     */
    private fun getBottomLayoutParams(bottomTopMarginDPId: Int, bottomLayoutParams: LayoutParams? = null): LayoutParams {
        ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 3)?.let { return it.accessFunc(3, arrayOf<Any?>(bottomTopMarginDPId, bottomLayoutParams), this) as LayoutParams }
        // 如果指定的bottomLayoutParams不为空,那么在底部布局的参数就使用bottomLayoutParams
        if (bottomLayoutParams != null) {
            // Caller params are returned exactly as given, with no BELOW rule or margins added, so
            // the caller must position the button itself.
            return bottomLayoutParams
        }
        // 设置默认的LayoutParams
        val params = LayoutParams(LayoutParams.MATCH_PARENT, this.resources.getDimensionPixelOffset(R.dimen.DP_48))
        //把底部按钮放到内容布局的下面
        params.addRule(RelativeLayout.BELOW, R.id.pay_custom_content_view_id)
        //设置三方之间的间距
        if (bottomTopMarginDPId != 0)
            // A zero id means no top margin; any other value is read as a dimension resource.
            params.topMargin = this.resources.getDimensionPixelOffset(bottomTopMarginDPId)
        params.leftMargin = this.resources.getDimensionPixelOffset(R.dimen.DP_15)
        params.rightMargin = this.resources.getDimensionPixelOffset(R.dimen.DP_15)
        return params
    }

    /**
     * Same defaults as getBottomLayoutParams, except the button is anchored below the inner
     * container pay_fl_custom_view. In input mode the content view sits inside the ScrollView and
     * is not a sibling of the button.
     */
    private fun getInputBottomLayoutParams(bottomTopMarginDPId: Int, bottomLayoutParams: LayoutParams? = null): LayoutParams {
        ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 2)?.let { return it.accessFunc(2, arrayOf<Any?>(bottomTopMarginDPId, bottomLayoutParams), this) as LayoutParams }
        // 如果指定的bottomLayoutParams不为空,那么在底部布局的参数就使用bottomLayoutParams
        if (bottomLayoutParams != null) {
            return bottomLayoutParams
        }
        // 设置默认的LayoutParams
        val params = LayoutParams(LayoutParams.MATCH_PARENT, this.resources.getDimensionPixelOffset(R.dimen.DP_48))
        //把底部按钮放到外层布局的下面
        params.addRule(RelativeLayout.BELOW, R.id.pay_fl_custom_view)
        //设置三方之间的间距
        if (bottomTopMarginDPId != 0)
            params.topMargin = this.resources.getDimensionPixelOffset(bottomTopMarginDPId)
        params.leftMargin = this.resources.getDimensionPixelOffset(R.dimen.DP_15)
        params.rightMargin = this.resources.getDimensionPixelOffset(R.dimen.DP_15)
        return params
    }

    /**
     * Builds the child hierarchy once from the constructor. contentHeight is read only in the
     * input branch, where it must be non-null.
     */
    private fun init(contentView: View, isHaveTitleView: Boolean, isHaveBottomView: Boolean,
                     bottomText: String, bottomTopMarginDPId: Int, btnType: Int = 0,
                     bottomLayoutParams: LayoutParams?, contentHeight : Int?, isInputView: Boolean = false) {
        ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 1)?.let { it.accessFunc(1, arrayOf<Any?>(contentView, (if (isHaveTitleView) 1 else 0).toByte(), (if (isHaveBottomView) 1 else 0).toByte(), bottomText, bottomTopMarginDPId, btnType, bottomLayoutParams, contentHeight, (if (isInputView) 1 else 0).toByte()), this); return }
        setBackgroundColor(Color.TRANSPARENT)

        if (isInputView) { // 输入类型半屏
            // 外层布局的高度设置为wrap_content
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // Inner container for the title and ScrollView. The button is later added to this
            // outer view rather than to the container, and is anchored below the container by its
            // id.
            val fl = RelativeLayout(context)
            fl.id = R.id.pay_fl_custom_view
            mRlParentView = fl
            addView(fl, params)
            // 如果需要标题布局，则添加标题布局
            if (isHaveTitleView) {
                mTitleView = PayCustomTitleView(context)
                mTitleView!!.id = R.id.pay_custom_title_id
                val titleLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                mRlParentView!!.addView(mTitleView, titleLayoutParams)
            }

            // 包一层RelativeLayout承载ContentView
            val rl = RelativeLayout(context)
            // 添加一层ScrollView，高度为计算后的内容高度
            val sv = ScrollView(context)
            sv.isVerticalScrollBarEnabled = false
            // The ScrollView gets a fixed pixel height instead of wrap_content, so content taller
            // than this scrolls inside the panel.
            val scrollViewLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, contentHeight!!)
            // 存在标题布局时，ScrollView放在标题布局的下面
            mTitleView?.let { scrollViewLayoutParams.addRule(RelativeLayout.BELOW, it.id) }
            sv.layoutParams = scrollViewLayoutParams
            sv.id = R.id.pay_input_scrollview
            mRlParentView!!.addView(sv, scrollViewLayoutParams)
            // 设置不定高的ContentView布局参数,如果不指定布局参数，则使用默认布局参数
            var cvLayoutParams: LayoutParams? = contentView.getLayoutParams() as? LayoutParams
            if (cvLayoutParams == null) {
                cvLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
            contentView.id = R.id.pay_custom_content_view_id
            mContentVIew = contentView
            rl.addView(contentView, cvLayoutParams)
            // ScrollView is a FrameLayout that takes a single child, so the content is hosted by
            // this wrapper, which uses FrameLayout params.
            rl.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // 添加ContentView布局
            sv.addView(rl)

            // 如果需要底部布局，则添加底部布局
            if (isHaveBottomView) {
                mBottomView = PayBottomView(
                    context, CodeBasedThemeHelper.getButtonBackgroundId(),
                    bottomText, 0, R.style.pay_40_ffffff, btnType
                )
                addView(mBottomView, getInputBottomLayoutParams(bottomTopMarginDPId, bottomLayoutParams))
            }
        } else { // 非输入类型半屏
            // 如果需要标题布局，则添加标题布局
            if (isHaveTitleView) {
                mTitleView = PayCustomTitleView(context)
                mTitleView!!.id = R.id.pay_custom_title_id
                val titleLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                addView(mTitleView, titleLayoutParams)
            }
            // 设置ContentView规则
            // 如果存在标题布局，contentView放在标题布局的下面
            val contentViewLayoutParams: LayoutParams = (contentView.getLayoutParams() as? LayoutParams) ?:
                    LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // When the content view already had RelativeLayout params, the rule is added to that
            // same object. Without a title, the content keeps its own rules and lands at the top
            // of this layout.
            if (mTitleView != null) {
                contentViewLayoutParams.addRule(RelativeLayout.BELOW, mTitleView!!.id)
            }
            contentView.id = R.id.pay_custom_content_view_id
            mContentVIew = contentView
            addView(contentView, contentViewLayoutParams)
            // 如果需要底部布局，则添加底部布局
            if (isHaveBottomView) {
                mBottomView = PayBottomView(
                    context,
                    CodeBasedThemeHelper.getButtonBackgroundId(),
                    bottomText,
                    0,
                    R.style.pay_40_ffffff,
                    btnType
                )
                // In the plain layout, the default params put the button directly below the
                // content view id set just above.
                addView(mBottomView, getBottomLayoutParams(bottomTopMarginDPId, bottomLayoutParams))
            }
        }
    }

    /**
     * 计算输入类型半屏滚动区域的高度；内容高度与窗口高度相差不足DP_44时按窗口高度计算
     */
    fun calculateContentHeight(contentHeight: Int = DeviceUtil.getPixelFromDip(510.0f), windowHeight: Int = 0): Int {
        // Subtracts DP_50, DP_48 and DP_15 from the content height. When the window height is
        // positive and less than DP_44 taller than the content, it starts from the window height
        // instead and also subtracts DP_44. Example: with a window of 1800 px and content of 1700
        // px, the 100 px gap takes the window branch only if DP_44 resolves to more than 100 px. A
        // window height of 0 or less always takes the content branch.
        ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 13)?.let { return it.accessFunc(13, arrayOf<Any?>(contentHeight, windowHeight), this) as Int }
        var valiheight = 0
        if(windowHeight - contentHeight < getDimensionPixelOffset(R.dimen.DP_44) && windowHeight > 0) {
            valiheight = windowHeight - getDimensionPixelOffset(R.dimen.DP_50) - getDimensionPixelOffset(R.dimen.DP_48) - getDimensionPixelOffset(R.dimen.DP_15) - getDimensionPixelOffset(R.dimen.DP_44)
        } else {
            valiheight = contentHeight - getDimensionPixelOffset(R.dimen.DP_50) - getDimensionPixelOffset(R.dimen.DP_48) - getDimensionPixelOffset(R.dimen.DP_15)
        }

        return valiheight
    }

    /**
     * 获取底部布局
     */
    fun getBottomView(): PayBottomView? {
        ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 7)?.let { return it.accessFunc(7, arrayOf<Any?>(), this) as PayBottomView? }
        return mBottomView
    }

    // The callers read these as properties (rootView.bottomView / .titleView); the JVM names keep
    // them apart from getBottomView() / getTitleView() above and below.
    val bottomView: PayBottomView? @JvmName("bottomViewProperty") get() = getBottomView()
    val titleView: PayCustomTitleView? @JvmName("titleViewProperty") get() = getTitleView()

    /**
     * 获取顶布局
     */
    fun getTitleView(): PayCustomTitleView? {
        ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 5)?.let { return it.accessFunc(5, arrayOf<Any?>(), this) as PayCustomTitleView? }
        return mTitleView
    }

    fun getRlParentView(): RelativeLayout? {
        ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 11)?.let { return it.accessFunc(11, arrayOf<Any?>(), this) as RelativeLayout? }
        return mRlParentView
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 4)?.let { return it.accessFunc(4, arrayOf<Any?>(ev), this) as Boolean }
        // While loading, every touch is intercepted, so no child, including the bottom button,
        // receives it.
        if (loading)
            return true
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * 同步底部控件要执行的action
     */
    fun setBottomViewActor(actor: ViewActor) {
        ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 8)?.let { it.accessFunc(8, arrayOf<Any?>(actor), this); return }
        // The actor is attached to whatever mBottomView holds, which is null when the panel was
        // built without a bottom view.
        this.actor = actor
        this.actor?.attach(mBottomView)
    }

    /**
     * 更新contentView
     */
    fun updateContentView(contentView: View?) {
        ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 6)?.let { it.accessFunc(6, arrayOf<Any?>(contentView), this); return }
        // A null argument leaves the current content in place.
        if (contentView != null) {
            // The new view takes the old one's index, id and layout params, so its BELOW rule
            // under the title and the button's BELOW rule pointing at it both keep working. The
            // params are read from the old view after its removal, and it still holds them.
            val contentParent = mContentVIew?.parent as? ViewGroup ?: this
            val oldViewIndex = contentParent.indexOfChild(mContentVIew)
            contentParent.removeView(mContentVIew)
            contentView.id = R.id.pay_custom_content_view_id
            contentParent.addView(contentView, oldViewIndex, mContentVIew!!.layoutParams)
            mContentVIew = contentView
        }
    }

    /**
     * 正式确定contentView高度后更新内容
     */
    fun updateScrollViewHeight(contentHeight: Int, rootView: ViewGroup?) {
        ASMUtils.getInterface("43c1aeec5f7cd87c7b676ece1be5a6e7", 12)?.let { it.accessFunc(12, arrayOf<Any?>(contentHeight, rootView), this); return }

        // Found only in input mode. Without the inner container this is null, and only the root
        // height is changed.
        val scrollView = mRlParentView?.findViewById<ViewGroup>(R.id.pay_input_scrollview)

        var valiheight = 0
        var valigHeight = 0
        // Defaults: the scroll area is contentHeight minus DP_50, DP_48 and DP_15, and the root
        // gets contentHeight itself.
        valiheight = contentHeight - getDimensionPixelOffset(R.dimen.DP_50) - getDimensionPixelOffset(R.dimen.DP_48) - getDimensionPixelOffset(R.dimen.DP_15)
        valigHeight = contentHeight

        // Same window test as calculateContentHeight, using the window height saved at
        // construction. When it applies, the root is capped at the window height minus DP_44, and
        // the scroll area loses DP_44 as well. Example: with mWindowHeight 1800 and contentHeight
        // 1780, any DP_44 above 20 px picks this branch.
        if(mWindowHeight - contentHeight < getDimensionPixelOffset(R.dimen.DP_44) && mWindowHeight > 0) {
            valiheight = mWindowHeight - getDimensionPixelOffset(R.dimen.DP_50) - getDimensionPixelOffset(R.dimen.DP_48) - getDimensionPixelOffset(R.dimen.DP_15) - getDimensionPixelOffset(R.dimen.DP_44)
            valigHeight = mWindowHeight - getDimensionPixelOffset(R.dimen.DP_44)
        }

        scrollView?.let {
            val scrollHeight = valiheight
            // Only the height field of existing params is changed; a view without layout params
            // keeps its size.
            it.layoutParams?.let { it.height = scrollHeight }
        }

        rootView?.let {
            val rootHeight = valigHeight
            // rootView is resized the same way as the scroll area, and a null rootView or one
            // without params is skipped.
            it.layoutParams?.let { it.height = rootHeight }
        }
    }
}
