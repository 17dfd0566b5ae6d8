/*
 * Kotlin extensions for pixel sizing and click guarding: dip2Pixel converts dips to pixels through
 * DeviceUtil, the margin and size properties read and write the view's existing layout params, and
 * setExtendOnClickListener wraps a listener so that fast repeat clicks are dropped. Every accessor
 * first asks ASMUtils for a handler under its own index. If one is returned, the call goes to its
 * accessFunc and the body below never runs. The margin accessors require MarginLayoutParams, while
 * size tolerates params of any other type.
 */
package ctrip.android.pay.foundation.util

import android.view.View
import android.view.ViewGroup
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.business.util.CheckDoubleClick
import ctrip.foundation.util.DeviceUtil

/**
 * dip2PixelLogic
 */
fun Int.dip2Pixel(): Int = if (ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",12) != null) ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",12).accessFunc(12,arrayOf(this),null) as Int else DeviceUtil.getPixelFromDip(this)

/**
 * view leftmargin扩展
 */
var View.leftMargin: Int
    get() = if (ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",2) != null) ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",2).accessFunc(2,arrayOf(this),null) as Int else (layoutParams as ViewGroup.MarginLayoutParams).leftMargin
    set(value) {
        // This is the same dispatch pattern as every member here: a non-null handler for index 3
        // receives the receiver and the new value, and the return skips the local write.
        if (ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",3) != null) {
            ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",3).accessFunc(3,arrayOf(this,value),null)
            return
        }
        (layoutParams as ViewGroup.MarginLayoutParams).let {
            // The cast throws if the params are null or not MarginLayoutParams. The value is
            // written into the existing params object without setLayoutParams or requestLayout, so
            // it takes effect on the next layout pass.
            it.leftMargin = value
        }
    }

/**
 * view topmargin扩展
 */
var View.topMargin: Int
    get() = if (ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",4) != null) ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",4).accessFunc(4,arrayOf(this),null) as Int else (layoutParams as ViewGroup.MarginLayoutParams).topMargin
    set(value) {
        if (ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",5) != null) {
            ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",5).accessFunc(5,arrayOf(this,value),null)
            return
        }
        (layoutParams as ViewGroup.MarginLayoutParams).let {
            it.topMargin = value
        }
    }

/**
 * view rightmargin扩展
 */
var View.rightMargin: Int
    get() = if (ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",6) != null) ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",6).accessFunc(6,arrayOf(this),null) as Int else (layoutParams as ViewGroup.MarginLayoutParams).rightMargin
    set(value) {
        if (ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",7) != null) {
            ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",7).accessFunc(7,arrayOf(this,value),null)
            return
        }
        (layoutParams as ViewGroup.MarginLayoutParams).let {
            it.rightMargin = value
        }
    }

/**
 * view bottommargin扩展
 */
var View.bottomMargin: Int
    get() = if (ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",8) != null) ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",8).accessFunc(8,arrayOf(this),null) as Int else (layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
    set(value) {
        if (ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",9) != null) {
            ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",9).accessFunc(9,arrayOf(this,value),null)
            return
        }
        (layoutParams as ViewGroup.MarginLayoutParams).let {
            it.bottomMargin = value
        }
    }

/**
 * view size扩展
 */
var View.size: Pair<Int, Int>
    set(value) {
        // Unlike the margin setters, this uses a safe call and accepts any params type. With null
        // params both writes are skipped silently, and the getter then reports (0, 0). Example: size = Pair(200, 100)
        // sets a width of 200 px and a height of 100 px, and MATCH_PARENT passes through as -1.
        if (ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",11) != null) {
            ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",11).accessFunc(11,arrayOf(this,value),null)
            return
        }
        layoutParams?.width = value.first
        layoutParams?.height = value.second
    }
    get() = if (ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",10) != null) ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",10).accessFunc(10,arrayOf(this),null) as Pair<Int, Int> else Pair(layoutParams?.width
            ?: 0, layoutParams?.height ?: 0)

/**
 * 设置点击事件重复点击拦截
 */
fun View.setExtendOnClickListener(view:View, listener: View.OnClickListener) {
    if (ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",1) != null) {
        ASMUtils.getInterface("ded6385a920ec0796a2927f9aff3acec",1).accessFunc(1,arrayOf(this,view,listener),null)
        return
    }
    // The wrapper is attached to the view argument, not to the receiver, which is only handed to
    // the delegated handler. Any listener already on view is replaced.
    view.setOnClickListener(object : View.OnClickListener {
        override fun onClick(view: View?) {
            // The anonymous listener has its own dispatcher key and passes itself as the target.
            if (ASMUtils.getInterface("c37af3ae67837be6d3bdcf710d279f23",1) != null) {
                ASMUtils.getInterface("c37af3ae67837be6d3bdcf710d279f23",1).accessFunc(1,arrayOf(view),this)
                return
            }
            // When CheckDoubleClick reports a fast repeat, the click is swallowed and listener is
            // never called.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return
            } else {
                listener.onClick(view)
            }
        }
    })
}
