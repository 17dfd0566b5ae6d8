/*
 * Runs a pay transaction on an activity, calling preCheck and then doOperate, and turns errors
 * into a dialog or a toast.
 */
package ctrip.android.pay.business.initpay

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.foundation.exception.CtripPayException
import ctrip.android.pay.foundation.exception.CtripPayNeedAlertException
import ctrip.android.pay.foundation.util.AlertUtils

open class CtripPayImpl(private val mCtripPayTransaction: ICtripPayTransaction):ICtripPay{
	@Throws(CtripPayException::class)
	override fun commit(activity: Activity) {
		if (ASMUtils.getInterface("3d624a8396456bce0a84df36885b021d", 1) != null) {
			ASMUtils.getInterface("3d624a8396456bce0a84df36885b021d", 1).accessFunc(1, arrayOf<Any>(activity), this);

		} else {
			try {
				// preCheck must pass first; if it throws, doOperate never runs.
				this.mCtripPayTransaction.preCheck();
				this.mCtripPayTransaction.doOperate(activity);
			} catch (alertException: CtripPayNeedAlertException) {
				if (activity is FragmentActivity) {
					AlertUtils.showErrorInfo(activity, alertException.message, alertException.bottomMsg, "params_error");
				} else {
					CommonUtil.showToast(alertException.message);
					throw alertException;
				}
			} catch (payException: CtripPayException) {
				CommonUtil.showToast(payException.message);
				throw payException;
			}

		}
	}
}
