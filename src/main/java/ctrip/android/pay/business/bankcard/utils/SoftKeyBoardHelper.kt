/*
 * Defers a close action while the soft keyboard is up: if the given util reports the keyboard
 * showing, it arms that util to run the event on the next detected hide and returns true;
 * otherwise it stores nothing and returns false.
 */
package ctrip.android.pay.business.bankcard.utils

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.base.component.dialog.CtripDialogHandleEvent

object SoftKeyBoardHelper {

    fun foldUpSoftKeyBoard(softHideKeyBoardUtil: SoftHideKeyBoardUtil?, ctripHandleEvent: CtripDialogHandleEvent): Boolean {
        if (ASMUtils.getInterface("c533a8ceb5d10c3582a9cc79dac1ef55", 1) != null) {
            return ASMUtils.getInterface("c533a8ceb5d10c3582a9cc79dac1ef55", 1).accessFunc(1, arrayOf(softHideKeyBoardUtil, ctripHandleEvent), this) as Boolean
        }
        // A null util is treated the same as a hidden keyboard.
        if (softHideKeyBoardUtil != null && softHideKeyBoardUtil.isSoftKeyboardShow()) {
            softHideKeyBoardUtil.setCloseState(true)
            softHideKeyBoardUtil.setCloseEventCallback(ctripHandleEvent)
            return true
        }
        return false
    }
}
