/*
 * Shows the chosen identity document type in a non-editable PayEditableInfoBar row and, when
 * several types are allowed, opens a half-screen PayCertificationSelectFragemnt to pick another.
 * setDatas must supply the type list string before initView, which applies the first type and
 * decides whether the row can be tapped. initIdCardData must supply the models and fragment
 * manager before a tap can open or close the list. A pick either goes to the optional second-route
 * callback or closes the list and applies the type. Applying a type reconfigures the companion
 * IDNoViewHolder's number field: its keyboard, length cap and formatting watcher.
 */
package ctrip.android.pay.business.bankcard.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View

import androidx.fragment.app.FragmentManager

import ctrip.android.basebusiness.activity.CtripBaseActivity
import ctrip.android.pay.business.R
import ctrip.android.pay.business.bankcard.callback.IPayIDTypeOnItemClickCallback
import ctrip.android.pay.business.bankcard.fragment.PayCertificationSelectFragemnt
import ctrip.android.pay.business.bankcard.ivew.IPayIDTypeView
import ctrip.android.pay.business.bankcard.viewmodel.PayEditableInfoModel
import ctrip.android.pay.business.component.PayEditableInfoBar
import ctrip.android.pay.business.component.WatcherToFormatIDCardNumber
import ctrip.android.pay.business.fragment.go2HalfFragment
import ctrip.android.pay.business.fragment.removeFragment
import ctrip.android.pay.business.personinfo.idcard.IDCardChildModel
import ctrip.android.pay.business.utils.IDCardUtil
import ctrip.android.pay.foundation.ubt.LogTraceViewModel
import ctrip.business.ViewModel
import ctrip.business.util.CheckDoubleClick
import ctrip.foundation.imm.CtripInputMethodManager

class IDTypeViewHolder(context: Context?, logTraceViewModel: LogTraceViewModel?, idNoViewHolder: IDNoViewHolder?, rootView: View) : CardBaseViewHolder(context, logTraceViewModel), IPayIDTypeView {
    val idNoViewHolder: IDNoViewHolder?
    val rootView: View
    /**
     * Candidate types shown in the select list; with fewer than two, tapping opens nothing.
     */
    private var mIdCardChildModels: List<IDCardChildModel>? = null
    /**
     * When set, a pick of a different type is handed to this callback instead of being applied by
     * this holder.
     */
    private var mSecondRouteCallback // 二次路由的回调
            : IPayIDTypeOnItemClickCallback? = null
    /**
     * Currently applied type; read back through iDCardChildModel and passed to the list so it can
     * mark the current choice.
     */
    private var mIDCardChildModel: IDCardChildModel? = null
    private var mPayCertificationSelectFragemnt: PayCertificationSelectFragemnt? = null
    /**
     * Type list string from setDatas; a "|" in it means more than one type, such as two entries
     * joined by "|".
     */
    private var mIdCardTypeList: String? = ""
    private var mFragmentManager: FragmentManager? = null
    val iDCardChildModel: IDCardChildModel?
        get() = mIDCardChildModel

    /**
     * 控制多个跟进证件类型是否需要箭头
     */
    override fun setDatas(vararg args: Any) {
        // Only the first argument is read, so at least one is required; a non-String first
        // argument sets the list to null, which leaves the row without an arrow and disabled.
        mIdCardTypeList = if (args[0] is String) (args[0] as String?)!! else null
    }

    fun initIdCardData(idCardChildModels: ArrayList<IDCardChildModel>?, fragmentManager: FragmentManager?) {
        mIdCardChildModels = idCardChildModels
        mFragmentManager = fragmentManager
    }

    fun setSecondRouteCallback(secondRouteCallback: IPayIDTypeOnItemClickCallback?) {
        mSecondRouteCallback = secondRouteCallback
    }

    /**
     * 多种证件类型进入页面选择证件
     */
    private fun goToIdCardSelectFragment() {
        // With a single type or none there is nothing to choose between, so no list is shown.
        if (mIdCardChildModels == null || mIdCardChildModels!!.size < 2) return
        mPayCertificationSelectFragemnt = PayCertificationSelectFragemnt.newInstance(mIdCardChildModels, mIDCardChildModel, object : IPayIDTypeOnItemClickCallback {
            override fun onItemClick(selectModel: IDCardChildModel?, position: Int?) {
                if (mPayCertificationSelectFragemnt != null) {
                    mPayCertificationSelectFragemnt!!.setSelectCard(selectModel)
                }
                // Without a second-route callback every pick closes the list and applies the
                // selection, including a re-pick of the current type.
                if (mSecondRouteCallback == null) {
                    dissmissIDCardList(selectModel)
                } else {
                    // 证件类型发生改变
                    if (mIDCardChildModel?.iDCardType != selectModel?.iDCardType) {
                        if (mSecondRouteCallback != null) {
                            // On this path this holder neither closes the list nor changes
                            // mIDCardChildModel; only the callback receives the new type.
                            mSecondRouteCallback!!.onItemClick(selectModel, position)
                        }
                    } else {
                        // 证件类型未发生改变，则收起弹窗
                        dissmissIDCardList(selectModel)
                    }
                }
            }
        })
        // The context must be a CtripBaseActivity or this cast throws; the keyboard is hidden
        // first so it does not cover the half-screen list.
        val baseActivity = context as CtripBaseActivity
        CtripInputMethodManager.hideSoftInput(baseActivity)
        go2HalfFragment(baseActivity.supportFragmentManager, mPayCertificationSelectFragemnt!!, null)
    }

    /**
     * 多个证件类型时， 右边显示向右箭头
     */
    private fun handleIsHasArrow() {
        // For example, two entries joined by "|" get the arrow, while a single entry or an empty
        // or null list does not.
        if (!TextUtils.isEmpty(mIdCardTypeList) && mIdCardTypeList!!.contains("|")) {
            setArrow(true)
        } else {
            setArrow(false)
        }
    }

    private fun removeSelectIDCardFragment() {
        if (mPayCertificationSelectFragemnt != null) {
            if (mFragmentManager != null) {
                // Removes through the manager given to initIdCardData; if none was given, or the
                // list was never opened, nothing happens.
                removeFragment(mFragmentManager!!, mPayCertificationSelectFragemnt!!)
            }
        }
    }

    private fun setArrow(isHasArrow: Boolean) {
        if (getPayEditableInfoBar() != null) {
            getPayEditableInfoBar()!!.setHasArrowWithCenterVertical(isHasArrow)
        }
        if (getPayEditableInfoBar() != null) {
            // The enabled state follows the arrow, so a single-type row is disabled and ignores
            // taps.
            getPayEditableInfoBar()!!.isEnabled = isHasArrow
        }
    }

    override fun initView(): View? {
        setPayEditableInfoBar(PayEditableInfoBar(context))
        if (getPayEditableInfoBar() != null) {
            getPayEditableInfoBar()!!.setTextViewVisible(true)
            getPayEditableInfoBar()!!.setValueGravity(Gravity.LEFT or Gravity.CENTER)
            getPayEditableInfoBar()!!.setTextViewStyle(R.style.pay_15_333333)
            if (getPayEditableInfoBar()!!.getmEditText() != null) {
                // The value field is disabled so the row acts as a button rather than a text
                // input.
                getPayEditableInfoBar()!!.getmEditText()!!.isEnabled = false
            }
            getPayEditableInfoBar()!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Quick repeat taps are dropped, so a double tap does not open the list twice.
                    if (!CheckDoubleClick.isFastDoubleClick()) {
                        logCode("c_pay_show_fill_in_bankcard_idtype")
                        goToIdCardSelectFragment()
                    }
                }
            })
        }
        applyModelStyle(getPayEditableInfoBar())
        // Needs setDatas to have run first, because both the first type and the arrow come from
        // mIdCardTypeList.
        setIdTypeData()
        getPayEditableInfoBar()!!.setEditTextClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // 证件号 点击 log
                logCode("c_pay_show_fill_in_bankcard_idcard_number")
            }
        })
        return getPayEditableInfoBar()
    }

    /**
     * 证件类型显示默认的
     */
    private fun setIdTypeData() {
        mIDCardChildModel = IDCardUtil.getFirstIDCardType(mIdCardTypeList)
        setSelectIDCard(mIDCardChildModel)
        // 处理证件类型进入页面 是否需要显示箭头
        handleIsHasArrow()
    }

    override fun getDefaultPayEditableInfoModel(): PayEditableInfoModel? {
        val model = PayEditableInfoModel()
        model.backgroundResId = R.drawable.pay_payment_method_item_selector
        model.titleStringResId = R.string.pay_card_list_title
        return model
    }

    /**
     * 更新证件号控件
     *
     * @param selectIDCard
     */
    fun setSelectIDCard(selectIDCard: IDCardChildModel?) {
        var selectIDCard = selectIDCard
        // A null argument reapplies the current type; a non-null one becomes the current type.
        if (selectIDCard == null) {
            selectIDCard = mIDCardChildModel
        } else {
            mIDCardChildModel = selectIDCard
        }
        if (getPayEditableInfoBar() == null) {
            return
        }
        if (getPayEditableInfoBar() != null) {
            getPayEditableInfoBar()!!.setTextViewValue(selectIDCard!!.idCardName)
        }
        if (idNoViewHolder == null) {
            return
        }
        var infoBar: PayEditableInfoBar? = null
        // The number field is reconfigured only if the companion holder's view is a
        // PayEditableInfoBar; otherwise only the holder's own length cap is updated.
        if (idNoViewHolder!!.getView() is PayEditableInfoBar) {
            infoBar = idNoViewHolder!!.getView() as PayEditableInfoBar?
        }
        val wc = WatcherToFormatIDCardNumber(infoBar)
        if (infoBar != null && infoBar.getmEditText() != null) {
            infoBar.getmEditText()!!.removeTextChangedListener(wc)
        }
        var count = 40
        // Type 1 gets the custom keyboard anchored to rootView, a 20-character cap and the
        // number-formatting watcher; any other type uses the system keyboard, which is shown at
        // once, and a 40-character cap.
        if (1 == selectIDCard!!.iDCardType) { // 屏蔽掉系统键盘，启用自定义键盘
            if (infoBar != null) {
                infoBar!!.setCtripKeyboard(true, rootView)
            }
            count = 20
            if (infoBar != null && infoBar.getmEditText() != null) {
                infoBar.getmEditText()!!.addTextChangedListener(wc)
            }
        } else {
            if (infoBar != null) {
                infoBar!!.setCtripKeyboard(false)
            }
            CtripInputMethodManager.showSoftInput(if (infoBar != null) infoBar.getmEditText() else null)
        }
        if (infoBar != null) {
            infoBar!!.setMaxLength(count)
        }
        if (idNoViewHolder != null) {
            // The same cap is also passed to the holder itself, so both agree, for example 20
            // after type 1 is chosen.
            idNoViewHolder!!.setMEditMaxLength(count)
        }
    }

    /**
     * 清空证件号
     */
    override fun clearIdNO() {
        if (idNoViewHolder != null) {
            idNoViewHolder!!.clearContent()
        }
    }

    /**
     * 关闭证件类型选择列表
     *
     * @param iDCard
     */
    override fun dissmissIDCardList(iDCard: IDCardChildModel?) {
        removeSelectIDCardFragment()
        // 证件类型发生改变
        if (mIDCardChildModel?.iDCardType != iDCard?.iDCardType) {
            mIDCardChildModel = iDCard
        }
        setSelectIDCard(mIDCardChildModel)
    }

    override fun setSelectIDCard() {
        // This only has an effect while the list fragment exists; it marks mIDCardChildModel as
        // the selected entry there.
        if (mPayCertificationSelectFragemnt != null) {
            mPayCertificationSelectFragemnt!!.setSelectCard(mIDCardChildModel)
        }
    }

    override fun updateBankCardView(model: ViewModel?) {
        notifyDataChanged(model)
    }

    init {
        this.idNoViewHolder = idNoViewHolder
        this.rootView = rootView
    }
}
