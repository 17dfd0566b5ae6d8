/*
 * A ConstraintLayout that, while its loading flag is set, claims every touch event before its
 * children see it, so the content cannot be tapped during loading. Each method defers to an
 * ASMUtils entry when one is returned for its index.
 */
package ctrip.android.pay.business.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.constraintlayout.widget.ConstraintLayout

import com.hotfix.patchdispatcher.ASMUtils

class PayPromptConstraintLayout :ConstraintLayout {
    /**
     * Defaults to false, so touches pass through until setLoading(true).
     */
    private var isLoading = false

    constructor(context: Context) : super(context) {}

    fun isLoading(): Boolean {
        return if (ASMUtils.getInterface("629be477f29345c8cd0fe5c51448d482", 1) != null) (ASMUtils.getInterface("629be477f29345c8cd0fe5c51448d482",1).accessFunc(1, arrayOf<Any>(), this) as Boolean) else isLoading
    }

    // 加载中时拦截所有触摸事件
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Returning true takes the gesture from the children, which receive a cancel for any touch
        // in progress, and routes the rest to this layout's own onTouchEvent.
        return if (ASMUtils.getInterface("629be477f29345c8cd0fe5c51448d482", 3) != null) (ASMUtils.getInterface("629be477f29345c8cd0fe5c51448d482",3).accessFunc(
            3,
            arrayOf<Any>(ev),
            this
        ) as Boolean) else if (isLoading) true else super.onInterceptTouchEvent(ev)
    }

    /**
     * When a dispatched entry handles the call, the field is not written here, so isLoading() and
     * interception follow whatever that entry does.
     */
    fun setLoading(isLoading: Boolean) {
        if (ASMUtils.getInterface("629be477f29345c8cd0fe5c51448d482", 2) != null) {
            ASMUtils.getInterface("629be477f29345c8cd0fe5c51448d482", 2).accessFunc(
                2,
                arrayOf<Any>((if (isLoading) 1 else 0).toByte()),
                this
            )
        } else this.isLoading = isLoading
    }
    /**
     * The attribute constructors allow the layout to be inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs
    )

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
