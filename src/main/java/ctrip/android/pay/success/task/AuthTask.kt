/*
 * Decides after payment whether a real-name authentication step is needed, and runs it as a task.
 * isAsync is the entry point: isShouldAuth checks the cache bean, then userAuth maps
 * identityVerify to an auth dialog or to a user-info query. Every path that opens PayAuthManager
 * returns true and calls completeTask when authentication ends. The bank-card path queries user
 * info first, then opens the dialog or calls failTask.
 */
package ctrip.android.pay.success.task

import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.business.auth.util.AuthUtil
import ctrip.android.pay.business.task.AbsTask
import ctrip.android.pay.foundation.server.service.ShowUserInfoServiceResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.CreditCardUtil
import ctrip.android.pay.sender.cachebean.PaymentCacheBean
import ctrip.android.pay.sender.sotp.PaymentSOTPClient
import ctrip.android.pay.view.auth.PayAuthManager
import ctrip.android.pay.view.sdk.base.CtripPayBaseActivity
import ctrip.business.comm.SOTPClient
import ctrip.foundation.util.StringUtil

class AuthTask(context: FragmentActivity?, val mCacheBean: PaymentCacheBean?) : AbsTask(context, null, mCacheBean) {

    override fun isAsync(): Boolean {
        // userAuth both starts the chosen flow and returns whether one was started.
        return if (!isShouldAuth()) {
            false
        } else userAuth(mCacheBean?.identityVerify)
    }

    override fun checkCondition(): Boolean {
        return false
    }

    /**
     * 是否需要实名认证（授权前的判断）
     */
    private fun isShouldAuth(): Boolean {
        // All five conditions must hold: a cache bean, a member login, AuthUtil support, and
        // non-zero userInfoSaveFlag and identityVerify. A zero in either field skips
        // authentication.
        return if (mCacheBean != null && !mCacheBean.orderInfoModel.payOrderCommModel.isNonMemberLogin && AuthUtil.isSupportTimeDifferenceAuth() && mCacheBean.userInfoSaveFlag != 0 && mCacheBean.identityVerify != 0) {
            true
        } else false
    }


    private fun userAuth(identityType: Int?): Boolean {
        var mIsAsync = false
        // A null or out-of-range type, such as 0 or 6, starts nothing and returns false.
        if (identityType != null) {
            // 按认证类型 1~5 分别处理
            when (identityType) {
                1 -> mIsAsync = go2TravelPeopleAuth()
                2 -> mIsAsync = showAuthDialog(2)
                3 -> mIsAsync = go2BankCardAuth()
                4 -> mIsAsync = showAuthDialog(4)
                5 -> mIsAsync = go2WeChatMiniProgramAuth()
                else -> {
                }
            }
        }
        return mIsAsync
    }


    /**
     * 去往微信小程序
     */
    private fun go2WeChatMiniProgramAuth(): Boolean {
        // For example, a null or empty mini-program URL turns type 5 into the type-4 dialog.
        val authType = if (!StringUtil.emptyOrNull(mCacheBean?.weChatMiniProgramUrl)) {
            5
        } else {
            4
        }
        return showAuthDialog(authType)
    }

    /**
     * 去绑定银行卡
     */
    private fun go2BankCardAuth(): Boolean {
        var mIsAsync = false
        // Only a card id that CreditCardUtil accepts starts the query. The flag is set to 1 before
        // the request is sent, and the method returns true while the query is still pending.
        if (!CreditCardUtil.isIllegalsCardinfoId(mCacheBean?.cardInfoId)) {
            mIsAsync = true
            mCacheBean?.currentUserInfoSaveFlag = 1
            if (mIsAsync) {
                queryShowUserInfo()
            }
        }
        return mIsAsync
    }

    /**
     * 去旅行人认证
     */
    private fun go2TravelPeopleAuth(): Boolean {
        // mCacheBean is never null here, because both callers check it first. Traveler support
        // takes precedence; the type-2 dialog also requires isSupportAliPayAuth.
        return if (isSupportTravelPeopleAuth(mCacheBean!!)) { // 旅客认证
            showAuthDialog(1)
        } else { //  支付宝认证
            if (!isSupportAliPayAuth()) return false
            showAuthDialog(2)
        }
    }

    // 显示授权Dialog
    private fun showAuthDialog(authCode: Int): Boolean {
        // get_context must return a CtripPayBaseActivity. The result code from PayAuthManager is
        // ignored, so any outcome completes the task.
        PayAuthManager.newInstance(context!! as CtripPayBaseActivity, mCacheBean, authCode, object : PayAuthManager.AuthResult {
            override fun onAuthResultFinish(result: Int) {
                completeTask()
            }
        }).startAuth()
        return true
    }

    /**
     * 查询展示用户信息，根据结果弹出认证框或结束任务
     */
    fun queryShowUserInfo() {
        mCacheBean ?: let {
            failTask()
            return
        }
        PaymentSOTPClient.getPayShowUserInfo(mCacheBean, context?.supportFragmentManager, object : PaySOTPCallback<ShowUserInfoServiceResponse> {
            override fun onSucceed(response: ShowUserInfoServiceResponse) {
                // 只有结果为 0 或 2 时继续处理
                if (response.result == 0
                        || response.result == 2) {
                    val hasUserInfo = (!TextUtils.isEmpty(mCacheBean?.payGetShowUserInfo?.userName) && !TextUtils.isEmpty(mCacheBean?.payGetShowUserInfo?.IDTypeStr)
                            && !TextUtils.isEmpty(mCacheBean?.payGetShowUserInfo?.IDNo))
                    if (hasUserInfo) {
                        showAuthDialog(3)
                    } else {
                        if (isSupportTravelPeopleAuth(mCacheBean!!)) {
                            if (!userAuth(1)) {
                                failTask()
                            }
                        } else {
                            failTask()
                        }
                    }
                } else {
                    failTask()
                }
            }

            override fun onFailed(error: SOTPClient.SOTPError?) {
                failTask()
            }

        })
    }

    private fun isSupportAliPayAuth(): Boolean {
        // 是否支持支付宝认证
        return if (mCacheBean != null && (mCacheBean.userInfoSaveFlag and 2) == 2
                && mCacheBean != null && mCacheBean.selectPayInfo != null && mCacheBean.selectPayInfo.selectPayType == 4) true else false
    }

    companion object {

        /**
         * 是否支持在授权之前需要添加出行人信息（旅客认证）
         *
         */
        fun isSupportTravelPeopleAuth(mCacheBean: PaymentCacheBean): Boolean {
            // For example, flag 5 has bit 4 set, so the answer depends only on whether
            // travelerInfoModelList has entries; flag 3 returns false at once.
            if ((4 and mCacheBean.userInfoSaveFlag) != 4) {
                return false
            }
            return !CommonUtil.isListEmpty(mCacheBean.travelerInfoModelList)
        }
    }
}
