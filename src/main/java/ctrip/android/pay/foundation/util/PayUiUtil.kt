/*
 * Shows a pay view (a card list, a fee notice, a choice panel ...) as a custom dialog on the page
 * of [fragment] or, without one, of [activity]. The callbacks are the dialog's: a tap outside it,
 * a cancel (back key), and its dismissal.
 */
package ctrip.android.pay.foundation.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ctrip.base.component.dialog.CtripDialogCallBackContainer
import ctrip.base.component.dialog.CtripDialogExchangeModel
import ctrip.base.component.dialog.CtripDialogHandleEvent
import ctrip.base.component.dialog.CtripDialogManager
import ctrip.base.component.dialog.CtripDialogType

@JvmOverloads
fun showCustomDialog(fragment: Fragment?, activity: FragmentActivity?, view: View?, tag: String?,
                     isSpaceable: Boolean, isBackable: Boolean,
                     spaceClickCallBack: CtripDialogHandleEvent? = null, cancelCallBack: CtripDialogHandleEvent? = null,
                     isStatusBarTransparent: Boolean = false, dismissCallBack: CtripDialogHandleEvent? = null) {
    val hostActivity = activity ?: fragment?.activity ?: return
    val fragmentManager = fragment?.fragmentManager ?: hostActivity.supportFragmentManager
    val model = CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, tag)
        .setSpaceable(isSpaceable)
        .setBackable(isBackable)
        .setStatusBarTransparent(isStatusBarTransparent)
        .creat()
    val container = CtripDialogCallBackContainer()
    container.customView = view
    container.onSpaceClickCallBack = spaceClickCallBack
    container.onCancelCallBack = cancelCallBack
    container.dismissCallBack = dismissCallBack
    CtripDialogManager.showDialogFragment(fragmentManager, model, container, fragment, hostActivity)
}

fun showCustomDialog(fragment: Fragment?, activity: FragmentActivity?, view: View?, tag: String?,
                     isSpaceable: Boolean, isBackable: Boolean, spaceClickCallBack: CtripDialogHandleEvent?,
                     cancelCallBack: CtripDialogHandleEvent?, dismissCallBack: CtripDialogHandleEvent?) =
    showCustomDialog(fragment, activity, view, tag, isSpaceable, isBackable, spaceClickCallBack, cancelCallBack, false, dismissCallBack)
