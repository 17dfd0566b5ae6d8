/*
 * Handles translucent or floating activities on Android 8.0 (API 26), where requesting a fixed
 * orientation is refused. On that version only, onCreate resets the orientation held in
 * mActivityInfo to unspecified before super.onCreate, and setRequestedOrientation drops later
 * requests. Both decide through isTranslucentOrFloating, which resolves the window style
 * attributes against this activity's theme and asks ActivityInfo through reflection. Every method
 * first checks ASMUtils for an interface under its index and hands the call to it when present.
 */
package ctrip.android.pay.foundation.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Bundle

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.activity.CtripBaseActivity

/**
 * 在 8.0 Activity透明主题会引起crash这个问题的一个解决方案
 */
open class PayThemeActivity : CtripBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (ASMUtils.getInterface("674b112e571efd61a064b4bdbff0bb64", 1) != null) {
            ASMUtils.getInterface("674b112e571efd61a064b4bdbff0bb64", 1).accessFunc(1, arrayOf(savedInstanceState), this);
            return
        }
        // The reset has to come before super.onCreate, where the platform checks the orientation
        // of a translucent activity.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O
                && isTranslucentOrFloating()) {
            fixOrientation()
        }
        super.onCreate(savedInstanceState)
    }

    //android O禁止 透明activity设置方向
    override fun setRequestedOrientation(requestedOrientation: Int) {
        if (ASMUtils.getInterface("674b112e571efd61a064b4bdbff0bb64", 2) != null) {
            ASMUtils.getInterface("674b112e571efd61a064b4bdbff0bb64", 2).accessFunc(2, arrayOf(requestedOrientation), this);
            return
        }
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O
                && isTranslucentOrFloating()) {
            // The request is dropped without notice, so a translucent activity on 8.0 keeps its
            // current orientation. Other versions and opaque themes go through to super.
            return
        }
        super.setRequestedOrientation(requestedOrientation)
    }

    //也可以直接按照上边的做法取消。任然使用设置的方向。
    private fun fixOrientation() {
        if (ASMUtils.getInterface("674b112e571efd61a064b4bdbff0bb64", 3) != null) {
            ASMUtils.getInterface("674b112e571efd61a064b4bdbff0bb64", 3).accessFunc(3, arrayOf(), this);
            return
        }
        try {
            // mActivityInfo is a private field of Activity, so it is reached by reflection. Any
            // failure is printed, and the declared orientation is left as it was.
            val field = Activity::class.java.getDeclaredField("mActivityInfo")
            field.isAccessible = true
            val o = field.get(this)
            (o as ActivityInfo).screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            field.isAccessible = false
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    private fun isTranslucentOrFloating(): Boolean {
        if (ASMUtils.getInterface("674b112e571efd61a064b4bdbff0bb64", 4) != null) {
            return ASMUtils.getInterface("674b112e571efd61a064b4bdbff0bb64", 4).accessFunc(4, arrayOf(), this) as Boolean;
        }
        var isTranslucentOrFloating = false
        try {
            // The Window styleable array is in the non-public internal R class, so it is loaded by
            // name. The array is then resolved against this activity's theme.
            val styleableClass = Class.forName("com.android.internal.R\$styleable")
            val windowStyleableField = styleableClass.getField("Window")
            var o = windowStyleableField.get(null)
            val ints = o as IntArray
            val ta = obtainStyledAttributes(ints)
            // isTranslucentOrFloating is a hidden static method of ActivityInfo, so it is invoked
            // with a null receiver.
            val m = ActivityInfo::class.java.getMethod("isTranslucentOrFloating", TypedArray::class.java)
            m.isAccessible = true
            o = try { m.invoke(null, ta) } finally { ta.recycle() }
            isTranslucentOrFloating = o as Boolean
            m.isAccessible = false
            return isTranslucentOrFloating
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        // Any reflection failure gives false, which leaves both onCreate and
        // setRequestedOrientation on their normal path.
        return isTranslucentOrFloating
    }
}
