/*
 * Measures views: the status bar height through reflection on the internal dimen class, and
 * whether a string drawn with a TextView's paint is wider than that view.
 */
package ctrip.android.pay.foundation.util

import android.content.Context
import android.text.TextPaint
import android.widget.TextView
import com.hotfix.patchdispatcher.ASMUtils

/**
 * 获取状态栏高度
 * */
fun getStatusBarHeight( context: Context): Int {
    if (ASMUtils.getInterface("64715182b692ca6c0e51a0870bc9db21",2) != null) return ASMUtils.getInterface("64715182b692ca6c0e51a0870bc9db21",2).accessFunc(2,arrayOf(context),null) as Int
    var result: Int = 0
    try {
        val c: Class<*> = Class.forName("com.android.internal.R\$dimen")
        val obj = c.newInstance()
        val field = c.getField("status_bar_height")
        // The field holds a resource id, converted to an Int through its string form and then
        // resolved to pixels. Any failure leaves result at 0.
        val resourceId = field.get(obj).toString().toInt()
        result = context.resources.getDimensionPixelSize(resourceId)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result

}

/**
 * 文本是否超出展示宽度
 */
fun isTextOverViewWidth( v: TextView?,  s: String?): Boolean {
    if (ASMUtils.getInterface("64715182b692ca6c0e51a0870bc9db21",1) != null) return ASMUtils.getInterface("64715182b692ca6c0e51a0870bc9db21",1).accessFunc(1,arrayOf(v,s),null) as Boolean
    if (v == null || s == null) return false
    //计算文字长度
    val strPaint: TextPaint = v.getPaint()
    // The comparison uses the width inside the horizontal padding. Before layout the width is 0, so any
    // non-empty text counts as overflowing. Example: 120.5 px of text in a 100 px view gives true.
    return strPaint.measureText(s) > (v.getWidth() - v.getPaddingLeft() - v.getPaddingRight()).coerceAtLeast(0)
}
