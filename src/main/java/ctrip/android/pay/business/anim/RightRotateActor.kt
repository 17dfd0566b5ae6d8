/*
 * RotateActor variant whose params make a size-by-size square aligned right and vertically centred
 * in a FrameLayout parent.
 */
package ctrip.android.pay.business.anim

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.hotfix.patchdispatcher.ASMUtils

class RightRotateActor : RotateActor() {
    override fun createLayoutParams(size: Int): ViewGroup.LayoutParams? {
        if (ASMUtils.getInterface("4c2b4302f032423bf222c29880aa9b1a", 1) != null) return ASMUtils.getInterface("4c2b4302f032423bf222c29880aa9b1a", 1).accessFunc(1, arrayOf(size), this) as ViewGroup.LayoutParams?
        if (viewGroup !is FrameLayout) return null
        val params = FrameLayout.LayoutParams(size, size)
        params.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        return params
    }
}
