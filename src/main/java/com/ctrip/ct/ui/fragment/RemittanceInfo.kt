/*
 * Shows a fragment listing bank details for remitting money to the company account, fetched from
 * the server and checked against a server-supplied MD5 digest before display. The view is inflated
 * in onCreateView, static listeners are wired in onActivityCreated through initView, and every
 * onResume triggers getRemittanceInfo. A verified response is stored in mRemittanceInfo and
 * updateView is posted to the UI thread. That call picks the card to bind, builds the tab row
 * once, then lets the selected tab pick the final content through changeViewContent. Each method
 * first asks ASMUtils.getInterface for a handler under a key and index; when one is returned, the
 * call is passed to it and the method's own body is skipped.
 */
package com.ctrip.ct.ui.fragment

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.ctrip.ct.R
import com.ctrip.ct.common.BaseFragment
import com.ctrip.ct.config.CorpConfig
import com.ctrip.ct.config.LoginConfig
import com.ctrip.ct.corpfoundation.base.CorpLog
import com.ctrip.ct.corpfoundation.utils.JsonUtils
import com.ctrip.ct.corpfoundation.utils.ThreadUtils
import com.ctrip.ct.http.NetworkResponse
import com.ctrip.ct.imageloader.ImageLoader
import com.ctrip.ct.imageloader.ImageLoaderUtil
import com.ctrip.ct.leoma.Leoma
import com.ctrip.ct.model.dto.ICBCInfoResponse
import com.ctrip.ct.model.dto.RemittanceInfoResponse
import com.ctrip.ct.model.http.CorpHTTPRequest
import com.ctrip.ct.model.http.extension.HttpUtils
import com.ctrip.ct.util.DeviceUtils
import com.ctrip.ct.util.EncryptUtils
import com.google.android.material.tabs.TabLayout
import com.hotfix.patchdispatcher.ASMUtils

import ctrip.android.httpv2.CTHTTPCallback
import ctrip.android.httpv2.CTHTTPClient
import ctrip.android.httpv2.CTHTTPError
import ctrip.android.httpv2.CTHTTPRequest
import ctrip.android.httpv2.CTHTTPResponse
import ctrip.android.view.h5.CtripH5Manager

import java.lang.reflect.Field
import java.util.Locale

/**
 * Fragment with a two-tab layout; tab 0 shows icbcCardInfo and tab 1 shows defaultCardInfo, and
 * the layout must contain every view id looked up below.
 */
class RemittanceInfo : BaseFragment() {
    /**
     * Becomes true the first time initTabLayout runs, so tabs and the selection listener are added
     * only once across repeated resumes and updates; updateView also reads it to decide whether
     * the selected tab should override the card it just bound.
     */
    private var hasInit: Boolean = false

    /**
     * Set only after the response digest matches, and read by updateView and changeViewContent; it
     * is lateinit, so those methods assume a verified response has already arrived.
     */
    private lateinit var mRemittanceInfo: ICBCInfoResponse

    /**
     * Listeners are wired here rather than in onCreateView because initView reaches the layout
     * through requireView, which needs the view returned by onCreateView.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        ASMUtils.getInterface("b5ef0a5c55a561bbc792c84947204bcc", 3)?.let {
            it.accessFunc(3, arrayOf<Any?>(savedInstanceState), this)
            return
        }
        super.onActivityCreated(savedInstanceState)
        initView()

    }


    /**
     * Page code for this screen, "remittance_info", used by BaseFragment.
     */
    override fun generatePageCode(): String {
        ASMUtils.getInterface("b5ef0a5c55a561bbc792c84947204bcc", 1)?.let {
            return it.accessFunc(1, arrayOf<Any?>(), this) as String
        }
        return "remittance_info"
    }


    /**
     * Inflates fragment_remittance_info without attaching it to the container; the fragment
     * framework attaches the returned view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        ASMUtils.getInterface("b5ef0a5c55a561bbc792c84947204bcc", 2)?.let {
            return it.accessFunc(
                2,
                arrayOf<Any?>(inflater, container, savedInstanceState),
                this
            ) as View?
        }
        CorpLog.e("RemittanceInfo", "onCreateView")
        return inflater.inflate(R.layout.fragment_remittance_info, container, false)
    }

    /**
     * Chooses which card to show: holders of a butler card get the tab row and the icbcCardInfo
     * card, the others get defaultCardInfo plus the button that opens GET_ACCOUNT.
     */
    private fun updateView() {
        ASMUtils.getInterface("b5ef0a5c55a561bbc792c84947204bcc", 9)?.let {
            it.accessFunc(9, arrayOf<Any?>(), this)
            return
        }
        // Returns early when isFinishing is true, so a response arriving as the screen closes does
        // not touch the views.
        if (isFinishing) {
            return
        }
        val info = mRemittanceInfo
        // In this branch btn_remittance_account and btn_get_account are both hidden; tab 1 can
        // show btn_remittance_account again through changeViewContent.
        if (info.isHasButlerCard) {
            val tabLayout = requireView().findViewById<HorizontalScrollView>(R.id.tabLayout)
            tabLayout.visibility = View.VISIBLE
            initTabLayout()
            requireView().findViewById<LinearLayout>(R.id.btn_remittance_account).visibility =
                View.GONE
            requireView().findViewById<Button>(R.id.btn_get_account).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tv_tip1).text =
                "以上账号是示例公司为您分配的专属收款账号，使用任意银行账号汇款均可完成示例公司账户加款"
            bindData(info.icbcCardInfo)
        } else {
            requireView().findViewById<TextView>(R.id.tv_tip1).text = "需使用公司常用银行汇款账号完成汇款，请提前维护公司常用汇款账号"
            bindData(info.defaultCardInfo)
            requireView().findViewById<Button>(R.id.btn_get_account).visibility = View.VISIBLE
        }
        // After the tabs exist, the selected tab decides the final content; right after the first
        // tab is added, the selected position is 0, so the icbcCardInfo card is bound a second
        // time with the same tip text.
        if (hasInit) {
            val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
            changeViewContent(tabLayout.selectedTabPosition)
        }
    }

    /**
     * Builds the two tabs, their text colors, indicator spacing and selection listener, all
     * guarded by hasInit.
     */
    private fun initTabLayout() {
        ASMUtils.getInterface("b5ef0a5c55a561bbc792c84947204bcc", 6)?.let {
            it.accessFunc(6, arrayOf<Any?>(), this)
            return
        }
        // Without this guard every resume with a butler card would append two more tabs and
        // another listener.
        if (!hasInit) {
            hasInit = true
            val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
            tabLayout.addTab(tabLayout.newTab().setText("境内汇款"));
            tabLayout.addTab(tabLayout.newTab().setText("境外汇款"));
            (requireView().findViewById<TabLayout>(R.id.tabLayout)).setTabTextColors(
                context!!.resources.getColor(R.color.text_color_black_rest),
                context!!.resources.getColor(R.color.multi_thread_car_selected_color)
            )
            // Gives each tab a 65dip margin on both sides; see setIndicator for the conversion to
            // pixels.
            setIndicator(requireView().findViewById(R.id.tabLayout), 65, 65)
            // Only selection changes trigger a content switch; unselect and reselect do nothing
            // beyond the handler check.
            requireView().findViewById<TabLayout>(R.id.tabLayout)
                .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab) {
                        ASMUtils.getInterface("32a27c87bb319bb291025a527d68939c", 1)?.let {
                            it.accessFunc(1, arrayOf<Any?>(tab), this)
                            return
                        }
                        changeViewContent(tab.position)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab) {
                        ASMUtils.getInterface("32a27c87bb319bb291025a527d68939c", 2)?.let {
                            it.accessFunc(2, arrayOf<Any?>(tab), this)
                            return
                        }
                    }

                    override fun onTabReselected(tab: TabLayout.Tab) {
                        ASMUtils.getInterface("32a27c87bb319bb291025a527d68939c", 3)?.let {
                            it.accessFunc(3, arrayOf<Any?>(tab), this)
                            return
                        }
                    }
                })
        }
    }

    // The tab strip inside TabLayout is not public, so it is reached by reflection
    private fun setIndicator(tabs: TabLayout, leftDip: Int, rightDip: Int) {
        ASMUtils.getInterface("b5ef0a5c55a561bbc792c84947204bcc", 11)?.let {
            it.accessFunc(11, arrayOf<Any?>(tabs, leftDip, rightDip), this)
            return
        }
        // Looks up the private field slidingTabIndicator by name on the runtime class; if it is
        // not found, the stack trace is printed and no layout change is made.
        val tabLayout = tabs.javaClass
        var tabStrip: Field? = null
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator")
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        }
        if (tabStrip != null) {
            tabStrip.isAccessible = true
            // The field is used only if it holds a LinearLayout; any other type leaves the tabs
            // untouched.
            val llTab: LinearLayout? = tabStrip.get(tabs) as? LinearLayout
            if (llTab != null) {
                // Converts dip to pixels with the system display metrics, e.g. 65dip at density
                // 2.0 gives 130px, and the fraction is dropped by toInt.
                var left = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    leftDip.toFloat(),
                    Resources.getSystem().displayMetrics
                ).toInt()
                var right = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    rightDip.toFloat(),
                    Resources.getSystem().displayMetrics
                ).toInt()
                // Each tab view gets zero padding, width 0 and weight 1, so all tabs share the
                // strip width equally, with the computed left and right margins inside each slot.
                for (i in 0 until llTab.childCount) {
                    val child = llTab.getChildAt(i)
                    child.setPadding(0, 0, 0, 0)
                    val params = LinearLayout.LayoutParams(
                        0,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        1f
                    )
                    params.leftMargin = left
                    params.rightMargin = right
                    child.layoutParams = params
                    child.invalidate()
                }
            }
        }
    }

    /**
     * Sets the title text and three click handlers: the cancel area calls the activity's
     * onBackPressed, and the two buttons open H5 pages built from REMITTANCE_INFO_URL and
     * GET_ACCOUNT.
     */
    private fun initView() {
        ASMUtils.getInterface("b5ef0a5c55a561bbc792c84947204bcc", 5)?.let {
            it.accessFunc(5, arrayOf<Any?>(), this)
            return
        }
        // The title text view is searched inside the title_bar view, not across the whole layout.
        requireView().findViewById<View>(R.id.title_bar).findViewById<TextView>(R.id.tv_title).text =
            resources.getString(R.string.remittance_info_title)
        requireView().findViewById<View>(R.id.title_bar)
            .findViewById<RelativeLayout>(R.id.layout_cancel).setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    ASMUtils.getInterface("b7d9f543bdeed101ce0cdbfb9d0392f8", 1)?.let {
                        it.accessFunc(1, arrayOf<Any?>(v), this)
                        return
                    }
                    activity?.onBackPressed()
                }
            })
        requireView().findViewById<LinearLayout>(R.id.btn_remittance_account)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    ASMUtils.getInterface("8b7cecba955dbd3b6dad7a1ddf361810", 1)?.let {
                        it.accessFunc(1, arrayOf<Any?>(v), this)
                        return
                    }
                    // Resolves the relative path to an absolute URL with
                    // HttpUtils.apiToAbsLocationWithoutDir, passing an empty string and true as
                    // the further arguments.
                    CtripH5Manager.openUrl(
                        activity, HttpUtils.apiToAbsLocationWithoutDir(
                            REMITTANCE_INFO_URL
                        ), "", true
                    )
                }
            })

        requireView().findViewById<Button>(R.id.btn_get_account).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                ASMUtils.getInterface("dddeb174d8b56b6a928a82297dd8312b", 1)?.let {
                    it.accessFunc(1, arrayOf<Any?>(v), this)
                    return
                }
                CtripH5Manager.openUrl(
                    activity, HttpUtils.apiToAbsLocationWithoutDir(
                        GET_ACCOUNT
                    ), "", true
                )
            }
        })

    }

    /**
     * Switches the card and tip to match a tab: 0 binds icbcCardInfo and hides
     * btn_remittance_account, 1 binds defaultCardInfo and shows it; any other position changes
     * nothing.
     */
    private fun changeViewContent(position: Int) {
        ASMUtils.getInterface("b5ef0a5c55a561bbc792c84947204bcc", 7)?.let {
            it.accessFunc(7, arrayOf<Any?>(position), this)
            return
        }
        when (position) {
            0 -> {
                val info = mRemittanceInfo
                val icbcCardInfo = info.icbcCardInfo
                bindData(icbcCardInfo)
                requireView().findViewById<LinearLayout>(R.id.btn_remittance_account).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_tip1).text =
                    "以上账号是示例公司为您分配的专属收款账号，使用任意银行账号汇款均可完成示例公司账户加款"
            }
            1 -> {
                val info = mRemittanceInfo
                val defaultCardInfo = info.defaultCardInfo
                bindData(defaultCardInfo)
                requireView().findViewById<LinearLayout>(R.id.btn_remittance_account).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_tip1).text =
                    "需使用公司常用银行汇款账号完成汇款，请提前维护公司常用汇款账号"
            }
        }
    }

    /**
     * Writes one card's fields into the shared card views; the same views serve both cards, so the
     * last call decides what is shown.
     */
    private fun bindData(ICBCCardInfo: RemittanceInfoResponse) {
        ASMUtils.getInterface("b5ef0a5c55a561bbc792c84947204bcc", 10)?.let {
            it.accessFunc(10, arrayOf<Any?>(ICBCCardInfo), this)
            return
        }
        // The bank icon is loaded from bankIconUrl through ImageLoaderUtil into iv_bank_icon.
        val builder = ImageLoader.Builder()
        val imageLoader: ImageLoader =
            builder.imgView(requireView().findViewById(R.id.iv_bank_icon))
                .url(ICBCCardInfo.bankIconUrl).build()
        ImageLoaderUtil.getInstance().loadImage(imageLoader)
        var tv: TextView = requireView().findViewById(R.id.tv_bank_name)
        tv.setText(ICBCCardInfo.bankName)
        var accountView: TextView = requireView().findViewById(R.id.tv_bank_account)
        accountView.setText(ICBCCardInfo.bankAccountNumber)

        // bankAccountNumber is shown twice, in tv_bank_account and again in tv_account_number.
        accountView = requireView().findViewById(R.id.tv_account_number)
        accountView.setText(ICBCCardInfo.bankAccountNumber)

        tv = requireView().findViewById(R.id.tv_bank_account_name)
        tv.setText(ICBCCardInfo.bankAccountName)

        tv = requireView().findViewById(R.id.tv_deposit_bank)
        tv.setText(ICBCCardInfo.depositBank)

        tv = requireView().findViewById(R.id.tv_bank_address)
        tv.setText(ICBCCardInfo.bankAddress)

    }

    /**
     * Relative paths of the two H5 pages the buttons open.
     */
    companion object {
        const val REMITTANCE_INFO_URL = "platformapp/main/prestore/remittance?f=nap"
        const val GET_ACCOUNT = "platformapp/main/exclusiveAccount"

        /**
         * Creates the fragment with no arguments, since the data is fetched on resume.
         */
        fun newInstance(): RemittanceInfo {
            ASMUtils.getInterface("279330d9751f2f3fd1c96a8e88e3bf4e", 1)?.let {
                return it.accessFunc(1, arrayOf<Any?>(), this) as RemittanceInfo
            }
            return RemittanceInfo()
        }
    }

    /**
     * The data is fetched again on every resume, so the screen refreshes after returning from one
     * of the H5 pages.
     */
    override fun onResume() {
        ASMUtils.getInterface("b5ef0a5c55a561bbc792c84947204bcc", 4)?.let {
            it.accessFunc(4, arrayOf<Any?>(), this)
            return
        }
        super.onResume()
        getRemittanceInfo()
    }

    /**
     * Posts a signed request to PlatformGathering/ICBCInfo and applies the answer only when its
     * card digest checks out; errors are passed to onError, whose own body is empty.
     */
    private fun getRemittanceInfo() {
        ASMUtils.getInterface("b5ef0a5c55a561bbc792c84947204bcc", 8)?.let {
            it.accessFunc(8, arrayOf<Any?>(), this)
            return
        }
        val pushToken = CorpConfig.PUSH_TOKEN
        val clientVersion = DeviceUtils.getVersionName(context)
        val sourceId = DeviceUtils.getChannelID()
        // Timestamp in milliseconds as a decimal string; the same string is hashed and sent, so
        // both must stay identical.
        val timestamp = System.currentTimeMillis().toString()
        val osVersion = DeviceUtils.getReleaseVersion()
        val token = LoginConfig.getToken()

        // Signature input in a fixed order: pushToken, clientVersion, sourceId, token, timestamp,
        // osVersion; the digest is MD5 of this string plus CorpConfig.eVersion, in lowercase hex.
        val plainText =
            pushToken + clientVersion + sourceId + token + timestamp + osVersion
        val encryptedResult =
            EncryptUtils.md5(plainText + CorpConfig.eVersion).lowercase(Locale.getDefault())

        // Parameter names here pair with the values hashed above; a name or value changed in one
        // place must also be changed in the other, or the signature no longer matches what was
        // sent.
        val params: java.util.HashMap<String?, Any?> = java.util.HashMap()
        params["clientID"] = pushToken
        params["clientVersion"] = clientVersion
        params["sourceID"] = sourceId
        params["token"] = token
        params["timestamp"] = timestamp
        params["OSVersion"] = osVersion
        params["encryptResult"] = encryptedResult


        val url = HttpUtils.apiToAbsLocation("PlatformGathering/ICBCInfo")
        CTHTTPClient.getInstance().sendRequest(
            CorpHTTPRequest.buildHTTPRequest(url, params, NetworkResponse::class.java),
            object : CTHTTPCallback<NetworkResponse<*>?> {
                override fun onResponse(response: CTHTTPResponse<NetworkResponse<*>?>?) {
                    ASMUtils.getInterface("48d2dbf68e460ff4dbe79613bb60bc02", 1)?.let {
                        it.accessFunc(1, arrayOf<Any?>(response), this)
                        return
                    }
                    // A null response ends the callback with no view change and no stored data.
                    if (response == null) {
                        return
                    }
                    val statusCode = response.statusCode
                    val body = response.responseBean!!.response
                    // The response body is turned back into a string and parsed as
                    // ICBCInfoResponse; a null parse result leaves the current data and views as
                    // they were.
                    val info = JsonUtils.fromJson(body.toString(), ICBCInfoResponse::class.java)
                    info?.let {
                        // Rebuilds the digest input from the response: the six defaultCardInfo
                        // fields, then the six icbcCardInfo fields, in this order; a missing card
                        // adds nothing, and a null field is appended as the text "null" by
                        // StringBuilder.
                        val stringBuilder = StringBuilder()
                        val defaultCardInfo = info.defaultCardInfo
                        val icbcCardInfo = info.icbcCardInfo
                        if (defaultCardInfo != null) {
                            stringBuilder.apply {
                                append(defaultCardInfo.bankIconUrl)
                                append(defaultCardInfo.bankName)
                                append(defaultCardInfo.bankAccountNumber)
                                append(defaultCardInfo.bankAccountName)
                                append(defaultCardInfo.depositBank)
                                append(defaultCardInfo.bankAddress)
                            }
                        }
                        if (icbcCardInfo != null) {
                            stringBuilder.apply {
                                append(icbcCardInfo.bankIconUrl)
                                append(icbcCardInfo.bankName)
                                append(icbcCardInfo.bankAccountNumber)
                                append(icbcCardInfo.bankAccountName)
                                append(icbcCardInfo.depositBank)
                                append(icbcCardInfo.bankAddress)
                            }
                        }
                        val plainText = stringBuilder.toString()
                        CorpLog.e("plainText", plainText)
                        // The same suffix and lowercase as in the request are used, so the local
                        // digest can equal serverEncryptResult only if the card fields and their
                        // order match.
                        val encryptedResult = EncryptUtils.md5(plainText + CorpConfig.eVersion)
                            .lowercase(Locale.getDefault())
                        // Only accept card data whose digest matches the one sent by the server
                        if (encryptedResult == info.serverEncryptResult) {
                            // The data is stored on the callback thread, then updateView is posted
                            // to the UI thread because it changes views.
                            mRemittanceInfo = info
                            ThreadUtils.runOnUIThread(object : Runnable {
                                override fun run() {
                                    ASMUtils.getInterface("be0a38c9661cef7a5ec4a9f2739db1e4", 1)?.let {
                                        it.accessFunc(1, arrayOf<Any?>(), this)
                                        return
                                    }
                                    updateView()
                                }
                            })
                        }
                    }
                }

                // Network errors do nothing here, so the screen keeps whatever it showed before.
                override fun onError(er: CTHTTPError<out CTHTTPRequest<*>?>?) {
                    ASMUtils.getInterface("48d2dbf68e460ff4dbe79613bb60bc02", 2)?.let {
                        it.accessFunc(2, arrayOf<Any?>(er), this)
                        return
                    }
                }
            }
        )
    }

    /**
     * Removes the Leoma handler entry keyed "NativeScene.remittance_info" when the fragment is
     * destroyed.
     */
    override fun onDestroy() {
        ASMUtils.getInterface("b5ef0a5c55a561bbc792c84947204bcc", 12)?.let {
            it.accessFunc(12, arrayOf<Any?>(), this)
            return
        }
        super.onDestroy()
        Leoma.getInstance().removeHandlerFromMap("NativeScene.remittance_info")
    }

    /**
     * Only calls the superclass; unlike the other overrides, it has no handler check.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
