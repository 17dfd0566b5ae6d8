/*
 * Shows the app-update dialog. checkUpdate reads the latest version held by the BusinessPresenter
 * singleton and, when one exists, shows UpdateVersionDialogFragment on the caller's
 * FragmentManager. The shared flag shouldCheckUpdateInHomePage is cleared on every call, so a
 * pending home-page check is used up by one call.
 */
package com.ctrip.ct.util

import androidx.fragment.app.FragmentManager

import com.ctrip.ct.ui.fragment.UpdateVersionDialogFragment
import com.ctrip.ct.ui.presenter.BusinessPresenter

import ctrip.android.common.CommonHolder

class AppUpdateUtil {

    companion object {

        @JvmField
        var shouldCheckUpdateInHomePage = false

        const val SP_KEY_APP_UPDATE_NOTICE_FLAG = "appUpdateNoticeFlag"

        private fun checkAppUpdateNotice(): Boolean {
            val isFirstUseCurrentVersion = SharedPrefUtils.getBoolean(SP_KEY_APP_UPDATE_NOTICE_FLAG + CommonHolder.USER_ID, true)
            return isFirstUseCurrentVersion
        }

        @JvmStatic
        fun appUpdateNotice() {
        }

        @JvmStatic
        fun checkUpdate(fragmentManager: FragmentManager) {
            // This runs before any early return, so the flag is reset even when no dialog appears.
            shouldCheckUpdateInHomePage = false
            val businessPresenter = BusinessPresenter.getInstance()
            val lastedAppVersion = businessPresenter.lastedAppVersion
            // A null latest version means there is nothing to offer, and no dialog is shown.
            if (lastedAppVersion != null) {
                // 最新版本为 8.8.0 时不弹出版本更新弹框
                if ("8.8.0" == lastedAppVersion.version) {
                    return
                }
                val dialogFragment = UpdateVersionDialogFragment.newInstance(lastedAppVersion)
                // 强制更新时弹窗不能关闭
                if (lastedAppVersion.isForceUpdate) {
                    dialogFragment.isCancelable = false
                }
                // The dialog's simple class name is used as the fragment tag.
                dialogFragment.show(fragmentManager, UpdateVersionDialogFragment::class.java.simpleName)
            }
        }
    }
}
