/*
 * Builds and shows a dialog that wraps a caller-supplied view on behalf of a host fragment.
 * Gravity, the outside-tap and back-key dismissal flags, and a transparent status bar when the
 * device allows one go into a customer-type exchange model. The view and the dismiss callback
 * travel separately in a callback container. Both are handed to the shared dialog manager, which
 * returns the shown dialog fragment.
 */
package com.ctrip.ct.corpfoundation.base

import android.view.View
import androidx.fragment.app.Fragment
import com.hotfix.patchdispatcher.ASMUtils
import ctrip.android.basebusiness.utils.CtripStatusBarUtil
import ctrip.base.component.dialog.CtripBaseDialogFragmentV2
import ctrip.base.component.dialog.CtripDialogCallBackContainer
import ctrip.base.component.dialog.CtripDialogExchangeModel
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.base.component.dialog.CtripDialogManager
import ctrip.base.component.dialog.CtripDialogType

class CorpDialogManager {
    companion object {
        fun showCustomViewDialog(fragment: Fragment, customView: View, gravity: Int, isSpaceRemoveable: Boolean,
                                 isBackRemoveable: Boolean, dismissCallBack: CtripDialogHandleEvent?, tag: String): CtripBaseDialogFragmentV2 {
            // A hotfix patch, when installed, takes over the call; booleans are passed as bytes
            if (ASMUtils.getInterface("1ae58a584c380e59bfba6e715d241fbf", 1) != null) return ASMUtils.getInterface("1ae58a584c380e59bfba6e715d241fbf", 1).accessFunc(1, arrayOf<Any?>(fragment, customView, gravity, (if (isSpaceRemoveable) 1 else 0).toByte(), (if (isBackRemoveable) 1 else 0).toByte(), dismissCallBack, tag), this) as CtripBaseDialogFragmentV2
            val builder = CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, tag)
            builder.setSpaceable(isSpaceRemoveable).setBackable(isBackRemoveable).setGravity(gravity)
            // The transparent status bar is requested only where the device reports support;
            // otherwise the builder keeps its default.
            if (CtripStatusBarUtil.isTransparentStatusBarSupported()) {
                builder.setStatusBarTransparent(true)
            }
            val callBackContainer = CtripDialogCallBackContainer()
            callBackContainer.customView = customView
            callBackContainer.dismissCallBack = dismissCallBack

            // creat() snapshots the builder, so every setter must run before this call; the
            // fragment is passed both for its fragment manager and as itself.
            return CtripDialogManager.showDialogFragment(fragment.fragmentManager, builder.creat(), callBackContainer, fragment, null)
        }


    }

}
