/*
 * Queries a payment result and reports it to a registered callback. queryPayResult sends the
 * request with resultInterface as the listener, and both of its outcomes funnel into handleResult.
 * handleResult may show a toast, then calls BuCallback with 0 for success or 2 otherwise.
 * setBuCallback must run before the response arrives, or the outcome is dropped.
 */
package ctrip.android.pay.presenter

import android.text.TextUtils

import androidx.fragment.app.Fragment

import com.hotfix.patchdispatcher.ASMUtils
import com.hotfix.patchdispatcher.IChangeDispatcher

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.utils.LogTraceUtil
import ctrip.android.pay.foundation.server.service.PaymentQueryPayResultResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.ubt.PayLogTraceUtil
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.utils.OrdinaryPayThirdUtils
import ctrip.business.comm.SOTPClient

class ThirdBackflowPresenter(private val mFragment: Fragment?, private val mCacheBean: PaymentCacheBean?) : IPresenter {

	/**
	 * Stays null until setBuCallback is called; while it is null, handleResult may still show a
	 * toast but notifies nobody.
	 */
	private var buCallback: BuCallback? = null

	interface BuCallback {
		fun call(resultCode: Int)
	}

	private fun handleResult(error: SOTPClient.SOTPError?, result: Int) {
		// Hotfix patch dispatch: a patched implementation replaces this body
		if (ASMUtils.getInterface("3dc6bda3acb511fddd14d53b57153554", 1) != null) {
			ASMUtils.getInterface("3dc6bda3acb511fddd14d53b57153554", 1).accessFunc(1, arrayOf<Any?>(error, result), this)
			return
		}
		// A detached fragment or a missing cache bean ends handling here, so neither a toast nor a
		// callback happens.
		if (mFragment == null || !mFragment.isAdded() || mCacheBean == null) {
			return
		}
		if (result == RESULT_FAILURE) {
			// Only a failure that carries an SOTPError yields a message; a null error gives an
			// empty string and no toast.
			val error_message: String? = if (error != null) "网络不给力" else ""
			if (!TextUtils.isEmpty(error_message)) {
				CommonUtil.showToast(error_message)
			}
		}
		if (buCallback != null) {
			// Any result other than RESULT_SUCCESS maps to 2; for example, RESULT_FAILURE (1)
			// becomes call(2).
			if (result == RESULT_SUCCESS) {
				buCallback!!.call(0)
			} else {
				buCallback!!.call(2)
			}
		}
	}

	/**
	 * One listener instance is reused for every query this presenter sends.
	 */
	private val resultInterface: PaySOTPCallback<PaymentQueryPayResultResponse> = object : PaySOTPCallback<PaymentQueryPayResultResponse> {
		override fun onSucceed(response: PaymentQueryPayResultResponse) {
			val dispatcher: IChangeDispatcher? = ASMUtils.getInterface("67ccee6253b598d54d8fbd0b2dfc53f1", 1)
			if (dispatcher != null) {
				ASMUtils.getInterface("67ccee6253b598d54d8fbd0b2dfc53f1", 1).accessFunc(1, arrayOf<Any?>(response), this)
				return
			}
			handleResult(null, RESULT_SUCCESS)
			// Tracing runs after handleResult, and only when the selected pay type contains
			// AliPay; a null cache bean is tested as type 0.
			if (OrdinaryPayThirdUtils.isContainsAliPay(mCacheBean?.selectPayType ?: 0)) {
				PayLogTraceUtil.logTrace(LogTraceUtil.getLogTraceViewModel(mCacheBean), "127699")
			}
		}

		override fun onFailed(error: SOTPClient.SOTPError?) {
			val dispatcher: IChangeDispatcher? = ASMUtils.getInterface("67ccee6253b598d54d8fbd0b2dfc53f1", 2)
			if (dispatcher != null) {
				ASMUtils.getInterface("67ccee6253b598d54d8fbd0b2dfc53f1", 2).accessFunc(2, arrayOf<Any?>(error), this)
				return
			}
			handleResult(error, RESULT_FAILURE)
			if (OrdinaryPayThirdUtils.isContainsAliPay(mCacheBean?.selectPayType ?: 0)) {
				PayLogTraceUtil.logTrace(LogTraceUtil.getLogTraceViewModel(mCacheBean), "127701")
			}
		}
	}

	fun queryPayResult(forceQueryPayResult: Boolean = false) {
		if (ASMUtils.getInterface("3dc6bda3acb511fddd14d53b57153554", 2) != null) {
			ASMUtils.getInterface("3dc6bda3acb511fddd14d53b57153554", 2)
				.accessFunc(2, arrayOf<Any?>(if (forceQueryPayResult) 1.toByte() else 0.toByte()), this)
			return
		}
		// The query needs an attached activity and a cache bean; otherwise nothing is sent and no
		// callback ever fires.
		if (mFragment == null || mCacheBean == null || mFragment.getActivity() == null) {
			return
		}
		PaymentSOTPClient.sendQueryPayResult(mCacheBean, 0, true, resultInterface, mFragment.getFragmentManager(), forceQueryPayResult)
	}


	fun setBuCallback(buCallback: BuCallback) {
		if (ASMUtils.getInterface("3dc6bda3acb511fddd14d53b57153554", 3) != null) {
			ASMUtils.getInterface("3dc6bda3acb511fddd14d53b57153554", 3).accessFunc(3, arrayOf<Any?>(buCallback), this)
			return
		}
		this.buCallback = buCallback
	}


	/**
	 * Each getter returns the stored value unless ASMUtils supplies a replacement, which is cast
	 * to Int.
	 */
	companion object {
		val RESULT_SUCCESS: Int = 0
			get() {
				if (ASMUtils.getInterface("123d5762b35825deff38051ee0be77ab", 1) != null) {
					return ASMUtils.getInterface("123d5762b35825deff38051ee0be77ab", 1).accessFunc(1, arrayOf<Any?>(), this) as Int
				}
				return field
			}

		val RESULT_FAILURE: Int = 1
			get() {
				if (ASMUtils.getInterface("123d5762b35825deff38051ee0be77ab", 2) != null) {
					return ASMUtils.getInterface("123d5762b35825deff38051ee0be77ab", 2).accessFunc(2, arrayOf<Any?>(), this) as Int
				}
				return field
			}
	}
}
