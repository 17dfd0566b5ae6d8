/*
 * RotateActor variant that skips the inherited layout-size fixing and gives its view a fixed 16dp
 * square, aligned right and vertically centred, inside a FrameLayout parent.
 */
package ctrip.android.pay.business.anim

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.foundation.util.DeviceUtil

class FullRotateActor : RotateActor() {
    /**
     * Does nothing beyond the dispatch check, so the base class sizing is not applied.
     */
    override fun fixLayoutSize(vg: ViewGroup?) {
        if (ASMUtils.getInterface("8c0a761ba8734347001531e8bd8464a9", 2) != null) { ASMUtils.getInterface("8c0a761ba8734347001531e8bd8464a9", 2).accessFunc(2, arrayOf(vg), this); return }
    }

    override fun createLayoutParams(size: Int): ViewGroup.LayoutParams? {
        if (ASMUtils.getInterface("8c0a761ba8734347001531e8bd8464a9", 1) != null) return ASMUtils.getInterface("8c0a761ba8734347001531e8bd8464a9", 1).accessFunc(1, arrayOf(size), this) as ViewGroup.LayoutParams?
        if (viewGroup !is FrameLayout) return null
        // The size argument is ignored; both sides come from 16dp converted to pixels.
        val params = FrameLayout.LayoutParams(DeviceUtil.getPixelFromDip(16f), DeviceUtil.getPixelFromDip(16f))
        params.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
        return params
    }
}
