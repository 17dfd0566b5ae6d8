/*
 * Builds an installment-selection panel: a total price, a repayment tip, a rule link, submit and
 * cancel buttons, a loading overlay and a container with one row per stage option. setViewData
 * clears the rows, formats the total and rebuilds one row per option, each followed by a thin
 * divider. A row is marked selected when its stageCount matches the requested count, and that row
 * and its icon are remembered. Tapping a row shows the loading overlay and passes the item to the
 * listener, and stopStageLoading hides the overlay again. setBeforeModel unmarks the remembered
 * row, and every click reaches the single listener set with setItemClickListener.
 */
package ctrip.android.pay.view.commonview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import ctrip.android.basebusiness.ui.svg.SVGImageView
import ctrip.android.pay.R
import ctrip.android.pay.business.viewmodel.StageInfoWarpModel
import ctrip.android.pay.foundation.server.model.StageInformationModel
import ctrip.android.pay.foundation.util.CodeBasedThemeHelper
import ctrip.android.pay.foundation.util.toDecimalString
import ctrip.android.pay.foundation.view.PayInfoLoadingView
import ctrip.android.pay.foundation.view.component.WrapFrameLayout
import ctrip.android.pay.view.utils.PaymentUtil
import ctrip.business.util.DeviceInfoUtil
import ctrip.foundation.FoundationContextHolder

class TakeSpendListView : LinearLayout {
    /**
     * Delegates to the one-argument constructor, so the views and listeners already exist before
     * stagedDesc is stored.
     */
    constructor(context: Context, stagedDesc: String) : this(context) {
        this.stagedDesc = stagedDesc
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Every constructor ends here; mContext must be assigned before initView because inflation
     * reads it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        this.mContext = context
        initView()
        initListener()
    }

    var mContext: Context? = null
    var totalPrice: TextView? = null
    var wrapFramelayout: WrapFrameLayout? = null
    var stageRule: View? = null
    var takespendSelectTip: TextView? = null
    var itemContainer: LinearLayout? = null
    var stageLoading: FrameLayout? = null
    var payInfoLoadingView: PayInfoLoadingView? = null
    var takespendSubmit: View? = null
    var takespendCancel: View? = null
    var selectImageView: SVGImageView? = null
    var selectStageInfoWarp: StageInfoWarpModel? = null
    var takeSpendViewClick: TakeSpendListViewClickListener? = null
    var stagedDesc: String? = null
    var payTotalprice: Long? = 0

    /**
     * 初始化View
     */
    fun initView() {
        // Inflated without a parent, so the layout root's own params are dropped and addView gives
        // it this LinearLayout's default params.
        val container = LayoutInflater.from(mContext).inflate(R.layout.pay_layout_take_spend_dialog_root, null)
        container.setPadding(0, DeviceInfoUtil.getPixelFromDip(11F), 0, DeviceInfoUtil.getPixelFromDip(15F))
        addView(container)
        totalPrice = container.findViewById<View>(R.id.pay_takespend_totalprice) as TextView
        stageRule = container.findViewById(R.id.pay_stage_rule)
        takespendSelectTip = container.findViewById<View>(R.id.pay_takespend_select_tip) as TextView
        itemContainer = container.findViewById<View>(R.id.pay_takespend_item_container) as LinearLayout
        stageLoading = container.findViewById<View>(R.id.pay_fl_stage_loading) as FrameLayout
        wrapFramelayout = container.findViewById<View>(R.id.pay_wrap_frame_layout) as WrapFrameLayout
        payInfoLoadingView = container.findViewById<View>(R.id.pay_pb_dialog_stage_loading) as PayInfoLoadingView
        takespendSubmit = container.findViewById(R.id.pay_takespend_submit)
        takespendCancel = container.findViewById(R.id.pay_takespend_cancel)

        // These params assume the parent is a FrameLayout; each 10dp side margin is converted to
        // pixels.
        val layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER).apply {
            leftMargin = DeviceInfoUtil.getPixelFromDip(10F)
            rightMargin = DeviceInfoUtil.getPixelFromDip(10F)
        }
        setLayoutParams(layoutParams)
        takespendSubmit?.setBackgroundResource(CodeBasedThemeHelper.getButtonBackgroundId())
    }

    fun initListener() {
        takespendCancel?.setOnClickListener {
            takeSpendViewClick?.exitClick()
        }
        stageRule?.setOnClickListener {
            takeSpendViewClick?.takeSpendDetailClick()
        }
        takespendSubmit?.setOnClickListener {
            // exitClick runs before onSubmitClick, so the listener sees the dismissal first.
            takeSpendViewClick?.exitClick()
            takeSpendViewClick?.onSubmitClick()
        }
    }

    /**
     * 停止分期loading
     */
    fun stopStageLoading() {
        // Reverses the three loading steps a row click starts: the frame's loading flag, the
        // overlay's visibility and the loading animation.
        wrapFramelayout?.setLoading(false)
        stageLoading?.visibility = View.GONE
        payInfoLoadingView?.stopLoading()
    }

    /**
     * 事件回调
     */
    interface TakeSpendListViewClickListener {
        fun onItemClick(stage: StageInfoWarpModel)
        fun exitClick()
        fun takeSpendDetailClick()
        fun onSubmitClick()
    }

    /**
     * 设置数据
     */
    fun setViewData(totalprice: Long, stageInfoList: List<StageInfoWarpModel>?, stageCount: Int = 0) {
        this.payTotalprice = totalprice
        // Old rows and dividers are removed first, so repeated calls replace the list rather than
        // append to it.
        itemContainer?.removeAllViews()
        totalPrice?.apply {
            val string = this@TakeSpendListView.resources.getString(R.string.pay_take_spend_totalprice)
            val toDecimalString = toDecimalString(totalprice)
            // The resource string is used as a format pattern, with the decimal text of totalprice
            // as its only argument.
            text = String.format(string,toDecimalString)
        }
        // With a null list no rows are added and the container stays empty.
        addStageItemView(stageInfoList,stageCount)
    }

    fun addStageItemView(stageInfoList: List<StageInfoWarpModel>?, stageCount: Int = 0) {
        stageInfoList?.forEach { item ->
            val layoutView = LayoutInflater.from(mContext).inflate(R.layout.pay_layout_take_spend_dialog_item, null)
            val stage = layoutView.findViewById<TextView>(R.id.pay_takespend_installment)
            val stageDesc = layoutView.findViewById<TextView>(R.id.pay_takespend_installment_desc)
            val imageView = layoutView.findViewById<SVGImageView>(R.id.pay_takespend_select)
            stage.text = item.getTitleText()
            stageDesc.text = item.getDescText()
            // Every item's flag is overwritten here. For example, a stageCount of 3 selects only
            // the rows whose option has 3 stages, and the default 0 selects only zero-count
            // options. If several rows match, the last one ends up remembered because
            // setCurrentModel overwrites the selection each time.
            item.mIsSelected = item.mStageInformationModel.stageCount == stageCount
            setTakespendSelect(imageView, item.mIsSelected)
            if (item.mIsSelected) {
                setCurrentModel(imageView, item)
            }
            // The click does not change the selection itself; the overlay stays up until
            // stopStageLoading is called.
            layoutView.setOnClickListener {
                //item点击回调
                wrapFramelayout?.setLoading(true)
                stageLoading?.visibility = View.VISIBLE
                payInfoLoadingView?.startLoading()
                takeSpendViewClick?.onItemClick(item)
            }
            itemContainer?.addView(layoutView)
            //分割线
            val lineView = addLineView()
            // Each divider is 0.5dp tall and indented 15dp on the left; one is added after every
            // row, including the last.
            val params = LayoutParams(LayoutParams.MATCH_PARENT, DeviceInfoUtil.getPixelFromDip(0.5f))
            params.leftMargin = DeviceInfoUtil.getPixelFromDip(15f)
            itemContainer?.addView(lineView, params)
        }
    }

    /**
     * 设置上一次选择Model
     */
    fun setBeforeModel() {
        // Only the flag and the icon are reset; selectStageInfoWarp and selectImageView keep
        // pointing at the old row.
        selectStageInfoWarp?.apply {
            mIsSelected = false
        }
        // After the apply block the flag is false, so the unselected icon is shown; with nothing
        // remembered the view is null and nothing changes.
        setTakespendSelect(selectImageView,selectStageInfoWarp?.mIsSelected ?: false)
    }

    /**
     * Only this method updates the remembered selection, and through the three-argument overload
     * it also sets the tip text.
     */
    private fun setCurrentModel(imageView: SVGImageView, model: StageInfoWarpModel) {
        model.mIsSelected = true
        this.selectStageInfoWarp = model
        this.selectImageView = imageView
        setTakespendSelect(imageView, model.mIsSelected, model.mStageInformationModel)
    }

    fun addLineView(): View {
        val lineView = View(mContext)
        lineView.setBackgroundColor(ContextCompat.getColor(FoundationContextHolder.context, R.color.pay_color_eeeeee))
        return lineView
    }

    /**
     * 设置选中和非选中icon
     */
    fun setTakespendSelect(takespendSelectView: SVGImageView?, isSelect:Boolean = false) {
        // The same tint is applied in both states; only the SVG source differs.
        takespendSelectView?.setSvgPaintColor(ContextCompat.getColor(FoundationContextHolder.context, R.color.pay_color_099fde))
        if (!isSelect) {
            takespendSelectView?.setSvgSrc(R.raw.pay_takespend_unselect, FoundationContextHolder.context)
        } else {
            takespendSelectView?.setSvgSrc(R.raw.pay_takespend_select, FoundationContextHolder.context)
        }
    }

    /**
     * 设置选中和非选中icon
     */
    fun setTakespendSelect(takespendSelectView: SVGImageView?, isSelect:Boolean = false, currentModel: StageInformationModel) {
        setTakespendSelect(takespendSelectView, isSelect)
        // Literal backslash-n sequences in repayDesc become real line breaks; a null repayDesc
        // clears the tip.
        val repayTips = if( currentModel.repayDesc == null) ""
        else PaymentUtil.replaceString(currentModel.repayDesc,"\\n","\n")
        takespendSelectTip?.text =  repayTips
    }

    /**
     * 获取当前选中的model
     */
    fun getCurrentSelectModel(): StageInfoWarpModel? {
        // Stays null until a row matching the requested stageCount has been built.
        return selectStageInfoWarp
    }

    /**
     * Replaces any earlier listener; until one is set, every click does nothing.
     */
    fun setItemClickListener(listener: TakeSpendListViewClickListener) {
        this.takeSpendViewClick = listener
    }
}
