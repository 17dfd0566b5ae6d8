/*
 * Shows an agreement's rich-text rules in a half-screen DescriptionFragment, fetching the text at
 * most once per agreement id and caching it in the map the caller passes in.
 * go2DescriptionRuleFragment checks that cache first. On a miss it stores all display arguments in
 * fields, starts the loading view and sends the query. The callback later reads those fields and
 * the filled PayServerResult to show the page. Both paths end in go2DescriptionFragment, and the
 * callback always uses the arguments of the most recent cache miss.
 */
package ctrip.android.pay.presenter

import android.text.TextUtils
import android.util.ArrayMap
import android.view.View

import ctrip.android.basebusiness.utils.CommonUtil
import ctrip.android.pay.R
import ctrip.android.pay.business.fragment.DescriptionFragment
import ctrip.android.pay.business.utils.PayNetworkHandler
import ctrip.android.pay.business.utils.calculateHalfScreenFragmentHeight
import ctrip.android.pay.business.utils.getHalfScreenContentViewMaxHeight
import ctrip.android.pay.foundation.server.service.QueryAgreementInfoResponse
import ctrip.android.pay.foundation.server.sotp.PaySOTPCallback
import ctrip.android.pay.foundation.util.getString
import ctrip.android.pay.foundation.util.payLogCode
import ctrip.android.pay.foundation.util.payLogPage
import ctrip.android.pay.foundation.viewmodel.PayServerResult
import ctrip.android.pay.view.iview.IGoDescriptionView
import ctrip.android.pay.view.utils.go2HalfFragment
import ctrip.base.component.CtripServiceFragment
import ctrip.business.comm.SOTPClient

/***
 * 获取协议的富文本规则presenter
 */
class PayDescriptionRulePresenter(
    private val agreementContents: ArrayMap<String, String>,  //缓存协议富文本
    busType: Int, orderId: Long, requestId: String?, payToken: String?
) {
    /**
     * Set on every go2DescriptionRuleFragment call, hit or miss; the query callback uses it as the
     * host fragment.
     */
    private var mCurrentFragment: CtripServiceFragment? = null  //父fragment
    /**
     * Only set on a cache miss; the callback stores the fetched text under this key.
     */
    private var mAgreementID: String = ""  //协议id

    //接口请求所有参数缓存
    private var mHome: Boolean? = null
    private var mOnUsingListener: View.OnClickListener? = null
    private var mShowBottomButton: Boolean? = null
    private var mBottomButtonEnabled: Boolean? = null
    private var mContentHeight: Int? = null
    /**
     * Starts with the same text as the title parameter's default, so an unused field matches the
     * default title.
     */
    private var mTitle: CharSequence = getString(R.string.pay_copons_rule_title)
    private val payToken: String?
    //打点
    private val busType: Int
    private val orderId: Long
    private val requestId: String?

    private var mPayServerResult: PayServerResult? = null
    /**
     * Only set on a cache miss, so the callback closes the loader of the latest request.
     */
    private var mLoadingView: IGoDescriptionView? = null //展示loading的view
    /**
     * Notice title and content are stored on every call, including cache hits.
     */
    private var mPayNoticeTitle: String? = "" //协议提示标题
    private var mPayNoticeContent: String? = "" //协议提示内容

    /**
     * Copies the constructor arguments into the fields used for the log calls.
     */
    init {
        this.busType = busType
        this.orderId = orderId
        this.requestId = requestId
        this.payToken = payToken
    }

    fun go2DescriptionFragment(
        content: String, isHome: Boolean, onUsingListener: View.OnClickListener? = null,
        showBottomButton: Boolean = false, bottomButtonEnabled: Boolean, contentHeight: Int?,
        title: CharSequence = getString(R.string.pay_copons_rule_title), currentFragment: CtripServiceFragment?,
        payNoticeTitle: String? = "", payNoticeContent: String? = ""
    ) {
        // Returns silently without a host, with blank content, or when the host is not resumed, so
        // a reply that arrives after the page is left shows nothing.
        if (currentFragment == null || content.isBlank() || !currentFragment.isResumed()) return
        // A null listener stays null. Otherwise the wrapper runs the caller's listener first, then
        // logs the click with order id, request id and business type.
        val newOnUsingListener = if (onUsingListener == null) null else
            View.OnClickListener {
                onUsingListener.onClick(it)
                payLogCode(
                    "c_pay_show_campaign_rule_use", orderId.toString(),
                    requestId, busType.toString()
                )
            }
        val descriptionFragment = DescriptionFragment.newInstance(
            content,
            newOnUsingListener, showBottomButton, bottomButtonEnabled, title
        )
        descriptionFragment.setHome(isHome)
        // Combines the activity's half-screen maximum content height with the requested
        // contentHeight, which may be null.
        val halfFragmentHeight =
            calculateHalfScreenFragmentHeight(getHalfScreenContentViewMaxHeight(currentFragment.activity), contentHeight)
        descriptionFragment.contentHeight = halfFragmentHeight
        // The notice is set only when both texts are non-empty. TextUtils.isEmpty counts null as
        // empty, so the !! below never sees null.
        if (!TextUtils.isEmpty(payNoticeTitle) && !TextUtils.isEmpty(payNoticeContent)) {
            descriptionFragment.setTitleAndContent(payNoticeTitle!!, payNoticeContent!!)
        }

        // 跳转Fragment
        go2HalfFragment(currentFragment.fragmentManager, descriptionFragment)
        // Logged after the navigation call, once for each time the page is opened.
        payLogPage(
            "pay_show_campaign_rule", orderId.toString(),
            requestId, busType.toString()
        )
    }

    /**
     * 点击跳转规则面页
     * agreementType : 主要业务类型
     * agreementID : 协议id
     * isShowCover : 是否需要遮罩
     * loadingView : 展示Loading的View
     */
    fun go2DescriptionRuleFragment(
        currentFragment: CtripServiceFragment, agreementType: Int, agreementID: String,
        isShowCover: Boolean, loadingView: IGoDescriptionView? = null, isHome: Boolean,
        onUsingListener: View.OnClickListener?, showBottomButton: Boolean = false,
        bottomButtonEnabled: Boolean, contentHeight: Int?, title: CharSequence = getString(R.string.pay_copons_rule_title),
        payNoticeTitle: String? = "", payNoticeContent: String? = ""
    ) {
        mCurrentFragment = currentFragment //父fragment
        mPayNoticeTitle = payNoticeTitle
        mPayNoticeContent = payNoticeContent
        // An empty map skips the lookup. A missing key also falls through to the network request.
        if (!agreementContents.isEmpty()) {
            val result = agreementContents[agreementID]
            if (result != null) {
                go2DescriptionFragment(
                    content = result, isHome = isHome, onUsingListener = onUsingListener,
                    showBottomButton = showBottomButton, bottomButtonEnabled = bottomButtonEnabled,
                    contentHeight = contentHeight, title = title, currentFragment = currentFragment,
                    payNoticeTitle = payNoticeTitle, payNoticeContent = payNoticeContent
                )
                return
            }
        }
        mAgreementID = agreementID
        mLoadingView = loadingView
        //开始loading动画
        loadingView?.startLoading()

        // A fresh result holder for each request. The callback reads the text from it, not from
        // the response object.
        mPayServerResult = PayServerResult()
        mHome = isHome
        mOnUsingListener = onUsingListener
        mShowBottomButton = showBottomButton
        mBottomButtonEnabled = bottomButtonEnabled
        mContentHeight = contentHeight
        mTitle = title
        PayNetworkHandler.sendQueryAgreementInfo(
            mCurrentFragment, busType, orderId, agreementType,
            mAgreementID, isShowCover, mPayServerResult, mQueryAgreementInfoInterface, this.payToken
        )
    }

    /*协议查询回调*/
    private val mQueryAgreementInfoInterface: PaySOTPCallback<QueryAgreementInfoResponse> =
        object : PaySOTPCallback<QueryAgreementInfoResponse> {
            override fun onSucceed(response: QueryAgreementInfoResponse) {
                // The loader is closed on both success and failure.
                mLoadingView?.closeLoading() //关闭加载动画
                if (mPayServerResult != null) {
                    // Caches before showing, so later calls with this id skip the network even if
                    // the fragment could not be shown now.
                    agreementContents[mAgreementID] = mPayServerResult!!.reulstMessage
                    // The ?: fallbacks only apply if the fields are null; the shown path sets them
                    // all before sending.
                    go2DescriptionFragment(
                        content = mPayServerResult!!.reulstMessage,
                        isHome = mHome ?: false, onUsingListener = mOnUsingListener,
                        showBottomButton = mShowBottomButton ?: false,
                        bottomButtonEnabled = mBottomButtonEnabled ?: true,
                        contentHeight = mContentHeight, title = mTitle, currentFragment = mCurrentFragment,
                        payNoticeTitle = mPayNoticeTitle, payNoticeContent = mPayNoticeContent
                    )
                }
            }

            // Shows a network-unavailable toast and caches nothing, so the next call for this id
            // sends the query again.
            override fun onFailed(error: SOTPClient.SOTPError?) {
                mLoadingView?.closeLoading() //关闭加载动画
                CommonUtil.showToast(getString(R.string.pay_network_not_available))
            }
        }
}
